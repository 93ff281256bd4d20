/*
 * Abstract clothing equipment whose rank, stats and gold price come from subclasses; the point
 * price reads 0 and its setter stores nothing unless a subclass overrides both.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.item.goods.Equipment;

public abstract class Clothes extends Equipment {

	public abstract int getRank();

	public abstract void setRank(int rank);

	public abstract int getDefend();

	public abstract void setDefend(int defend);

	public abstract int getBlood();

	public abstract void setBlood(int blood);

	public abstract int getMagic();

	public abstract void setMagic(int magic);

	public abstract int getBuy();

	public abstract void setBuy(int buy);

	public float getBuyRmb() {
		return 0;
	}

	public void setBuyRmb(float buyRmb) {
	}

}
