/*
 * Base for a role's skill: use(position) checks that the skill is off cooldown, that the role is
 * neither skilling nor attacking, and that isCanUse() succeeds. If so, it starts the cooldown
 * overlay and plays the role's left- or right-facing animation. startCd shows a shrinking
 * ProgressTimer at one of two layer skill points and, when its ProgressTo finishes, makes the
 * skill available again and removes the overlay. role and layer are dereferenced without null
 * checks, so both must be set before use().
 */
package com.callalin.dnf.skill;

import android.app.Activity;
import android.widget.Toast;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.role.state.RoleState_Skill;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public abstract class Skill  implements AFCSprite.IAFCSpriteCallback {
	protected boolean avaliable = true;
	protected Activity context;
	//魔法值
	protected float needMagic;
	//冷却时间
	protected float cd;
	protected int needLevel;
	protected int id;
	protected Role role;
	protected int rightIndex;
	protected int leftIndex;
	protected boolean isSkillMoving;
	
	//动画
	protected MWSprite mwSprite;
	 
	/**
	 * Calls tick(float) on this object by its name string, so renaming tick would break the call
	 * without a compile error.
	 */
	protected TargetSelector tickSelector = new TargetSelector(this, "tick(float)", new Object[]{0.0f});
	protected GameLayer layer;
	
	/**
	 * Created lazily on the UI thread and reused for every low-MP warning.
	 */
	protected Toast toast = null;
	
	public Skill(){
		context = (Activity) Director.getInstance().getContext();
	}
	
	public void use(int position) {
		// isCanUse() is checked last because it deducts MP and changes the role state;
		// short-circuiting means MP is only spent when the other checks pass.
		if (avaliable && !role.isSkilling() && !role.isAttacking() && isCanUse()) {
			//禁止释放技能
			startCd(position);
			

			role.setAttacking(true);
			role.setSkilling(true);
			
			role.setCanStandby(false);
			
			role.setSkillMoving(isSkillMoving);
			int landscapeDirection = role.getLandscapeDirection();
			
			role.setSkillDirection(landscapeDirection);
			
			MWSprite mwSprite = role.getMwSprite();
			// 4 = facing right
			if (landscapeDirection == 4) {
				mwSprite.playAnimation(rightIndex);
			} else {
				mwSprite.playAnimation(leftIndex);
			}
			
		}
	}
	
	//是否蓝够，是否可释放技能
	protected boolean isCanUse() {
		boolean result = false;
		
		//蓝够，可释放技能，扣除蓝量
		if(role.getCurrentMP() >= needMagic && role.setCurrentState(new RoleState_Skill())) {
			role.subCurrentMP(needMagic);
			result = true;
		}else {
			if (role.getCurrentMP() < needMagic) {
					
							// The Toast is built and shown on the UI thread via runOnUiThread.
							context.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									if (toast == null) {
										toast = Toast.makeText(context, "魔法值不足", Toast.LENGTH_SHORT);
									}
									toast.show();
								}
		
							});
					
			}
		}
		
		return result;
	}

	protected void startCd(final int position) {
		avaliable = false;
		
		float x;
		float y;
		// Position 0 uses skill point 1, and any other value uses skill point 2.
		if (position == 0) {
			x = layer.getSkillPoint_1().x;
			y = layer.getSkillPoint_1().y;
			
		}else {
			x = layer.getSkillPoint_2().x;
			y = layer.getSkillPoint_2().y;
		}
		Texture2D texture2d = (Texture2D) Texture2D.makePNG(R.drawable.skill_cd).autoRelease();
		ProgressTimer cdProgress = ProgressTimer.make(texture2d);
		cdProgress.autoRelease();
		cdProgress.setStyle(6);
		cdProgress.setPercentage(100);
		cdProgress.setScale(0.7f);
		cdProgress.setPosition(x, y);
		
		// The tag position + 171 identifies this overlay so onStop can find it later; for example,
		// position 1 gives tag 172. The z-order is 110.
		layer.addChild(cdProgress, 110, position + 171);
		// The percentage runs from 100 to 0 over duration cd, so the overlay shrinks away as the
		// cooldown elapses.
		ProgressTo to = ProgressTo.make(cd, 100, 0);
		to.autoRelease();
		to.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
				
			}
			
			@Override
			public void onStop(int pointer) {
				Action to = Action.from(pointer);
				// onStop can fire for an action that did not complete; only a finished action
				// restores availability.
				if(to.isDone()) {
					avaliable = true;
					
					// Removes every child carrying this tag, not just the first one found.
					while (layer.getChild(position + 171) != null) {
						layer.removeChild(position + 171, true);
					}
				}
				
			}
			
			@Override
			public void onStart(int arg0) {
				
			}
		});
		cdProgress.runAction(to);
	}



	@Override
	public void onAFCAnimationEnded(int arg0) {
		
		
	}
	
	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		
	}
	
	public void tick (float dt) {
		
		// Advances only this skill's own sprite, not the role sprite that use() animates.
		if (mwSprite != null && mwSprite.isRunning()) {
			mwSprite.tick(dt);
		}
	}
	
	/**
	 * Converts a dp value to screen units through the engine's resolution helper.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the role
	 */
	public Role getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * @return the rightIndex
	 */
	public int getRightIndex() {
		return rightIndex;
	}

	/**
	 * @param rightIndex the rightIndex to set
	 */
	public void setRightIndex(int rightIndex) {
		this.rightIndex = rightIndex;
	}

	/**
	 * @return the leftIndex
	 */
	public int getLeftIndex() {
		return leftIndex;
	}

	/**
	 * @param leftIndex the leftIndex to set
	 */
	public void setLeftIndex(int leftIndex) {
		this.leftIndex = leftIndex;
	}

	/**
	 * @return the isSkillMoving
	 */
	public boolean isSkillMoving() {
		return isSkillMoving;
	}

	/**
	 * @param isSkillMoving the isSkillMoving to set
	 */
	public void setSkillMoving(boolean isSkillMoving) {
		this.isSkillMoving = isSkillMoving;
	}

	/**
	 * @return the needLevel
	 */
	public int getNeedLevel() {
		return needLevel;
	}

	/**
	 * @param needLevel the needLevel to set
	 */
	public void setNeedLevel(int needLevel) {
		this.needLevel = needLevel;
	}

	/**
	 * @return the cd
	 */
	public float getCd() {
		return cd;
	}

	/**
	 * @param cd the cd to set
	 */
	public void setCd(float cd) {
		this.cd = cd;
	}
	
	
	
}
