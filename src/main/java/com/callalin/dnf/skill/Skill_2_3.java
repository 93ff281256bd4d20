/*
 * Plays a three-part skill for a role, with one effect sprite per part. use() checks that the
 * skill can be used, starts the cooldown, sets the role's skill flags and plays its cast
 * animation. It then spawns a first effect that the inherited tickSelector advances through
 * tick(). texiao2() and texiao() each spawn a further effect with its own TargetSelector, which
 * calls tick2 or tick3 by name to advance that sprite. Each hit marks the role changed and passes
 * an AttackInfo, built from the effect's world collision rectangle, to role.notifyObservers. When
 * the texiao effect ends, the role's current skill is cleared and its speed multiple is set to
 * 1.4.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Third skill of the second role.
 */
public class Skill_2_3 extends Skill{

	/**
	 * Effect sprite of texiao(); it is removed from the layer in its own end callback.
	 */
	private MWSprite lost;
	private MWSprite mid;			
	/**
	 * These selectors name tick2(float) and tick3(float) by string, so those method signatures
	 * must stay as they are for the engine to find them.
	 */
	private TargetSelector midSelector;
	private TargetSelector lostSelector;
	// direction the role faced when the second effect started
	private int move_where=0;
	
	/**
	 * Sets an 8 second cooldown, a cost of 57 magic and level 1, and uses role animations 24
	 * (right) and 36 (left); preloads the three sound effects that the parts play.
	 */
	public Skill_2_3(Role role){
		this.id = 3;
		this.role = role;
		this.layer = role.getGameLayer();
		this.rightIndex = 24;
		this.leftIndex = 36;
		this.needLevel = 1;
		this.cd = 8.0f;
		this.needMagic = 57;
		
		AudioManager.preloadEffect(R.raw.role2_skill_3_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_3_2, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_3_3, 3);
	}

	
	@Override
	public void use(int posIndex) {
		// If the skill is unavailable, the role is already skilling or attacking, or isCanUse()
		// fails, nothing happens and no cooldown starts.
		if (avaliable && !role.isSkilling() && !role.isAttacking()
				&&isCanUse()) {	
			startCd(posIndex);
			AudioManager.playEffect(R.raw.role2_skill_3_1);
			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			// The role moves at 1.8 times speed during the skill; the texiao end callback sets
			// 1.4.
			role.setSpeedMultiple(1.8f);
			int skillDirection = role.getLandscapeDirection();
			role.setSkillDirection(skillDirection);
			MWSprite roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.08f);
			// Direction 4 selects the right-facing animation; any other value selects the left
			// one.
			if(skillDirection == 4){
				roleSprite.playAnimation(rightIndex);
			}else{
				roleSprite.playAnimation(leftIndex);
			}
			
			mwSprite = MWSprite.make(R.raw.skill2_3_1, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_3_1).autoRelease());
			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setUnitInterval(0.08f);
			// Places the effect half a role width ahead and 1.2 of its own height below the role;
			// with the role at x 100 and width 40, x is 120 facing direction 4 and 80 otherwise.
			if (role.getLandscapeDirection() == 4) {
				mwSprite.setPosition(role.getPositionX() + role.getWidth()
						/ 2, role.getPositionY()-mwSprite.getHeight() * 1.2f);
			} else {
				mwSprite.setPosition(role.getPositionX() - role.getWidth()
						/ 2, role.getPositionY()-mwSprite.getHeight() * 1.2f);
			}
			mwSprite.playAnimation(0);
			// The effect is added at the role's z-order so it layers with the role. The scheduled
			// tickSelector drives tick() until onAFCAnimationEnded unschedules it.
			layer.getGameLayer().addChild(mwSprite,role.getMwSprite().getZOrder());
			layer.getGameLayer().schedule(tickSelector);
			init();
		}	
	}

	/**
	 * Builds the second effect from eleven textures and plays it once at a short 0.02 frame
	 * interval.
	 */
	public void texiao2(){
		Texture2D t1 = Texture2D.makePNG(R.drawable.skill2_3_2_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.skill2_3_2_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.skill2_3_2_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.skill2_3_2_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.skill2_3_2_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.skill2_3_2_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.skill2_3_2_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.skill2_3_2_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.skill2_3_2_9);
		Texture2D t10 = Texture2D.makePNG(R.drawable.skill2_3_2_10);
		Texture2D t11 = Texture2D.makePNG(R.drawable.skill2_3_2_11);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();
		t10.autoRelease();
		t11.autoRelease();
		mid = MWSprite.make(R.raw.skill2_3_2, 0,
				t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11);
		mid.autoRelease();
		mid.setUnitInterval(0.02f);
		mid.setLoopCount(0);
		// Stores the facing now, so the frame-6 jump keeps this side even if the role turns later.
		move_where=role.getLandscapeDirection();
		AudioManager.playEffect(R.raw.role2_skill_3_2);
		if (role.getLandscapeDirection() == 4) {
			// Starts three role widths ahead and 1.5 of the sprite's height below; with width 40
			// that is 120 units ahead. Animation 0 faces direction 4 and 1 faces the other way.
			mid.setPosition(role.getPositionX() + role.getWidth() * 3,
					role.getPositionY()-mid.getHeight() * 1.5f);
			mid.playAnimation(0);
		} else {
			mid.setPosition(role.getPositionX() - role.getWidth() * 3,
					role.getPositionY()-mid.getHeight() * 1.5f);
			mid.playAnimation(1);
		}
		
		// tick2 gets 0.0f as its initial argument; the layer supplies the frame delta on each
		// call.
		midSelector = new TargetSelector(this, "tick2(float)",
				new Object[] { 0.0f });
		layer.getGameLayer().addChild(mid,role.getMwSprite().getZOrder());
		layer.getGameLayer().schedule(midSelector);
		
		mid.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int ani) {
				// the effect jumps further ahead at frame 6
				if(mid.getCurrentFrame()==6){
					if(move_where==4){
						mid.setPosition(role.getPositionX()+role.getWidth()*4,role.getPositionY()-mid.getHeight()*1.7f);
					}
					else{
						mid.setPosition(role.getPositionX()-role.getWidth()*4,role.getPositionY()-mid.getHeight()*1.7f);
					}
				}
				// Each of frames 0 through 9 sends one hit at the default multiple; later frames
				// send none.
				switch (mid.getCurrentFrame()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					role.changed();
					AttackInfo attackInfo = new AttackInfo(role, mid
							.getCollisionRectRelativeToWorld(0));
					attackInfo.setzOrder(role.getMwSprite().getZOrder());
					role.notifyObservers(attackInfo);
					break;
				default:
					break;
				}
			}

			@Override
			public void onAFCAnimationEnded(int ani) {
				// Stops tick2 and detaches the sprite once the animation has finished.
				if (midSelector != null) {
					layer.getGameLayer().unschedule(midSelector);
				}
				layer.getGameLayer().removeChild(mid,true);
			}
		});
	}

	/**
	 * Ends the first effect; nulling mwSprite makes tick() skip it from then on.
	 */
	@Override
	public void onAFCAnimationEnded(int ani) {
		if (tickSelector != null) {
			layer.getGameLayer().unschedule(tickSelector);
		}
		if (mwSprite != null) {
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;
		}
	}
	
	/**
	 * Builds the last effect from two textures, one role width ahead and one sprite height below
	 * the role.
	 */
	public void texiao(){
		lost = MWSprite.make(R.raw.skill2_3_3, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.skill2_3_3_1).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill2_3_3_2).autoRelease());
		lost.autoRelease();
		lost.setUnitInterval(0.06f);
		lost.setLoopCount(0);
		AudioManager.playEffect(R.raw.role2_skill_3_3);
		if (role.getLandscapeDirection() == 4) {
			lost.setPosition(role.getPositionX() + role.getWidth(),
					role.getPositionY()-lost.getHeight());
			lost.playAnimation(0);
		} else {
			lost.setPosition(role.getPositionX() - role.getWidth(),
					role.getPositionY()-lost.getHeight());
			lost.playAnimation(1);
		}
		
		lostSelector = new TargetSelector(this, "tick3(float)",
				new Object[] { 0.0f });
		layer.getGameLayer().addChild(lost,role.getMwSprite().getZOrder());
		layer.getGameLayer().schedule(lostSelector);
		
		lost.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int ani) {
				// Frames 0 to 2 each send a hit with damage multiple 2; later frames send none.
				switch (lost.getCurrentFrame()) {
				case 0:
				case 1:
				case 2:
					role.changed();
					AttackInfo attackInfo = new AttackInfo(role, lost
							.getCollisionRectRelativeToWorld(0));
					attackInfo.setzOrder(role.getMwSprite().getZOrder());
					attackInfo.setMultiple(2f);
					role.notifyObservers(attackInfo);
					break;
				default:
					break;
				}
			}

			@Override
			public void onAFCAnimationEnded(int ani) {
				if (lost != null) {
					layer.getGameLayer().unschedule(lostSelector);
				}
				layer.getGameLayer().removeChild(lost,true);
				// Finishing this effect releases the role from the skill and sets its speed
				// multiple to 1.4.
				role.setCurrentSkill(null);
				role.setSpeedMultiple(1.4f);
			}
		});
	}
	
	/**
	 * Frame changes of the first effect send no hits.
	 */
	@Override
	public void onAFCAnimationFrameChanged(int ani) {		

	}

	protected void init() {
		
	}
	
	@Override
	public void tick(float delta) {
		// mwSprite is null once its animation has ended, so this check keeps tick() from touching
		// a removed sprite.
		if(mwSprite!=null){
			mwSprite.tick(delta);
		}
	}
	
	// scheduled by name through midSelector
	public void tick2(float delta) {
		if(mid!=null){
			mid.tick(delta);
		}
	}
	
	// scheduled by name through lostSelector
	public void tick3(float delta){
		if(lost!=null){
			lost.tick(delta);
		}
	}
	
}
