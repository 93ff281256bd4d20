/*
 * Builds the Skill_2_n object for a skill id and loads or drops the PNG textures that skill draws
 * with. instance picks the class from the id, while loadTextures and removeTextures walk matching
 * lists of drawable resource ids, so a caller can load a skill's textures before it runs and
 * remove them afterwards. The three switches share no state; their only link is that each case's
 * resource ids in the load list and in the remove list must match.
 */
package com.callalin.dnf.skill;

import android.util.Log;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

public class SkillFactory_2 {
	/**
	 * Returns a new skill bound to the given role for ids 1 to 12; any other id matches no case
	 * and the method returns null, so callers must check the result before using it.
	 */
	public static Skill instance(Role role, int skillID){
		Skill skill = null;
		switch(skillID){
		case 1:
			skill = new Skill_2_1(role);
			break;
		case 2:
			skill = new Skill_2_2(role);
			break;
		case 3:
			skill = new Skill_2_3(role);
			break;
		case 4:
			skill = new Skill_2_4(role);
			break;
		case 5:
			skill = new Skill_2_5(role);
			break;
		case 6:
			skill = new Skill_2_6(role);
			break;
		case 7:
			skill = new Skill_2_7(role);
			break;
		case 8:
			skill = new Skill_2_8(role);
			break;
		case 9:
			skill = new Skill_2_9(role);
			break;
		case 10:
			skill = new Skill_2_10(role);
			break;
		case 11:
			skill = new Skill_2_11(role);
			break;
		case 12:
			skill = new Skill_2_12(role);
			break;
		}
		return skill;
	}
	
	/**
	 * Each case creates and loads every texture one skill needs, keyed by its drawable resource
	 * id; id 1 and ids outside 2 to 12 match no case, so only the log line runs.
	 */
	public static void loadTextures(int skillId){
		Log.i("info", "loadTextures skills:"+skillId);
		switch(skillId){
		case 2:{
			Texture2D.makePNG(R.drawable.skill2_2_1).loadTexture();
			break;
		}
		case 3:{
			// Skill 3 has the largest set: eleven frames of the skill2_3_2 series plus skill2_3_1,
			// twelve textures in all, and the same twelve ids appear in its removeTextures case.
			Texture2D.makePNG(R.drawable.skill2_3_2_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_5).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_6).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_7).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_8).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_9).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_10).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_2_11).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_3_1).loadTexture();
			break;
		}
		case 4:{
			Texture2D.makePNG(R.drawable.skill2_4_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_4_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_4_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_4_4).loadTexture();
			break;
		}
		case 5:{
			Texture2D.makePNG(R.drawable.skill2_5_1).loadTexture();
			break;
		}
		case 6:{
			Texture2D.makePNG(R.drawable.skill2_6_1).loadTexture();
			break;
		}
		case 7:{
			Texture2D.makePNG(R.drawable.skill2_7_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_7_2).loadTexture();
			break;
		}
		case 8:{
			Texture2D.makePNG(R.drawable.skill2_8_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_8_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_8_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_8_4).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_8_5).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_8_6).loadTexture();
			break;
		}
		case 9:{
			// Skill 9 mixes a three-frame skill2_9_1 series with a single skill2_9_2 texture;
			// removeTextures lists the same four ids.
			Texture2D.makePNG(R.drawable.skill2_9_1_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_9_1_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_9_1_3).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_9_2).loadTexture();
			break;
		}
		case 10:{
			Texture2D.makePNG(R.drawable.skill2_10_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_10_2).loadTexture();
			break;
		}
		case 11:{
			Texture2D.makePNG(R.drawable.skill2_11_1).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_11_2).loadTexture();
			Texture2D.makePNG(R.drawable.skill2_11_3).loadTexture();
			break;
		}
		case 12:{
			Texture2D.makePNG(R.drawable.skill2_12_1).loadTexture();
			break;
		}
		}
	}
	/**
	 * Mirror of loadTextures: each case removes from the TextureManager the same resource ids its
	 * loadTextures case loaded, so a texture added to one list must be added to the other to keep
	 * the two in step.
	 */
	public static void removeTextures(int skillId){
		Log.i("info", "removeTextures skill:"+skillId);
		// The manager is fetched once and used for every removal in the chosen case; id 1 and
		// unknown ids remove nothing.
		TextureManager tm = TextureManager.getInstance();
		switch(skillId){
		case 2:{
			tm.removeTexture(R.drawable.skill2_2_1);
			break;
		}
		case 3:{
			tm.removeTexture(R.drawable.skill2_3_2_1);
			tm.removeTexture(R.drawable.skill2_3_2_2);
			tm.removeTexture(R.drawable.skill2_3_2_3);
			tm.removeTexture(R.drawable.skill2_3_2_4);
			tm.removeTexture(R.drawable.skill2_3_2_5);
			tm.removeTexture(R.drawable.skill2_3_2_6);
			tm.removeTexture(R.drawable.skill2_3_2_7);
			tm.removeTexture(R.drawable.skill2_3_2_8);
			tm.removeTexture(R.drawable.skill2_3_2_9);
			tm.removeTexture(R.drawable.skill2_3_2_10);
			tm.removeTexture(R.drawable.skill2_3_2_11);
			tm.removeTexture(R.drawable.skill2_3_1);
			break;
		}
		case 4:{
			tm.removeTexture(R.drawable.skill2_4_1);
			tm.removeTexture(R.drawable.skill2_4_2);
			tm.removeTexture(R.drawable.skill2_4_3);
			tm.removeTexture(R.drawable.skill2_4_4);
			break;
		}
		case 5:{
			tm.removeTexture(R.drawable.skill2_5_1);
			break;
		}
		case 6:{
			tm.removeTexture(R.drawable.skill2_6_1);
			break;
		}
		case 7:{
			tm.removeTexture(R.drawable.skill2_7_1);
			tm.removeTexture(R.drawable.skill2_7_2);
			break;
		}
		case 8:{
			tm.removeTexture(R.drawable.skill2_8_1);
			tm.removeTexture(R.drawable.skill2_8_2);
			tm.removeTexture(R.drawable.skill2_8_3);
			tm.removeTexture(R.drawable.skill2_8_4);
			tm.removeTexture(R.drawable.skill2_8_5);
			tm.removeTexture(R.drawable.skill2_8_6);
			break;
		}
		case 9:{
			tm.removeTexture(R.drawable.skill2_9_1_1);
			tm.removeTexture(R.drawable.skill2_9_1_2);
			tm.removeTexture(R.drawable.skill2_9_1_3);
			tm.removeTexture(R.drawable.skill2_9_2);
			break;
		}
		case 10:{
			tm.removeTexture(R.drawable.skill2_10_1);
			tm.removeTexture(R.drawable.skill2_10_2);
			break;
		}
		case 11:{
			tm.removeTexture(R.drawable.skill2_11_1);
			tm.removeTexture(R.drawable.skill2_11_2);
			tm.removeTexture(R.drawable.skill2_11_3);
			break;
		}
		case 12:{
			tm.removeTexture(R.drawable.skill2_12_1);
			break;
		}
		}
	}
}
