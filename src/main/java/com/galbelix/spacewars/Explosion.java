/*
 * Plain data record for an explosion: a flash rectangle, an optional smoke rectangle, a type
 * constant and a lifetime that defaults to 2.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.math.Rectangle;

public class Explosion
{
	public static final int AIR_EXPLOSION = 0;
	public static final int CANON_EXPLOSION = 1;
	
	public Rectangle rect;
	public Rectangle smokeRect;
	public float timeToLive = 2f;
	public float delta;
	public int type;
	
	public Explosion(float x, float y, float width, float height, int type)
	{
		this.type = type;
		rect = new Rectangle(x, y, width, height);
	}
	
	/**
	 * Copies both rectangles so later changes to the caller's rectangles do not move this
	 * explosion; the other constructor leaves smokeRect null.
	 */
	public Explosion(Rectangle flashRect, Rectangle smokeRect, int type, float timeToLive)
	{
		this.type = type;
		rect = new Rectangle(flashRect);
		this.smokeRect = new Rectangle(smokeRect);
		this.timeToLive = timeToLive;
	}
}
