package com.callalin.dnf.item.goods.dress;

import com.callalin.dnf.R;

public class Dress_second extends Dress {

	private int id = 92;
	private int image = dressValue == 0 ? R.drawable.dress_second_man : R.drawable.dress_second_girl;
	private String name = "至尊时装";
	private int attack = 0;
	private int defend = 0;
	private int blood = 800;
	private int magic = 400;
	private int ct = 10;
	private int ctatk = 50;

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
