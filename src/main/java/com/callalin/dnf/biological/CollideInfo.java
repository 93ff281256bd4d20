/*
 * Holds collision data: a rectangle, a horizontal offset and a Z order, each set by the
 * constructor and replaceable through setters.
 */
package com.callalin.dnf.biological;

import com.wiyun.engine.types.WYRect;

public class CollideInfo 
{
	//z序，偏移量
	private int zOrder;
	private float offestX;
	
	private WYRect wyRect;
	
	public CollideInfo(WYRect wyRect, float offestX, int zOrder)
	{
		this.offestX = offestX;
		this.wyRect = wyRect;
		this.zOrder = zOrder;
	}

	public float getOffestX() 
	{
		return offestX;
	}

	public void setOffestX(float offestX)
	{
		this.offestX = offestX;
	}

	public WYRect getWyRect()
	{
		return wyRect;
	}

	public void setWyRect(WYRect wyRect) 
	{
		this.wyRect = wyRect;
	}
	public int getzOrder() 
	{
		return zOrder;
	}
	public void setzOrder(int zOrder)
	{
		this.zOrder = zOrder;
	}
}
