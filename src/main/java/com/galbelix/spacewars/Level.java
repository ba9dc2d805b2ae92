/*
 * Serializable progress for one level: an id plus one completion flag per mode, each false until
 * set.
 */
package com.galbelix.spacewars;

import java.io.Serializable;

public class Level implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public int id;
	public boolean isCompleted;
	public boolean isCompletedX2;
	public boolean isCompletedSuddenDeath;
	public boolean isCompletedNoMagic;
	public boolean isCompletedBlindMode;
	
	public Level(int id)
	{
		this.id = id;
	}
}
