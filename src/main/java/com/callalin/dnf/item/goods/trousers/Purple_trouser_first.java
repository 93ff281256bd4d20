package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Purple_trouser_first extends Trouers {

	private int id = 68;
	private int image = R.drawable.purple_trouser_first;
	private String name = "逐风绑腿";
	private int rank = 10;
	private int blood = 204;
	private int magic = 204;
	private int defend = 153;
	private int buy = 12000;
	private int sell = 3000;
	private int r = 186;
	private int g = 85;
	private int b = 211;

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
