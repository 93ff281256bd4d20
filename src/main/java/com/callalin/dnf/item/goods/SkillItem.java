/*
 * Keeps each skill's nine values in private fields that only the protected constructor fills, from
 * a subclass's super call. Code then reads them through the getters, and any setter call replaces
 * a value on that one instance.
 */
package com.callalin.dnf.item.goods;

/** Holds the fields behind the Skill accessors; each item passes its values to the constructor. */
public abstract class SkillItem extends Skill {

	private int id;
	private int image;
	private String name;
	private int rank;
	private String show;
	private int hurt;
	private int cd;
	private int magic;
	private int buy;

	/**
	 * Arguments are stored by position, so a subclass must pass id, image, name, rank, show, hurt,
	 * cd, magic, buy in that order. Most of them are plain ints, so passing two of them swapped
	 * still compiles.
	 */
	protected SkillItem(int id, int image, String name, int rank, String show, int hurt, int cd, int magic, int buy) {
		this.id = id;
		this.image = image;
		this.name = name;
		this.rank = rank;
		this.show = show;
		this.hurt = hurt;
		this.cd = cd;
		this.magic = magic;
		this.buy = buy;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getImage() { return image; }
	public void setImage(int image) { this.image = image; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getRank() { return rank; }
	public void setRank(int rank) { this.rank = rank; }
	public String getShow() { return show; }
	public void setShow(String show) { this.show = show; }
	public int getHurt() { return hurt; }
	public void setHurt(int hurt) { this.hurt = hurt; }
	public int getCd() { return cd; }
	public void setCd(int cd) { this.cd = cd; }
	public int getMagic() { return magic; }
	public void setMagic(int magic) { this.magic = magic; }
	public int getBuy() { return buy; }
	public void setBuy(int buy) { this.buy = buy; }
}
