/*
 * Abstract trouser equipment: subclasses must supply magic, defence, blood, rank and buy price,
 * each with its setter.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.item.goods.Equipment;

public abstract class Trouers extends Equipment {
	
	/**
	 * 魔法
	 */
	@Override
	public abstract int getMagic();
	/**
	 * 防御
	 */
	@Override
	public abstract int getDefend();
	/**
	 * 血量
	 */
	@Override
	public abstract int getBlood();
	
	@Override
	public abstract void setMagic(int magic);
	@Override
	public abstract void setDefend(int defend);
	@Override
	public abstract void setBlood(int blood);
	
	@Override
	public abstract int getRank();
	@Override
	public abstract void setRank(int rank);
	@Override
	public abstract int getBuy();
	@Override
	public abstract void setBuy(int buy);
	/**
	 * The real-money price is fixed at 0 for all trousers, and the setter ignores its argument.
	 */
	@Override
	public float getBuyRmb() {
		return 0;
	}
	@Override
	public void setBuyRmb(float buyRmb) {
	}
}
