/*
 * Places a hint box and its arrow relative to a target point. rect's width and height must be set
 * before setHintWindowAndArrowPos is called, because the position is derived from them.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Hint
{
	public String string = new String();
	public Vector2 point;
	public Rectangle rect;
	public Rectangle rectArrow;
	public float angle;
	public static final float xPadding = 0.21875f;
	public static final float yPadding = 0.21875f;
	public boolean showArrow = true;
	
	public Hint(float xToPoint, float yToPoint)
	{
		point = new Vector2(xToPoint, yToPoint);
		rect = new Rectangle();
		rectArrow = new Rectangle(0, 0, 0.725f, 0.8625f);
	}
	
	public void setHintWindowAndArrowPos()
	{
		// Angle 0 puts the box 1.25 units below the point and centered on it: point (8, 5) with a
		// 4 by 2 box gives x 6 and y 1.75. Angle 270 puts it 1.25 units to the left, centered
		// vertically, and any other angle leaves both positions unchanged.
		if (angle == 0)
		{
			rect.x = point.x - rect.width/2;
			rect.y = point.y - 1.25f - rect.height;
			
			if (showArrow)
			{
				rectArrow.x = point.x - rectArrow.width/2;
				rectArrow.y = point.y - 0.1875f - rectArrow.height;
			}
		}
		if (angle == 270)
		{
			rect.x = point.x - 1.25f - rect.width;
			rect.y = point.y - rect.height/2;
			
			if (showArrow)
			{
				rectArrow.x = point.x - 0.625f - rectArrow.width/2;
				rectArrow.y = point.y - rectArrow.height/2;			
			}
		}
	}
}
