/*
 * Attack state, id 3, which may move to ids 1, 4 or 6; on entry it sets the monster sprite to 0.08
 * s frames with loop count 0.
 */
package com.callalin.dnf.monster.state;

import com.callalin.dnf.monster.Monster;
import com.wiyun.engine.afcanim.MWSprite;

public class MonsterState_Attack extends MonsterState {
	
	public MonsterState_Attack()
	{
		id = 3;
		transitionList = new int[]{ 1, 4, 6 };
	}

	@Override
	public void enter( Monster monster ) {
		MWSprite monsterSprite = monster.getMwSprite();
		monsterSprite.setUnitInterval( 0.08f );
		monsterSprite.setLoopCount( 0 );
	}

	@Override
	public void exit( Monster monster ) {
		transitionList = null;
	}
}
