// Stand-in for Google Analytics v3's MapBuilder: builds a hit's fields as a map.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    private MapBuilder set(String field, Object value) {
        if (value != null) {
            fields.put(field, String.valueOf(value));
        }
        return this;
    }

    /**
     * Keys here are plain names, unlike Google Analytics v3, which uses its Fields keys such as
     * "&t".
     */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("hitType", "event").set("category", category).set("action", action)
                .set("label", label).set("value", value);
    }

    public static MapBuilder createException(String description, boolean fatal) {
        return new MapBuilder().set("hitType", "exception").set("description", description).set("fatal", fatal);
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(fields);
    }
}
