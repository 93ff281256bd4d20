/*
 * Catalog of leg armour drops that maps ids 55 through 72 to item names. Every item gets the same
 * icon, cut once from the m_item sheet in the constructor. It relies on the inherited
 * getMonsterItem, so all items share that single sprite object.
 */
package com.callalin.dnf.monster.item;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.HashMap;

public class MonsterItems_Pants extends MonsterItems {

	public MonsterItems_Pants(){
		
		this.maps = new HashMap<Integer, String>();
		
		// 55 --> 72
		maps.put(55, "残破的牛皮短裤");
		maps.put(56, "赤虎短裤");
		maps.put(57, "旧式熊皮绑腿");
		maps.put(58, "破旧的皮短裤");
		maps.put(59, "古老的鹿皮长裤");
		maps.put(60, "旧式熊皮绑腿");
		maps.put(61, "破旧的狼皮短裤");
		maps.put(62, "牛皮短裤");
		maps.put(63, "虎皮长裤");
		maps.put(64, "熊皮绑腿");
		maps.put(65, "鹿皮长裤");
		maps.put(66, "虎皮绑腿");
		maps.put(67, "鹿皮护腿");
		maps.put(68, "逐风绑腿");
		maps.put(69, "大地女神熊皮绑腿");
		maps.put(70, "罪恶布法罗绑腿");
		maps.put(71, "烈焰骑士绑腿");
		maps.put(72, "赤龙皮甲护腿");
		
		// The rectangle is scaled for screen density before the icon is cut from the shared sheet.
		this.sprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.m_item).autoRelease(), ResolutionIndependent.resolve(WYRect.make(82, 48, 39, 28)));
		sprite.autoRelease();
		
	}
	
}
