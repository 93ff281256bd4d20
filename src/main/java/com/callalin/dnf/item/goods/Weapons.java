/*
 * Abstract weapon equipment that adds attack, ct, ctatk and role accessors. It redeclares rank and
 * buy as abstract. It gives blood, magic, defend and buyRmb fixed zero values.
 */
package com.callalin.dnf.item.goods;

public abstract class Weapons extends Equipment {
	

	/**基础攻击力
	 * @return
	 */
	public abstract int getAttack();	
	public abstract void setAttack(int mAttack);
	

	/**武器ct
	 * @return
	 */
	public abstract float getCt();	
	public abstract void setCt(float mCt);
	

	/**武器ct威力
	 * @return
	 */
	public abstract float getCtatk();	
	public abstract void setCtatk(float mCtatk);


	/**武器决定使用的角色
	 * @return
	 */
	public abstract int getRole();	
	public abstract void setRole(int mRole);
	
	
	

	@Override
	public abstract int getRank();
	@Override
	public abstract void setRank(int mRank);

	@Override
	public abstract void setBuy(int mBuy);

	@Override
	public abstract int getBuy();
	
	/**
	 * For weapons, blood, magic, defend and buyRmb always read as zero and their setters discard
	 * the argument; a subclass must override both getter and setter to keep such a value.
	 */
	@Override
	public int getBlood() {
		return 0;
	}

	@Override
	public void setBlood(int mBlood) {

	}

	@Override
	public int getMagic() {
		return 0;
	}

	@Override
	public void setMagic(int mMagic) {

	}

	@Override
	public int getDefend() {
		return 0;
	}

	@Override
	public void setDefend(int mDefend) {

	}

	@Override
	public float getBuyRmb() {
		return 0.0F;
	}

	@Override
	public void setBuyRmb(float mBuyRmb) {

	}


}
