/*
 * Abstract base for consumable goods. Subclasses supply every property accessor, and
 * getConsumableID reads one page of consumables through a new DBconsumables and returns that
 * array.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.db.DBconsumables;
import com.callalin.dnf.item.goods.GoodsItem;

public abstract class Consumables extends GoodsItem {

	public abstract String getName();

	public abstract void setName(String name);

	public abstract int getId();

	public abstract void setId(int id);

	public abstract int getImage();

	public abstract void setImage(int image);

	public abstract int getLife();

	public abstract void setLife(int life);

	public abstract int getMagic();

	public abstract void setMagic(int magic);

	public abstract int getNumber();

	public abstract void setNumber(int number);

	public abstract int getSell();

	public abstract void setSell(int sell);

	public abstract int getBuy();

	public abstract void setBuy(int buy);

	public abstract int getCd();

	public abstract void setCd(int cd);

	/**
	 * Reads no field of this object, so any instance gives the same result for the same page.
	 */
	public Consumables[] getConsumableID(int page) {
		return new DBconsumables().getConsumables(page);
	}

}
