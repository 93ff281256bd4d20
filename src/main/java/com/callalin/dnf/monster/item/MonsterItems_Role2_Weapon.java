/*
 * Catalog of glove and knuckle drops that maps ids 19 through 36 to weapon names. Every item gets
 * the same icon, cut once from the m_item sheet. It relies on the inherited getMonsterItem, so all
 * these weapons share that single sprite object.
 */
package com.callalin.dnf.monster.item;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.HashMap;

public class MonsterItems_Role2_Weapon extends MonsterItems {

	public MonsterItems_Role2_Weapon(){
		
		this.maps = new HashMap<Integer, String>();
		
		// 19 --> 36
		maps.put(19, "破旧的手套");
		maps.put(20, "残破的手套");
		maps.put(21, "古老的链甲手套");
		maps.put(22, "生锈的铁指虎");
		maps.put(23, "破旧的蚕丝手套");
		maps.put(24, "磨损的碎骨手套");
		maps.put(25, "破旧的亚麻手套");
		maps.put(26, "棉布手套");
		maps.put(27, "链甲手套");
		maps.put(28, "铁指虎");
		maps.put(29, "蚕丝手套");
		maps.put(30, "碎骨手套");
		maps.put(31, "亚麻手套");
		maps.put(32, "银湖水仙之手套");
		maps.put(33, "玄光手套");
		maps.put(34, "水魔碧灵之铁指虎");
		maps.put(35, "潘利尔皮手套");
		maps.put(36, "炽焰天使之碎骨手套");
		
		// The region is 23 by 21 and is resolved for screen density before the sprite is made.
		this.sprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.m_item).autoRelease(), ResolutionIndependent.resolve(WYRect.make(12, 49, 23, 21)));
		
		sprite.autoRelease();
		
	}
	
}
