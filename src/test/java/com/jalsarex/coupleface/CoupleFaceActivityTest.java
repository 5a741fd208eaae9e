package com.jalsarex.coupleface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsarex.tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import javax.imageio.ImageIO;

import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class CoupleFaceActivityTest {
	private CoupleFaceActivity main;

	@Before
	public void startApp() {
		Tools.myPoint = 5;
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		main = LoadActivityTest.startApp();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private static String photo(String name) {
		return new File("target/test-classes/" + name).getAbsolutePath();
	}

	/** The user picks path with the button: the app starts the picker, the host hands back its URI. */
	private void pick(int button, String path, int requestCode) {
		click(button);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		Uri uri = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private void scan() {
		click(R.id.scanPhotos_iv);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static String pathShown(ImageView view) {
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath();
	}

	private static int resourceShown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void picksFromAlbumAndCameraAndScansBothFaces() {
		pick(R.id.album_change_pic1, photo("astronaut.jpg"), 0);
		pick(R.id.camera_change_pic2, photo("grace_hopper.jpg"), 3);
		assertEquals(photo("astronaut.jpg"), pathShown(main.findViewById(R.id.pic1_iv)));
		assertEquals(photo("grace_hopper.jpg"), pathShown(main.findViewById(R.id.pic2_iv)));

		scan();
		TextView result1 = main.findViewById(R.id.scanResult_1);
		TextView result2 = main.findViewById(R.id.scanResult_2);
		assertEquals("已获得第一张脸信息", result1.getText().toString());
		assertEquals(Color.GREEN, result1.getCurrentTextColor());
		assertEquals("已获得第二张脸信息", result2.getText().toString());
		assertEquals(Color.GREEN, result2.getCurrentTextColor());
		assertEquals(R.drawable.result_1, resourceShown(main.findViewById(R.id.checkResult_iv)));
		assertEquals("扫描分析完成", ShadowToast.getTextOfLatestToast());

		((EditText) main.findViewById(R.id.edit1)).setText("张三");
		((EditText) main.findViewById(R.id.edit2)).setText("李四");
		click(R.id.checkResult_iv);
		Intent result = shadowOf(main).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		System.out.println("DIST " + result.getFloatExtra("eyeDistance1", 0) + " " + result.getFloatExtra("eyeDistance2", 0));
	}
}
