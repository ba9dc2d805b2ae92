/*
 * Picks the atlas frame to draw for an elapsed time by dividing it by one fixed frame duration;
 * the boolean overload maps true to looping mode and false to play-once mode.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

// Frame animation: mode 0 loops, mode 1 plays once and stays on the last frame
public class Animation
{
	public TextureRegion[] keyFrames;
	public float frameDuration;

	public Animation(float frameDuration, Array<AtlasRegion> keyFrames)
	{
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames.toArray(TextureRegion.class);
	}

	public TextureRegion getKeyFrame(float stateTime, int mode)
	{
		// The cast truncates, so frameDuration 0.1 and stateTime 0.35 give frame 3; any mode other
		// than 0 is clamped like play-once.
		int frameNumber = (int) (stateTime / frameDuration);
		if (mode == 0) return keyFrames[frameNumber % keyFrames.length];
		return keyFrames[Math.min(keyFrames.length - 1, frameNumber)];
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping)
	{
		return getKeyFrame(stateTime, looping ? 0 : 1);
	}
}
