package com.me.spacewars;

import java.io.Serializable;

/**
 * A snapshot held as parallel arrays: index i across one group describes one ship or base. The ids
 * are bytes.
 */
public class DM implements Serializable
{
	
	private static final long	serialVersionUID	= 1L;

	// ships sitting in a base: index, position, base id, delay, destination base id
	public short[] SI;
	public byte[]  SP;
	public byte[]  SBI;
	public byte[]  SDl;
	public byte[]  SDsBI;
	
	// ships moving between bases: index, position, base id, relation, destination base id, time
	public short[] MI;	
	public byte[]  MP;
	public byte[]  MBI;
	public byte[]  MR;
	public byte[]  MDsBI;
	public short[] MT;
	
	// bases: id, relation, size
	public byte[] bI;
	public byte[] bR;
	public byte[] bS;

	
	/**
	 * A count of zero or less leaves the arrays as they were, possibly null.
	 */
	public void setShipMovingArraysSize(int shipMovingAmount)
	{
		if(shipMovingAmount > 0)
		{
			MI = new short[shipMovingAmount];
			MP = new byte[shipMovingAmount];
			MBI = new byte[shipMovingAmount];
			MR = new byte[shipMovingAmount];
			MDsBI = new byte[shipMovingAmount];
			MT = new short[shipMovingAmount];
		}
	}
	
	public void setShipInBaseArraysSize(int shipInBaseAmount)
	{
		if(shipInBaseAmount > 0)
		{
			SI = new short[shipInBaseAmount];
			SP = new byte[shipInBaseAmount];
			SBI = new byte[shipInBaseAmount];
			SDl = new byte[shipInBaseAmount];
			SDsBI = new byte[shipInBaseAmount];
		}
	}
	
	public void setBaseArraysSize(int baseAmount)
	{
		if(baseAmount > 0)
		{
			bI = new byte[baseAmount];
			bR = new byte[baseAmount];
			bS = new byte[baseAmount];
		}
	}
}
