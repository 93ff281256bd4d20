/*
 * Observable base for goods, requiring only a sell-price getter and setter.
 */
package com.callalin.dnf.item.goods;

import java.util.Observable;

/** 物品类
 * 描述一个完整的物品
 *
 */
public abstract class GoodsItem extends Observable{

	/**出售价格
	 * @return
	 */
	public abstract int getSell();	
	public abstract void setSell(int mSell);
}
