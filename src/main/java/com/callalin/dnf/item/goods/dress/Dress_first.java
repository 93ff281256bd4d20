package com.callalin.dnf.item.goods.dress;

import com.callalin.dnf.R;

public class Dress_first extends Dress {

	private int id = 91;
	private int image = dressValue == 0 ? R.drawable.dress_first_man : R.drawable.dress_first_girl;
	private String name = "炫彩时装";
	private int attack = 80;
	private int defend = 120;
	private int blood = 400;
	private int magic = 200;
	private int ct = 0;
	private int ctatk = 0;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getImage() { return image; }
	public void setImage(int image) { this.image = image; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getAttack() { return attack; }
	public void setAttack(int attack) { this.attack = attack; }
	public int getDefend() { return defend; }
	public void setDefend(int defend) { this.defend = defend; }
	public int getBlood() { return blood; }
	public void setBlood(int blood) { this.blood = blood; }
	public int getMagic() { return magic; }
	public void setMagic(int magic) { this.magic = magic; }
	public int getCt() { return ct; }
	public void setCt(int ct) { this.ct = ct; }
	public int getCtatk() { return ctatk; }
	public void setCtatk(int ctatk) { this.ctatk = ctatk; }
}
