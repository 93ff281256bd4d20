/*
 * Holds one attack's data: the attacking Biological, the rectangle it covers, an integer type, a Z
 * order and a float multiplier, all plain fields with getters and setters.
 */
package com.callalin.dnf.biological;

import com.wiyun.engine.types.WYRect;

public class AttackInfo
{
	private Biological biological;
	private WYRect attackRect;
	private int type;
	private int zOrder;
	private float multiple;
	
	public AttackInfo(Biological biological, WYRect attackRect)
	{
		this.biological = biological;
		this.attackRect = attackRect;
		// The multiplier starts at 1.0 rather than the float default 0; type and zOrder stay 0
		// until their setters are called.
		multiple = 1.0f;
	}

	public Biological getBiological() 
	{
		return biological;
	}

	public void setBiological(Biological biological) 
	{
		this.biological = biological;
	}

	public WYRect getAttackRect() 
	{
		return attackRect;
	}

	public void setAttackRect(WYRect attackRect) 
	{
		this.attackRect = attackRect;
	}

	public int getType() 
	{
		return type;
	}

	public void setType(int type) 
	{
		this.type = type;
	}

	public int getzOrder()
	{
		return zOrder;
	}

	public void setzOrder(int zOrder)
	{
		this.zOrder = zOrder;
	}

	public float getMultiple() 
	{
		return multiple;
	}

	public void setMultiple(float multiple) 
	{
		this.multiple = multiple;
	}
}
