/*
 * Stores the thirteen values of one weapon in private fields, filled by the protected constructor
 * from each subclass's super call and then exposed through getters and setters with no checks. The
 * fields ct and ctatk are floats, and all the others are ints apart from the String name.
 */
package com.callalin.dnf.item.goods;

/** Holds the fields behind the Weapons accessors; each item passes its values to the constructor. */
public abstract class WeaponsItem extends Weapons {

	private int id;
	private int image;
	private String name;
	private int rank;
	private int buy;
	private int sell;
	private int r;
	private int g;
	private int b;
	private int attack;
	private float ct;
	private float ctatk;
	private int role;

	/**
	 * Values are stored by position in the order id, image, name, rank, buy, sell, r, g, b,
	 * attack, ct, ctatk, role, so a subclass that swaps two ints still compiles. The shown
	 * subclasses pass sell as buy divided by 4, e.g. 2400 and 600.
	 */
	protected WeaponsItem(int id, int image, String name, int rank, int buy, int sell, int r, int g, int b, int attack, float ct, float ctatk, int role) {
		this.id = id;
		this.image = image;
		this.name = name;
		this.rank = rank;
		this.buy = buy;
		this.sell = sell;
		this.r = r;
		this.g = g;
		this.b = b;
		this.attack = attack;
		this.ct = ct;
		this.ctatk = ctatk;
		this.role = role;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getImage() { return image; }
	public void setImage(int image) { this.image = image; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getRank() { return rank; }
	public void setRank(int rank) { this.rank = rank; }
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
	public int getAttack() { return attack; }
	public void setAttack(int attack) { this.attack = attack; }
	public float getCt() { return ct; }
	public void setCt(float ct) { this.ct = ct; }
	public float getCtatk() { return ctatk; }
	public void setCtatk(float ctatk) { this.ctatk = ctatk; }
	public int getRole() { return role; }
	public void setRole(int role) { this.role = role; }
}
