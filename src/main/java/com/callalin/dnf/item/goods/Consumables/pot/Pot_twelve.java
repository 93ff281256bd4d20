package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_twelve extends Pot {

	private String show = "打开后随机获得一件鞋子，有几率开出蓝色或紫色品质。";
	private String name = "高级鞋子罐";
	private int id = 23;
	private int image = R.drawable.pot_third;
	private int number = 1;
	private int sell = 1600;
	private int buy = 8000;

	public String getShow() { return show; }
	public void setShow(String show) { this.show = show; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getImage() { return image; }
	public void setImage(int image) { this.image = image; }
	public int getNumber() { return number; }
	public void setNumber(int number) { this.number = number; }
	public int getSell() { return sell; }
	public void setSell(int sell) { this.sell = sell; }
	public int getBuy() { return buy; }
	public void setBuy(int buy) { this.buy = buy; }
}
