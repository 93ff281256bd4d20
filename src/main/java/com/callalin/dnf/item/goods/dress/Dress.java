/*
 * Abstract dress equipment. Subclasses supply id, name and combat stats. Colour, rank, gold price,
 * sell price and point price are fixed here, and every matching setter discards its argument.
 */
package com.callalin.dnf.item.goods.dress;

import com.callalin.dnf.item.goods.Equipment;

public abstract class Dress extends Equipment {

	public abstract int getId();

	public abstract void setId(int id);

	public abstract String getName();

	public abstract void setName(String name);

	public abstract int getAttack();

	public abstract void setAttack(int attack);

	public abstract int getDefend();

	public abstract void setDefend(int defend);

	public abstract int getBlood();

	public abstract void setBlood(int blood);

	public abstract int getMagic();

	public abstract void setMagic(int magic);

	public abstract int getCt();

	public abstract void setCt(int ct);

	public abstract int getCtatk();

	public abstract void setCtatk(int ctatk);

	/** 颜色 **/
	@Override
	public int getR() {
		// Use_Consumable passes getR, getG and getB to WYColor3B for the reward name label, so any
		// dress it reveals is drawn in 234, 3, 231 whatever the setters received.
		return 234;
	}

	@Override
	public void setR(int r) {

	}

	@Override
	public int getG() {
		return 3;
	}

	@Override
	public void setG(int g) {

	}

	@Override
	public int getB() {
		return 231;
	}

	@Override
	public void setB(int b) {

	}

	@Override
	public int getRank() {
		return 0;
	}

	@Override
	public void setRank(int rank) {

	}

	/** 金币 **/
	@Override
	public int getBuy() {
		// Gold buy and sell prices both read 0, unlike the point price below.
		return 0;
	}

	@Override
	public void setBuy(int buy) {

	}

	/** 出售价 **/
	@Override
	public int getSell() {
		return 0;
	}

	@Override
	public void setSell(int sell) {

	}

	/** 点卷 **/
	@Override
	public float getBuyRmb() {
		// Constant point price of 60000; setBuyRmb leaves it unchanged.
		return 60000;
	}

	@Override
	public void setBuyRmb(float buyRmb) {
	}

}
