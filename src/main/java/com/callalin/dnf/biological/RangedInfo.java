/*
 * Holds data for a non-melee attack: its rectangle, the projectile's Z order and its animated
 * sprite; with no constructor, all three start null or 0 until their setters run.
 */
package com.callalin.dnf.biological;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.types.WYRect;

//非近战攻击信息
public class RangedInfo 
{
	/*非近战攻击范围*/
	private WYRect attackRect;
	/*子弹的Z序*/
	private int ZOrder;
	/*动画精灵*/
	private MWSprite mwSprite;
	
	public MWSprite getMwSprite()
	{
		return mwSprite;
	}
	public void setMwSprite(MWSprite mwSprite)
	{
		this.mwSprite = mwSprite;
	}
	public WYRect getAttackRect() 
	{
		return attackRect;
	}
	public void setAttackRect(WYRect attackRect)
	{
		this.attackRect = attackRect;
	}
	public int getZOrder()
	{
		return ZOrder;
	}
	public void setZOrder(int zOrder)
	{
		ZOrder = zOrder;
	}
	
}
