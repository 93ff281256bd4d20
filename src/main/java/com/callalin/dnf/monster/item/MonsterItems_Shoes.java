/*
 * Catalog of footwear drops that maps ids 73 through 90 to item names. Every item gets the same
 * icon, cut once from the m_item sheet in the constructor. It relies on the inherited
 * getMonsterItem, so all footwear shares that single sprite object.
 */
package com.callalin.dnf.monster.item;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.HashMap;

public class MonsterItems_Shoes extends MonsterItems {

	public MonsterItems_Shoes(){
		
		this.maps = new HashMap<Integer, String>();
		
		// 73 --> 90
		maps.put(73, "残破的牛皮拖鞋");
		maps.put(74, "赤虎皮靴");
		maps.put(75, "旧式熊皮短靴");
		maps.put(76, "破旧的皮长靴");
		maps.put(77, "古老的鹿皮凉鞋");
		maps.put(78, "旧式虎皮短靴");
		maps.put(79, "破旧的狼皮拖鞋");
		maps.put(80, "牛皮拖鞋");
		maps.put(81, "虎皮凉鞋");
		maps.put(82, "熊皮短靴");
		maps.put(83, "鹿皮凉鞋");
		maps.put(84, "虎皮短靴");
		maps.put(85, "鹿皮短靴");
		maps.put(86, "逐风长靴");
		maps.put(87, "大地女神熊皮长靴");
		maps.put(88, "罪恶布法罗长靴");
		maps.put(89, "烈焰骑士长靴");
		maps.put(90, "赤龙长靴");
		
		// The rectangle is scaled for screen density before the icon is cut from the shared sheet.
		this.sprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.m_item).autoRelease(), ResolutionIndependent.resolve(WYRect.make(119, 9, 35, 25)));
		sprite.autoRelease();
		
	}
	
}
