/*
 * Injured state, id 4, which may move to ids 1, 4, 5 and 6, so Injured may pass to itself; on
 * entry it stops movement and sets 0.08 s frames with loop count 0.
 */
package com.callalin.dnf.monster.state;

import com.callalin.dnf.monster.Monster;
import com.wiyun.engine.afcanim.MWSprite;

public class MonsterState_Injured extends MonsterState {
	
	public MonsterState_Injured()
	{
		id = 4;
		transitionList = new int[]{ 1, 4, 5, 6 };
	}

	@Override
	public void enter( Monster monster ) {
		monster.setMoving( false );
		
		MWSprite roleSprite = monster.getMwSprite();
		roleSprite.setUnitInterval( 0.08f );
		roleSprite.setLoopCount( 0 );
	}

	@Override
	public void exit( Monster monster ) {
		transitionList = null;
	}
}
