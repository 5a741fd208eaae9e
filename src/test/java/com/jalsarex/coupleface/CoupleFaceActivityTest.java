/*
 * Robolectric tests that drive the main screen through its buttons. Photos are chosen by answering
 * the picker intents with URIs from the host media provider, and the scan runs as the main
 * looper's clock is advanced. The check button is expected to open the result screen with both
 * names and eye distances. Each test starts at the splash screen through
 * LoadActivityTest.startApp, with five points in the static Tools.myPoint; checks spend those
 * points and the offer dialog refills them. Refusals show as toasts, which the tests read back.
 */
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
import android.media.SoundPool;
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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
		// Tools.myPoint is static and outlives each test in the same JVM, so it is reset here; one
		// check then leaves 4, and a refused check leaves 5.
		Tools.myPoint = 5;
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		main = LoadActivityTest.startApp();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private static String photo(String name) {
		// Resolved against the working directory, so the tests expect to run from the project
		// root, where the photos sit under target/test-classes.
		return new File("target/test-classes/" + name).getAbsolutePath();
	}

	/** The user picks path with the button: the app starts the picker, the host hands back its URI. */
	private Intent pick(int button, String path, int requestCode) {
		click(button);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		// Also takes the same intent off the plain started-activity queue, so a later
		// getNextStartedActivity sees the result screen and not a picker.
		assertEquals(started.intent, shadowOf(main).getNextStartedActivity());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		Uri uri = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
		return started.intent;
	}

	private void scan() {
		click(R.id.scanPhotos_iv);
		// Scan results are posted with delays: after 1 s the second photo is still being analysed,
		// and by 5 s both results are shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	private static String pathShown(ImageView view) {
		// Robolectric's bitmap shadow remembers the file a bitmap was decoded from, so this names
		// the photo the view shows.
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath();
	}

	private static int resourceShown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private void pickBothAndScan() {
		// Request codes as the app uses them: 0 album to photo 1, 1 camera to photo 1, 2 album to
		// photo 2, 3 camera to photo 2.
		Intent album = pick(R.id.album_change_pic1, photo("astronaut.jpg"), 0);
		Intent camera = pick(R.id.camera_change_pic2, photo("grace_hopper.jpg"), 3);
		// The album button starts an intent that wraps the GET_CONTENT request in EXTRA_INTENT,
		// while the camera button starts the capture intent itself.
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		scan();
	}

	private void enterNames(String name1, String name2) {
		((EditText) main.findViewById(R.id.edit1)).setText(name1);
		((EditText) main.findViewById(R.id.edit2)).setText(name2);
	}

	/**
	 * Package-private and static so ResultActivityTest can reuse it; every network is set alike,
	 * so whichever one the app asks about gives the same state.
	 */
	static void setNetwork(Activity activity, NetworkInfo.State state) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(state);
		}
	}

	@Test
	public void picksFromAlbumAndCameraAndScansBothFaces() {
		pickBothAndScan();
		assertEquals(photo("astronaut.jpg"), pathShown(main.findViewById(R.id.pic1_iv)));
		assertEquals(photo("grace_hopper.jpg"), pathShown(main.findViewById(R.id.pic2_iv)));
		TextView result1 = main.findViewById(R.id.scanResult_1);
		TextView result2 = main.findViewById(R.id.scanResult_2);
		assertEquals("已获得第一张脸信息", result1.getText().toString());
		assertEquals(Color.GREEN, result1.getCurrentTextColor());
		assertEquals("已获得第二张脸信息", result2.getText().toString());
		assertEquals(Color.GREEN, result2.getCurrentTextColor());
		assertEquals(R.drawable.result_1, resourceShown(main.findViewById(R.id.checkResult_iv)));
		assertEquals("扫描分析完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanShowsTheRectangleThenRedForAPhotoWithoutFace() throws Exception {
		File blank = File.createTempFile("blank", ".png");
		ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", blank);
		pick(R.id.camera_change_pic1, photo("astronaut.jpg"), 1);
		pick(R.id.album_change_pic2, blank.getPath(), 2);
		click(R.id.scanPhotos_iv);
		// One second in, the scan of photo 2 is still running, shown as yellow text and a
		// rectangle image behind the photo.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TextView result2 = main.findViewById(R.id.scanResult_2);
		assertEquals("分析脸部特征数据...", result2.getText().toString());
		assertEquals(Color.YELLOW, result2.getCurrentTextColor());
		assertTrue(main.findViewById(R.id.pic2_iv_t).getBackground() instanceof BitmapDrawable);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("已获得第一张脸信息", ((TextView) main.findViewById(R.id.scanResult_1)).getText().toString());
		assertEquals("不能识别，请更换照片", result2.getText().toString());
		assertEquals(Color.RED, result2.getCurrentTextColor());
		assertEquals("请选择面部轮廓明显的照片", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.result_2, resourceShown(main.findViewById(R.id.checkResult_iv)));

		// A photo that can no longer be read decodes to null, as on a device, and scans as no face too.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The provider still hands back this path, but the file behind it is gone.
		assertTrue(blank.delete());
		scan();
		assertEquals("不能识别，请更换照片", result2.getText().toString());
		assertEquals("请选择面部轮廓明显的照片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingPhotosAreToasted() {
		click(R.id.album_change_pic2);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// A cancelled picker gives null data; the app toasts and leaves photo 2 empty.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals("请重新选择图片", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) main.findViewById(R.id.pic2_iv)).getDrawable());
		// A camera that hands back no content URI is asked again.
		click(R.id.camera_change_pic1);
		// The toast text matches the one above, so resetting proves the next toast comes from this
		// empty result.
		ShadowToast.reset();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertEquals("请重新选择图片", ShadowToast.getTextOfLatestToast());

		click(R.id.scanPhotos_iv);
		// Scan names the first missing photo: photo 1 is checked before photo 2.
		assertEquals("请选择你的照片", ShadowToast.getTextOfLatestToast());
		pick(R.id.album_change_pic1, photo("astronaut.jpg"), 0);
		click(R.id.scanPhotos_iv);
		assertEquals("请选择对方的照片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkOpensTheResultWithNamesAndDistancesAndUsesAPoint() {
		pickBothAndScan();
		enterNames("张三", "李四");
		click(R.id.checkResult_iv);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("张三", started.getStringExtra("name1"));
		assertEquals("李四", started.getStringExtra("name2"));
		// Eye distances in pixels from the face detector on the two photos, with a 1-pixel
		// tolerance for small differences in detection.
		assertEquals(23.1f, started.getFloatExtra("eyeDistance1", 0), 1f);
		assertEquals(38.8f, started.getFloatExtra("eyeDistance2", 0), 1f);
		// Opening the result costs one point: 5 before, 4 after.
		assertEquals(4, Tools.myPoint);

		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
		assertTrue(((TextView) result.findViewById(R.id.result_tv)).getText().toString().contains("李四的夫妻相似度是"));
	}

	@Test
	public void checkToastsWhatIsMissingFirst() {
		// Refusals come in a fixed order: both photos, then a scan, then two non-blank names, then
		// two different photos.
		click(R.id.checkResult_iv);
		assertEquals("请选择双方照片", ShadowToast.getTextOfLatestToast());
		pick(R.id.album_change_pic1, photo("astronaut.jpg"), 0);
		pick(R.id.album_change_pic2, photo("astronaut.jpg"), 2);
		click(R.id.checkResult_iv);
		assertEquals("请先扫描照片以获取面部特征值", ShadowToast.getTextOfLatestToast());
		scan();
		enterNames("张三", " ");
		click(R.id.checkResult_iv);
		assertEquals("双方姓名不能为空", ShadowToast.getTextOfLatestToast());
		enterNames("张三", "李四");
		click(R.id.checkResult_iv);
		// Both photos are the same file, so the check is refused even after a good scan.
		assertEquals("两张照片相同，重新选择", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(5, Tools.myPoint);
	}

	@Test
	public void offerDialogAfterFiveResultsGivesTenPointsOnlyOnline() {
		pickBothAndScan();
		enterNames("张三", "李四");
		for (int i = 0; i < 5; i++) {
			click(R.id.checkResult_iv);
			assertEquals(ResultActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		click(R.id.checkResult_iv);
		// With no points left, the sixth check opens no result but a dialog.
		assertNull(shadowOf(main).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		setNetwork(main, NetworkInfo.State.DISCONNECTED);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络不可用，请检查网络后再试", ShadowToast.getTextOfLatestToast());
		// Offline, the offer adds nothing and points stay at 0.
		assertEquals(0, Tools.myPoint);

		setNetwork(main, NetworkInfo.State.CONNECTED);
		click(R.id.checkResult_iv);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Online, the same offer sets points to 10, and the next check opens the result again.
		assertEquals(10, Tools.myPoint);
		click(R.id.checkResult_iv);
		assertEquals(ResultActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpOpensAndItsBackClosesWithResultOk() {
		click(R.id.help);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		help.findViewById(R.id.back).performClick();
		assertTrue(help.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
	}

	@Test
	public void soundSwitchesOffAndOnAndClicksOnlyWhileOn() {
		// Private fields read by reflection: renaming tools or its soundPool in the app breaks
		// this test.
		Object tools = ReflectionHelpers.getField(main, "tools");
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(tools, "soundPool"));
		click(R.id.sound);
		// Tools.isSound is static too; this test ends with it switched back on, so later tests
		// still play sounds.
		assertFalse(Tools.isSound);
		assertEquals(R.drawable.sound_close, resourceShown(main.findViewById(R.id.sound)));
		assertEquals("声音关", ShadowToast.getTextOfLatestToast());
		// With no photos chosen, the scan only toasts, but the button's click sound is what is
		// checked.
		click(R.id.scanPhotos_iv);
		assertFalse(pool.wasResourcePlayed(R.raw.tone));

		click(R.id.sound);
		assertTrue(Tools.isSound);
		assertEquals(R.drawable.sound_open, resourceShown(main.findViewById(R.id.sound)));
		pool.clearPlayed();
		click(R.id.scanPhotos_iv);
		assertTrue(pool.wasResourcePlayed(R.raw.tone));
	}

	@Test
	public void firstBackPressOnlyWarnsOfExitAndOtherKeysPassOn() {
		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// Keys other than back return false, so the system still handles them, and they show no
		// toast.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
		assertFalse(main.isFinishing());
	}
}
