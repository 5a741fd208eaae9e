/*
 * Robolectric tests of the result screen, built from the same four extras the check button sends.
 * The eye-distance gap decides score, band text, picture and stars, and back returns RESULT_OK.
 * Sharing goes through the share stub, whose static timeline and posted callback shape the share
 * test.
 */
package com.jalsarex.coupleface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsarex.tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	@Before
	public void resetPoints() {
		// Tools.myPoint is static and shared with other test classes, so each test starts from 5.
		Tools.myPoint = 5;
	}

	/** The result screen as the check button starts it. */
	private static ResultActivity open(String name1, String name2, float eyeDistance1, float eyeDistance2) {
		// Extra names and float types must match what the result screen reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
		intent.putExtra("name1", name1);
		intent.putExtra("name2", name2);
		intent.putExtra("eyeDistance1", eyeDistance1);
		intent.putExtra("eyeDistance2", eyeDistance2);
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertBand(ResultActivity result, String score, String band, int image, float stars) {
		assertTrue(text(result, R.id.result_tv).endsWith("的夫妻相似度是  " + score + "% : " + band));
		assertTrue(text(result, R.id.dec_tv).startsWith(band));
		assertEquals(image, shadowOf(((ImageView) result.findViewById(R.id.image_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(stars, ((RatingBar) result.findViewById(R.id.ratingbar)).getRating(), 0f);
	}

	@Test
	public void eyeDistanceGapPicksTheBand() {
		// Gaps of 3.5, 20 and 280 give 86.8, 60.4 and 1.0 with 4, 2 and half a star, so a wider
		// gap scores lower in these cases.
		ResultActivity close = open("张三", "李四", 10.5f, 7f);
		assertEquals("张三  和  李四的夫妻相似度是  86.8% : 天地情缘", text(close, R.id.result_tv));
		assertBand(close, "86.8", "天地情缘", R.drawable.v1, 4f);
		assertBand(open("张三", "李四", 300f, 20f), "1.0", "远在天边", R.drawable.v15, 0.5f);
		assertBand(open("张三", "李四", 40f, 20f), "60.4", "有苦有甜", R.drawable.v5, 2f);
	}

	@Test
	public void backClosesWithResultOk() {
		ResultActivity result = open("张三", "李四", 30f, 31f);
		result.findViewById(R.id.back).performClick();
		assertTrue(result.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
	}

	@Test
	public void sharePostsOnceAndAddsAPoint() {
		// Names unlike other tests', since the stub refuses a text already posted in this JVM and
		// the first share would then fail.
		ResultActivity result = open("王五", "赵六", 30f, 33f);
		result.findViewById(R.id.share_iv).performClick();
		// The stub answers on the main looper, so the toast and point appear only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("晒过幸福，幸福指数 + 1", ShadowToast.getTextOfLatestToast());
		assertEquals(6, Tools.myPoint);

		// The same text again is refused: failure toast, no point.
		result.findViewById(R.id.share_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发布失败，请重新发布", ShadowToast.getTextOfLatestToast());
		assertEquals(6, Tools.myPoint);

		CoupleFaceActivityTest.setNetwork(result, NetworkInfo.State.DISCONNECTED);
		result.findViewById(R.id.share_iv).performClick();
		// The offline toast needs no idling.
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}
}
