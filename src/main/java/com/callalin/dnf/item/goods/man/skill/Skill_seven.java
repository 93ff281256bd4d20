package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Skill;

public class Skill_seven extends Skill {

	private int id = 7;
	private int image = R.drawable.skill_seven;
	private String name = "落雷斩";
	private int rank = 5;
	private String show = "蓄力后召唤闪电，对前方怪物造成巨大伤害。";
	private int hurt = 1150;
	private int cd = 30;
	private int magic = 120;
	private int buy = 5000;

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
