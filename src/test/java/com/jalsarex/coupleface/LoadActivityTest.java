/*
 * Robolectric tests of the app's start. The package's launch intent opens the splash screen, which
 * broadcasts a home-screen shortcut request and turns a face image in steps as the main looper's
 * clock runs. After its last step, it starts the main screen and finishes. startApp plays that
 * start for CoupleFaceActivityTest and returns the main screen built from the intent the splash
 * started.
 */
package com.jalsarex.coupleface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

	/** The launcher's start: splash, shortcut, then the main screen opens and the splash goes. */
	static CoupleFaceActivity startApp() {
		// Taken from the manifest, so the test starts whichever activity is declared as launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalsarex.coupleface");
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
		// Each redraw moves Robolectric's clock on by a frame (15 ms), so the 42 ticks take about 1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Finishing proves the splash ended its steps within the 2 s run.
		assertTrue(load.isFinishing());
		Intent next = shadowOf(load).getNextStartedActivity();
		assertEquals(CoupleFaceActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(CoupleFaceActivity.class, next).setup().get();
	}

	@Test
	public void splashSpinsAsksForShortcutAndOpensMainScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalsarex.coupleface");
		assertEquals(LoadActivity.class.getName(), launch.getComponent().getClassName());
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();

		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("夫妻相", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ImageView face = load.findViewById(R.id.face_iv);
		assertTrue(face.getDrawable() instanceof BitmapDrawable);
		// Read straight from the field, which must stay visible to this package.
		assertTrue(load.curDegrees > 0);
		assertTrue(!load.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// 42 steps of 14.4 degrees end at 604.8 degrees; the rotation stops there instead of going
		// on.
		assertEquals(42 * 14.4f, load.curDegrees, 0.01f);
		assertTrue(load.isFinishing());
		Intent next = shadowOf(load).getNextStartedActivity();
		CoupleFaceActivity main = Robolectric.buildActivity(CoupleFaceActivity.class, next).setup().get();
		LinearLayout ad = main.findViewById(R.id.AdLinearLayout);
		// The ad stub adds a single banner view to this layout.
		assertEquals(1, ad.getChildCount());
	}
}
