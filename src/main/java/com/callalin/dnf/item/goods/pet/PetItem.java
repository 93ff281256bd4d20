/*
 * Stores the nine values a pet item is built with and returns each through a getter and setter.
 * Each pet class in this package calls the protected constructor once with constants. The values
 * are kept as given, without checks. A setter changes only the instance it is called on.
 */
package com.callalin.dnf.item.goods.pet;

/** Holds the fields behind the Pet accessors; each item passes its values to the constructor. */
public abstract class PetItem extends Pet {

	private int id;
	private int image;
	private String name;
	private int attack;
	private int defend;
	private int ct;
	private int ctatk;
	private int blood;
	private int magic;

	/**
	 * The seven stat ints are passed by position, so the compiler cannot catch two of them given
	 * in the wrong order. In every pet shown, defend is 1.5 × attack, ctatk is half of attack,
	 * blood is 4 × attack and magic is 2 × attack; for example, attack 80 gives 120, 40, 320 and
	 * 160.
	 */
	protected PetItem(int id, int image, String name, int attack, int defend, int ct, int ctatk, int blood, int magic) {
		this.id = id;
		this.image = image;
		this.name = name;
		this.attack = attack;
		this.defend = defend;
		this.ct = ct;
		this.ctatk = ctatk;
		this.blood = blood;
		this.magic = magic;
	}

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
