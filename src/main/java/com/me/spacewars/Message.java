/*
 * Plain serializable holder of public fields with no behavior; the fixed serialVersionUID of 1
 * means both ends must share this exact field layout to deserialize.
 */
package com.me.spacewars;

import java.io.Serializable;

public class Message implements Serializable
{
	
	private static final long	serialVersionUID	= 1L;

	public int mVer;
	public byte bIdToAtck;
	public byte[] bIdAr;	
	public int bIdToUp;
	public float prShAtck;
	public int levNum;
	public boolean ready;
	public boolean bAtckInf;	
	public boolean upB;
	public boolean sendTW;
	public boolean surrender;
	public boolean gEnd;
	public boolean servWon;
	public long tW;
}
