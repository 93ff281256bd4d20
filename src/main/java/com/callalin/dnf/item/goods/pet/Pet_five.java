package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_five extends Pet {

	private int id = 97;
	private int image = R.drawable.pet_five;
	private String name = "淘气怪物";
	private int attack = 50;
	private int defend = 75;
	private int ct = 2;
	private int ctatk = 25;
	private int blood = 200;
	private int magic = 100;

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
