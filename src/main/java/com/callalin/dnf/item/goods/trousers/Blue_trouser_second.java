package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Blue_trouser_second extends Trouers {

	private int id = 63;
	private int image = R.drawable.blue_trouser_second;
	private String name = "虎皮长裤";
	private int rank = 9;
	private int blood = 144;
	private int magic = 144;
	private int defend = 108;
	private int buy = 3680;
	private int sell = 920;
	private int r = 30;
	private int g = 144;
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
