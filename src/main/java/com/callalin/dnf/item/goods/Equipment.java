/*
 * Abstract equipment type: subclasses supply paired getters and setters for id, image, name, rank,
 * blood, magic, defend, buy, buyRmb and the R, B and G gem values. getEquipment is the one
 * concrete method. It records the requested value in a class-wide static field and returns the int
 * array that a new DBequipments gives for that value.
 */
package com.callalin.dnf.item.goods;

import com.callalin.dnf.db.DBequipments;

public abstract class Equipment extends GoodsItem{
	
	/**
	 * Static, so one value is shared by every Equipment instance and subclass; each getEquipment
	 * call overwrites it, and it holds only the most recent value.
	 */
	public static int dressValue;

	/**装备ID
	 * @return
	 */
	public abstract int getId();	
	public abstract void setId(int mId);


	/**
	 * 装备图片
	 * @return
	 */
	public abstract int getImage();
	public abstract void setImage(int mImage);

	/**
	 * 装备名称
	 * @return
	 */
	public abstract String getName();
	public abstract void setName(String mName);

	/**
	 * 装备等级
	 * @return
	 */
	public abstract int getRank();
	public abstract void setRank(int mRank);
	
	

	/**装备耐久(空血)
	 * @return
	 */
	public abstract int getBlood();
	public abstract void setBlood(int mBlood);


	/**
	 * 装备耐久(空蓝)
	 * @return
	 */
	public abstract int getMagic();
	public abstract void setMagic(int mMagic);


	/**
	 * 物理防御(防具)
	 * @return
	 */
	public abstract int getDefend();
	public abstract void setDefend(int mDefend);


	/**
	 * 购买价格
	 * @return
	 */
	public abstract int getBuy();
	public abstract void setBuy(int mBuy);


	/**
	 * 人民币购买
	 * @return
	 */
	public abstract float getBuyRmb();
	public abstract void setBuyRmb(float mBuyRmb);
	

	/**红宝石对象
	 * @return
	 */
	public abstract int getR();
	public abstract void setR(int mR);
	

	/**蓝宝石对象
	 * @return
	 */
	public abstract int getB();
	public abstract void setB(int mB);
	
	
	/**黄宝石对象
	 * @return
	 */
	public abstract int getG();
	public abstract void setG(int mG);



	//---------------------------------------------------------------------------------------
	
	/**
	 * 记录装备值，并从装备表中获取该装备的数据
	 * @param dress
	 * @return
	 */
	public int[] getEquipment(int dress){
		// Assigned before the lookup, so the value is recorded even if the DBequipments call below
		// throws.
		Equipment.dressValue = dress;
		DBequipments db = new DBequipments();
		int[] i = db.getEquipments(dress);
		return i;
	}
}
