/*
 * Creates a gold drop whose id is -1, whose name is the amount followed by 金币 (50 gives "50金币"),
 * and whose sprite is cut from the m_item sheet.
 */
package com.callalin.dnf.monster.item;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

public class MonsterItem_Gold extends MonsterItem{

	/**
	 * The gold amount, kept apart from the display name.
	 */
	private int gold;
	
	public MonsterItem_Gold(int gold) {
		super();
		this.gold = gold;
		this.id = -1;
		this.name = gold + "金币";
		this.sprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.m_item).autoRelease(), ResolutionIndependent.resolve(WYRect.make(51, 94, 27, 18)));
		sprite.autoRelease();
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}
	
}
