/*
 * Maps a skill id from 1 to 12 to a skill object bound to a given Role, and loads or releases the
 * sound effects and PNG textures each of those skills uses. instance builds the skill,
 * loadTextures brings that skill's two sound effects and its textures into memory ahead of use,
 * and removeTextures releases them again. The class keeps no state; the three methods share only
 * the id numbering. The load and remove lists are written out case by case and mirror each other,
 * so removing an id drops exactly what loading that id brought in.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

/**
 * 角色1的技能工厂：技能ID 1~12 分别对应 Skill_1_1 ~ Skill_1_12，
 * 其他ID不对应任何技能。
 */
public class SkillFactory_1 {

	/**
	 * Builds a new skill for the given id by a plain switch, passing the owning role to the
	 * skill's constructor so the skill acts on behalf of self. A new object is made on every call;
	 * nothing is cached or shared between calls.
	 */
	public static Skill instance(Role self, int id) {
		// Starts as null so that any id without a case falls through and returns null. Callers
		// must check for null before using the result.
		Skill ret = null;
		
		switch (id) {
		// Id 0 is listed on its own but behaves like the default branch: it builds nothing and the
		// method returns null.
		case 0:
			break;
		// Ids 1 to 12 map straight onto Skill_1_1 to Skill_1_12. For example, instance(self, 5)
		// returns new Skill_1_5(self), while instance(self, 13) or a negative id returns null.
		case 1:
			ret = new Skill_1_1(self);
			break;
		case 2:
			ret = new Skill_1_2(self);
			break;
		case 3:
			ret = new Skill_1_3(self);
			break;
		case 4:
			ret = new Skill_1_4(self);
			break;
		case 5:
			ret = new Skill_1_5(self);
			break;
		case 6:
			ret = new Skill_1_6(self);
			break;
		case 7:
			ret = new Skill_1_7(self);
			break;
		case 8:
			ret = new Skill_1_8(self);
			break;
		case 9:
			ret = new Skill_1_9(self);
			break;
		case 10:
			ret = new Skill_1_10(self);
			break;
		case 11:
			ret = new Skill_1_11(self);
			break;
		case 12:
			ret = new Skill_1_12(self);
			break;
		default:
			break;
		}
		
		// The result is either a fresh skill for ids 1 to 12 or null for every other id, 0
		// included.
		return ret;
	}
	
