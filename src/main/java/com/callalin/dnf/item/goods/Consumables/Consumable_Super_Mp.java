package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Super_Mp extends Consumables {

	private String name = "特效MP药剂";
	private int id = 7;
	private int image = R.drawable.super_mp;
	private int life = 0;
	private int magic = 1000;
	private int number = 1;
	private int sell = 200;
	private int buy = 1000;
	private int cd = 1;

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
