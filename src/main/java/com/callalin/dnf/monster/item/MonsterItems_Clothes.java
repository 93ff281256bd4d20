/*
 * Catalog of body armour drops that maps ids 37 through 54 to item names. Every armour item gets
 * the same icon, cut once from the m_item sheet in the constructor. It relies on the inherited
 * getMonsterItem, so all items share that single sprite.
 */
package com.callalin.dnf.monster.item;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.HashMap;

public class MonsterItems_Clothes extends MonsterItems{

	public MonsterItems_Clothes(){
		
		this.maps = new HashMap<Integer, String>();
		
		// 37 --> 54
		maps.put(37, "残破的牛皮背心");
		maps.put(38, "赤虎胸甲");
		maps.put(39, "旧式熊皮夹克");
		maps.put(40, "破旧的皮护甲");
		maps.put(41, "古老的鹿皮长袍");
		maps.put(42, "旧式虎皮夹克");
		maps.put(43, "破旧的狼皮背心");
		maps.put(44, "牛皮背心");
		maps.put(45, "虎皮长袍");
		maps.put(46, "熊皮夹克");
		maps.put(47, "鹿皮长袍");
		maps.put(48, "虎皮夹克");
		maps.put(49, "鹿皮胸甲");
		maps.put(50, "逐风胸甲");
		maps.put(51, "大地女神熊皮上衣");
		maps.put(52, "罪恶布法罗上衣");
		maps.put(53, "烈焰骑士胸甲");
		maps.put(54, "赤龙皮甲上衣");
		
		// The region is resolved for screen density before the sprite is cut from the sheet.
		this.sprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.m_item).autoRelease(), ResolutionIndependent.resolve(WYRect.make(42, 49, 34, 29)));
		sprite.autoRelease();
		
	}
	
}
