package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Weapons;

public class White_five_g extends Weapons {

	private int id = 23;
	private int image = R.drawable.white_five_g;
	private String name = "破旧的蚕丝手套";
	private int rank = 12;
	private int buy = 1080;
	private int sell = 270;
	private int r = 255;
	private int g = 255;
	private int b = 255;
	private int attack = 70;
	private float ct = 0F;
	private float ctatk = 0F;
	private int role = 1;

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
