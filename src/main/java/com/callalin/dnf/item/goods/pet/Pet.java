/*
 * Abstract pet equipment: subclasses supply attack, defence and both critical-hit values, while
 * rank, colour and prices are fixed here.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.item.goods.Equipment;

/**
 * 宠物
 */
public abstract class Pet extends Equipment {
	
	/**
	 * 攻击力
	 */
	public abstract int getAttack();
	/**
	 * 防御力
	 */
	@Override
	public abstract int getDefend();
	/**
	 * 致命一击值
	 */
	public abstract int getCt();
	/**
	 * 致命一击攻击力
	 */
	public abstract int getCtatk();
	
	/**
	 * These setters pair with the abstract getters above, so each subclass decides how the four
	 * values are stored.
	 */
	public abstract void setAttack(int attack);
	@Override
	public abstract void setDefend(int defend);
	public abstract void setCt(int ct);
	public abstract void setCtatk(int ctatk);
	
	/**
	 * Rank, colour and price getters return constants and their setters discard the argument, so a
	 * value set on a pet never changes what is read back.
	 */
	@Override
	public int getRank() {
		return 0;
	}
	@Override
	public void setRank(int rank) {
	}
	@Override
	public int getR() {
		return 226;
	}
	@Override
	public void setR(int r) {
	}
	@Override
	public int getG() {
		return 126;
	}
	@Override
	public void setG(int g) {
	}
	@Override
	public int getB() {
		return 0x17;
	}
	@Override
	public void setB(int b) {
	}
	@Override
	public int getBuy() {
		return 0;
	}
	@Override
	public void setBuy(int buy) {
	}
	@Override
	public int getSell() {
		return 0;
	}
	@Override
	public void setSell(int sell) {
	}
	@Override
	public float getBuyRmb() {
		return 0;
	}
	@Override
	public void setBuyRmb(float buyRmb) {
	}
}
