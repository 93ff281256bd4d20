package com.callalin.dnf.city;

import static org.junit.Assert.*;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.barrier.Barrier1_1;
import com.callalin.dnf.barrier.Barrier1_2;
import com.callalin.dnf.db.DBbarrier;
import com.wiyun.engine.nodes.Button;

import java.util.List;

import org.junit.Test;

/** J7: walking off City_3's right edge opens ChooseBarrier_1; stage and difficulty are picked and the stage is built. */
public class J07StageSelectTest extends SelectTest {
	@Test
	public void walkOutPickStageAndDifficultyAndFight() {
		start();
		int[] bar = new int[22];
		bar[0] = 1;
		bar[1] = 2;
		new DBbarrier().setDBbarrier(bar, 0);
		GameLayer g = into(0, 3);
		List<Button> b = walkOut(1);
		assertEquals(3, savedCity(0));
		assertNull(g.role.getCurrentCity());
		// stage 2 shows level 3; up is hidden there, so only down, down, up count: 2
		tap(b.get(1));
		tap(b.get(4));
		tap(b.get(5));
		tap(b.get(5));
		tap(b.get(4));
		tap(b.get(3));
		Barrier s = stage();
		assertTrue(s instanceof Barrier1_2);
		assertEquals(2, s.getDifficulty());

		s.backCity();
		frames(1500);
		assertTrue(g.role.getCurrentCity() instanceof City_3);
		b = walkOut(1);
		tap(b.get(3)); // stage 1 is chosen on entry, at its cleared level + 1
		s = stage();
		assertTrue(s instanceof Barrier1_1);
		assertEquals(2, s.getDifficulty());
	}
}
