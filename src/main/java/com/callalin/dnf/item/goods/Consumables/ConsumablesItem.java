/*
 * Gives each consumable item its fixed values through one constructor call and exposes them
 * through plain getters and setters.
 */
package com.callalin.dnf.item.goods.Consumables;

/** Holds the fields behind the Consumables accessors; each item passes its values to the constructor. */
public abstract class ConsumablesItem extends Consumables {

	private String name;
	private int id;
	private int image;
	private int life;
	private int magic;
	/**
	 * The constructor does not take this value, so every new item starts with a number of 1 until
	 * setNumber changes it.
	 */
	private int number = 1;
	private int sell;
	private int buy;
	private int cd;

	/**
	 * Arguments come in the order name, id, image, life, magic, sell, buy, cd. For example,
	 * Consumable_Small_Hp passes life 100, magic 0, sell 10, buy 50 and cd 1. The setters can
	 * still change any field after construction.
	 */
	protected ConsumablesItem(String name, int id, int image, int life, int magic, int sell, int buy, int cd) {
		this.name = name;
		this.id = id;
		this.image = image;
		this.life = life;
		this.magic = magic;
		this.sell = sell;
		this.buy = buy;
		this.cd = cd;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getImage() { return image; }
	public void setImage(int image) { this.image = image; }
	public int getLife() { return life; }
	public void setLife(int life) { this.life = life; }
	public int getMagic() { return magic; }
	public void setMagic(int magic) { this.magic = magic; }
	public int getNumber() { return number; }
	public void setNumber(int number) { this.number = number; }
	public int getSell() { return sell; }
	public void setSell(int sell) { this.sell = sell; }
	public int getBuy() { return buy; }
	public void setBuy(int buy) { this.buy = buy; }
	public int getCd() { return cd; }
	public void setCd(int cd) { this.cd = cd; }
}
