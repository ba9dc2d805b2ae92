/*
 * Axis-aligned hit tests on libGDX rectangles; the Vector2 overload forwards to the coordinate
 * one.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class OverlapTester
{
	public static boolean overlapRectangles(Rectangle r1, Rectangle r2)
	{
		// Strict bounds here: rectangles that only touch, such as x 0–10 and 10–20, don't overlap,
		// while a point on a border does count as inside.
		return r1.x < r2.x + r2.width && r1.x + r1.width > r2.x && r1.y < r2.y + r2.height && r1.y + r1.height > r2.y;
	}

	public static boolean pointInRectangle(Rectangle r, Vector2 p)
	{
		return pointInRectangle(r, p.x, p.y);
	}

	public static boolean pointInRectangle(Rectangle r, float x, float y)
	{
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
}
