package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Skill;

public class Skill_six extends Skill {

	private int id = 6;
	private int image = R.drawable.skill_six;
	private String name = "篝火";
	private int rank = 5;
	private String show = "召唤鬼火圆圈，对圆圈内的怪物造成持续伤害。";
	private int hurt = 200;
	private int cd = 12;
	private int magic = 62;
	private int buy = 1500;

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
