/*
 * Base for the monster states: each subclass sets its numeric id and the ids it may move to in its
 * constructor, and sets up the monster's sprite in enter.
 */
package com.callalin.dnf.monster.state;

import com.callalin.dnf.monster.Monster;

public abstract class MonsterState {
	protected int id;
	protected int[] transitionList;
	
	protected boolean block;
	
	public int getId() {
		return id;
	}
	
	public boolean canTransition( MonsterState nextState )
	{
		int nextStateId = nextState.getId();
		
		// A blocked state refuses every transition, even to an id in its list.
		if ( !block )
		{
			for ( int i = 0; i < transitionList.length; i++ )
			{
				if ( nextStateId == transitionList[i] )
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	public void block()
	{
		block = true;
	}
	
	public void unBlock()
	{
		block = false;
	}
	
	public boolean isBlock()
	{
		return block;
	}
	
	public abstract void enter( Monster monster );
	
	public abstract void exit( Monster monster );
}
