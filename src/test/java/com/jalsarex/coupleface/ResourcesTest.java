/*
 * Checks that every id in R's nested classes that the app's resources hold resolves back to the
 * same type and name, and that at least 55 of them do.
 */
package com.jalsarex.coupleface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyIdThatTheApkHoldsNamesTheSameResourceAsRJava() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int held = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				try {
					String name = resources.getResourceName(id);
					assertEquals("com.jalsarex.coupleface:" + type.getSimpleName() + "/" + field.getName(), name);
					held++;
				} catch (Resources.NotFoundException notShipped) {
					// R.java names resources that the app never uses and the apk does not ship.
				}
			}
		}
		// A floor, so the test fails if the resources stop loading and every lookup falls into the
		// catch.
		assertTrue(held >= 55);
	}
}
