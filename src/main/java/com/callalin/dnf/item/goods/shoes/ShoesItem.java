/*
 * Stores the twelve values a shoe item is built with and returns each through a getter and setter.
 * Every shoe class shown calls the protected constructor once with constants, and the values are
 * kept as given, without checks. In all the shoes shown, sell is a quarter of buy (2400 gives
 * 600), and magic and defend are each half of blood (92 gives 46). A setter changes only that one
 * instance.
 */
package com.callalin.dnf.item.goods.shoes;

/** Holds the fields behind the Shoes accessors; each item passes its values to the constructor. */
public abstract class ShoesItem extends Shoes {

	private int id;
	private int image;
	private String name;
	private int rank;
	private int blood;
	private int magic;
	private int defend;
	private int buy;
	private int sell;
	private int r;
	private int g;
	private int b;

	/**
	 * The values are taken by position, so blood, magic and defend can be swapped without a
	 * compile error. Across the shown shoes, r, g and b are fixed per colour group: 255, 255, 255
	 * for White, 30, 144, 255 for Blue and 186, 85, 211 for Purple.
	 */
	protected ShoesItem(int id, int image, String name, int rank, int blood, int magic, int defend, int buy, int sell, int r, int g, int b) {
		this.id = id;
		this.image = image;
		this.name = name;
		this.rank = rank;
		this.blood = blood;
		this.magic = magic;
		this.defend = defend;
		this.buy = buy;
		this.sell = sell;
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getImage() { return image; }
	public void setImage(int image) { this.image = image; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getRank() { return rank; }
	public void setRank(int rank) { this.rank = rank; }
	public int getBlood() { return blood; }
	public void setBlood(int blood) { this.blood = blood; }
	public int getMagic() { return magic; }
	public void setMagic(int magic) { this.magic = magic; }
	public int getDefend() { return defend; }
	public void setDefend(int defend) { this.defend = defend; }
	public int getBuy() { return buy; }
	public void setBuy(int buy) { this.buy = buy; }
	public int getSell() { return sell; }
	public void setSell(int sell) { this.sell = sell; }
	public int getR() { return r; }
	public void setR(int r) { this.r = r; }
	public int getG() { return g; }
	public void setG(int g) { this.g = g; }
	public int getB() { return b; }
	public void setB(int b) { this.b = b; }
}
