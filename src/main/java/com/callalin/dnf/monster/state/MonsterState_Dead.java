/*
 * Dead state, id 6, whose empty transition list makes canTransition reject every target; on entry
 * it stops the monster moving and sets 0.08 s frames with loop count 0.
 */
package com.callalin.dnf.monster.state;

import com.callalin.dnf.monster.Monster;
import com.wiyun.engine.afcanim.MWSprite;

public class MonsterState_Dead extends MonsterState {

	public MonsterState_Dead()
	{
		id = 6;
		transitionList = new int[]{};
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
