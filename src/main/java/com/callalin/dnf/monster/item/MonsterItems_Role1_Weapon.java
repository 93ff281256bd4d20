/*
 * Catalog of sword drops that maps ids 1 through 18 to weapon names. Every weapon gets the same
 * icon, cut once from the m_item sheet. It relies on the inherited getMonsterItem, so all weapons
 * share that single sprite object.
 */
package com.callalin.dnf.monster.item;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.HashMap;

public class MonsterItems_Role1_Weapon extends MonsterItems{

	public MonsterItems_Role1_Weapon(){
		
		this.maps = new HashMap<Integer, String>();
		
		// 1 --> 18
		maps.put(1, "破损的巨剑");
		maps.put(2, "残旧的重剑");
		maps.put(3, "冰剑·默里亚");
		maps.put(4, "生锈的印度古剑");
		maps.put(5, "钝锋的双刃巨剑");
		maps.put(6, "劣质的韩瑞德之剑");
		maps.put(7, "破旧的宽刃长剑");
		maps.put(8, "重剑");
		maps.put(9, "步兵巨剑");
		maps.put(10, "锋利的印度古剑");
		maps.put(11, "双刃巨剑");
		maps.put(12, "波刃长剑");
		maps.put(13, "韩瑞德之剑");
		maps.put(14, "断水巨剑");
		maps.put(15, "碧澜寒玉剑");
		maps.put(16, "水魔碧灵之双刃巨剑");
		maps.put(17, "梅丽莎的灵夕长剑");
		maps.put(18, "雪魂冰魄之韩瑞德长剑");
		
		// The region is 96 by 25 and is resolved for screen density before the sprite is made.
		this.sprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.m_item).autoRelease(), ResolutionIndependent.resolve(WYRect.make(15, 157, 96, 25)));
			
		sprite.autoRelease();
		
	}
	
}
