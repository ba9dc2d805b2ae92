package com.galbelix.spacewars;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
