/*
 * Movement state, id 2, which may move to ids 1, 4 or 6; on entry it marks the monster as moving
 * and uses 0.06 s frames with loop count 0.
 */
package com.callalin.dnf.monster.state;

import com.callalin.dnf.monster.Monster;
import com.wiyun.engine.afcanim.MWSprite;

public class MonsterState_Movement extends MonsterState {
	
	public MonsterState_Movement()
	{
		id = 2;
		transitionList = new int[]{ 1, 4, 6 };
	}

	@Override
	public void enter( Monster monster ) {
		monster.setMoving( true );
		
		MWSprite roleSprite = monster.getMwSprite();
		roleSprite.setUnitInterval( 0.06f );
		roleSprite.setLoopCount( 0 );
	}

	@Override
	public void exit( Monster monster ) {
		transitionList = null;
	}
}
