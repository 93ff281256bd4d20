package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_nine extends Pet {

	private int id = 101;
	private int image = R.drawable.pet_nine;
	private String name = "迷你魔刀";
	private int attack = 90;
	private int defend = 135;
	private int ct = 4;
	private int ctatk = 45;
	private int blood = 360;
	private int magic = 180;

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
	public int getCt() { return ct; }
	public void setCt(int ct) { this.ct = ct; }
	public int getCtatk() { return ctatk; }
	public void setCtatk(int ctatk) { this.ctatk = ctatk; }
	public int getBlood() { return blood; }
	public void setBlood(int blood) { this.blood = blood; }
	public int getMagic() { return magic; }
	public void setMagic(int magic) { this.magic = magic; }
}
