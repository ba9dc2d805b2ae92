/*
 * Serializable holder of a byte array and three numeric fields, with no behavior of its own.
 */
package com.galbelix.spacewars;

import java.io.Serializable;

public class DataCheckMessage implements Serializable
{
	private static final long serialVersionUID = 1L;
	
    public byte[] b;
    public int tS;
    public int id;
    public byte p;
}
