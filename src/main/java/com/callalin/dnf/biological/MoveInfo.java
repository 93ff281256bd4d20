/*
 * Holds movement data: a rectangle, Z order, speed, a target X position, whether the mover can be
 * injured, and a special effect type with its amount, all read and written through getters and
 * setters.
 */
package com.callalin.dnf.biological;

import com.wiyun.engine.types.WYRect;

public class MoveInfo {
	
	private WYRect wyRect;
	private int zOrder;
	private float speed;
	//是否可损伤
	private boolean canInjured;
	//目标X位置
	private float targetPosX;
	//特殊效果
	private int specialType;
	private float specialDelta;

	/**
	 * Parameters come as rect, zOrder, speed, targetPosX, then canInjured; specialType and
	 * specialDelta stay 0 until set afterwards.
	 */
	public MoveInfo(WYRect ret, int zOrder, float speed, float targetPosX, boolean canInjured)
	{
		this.wyRect = ret;
		this.zOrder = zOrder;
		this.speed = speed;
		this.targetPosX = targetPosX;
		this.canInjured = canInjured;
	}

	public WYRect getWyRect() {
		return wyRect;
	}

	public void setWyRect(WYRect wyRect) {
		this.wyRect = wyRect;
	}

	public int getzOrder() {
		return zOrder;
	}

	public void setzOrder(int zOrder) {
		this.zOrder = zOrder;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getTargetPosX() {
		return targetPosX;
	}

	public void setTargetPosX(float targetPosX) {
		this.targetPosX = targetPosX;
	}

	public boolean isCanInjured() {
		return canInjured;
	}

	public void setCanInjured(boolean canInjured) {
		this.canInjured = canInjured;
	}

	public int getSpecialType()
	{
		return specialType;
	}

	public void setSpecialType(int specialType)
	{
		this.specialType = specialType;
	}

	public float getSpecialDelta()
	{
		return specialDelta;
	}

	public void setSpecialDelta(float specialDelta)
	{
		this.specialDelta = specialDelta;
	}	
}
