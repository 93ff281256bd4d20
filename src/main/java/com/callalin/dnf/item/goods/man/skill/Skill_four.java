package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Skill;

public class Skill_four extends Skill {

	private int id = 4;
	private int image = R.drawable.skill_four;
	private String name = "破晓";
	private int rank = 5;
	private String show = "两段斩击，对直线前方全体怪物造成攻击。";
	private int hurt = 380;
	private int cd = 5;
	private int magic = 59;
	private int buy = 1200;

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
