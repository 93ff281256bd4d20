package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class White_shoe_four extends Shoes {

	private int id = 76;
	private int image = R.drawable.white_shoe_four;
	private String name = "破旧的皮长靴";
	private int rank = 9;
	private int blood = 110;
	private int magic = 55;
	private int defend = 55;
	private int buy = 840;
	private int sell = 210;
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
