/*
 * Standby state, id 1; of these states only Standby lists ids 2 and 3. On entry it stops movement
 * and takes its frame interval from the monster's standby delta.
 */
package com.callalin.dnf.monster.state;

import com.callalin.dnf.monster.Monster;
import com.wiyun.engine.afcanim.MWSprite;

public class MonsterState_Standby extends MonsterState {
	
	public MonsterState_Standby()
	{
		id = 1;
		transitionList = new int[]{ 1, 2, 3, 4, 6 };
	}

	@Override
	public void enter( Monster monster ) {
		monster.setMoving( false );
		
		MWSprite roleSprite = monster.getMwSprite();
		roleSprite.setUnitInterval( monster.getDelta_standby() );
		roleSprite.setLoopCount( 0 );
	}

	@Override
	public void exit( Monster monster ) {
		transitionList = null;
	}
}
