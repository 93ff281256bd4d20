/*
 * Abstract skill type with paired accessors for id, image, name, rank, show, hurt, cd, magic and
 * buy. getSkill returns the int array that a new DBskill gives for a value. The sell price is
 * fixed at zero for every subclass that does not override it.
 */
package com.callalin.dnf.item.goods;

import com.callalin.dnf.db.DBskill;

public abstract class Skill extends GoodsItem {
	
	
	/**技能id
	 * @return
	 */
	public abstract int getId();	
	public abstract void setId(int mId);


	/**
	 * 技能图片
	 * @return
	 */
	public abstract int getImage();
	public abstract void setImage(int mImage);

	/**
	 * 技能名称
	 * @return
	 */
	public abstract String getName();
	public abstract void setName(String mName);

	/**
	 * 技能等级
	 * @return
	 */
	public abstract int getRank();
	public abstract void setRank(int mRank);
	

	/**
	 * 技能描述
	 * @return
	 */
	public abstract String getShow();
	public abstract void setShow(String mRshow);



	/**
	 * 技能伤害
	 * @return
	 */
	public abstract int getHurt();
	public abstract void setHurt(int mHurt);


	/**
	 * 技能冷却时间
	 * @return
	 */
	public abstract int getCd();
	public abstract void setCd(int mCd);


	/**
	 * 技能MP消耗
	 * @return
	 */
	public abstract int getMagic();
	public abstract void setMagic(int mMagic);


	/**
	 * 技能价格
	 * @return
	 */
	public abstract int getBuy();
	public abstract void setBuy(int mBuy);
	
	
	
	
	//---------------------------------------------------------------------------------------
	
	/**
	 * 从技能表中获取该技能的数据
	 * @param dress
	 * @return
	 */
	public int[] getSkill(int dress){
		// A new DBskill is made on each call; unlike Equipment.getEquipment, the requested value
		// is not stored anywhere.
		DBskill dbSkill = new DBskill();
		return dbSkill.getSkill(dress);
	}
	
	@Override
	public int getSell() {
		// Skills report a sell price of 0, whatever setSell was given.
		return 0;
	}
	/**
	 * Ignores its argument, so setSell followed by getSell still yields 0.
	 */
	@Override
	public void setSell(int mSell) {
		
	}
	
}
