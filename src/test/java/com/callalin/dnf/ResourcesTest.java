package com.callalin.dnf;

import static org.junit.Assert.*;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id in R resolves, in the package aapt built, to the resource of that name and type. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void everyRIdNamesItsResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int n = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				assertEquals(f.getName(), res.getResourceEntryName(id));
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
				n++;
			}
		}
		assertEquals(3368, n);
		// monster stats are five integers: lv, HP, Atk, DF, EX
		assertEquals(5, res.getStringArray(R.array.s786).length);
		assertEquals(5, res.getStringArray(R.array.x1).length);
	}
}
