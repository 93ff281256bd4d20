/*
 * Base for item catalogs, where each subclass fills maps with id-to-name pairs and sets sprite.
 * getMonsterItem wraps one id into a new MonsterItem that shares this catalog's sprite object. An
 * id missing from the map gives a null name.
 */
package com.callalin.dnf.monster.item;

import com.wiyun.engine.nodes.Sprite;

import java.util.HashMap;

public abstract class MonsterItems {

	protected HashMap<Integer, String> maps;
	protected Sprite sprite;

	// 获取怪物道具
	public MonsterItem getMonsterItem(int id){
		String name = maps.get(id);
		MonsterItem mi = new MonsterItem();
		mi.setId(id);
		mi.setName(name);
		mi.setSprite(sprite);
		return mi;
	}
	
	public HashMap<Integer, String> getMaps() {
		return maps;
	}
	public void setMaps(HashMap<Integer, String> maps) {
		this.maps = maps;
	}
	public Sprite getSprite() {
		return sprite;
	}
	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

}
