package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class White_clothes_five extends Clothes {

	private int id = 41;
	private int image = R.drawable.white_clothes_five;
	private String name = "古老的鹿皮长袍";
	private int rank = 12;
	private int blood = 210;
	private int magic = 70;
	private int defend = 140;
	private int buy = 1080;
	private int sell = 270;
	private int r = 255;
	private int g = 255;
	private int b = 255;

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
