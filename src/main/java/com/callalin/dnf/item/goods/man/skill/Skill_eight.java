package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Skill;

public class Skill_eight extends Skill {

	private int id = 8;
	private int image = R.drawable.skill_eight;
	private String name = "旋风灭止";
	private int rank = 5;
	private String show = "释放暴怒之力，将前方怪物吸到身前后斩击。";
	private int hurt = 650;
	private int cd = 15;
	private int magic = 67;
	private int buy = 2000;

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