	/**预加载技能音效和纹理*/
	public static void loadTextures(int id) {
		// Uses the same id range as instance. For each id it preloads two sound effects from
		// res/raw and creates and loads every PNG frame listed for that skill. Ids outside 1 to 12
		// load nothing. Each case here must be kept in step with the matching case in
		// removeTextures when a resource is added or dropped.
		switch (id) {
		case 1:
			// Each skill preloads exactly two effects named role1_skill_N_1 and role1_skill_N_2,
			// where N is the id. Every call passes the same second argument, 3, to preloadEffect.
			AudioManager.preloadEffect(R.raw.role1_skill_1_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_1_2, 3);
			// The Texture2D returned by makePNG is not stored here. Removal later goes through
			// TextureManager by the same drawable resource id, so only the id matters to this
			// class. Id 1 loads nine frames, skill1_1_1 to skill1_1_9.
			Texture2D.makePNG(R.drawable.skill1_1_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_1_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_1_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_1_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_1_5).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_1_6).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_1_7).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_1_8).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_1_9).loadTexture();
			break;
		case 2:
			AudioManager.preloadEffect(R.raw.role1_skill_2_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_2_2, 3);
			Texture2D.makePNG(R.drawable.skill1_2_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_2_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_2_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_2_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_2_5).loadTexture();
			break;
		case 3:
			AudioManager.preloadEffect(R.raw.role1_skill_3_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_3_2, 3);
			Texture2D.makePNG(R.drawable.skill1_3_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_3_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_3_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_3_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_3_5).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_3_6).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_3_7).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_3_8).loadTexture();
			break;
		case 4:
			AudioManager.preloadEffect(R.raw.role1_skill_4_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_4_2, 3);
			Texture2D.makePNG(R.drawable.skill1_4_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_4_2).loadTexture();
			break;
		case 5:
			AudioManager.preloadEffect(R.raw.role1_skill_5_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_5_2, 3);
			// The drawable numbering does not follow the skill id from here on. Skill 5 uses the
			// skill1_7 frames, skill 6 uses skill1_5, skill 7 uses skill1_6, skill 8 uses skill1_9
			// and skill 9 uses skill1_8. The sound effects still follow the id, so look up each
			// case rather than deriving names from the id.
			Texture2D.makePNG(R.drawable.skill1_7_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_7_2).loadTexture();
			break;
		case 6:
			AudioManager.preloadEffect(R.raw.role1_skill_6_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_6_2, 3);
			// Skill 6 loads fourteen frames, skill1_5_1 to skill1_5_14, the longest single run of
			// frames among these cases.
			Texture2D.makePNG(R.drawable.skill1_5_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_5).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_6).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_7).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_8).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_9).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_10).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_11).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_12).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_13).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_5_14).loadTexture();
			break;
		case 7:
			AudioManager.preloadEffect(R.raw.role1_skill_7_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_7_2, 3);
			// Skill 7 loads eleven frames, skill1_6_1 to skill1_6_11.
			Texture2D.makePNG(R.drawable.skill1_6_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_5).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_6).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_7).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_8).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_9).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_10).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_6_11).loadTexture();
			break;
		case 8:
			AudioManager.preloadEffect(R.raw.role1_skill_8_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_8_2, 3);
			// Skill 8 loads two groups of frames: four in the skill1_9_1 group, then eighteen in
			// the skill1_9_2 group, which runs 1 to 10 and 12 to 19. That makes 22 textures in
			// all, and the case in removeTextures lists the same 22.
			Texture2D.makePNG(R.drawable.skill1_9_1_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_1_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_1_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_1_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_5).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_6).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_7).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_8).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_9).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_10).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_12).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_13).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_14).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_15).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_16).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_17).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_18).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_9_2_19).loadTexture();
			break;
		case 9:
			AudioManager.preloadEffect(R.raw.role1_skill_9_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_9_2, 3);
			// Skill 9 loads five frames, skill1_8_1 to skill1_8_5.
			Texture2D.makePNG(R.drawable.skill1_8_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_8_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_8_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_8_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_8_5).loadTexture();
			break;
		case 10:
			AudioManager.preloadEffect(R.raw.role1_skill_10_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_10_2, 3);
			Texture2D.makePNG(R.drawable.skill1_10_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_5).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_6).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_7).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_8).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_9).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_10_10).loadTexture();
			// Besides its ten numbered frames, skill 10 loads one extra shadow texture, so this
			// case loads eleven textures.
			Texture2D.makePNG(R.drawable.skill1_10_shadow).loadTexture();
			break;
		case 11:
			AudioManager.preloadEffect(R.raw.role1_skill_11_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_11_2, 3);
			Texture2D.makePNG(R.drawable.skill1_11_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_11_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_11_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_11_4).loadTexture();
			break;
		case 12:
			AudioManager.preloadEffect(R.raw.role1_skill_12_1, 3);
			AudioManager.preloadEffect(R.raw.role1_skill_12_2, 3);
			Texture2D.makePNG(R.drawable.skill1_12_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill1_12_2).loadTexture();
			break;
		// Unknown ids, 0 included, load nothing and raise no error.
		default:
			break;
		}
	}
	/**移除纹理*/
	public static void removeTextures(int id) {
		// The manager is fetched once before the switch and reused for every removal in the chosen
		// case.
		TextureManager tm = TextureManager.getInstance();

		// Each case releases exactly the two effects and the drawables that the same case in
		// loadTextures loaded, in the same order. For example, removeTextures(6) frees
		// role1_skill_6_1, role1_skill_6_2 and skill1_5_1 to skill1_5_14.
		switch (id) {
		case 1:
			// Effects are removed by the same raw resource ids that were passed to preloadEffect.
			AudioManager.removeEffect(R.raw.role1_skill_1_1);
			AudioManager.removeEffect(R.raw.role1_skill_1_2);
			// Textures are removed by drawable resource id, the same ids that makePNG used when
			// they were loaded.
			tm.removeTexture(R.drawable.skill1_1_1);
			tm.removeTexture(R.drawable.skill1_1_2);
			tm.removeTexture(R.drawable.skill1_1_3);
			tm.removeTexture(R.drawable.skill1_1_4);
			tm.removeTexture(R.drawable.skill1_1_5);
			tm.removeTexture(R.drawable.skill1_1_6);
			tm.removeTexture(R.drawable.skill1_1_7);
			tm.removeTexture(R.drawable.skill1_1_8);
			tm.removeTexture(R.drawable.skill1_1_9);
			break;
		case 2:
			AudioManager.removeEffect(R.raw.role1_skill_2_1);
			AudioManager.removeEffect(R.raw.role1_skill_2_2);
			tm.removeTexture(R.drawable.skill1_2_1);
			tm.removeTexture(R.drawable.skill1_2_2);
			tm.removeTexture(R.drawable.skill1_2_3);
			tm.removeTexture(R.drawable.skill1_2_4);
			tm.removeTexture(R.drawable.skill1_2_5);
			break;
		case 3:
			AudioManager.removeEffect(R.raw.role1_skill_3_1);
			AudioManager.removeEffect(R.raw.role1_skill_3_2);
			tm.removeTexture(R.drawable.skill1_3_1);
			tm.removeTexture(R.drawable.skill1_3_2);
			tm.removeTexture(R.drawable.skill1_3_3);
			tm.removeTexture(R.drawable.skill1_3_4);
			tm.removeTexture(R.drawable.skill1_3_5);
			tm.removeTexture(R.drawable.skill1_3_6);
			tm.removeTexture(R.drawable.skill1_3_7);
			tm.removeTexture(R.drawable.skill1_3_8);
			break;
		case 4:
			AudioManager.removeEffect(R.raw.role1_skill_4_1);
			AudioManager.removeEffect(R.raw.role1_skill_4_2);
			tm.removeTexture(R.drawable.skill1_4_1);
			tm.removeTexture(R.drawable.skill1_4_2);
			break;
		case 5:
			AudioManager.removeEffect(R.raw.role1_skill_5_1);
			AudioManager.removeEffect(R.raw.role1_skill_5_2);
			// The same crossed numbering as in loading applies here: skill 5 frees the skill1_7
			// frames, and skill 6 frees skill1_5.
			tm.removeTexture(R.drawable.skill1_7_1);
			tm.removeTexture(R.drawable.skill1_7_2);
			break;
		case 6:
			AudioManager.removeEffect(R.raw.role1_skill_6_1);
			AudioManager.removeEffect(R.raw.role1_skill_6_2);
			tm.removeTexture(R.drawable.skill1_5_1);
			tm.removeTexture(R.drawable.skill1_5_2);
			tm.removeTexture(R.drawable.skill1_5_3);
			tm.removeTexture(R.drawable.skill1_5_4);
			tm.removeTexture(R.drawable.skill1_5_5);
			tm.removeTexture(R.drawable.skill1_5_6);
			tm.removeTexture(R.drawable.skill1_5_7);
			tm.removeTexture(R.drawable.skill1_5_8);
			tm.removeTexture(R.drawable.skill1_5_9);
			tm.removeTexture(R.drawable.skill1_5_10);
			tm.removeTexture(R.drawable.skill1_5_11);
			tm.removeTexture(R.drawable.skill1_5_12);
			tm.removeTexture(R.drawable.skill1_5_13);
			tm.removeTexture(R.drawable.skill1_5_14);
			break;
		case 7:
			AudioManager.removeEffect(R.raw.role1_skill_7_1);
			AudioManager.removeEffect(R.raw.role1_skill_7_2);
			tm.removeTexture(R.drawable.skill1_6_1);
			tm.removeTexture(R.drawable.skill1_6_2);
			tm.removeTexture(R.drawable.skill1_6_3);
			tm.removeTexture(R.drawable.skill1_6_4);
			tm.removeTexture(R.drawable.skill1_6_5);
			tm.removeTexture(R.drawable.skill1_6_6);
			tm.removeTexture(R.drawable.skill1_6_7);
			tm.removeTexture(R.drawable.skill1_6_8);
			tm.removeTexture(R.drawable.skill1_6_9);
			tm.removeTexture(R.drawable.skill1_6_10);
			tm.removeTexture(R.drawable.skill1_6_11);
			break;
		case 8:
			AudioManager.removeEffect(R.raw.role1_skill_8_1);
			AudioManager.removeEffect(R.raw.role1_skill_8_2);
			// The skill1_9_2 series is listed with the same members as in loading, 1 to 10 and 12
			// to 19, so all 22 textures loaded for skill 8 are released.
			tm.removeTexture(R.drawable.skill1_9_1_1);
			tm.removeTexture(R.drawable.skill1_9_1_2);
			tm.removeTexture(R.drawable.skill1_9_1_3);
			tm.removeTexture(R.drawable.skill1_9_1_4);
			tm.removeTexture(R.drawable.skill1_9_2_1);
			tm.removeTexture(R.drawable.skill1_9_2_2);
			tm.removeTexture(R.drawable.skill1_9_2_3);
			tm.removeTexture(R.drawable.skill1_9_2_4);
			tm.removeTexture(R.drawable.skill1_9_2_5);
			tm.removeTexture(R.drawable.skill1_9_2_6);
			tm.removeTexture(R.drawable.skill1_9_2_7);
			tm.removeTexture(R.drawable.skill1_9_2_8);
			tm.removeTexture(R.drawable.skill1_9_2_9);
			tm.removeTexture(R.drawable.skill1_9_2_10);
			tm.removeTexture(R.drawable.skill1_9_2_12);
			tm.removeTexture(R.drawable.skill1_9_2_13);
			tm.removeTexture(R.drawable.skill1_9_2_14);
			tm.removeTexture(R.drawable.skill1_9_2_15);
			tm.removeTexture(R.drawable.skill1_9_2_16);
			tm.removeTexture(R.drawable.skill1_9_2_17);
			tm.removeTexture(R.drawable.skill1_9_2_18);
			tm.removeTexture(R.drawable.skill1_9_2_19);
			break;
		case 9:
			AudioManager.removeEffect(R.raw.role1_skill_9_1);
			AudioManager.removeEffect(R.raw.role1_skill_9_2);
			tm.removeTexture(R.drawable.skill1_8_1);
			tm.removeTexture(R.drawable.skill1_8_2);
			tm.removeTexture(R.drawable.skill1_8_3);
			tm.removeTexture(R.drawable.skill1_8_4);
			tm.removeTexture(R.drawable.skill1_8_5);
			break;
		case 10:
			AudioManager.removeEffect(R.raw.role1_skill_10_1);
			AudioManager.removeEffect(R.raw.role1_skill_10_2);
			tm.removeTexture(R.drawable.skill1_10_1);
			tm.removeTexture(R.drawable.skill1_10_2);
			tm.removeTexture(R.drawable.skill1_10_3);
			tm.removeTexture(R.drawable.skill1_10_4);
			tm.removeTexture(R.drawable.skill1_10_5);
			tm.removeTexture(R.drawable.skill1_10_6);
			tm.removeTexture(R.drawable.skill1_10_7);
			tm.removeTexture(R.drawable.skill1_10_8);
			tm.removeTexture(R.drawable.skill1_10_9);
			tm.removeTexture(R.drawable.skill1_10_10);
			// The shadow texture loaded for skill 10 is released together with its ten frames.
			tm.removeTexture(R.drawable.skill1_10_shadow);
			break;
		case 11:
			AudioManager.removeEffect(R.raw.role1_skill_11_1);
			AudioManager.removeEffect(R.raw.role1_skill_11_2);
			tm.removeTexture(R.drawable.skill1_11_1);
			tm.removeTexture(R.drawable.skill1_11_2);
			tm.removeTexture(R.drawable.skill1_11_3);
			tm.removeTexture(R.drawable.skill1_11_4);
			break;
		case 12:
			AudioManager.removeEffect(R.raw.role1_skill_12_1);
			AudioManager.removeEffect(R.raw.role1_skill_12_2);
			tm.removeTexture(R.drawable.skill1_12_1);
			tm.removeTexture(R.drawable.skill1_12_2);
			break;
		// As in loading, ids without a case, 0 included, release nothing.
		default:
			break;
		}
	}
}
