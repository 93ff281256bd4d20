package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Weapons;

public class Purple_four extends Weapons {

	private int id = 17;
	private int image = R.drawable.purple_four;
	private String name = "梅丽莎的灵夕长剑";
	private int rank = 25;
	private int buy = 24000;
	private int sell = 6000;
	private int r = 186;
	private int g = 85;
	private int b = 211;
	private int attack = 230;
	private float ct = 7F;
	private float ctatk = 40F;
	private int role = 0;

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
