/*
 * Catalog of consumable drops that maps ids 91 through 102 to potion and stone names. Unlike the
 * other catalogs, it overrides getMonsterItem to cut a separate icon region for each id. Each call
 * builds a fresh sprite from that region, so items do not share one sprite object.
 */
package com.callalin.dnf.monster.item;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.HashMap;

public class MonsterItems_Consumables extends MonsterItems {

	/**
	 * Holds the region picked by the last getMonsterItem call and is reused by the next call if
	 * that id matches no case.
	 */
	private WYRect wyRect;
	
	public MonsterItems_Consumables(){
		
		this.maps = new HashMap<Integer, String>();
		
		// 91 --> 102
		maps.put(91, "新手HP药剂");
		maps.put(92, "新手MP药剂");
		maps.put(93, "普通HP药剂");
		maps.put(94, "普通MP药剂");
		maps.put(95, "高级HP药剂");
		maps.put(96, "高级MP药剂");
		maps.put(97, "特效HP药剂");
		maps.put(98, "特效MP药剂");
		maps.put(99, "下级治疗石");
		maps.put(100, "中级治疗石");
		maps.put(101, "上级治疗石");
		maps.put(102, "特级治疗石");
		
	}
	
	/**
	 * The name comes from maps as in the base class, and the switch picks the sheet region. For
	 * example, id 93 picks a 27 by 21 region at (124, 87).
	 */
	@Override
	public MonsterItem getMonsterItem(int id) {
		
		String name = maps.get(id);
		MonsterItem mi = new MonsterItem();
		mi.setId(id);
		mi.setName(name);
		
		switch (id) {
		
		// 新手HP药剂
		case 91:
			wyRect = WYRect.make(131, 50, 28, 24);
			break;
		// 新手MP药剂
		case 92:
			wyRect = WYRect.make(11, 87, 25, 19);
			break;
		// 普通HP药剂
		case 93:
			wyRect = WYRect.make(124, 87, 27, 21);
			break;
		// 普通MP药剂
		case 94:
			wyRect = WYRect.make(87, 87, 27, 19);
			break;
		// 高级HP药剂
		case 95:
			wyRect = WYRect.make(53, 121, 31, 23);
			break;
		// 高级MP药剂
		case 96:
			wyRect = WYRect.make(92, 122, 28, 22);
			break;
		// 特效HP药剂
		case 97:
			wyRect = WYRect.make(11, 121, 32, 25);
			break;
		// 特效MP药剂
		case 98:
			wyRect = WYRect.make(132, 123, 32, 25);
			break;
		// 下级/中级治疗石
		case 99:
		// Ids 99 and 100 fall through to the same region and share one icon.
		case 100:
			wyRect = WYRect.make(53, 11, 19, 21);
			break;
		// 上级治疗石
		case 101:
			wyRect = WYRect.make(83, 11, 16, 23);
			break;
		// 特级治疗石
		case 102:
			wyRect = WYRect.make(11, 11, 30, 33);
			break;
		// An id outside 91 to 102 leaves wyRect unchanged, which is null before the first matched
		// call.
		default:
			break;
		}
		
		// The new sprite also replaces the inherited sprite field before it is attached to the
		// item.
		this.sprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.m_item).autoRelease(), ResolutionIndependent.resolve(wyRect));
		sprite.autoRelease();
		mi.setSprite(sprite);
		return mi;
		
	}
	
}
