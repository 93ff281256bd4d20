/*
 * Fall state, id 5, which may move to ids 1, 4 or 6; on entry it stops the monster moving and sets
 * its sprite to 0.08 s frames with loop count 0.
 */
package com.callalin.dnf.monster.state;

import com.callalin.dnf.monster.Monster;
import com.wiyun.engine.afcanim.MWSprite;

public class MonsterState_Fall extends MonsterState {
	
	public MonsterState_Fall()
	{
		id = 5;
		transitionList = new int[]{ 1, 4, 6 };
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
