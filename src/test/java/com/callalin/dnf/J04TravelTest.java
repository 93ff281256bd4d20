/*
 * Walks the role between town scenes with the TownTest helpers and checks what each crossing
 * leaves behind: the saved city id, the background music and the loaded textures. The first test
 * goes right across City_2 into City_3 and then out to the stage select. The second enters the
 * archive room through its door and returns through its down door.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.city.ArchiveRoom;
import com.callalin.dnf.city.City_2;
import com.callalin.dnf.city.City_3;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.ResolutionIndependent;
import org.junit.Test;

/** J4: walking off a town's edge or through a door builds the next town and saves the town left. */
public class J04TravelTest extends TownTest {
	@Test
	public void edgesLeadFromCity2ToCity3AndOutToTheStageSelect() {
		GameLayer g = enterTown(0, 2);
		hold(1, 0);
		until(City_3.class, 12000);
		frames(600);
		assertEquals(2, savedCity(0));
		assertEquals(R.raw.music_city_aierwenfangxian, AudioManager.getBackgroundMusic());
		// Entering from the left edge puts the role in the left half of the new town.
		assertTrue(g.role.getPositionX() < Director.getInstance().getWindowSize().width / 2);
		// Child 120 must not exist while the role is still inside City_3.
		assertNull(g.getChild(120));
		until(null, 6000);
		release();
		frames(600);
		assertEquals(3, savedCity(0));
		TextureManager tm = TextureManager.getInstance();
		// Leaving to the stage select loads its background, its stage art and the role1 frames,
		// but not the role2 frames.
		assertTrue(tm.hasTexture(R.drawable.choosebarrier_bg_1));
		assertTrue(tm.hasTexture(R.drawable.choosebarrier_1_2));
		assertTrue(tm.hasTexture(R.drawable.role1_1_1));
		assertFalse(tm.hasTexture(R.drawable.role2_1_1));
		// getGameLayer() returns null once the town has been left for the stage select.
		assertNull(g.getGameLayer());
	}

	/** The archive doors sit at half height, reachable within DP(50) on the 800x480 hdpi screen. */
	@Test
	public void theArchiveDoorLeadsInAndItsDownDoorBack() {
		GameLayer g = enterTown(0, 2);
		float w = Director.getInstance().getWindowSize().width;
		// The push time is distance over speed: from the start x to 1.28 window widths at dp(180)
		// per second. On an 800 px hdpi screen, where dp(180) is 270 px, starting at 100 px gives
		// (1024 - 100) / 270 * 1000, about 3422 ms.
		push(1, 0, (long) ((w * 1.28f - g.role.getPositionX()) / ResolutionIndependent.resolveDp(180) * 1000));
		// Holding up at that x walks through the door, and until waits up to 3 s for the
		// ArchiveRoom.
		hold(0, 1);
		until(ArchiveRoom.class, 3000);
		release();
		frames(800);
		assertEquals(2, savedCity(0));
		assertEquals(R.raw.music_city_sailiyafangjian, AudioManager.getBackgroundMusic());
		push(-1, 0, 3000);
		assertTrue(g.role.getCurrentCity() instanceof ArchiveRoom);
		// Pushing left for 3 s pins the role at the room's left wall, within dp(10) of x = 0.
		assertTrue(g.role.getPositionX() >= 0 && g.role.getPositionX() < ResolutionIndependent.resolveDp(10));
		// Then the role walks half a window width to the right, to the down door.
		push(1, 0, (long) (w / 2 / ResolutionIndependent.resolveDp(180) * 1000));
		hold(0, -1);
		until(City_2.class, 3000);
		release();
		frames(800);
		// Back in City_2 the save reads 15, the id of the room just left.
		assertEquals(15, savedCity(0));
		assertEquals(R.raw.music_city_aierwenfangxian, AudioManager.getBackgroundMusic());
	}
}
