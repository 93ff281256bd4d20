/*
 * Gives each pot item its description, name, id, image and prices through one constructor call and
 * exposes them through plain getters and setters.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

/** Holds the fields behind the Pot accessors; each item passes its values to the constructor. */
public abstract class PotItem extends Pot {

	/**
	 * Holds the description sentence that subclasses pass first.
	 */
	private String show;
	private String name;
	private int id;
	private int image;
	/**
	 * Not set by the constructor, so every new pot starts at 1.
	 */
	private int number = 1;
	private int sell;
	private int buy;

	/**
	 * Arguments come in the order show, name, id, image, sell, buy.
	 */
	protected PotItem(String show, String name, int id, int image, int sell, int buy) {
		this.show = show;
		this.name = name;
		this.id = id;
		this.image = image;
		this.sell = sell;
		this.buy = buy;
	}

	public String getShow() { return show; }
	public void setShow(String show) { this.show = show; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getImage() { return image; }
	public void setImage(int image) { this.image = image; }
	public int getNumber() { return number; }
	public void setNumber(int number) { this.number = number; }
	public int getSell() { return sell; }
	public void setSell(int sell) { this.sell = sell; }
	public int getBuy() { return buy; }
	public void setBuy(int buy) { this.buy = buy; }
}
