/*
 * Runs a single-shot area skill. use plays the role's cast animation and spawns an effect sprite
 * 1.5 role widths ahead and one role height up, advanced by the skill's scheduled tick. The
 * effect's frame callback plays a second sound and sends damage on fixed frames. Its end callback
 * stops the tick, removes the sprite and re-enables use. Unlike the other skills here, use does
 * not call setCurrentSkill.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_1_2 extends Skill {
	/**
	 * False from a successful use until the effect animation ends.
	 */
	private boolean isEnd = true;

	public Skill_1_2(Role role) {
		id = 2;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 23;
		leftIndex = 34;
		isSkillMoving = true;
		needLevel = 1;
		cd = 9f;
		needMagic = 53;
	}
	@Override
	public void use(int keyIndex) {
		if (isEnd && avaliable && !role.isSkilling() && !role.isAttacking() && isCanUse()) {
			startCd(keyIndex);
			AudioManager.playEffect(R.raw.role1_skill_2_1, 3);
			isEnd = false;
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			int direction = role.getLandscapeDirection();
			role.setSkillDirection(direction);
			MWSprite roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.06f);
			if(direction == 4)
				roleSprite.playAnimation(rightIndex);
			else
				roleSprite.playAnimation(leftIndex);
			role.setSkillMoving(false);
			mwSprite = MWSprite.make(R.raw.skill1_2, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_2_1).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_2_2).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_2_3).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_2_4).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_2_5).autoRelease());
			mwSprite.autoRelease();
			// Loop count 0 plays the animation once, so the end callback runs and clears the
			// effect.
			mwSprite.setLoopCount(0);
			mwSprite.setUnitInterval(0.06f);
			mwSprite.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
				
				@Override
				public void onAFCAnimationFrameChanged(int arg0) {
					int currentFrame = mwSprite.getCurrentFrame();
					// Only the starting animations 1 and 5 play sounds and deal damage.
					switch (mwSprite.getCurrentAnimationIndex()) {
					case 1:
					case 5:
						if(currentFrame == 9)
							AudioManager.playEffect(R.raw.role1_skill_2_2, 3);
						// Eight listed frames each send a hit at multiple 2.8, so one cast hits up
						// to eight times on the effect's collision box.
						switch (currentFrame) {
						case 1:
						case 4:
						case 10:
						case 11:
						case 12:
						case 13:
						case 14:
						case 15:
							//伤害信息
							role.changed();
							AttackInfo attackInfo = new AttackInfo(role, mwSprite.getCollisionRectRelativeToWorld(0));
							attackInfo.setzOrder(mwSprite.getZOrder());
							attackInfo.setMultiple(2.8f);
							role.notifyObservers(attackInfo);
							break;
						}
						break;
					}
				}
				
				@Override
				public void onAFCAnimationEnded(int arg0) {
					// The tick is unscheduled first, then the sprite is removed and mwSprite is
					// nulled; tick checks for null because of this.
					layer.getGameLayer().unschedule(tickSelector);
					if(mwSprite != null)
					{
						layer.getGameLayer().removeChild(mwSprite, true);
						mwSprite = null;
						isEnd = true;
					}
				}
			});
			// Direction 4 places the effect to the right and plays animation 1; otherwise it goes
			// to the left with animation 5. For a role 40 wide at x 100, the effect sits at x 160
			// or x 40.
			if(direction == 4){
				mwSprite.setPosition(roleSprite.getPositionX() + role.getWidth() * 1.5f, roleSprite.getPositionY() + role.getHeight());
				mwSprite.playAnimation(1);
			}else{
				mwSprite.setPosition(roleSprite.getPositionX() - role.getWidth() * 1.5f, roleSprite.getPositionY() + role.getHeight());
				mwSprite.playAnimation(5);
			}
			layer.getGameLayer().addChild(mwSprite, roleSprite.getZOrder());
			layer.getGameLayer().schedule(tickSelector);
		}
	}
	@Override
	public void tick(float dt) {
		// mwSprite is null before use and after the end callback.
		if(mwSprite != null)
			mwSprite.tick(dt);
	}

}
