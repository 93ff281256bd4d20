/*
 * Holds a special attack: the attacking Biological, its rectangle, a type code, a Z order and an
 * impact amount, each with a getter and setter.
 */
package com.callalin.dnf.biological;

import com.wiyun.engine.types.WYRect;

//特殊攻击信息
public class SpecialAttackInfo 
{
	/*攻击怪物*/
	private Biological biological;
	/*攻击范围*/
	private WYRect attackRect;
	/*攻击类型*/
	private int type;
	/*Z序*/
	private int zOrder;
	/*冲击力*/
	private float delta;
	
	/**
	 * Only the attacker and rectangle are set here; type, zOrder and delta stay 0 until their
	 * setters run.
	 */
	public SpecialAttackInfo(Biological biological, WYRect attackRect)
	{
		this.biological = biological;
		this.attackRect = attackRect;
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

	public float getDelta() 
	{
		return delta;
	}

	public void setDelta(float delta)
	{
		this.delta = delta;
	}	
}
