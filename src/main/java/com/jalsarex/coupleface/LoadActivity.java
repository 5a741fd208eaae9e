/*
 * Shows a splash screen that spins the load drawable and then opens CoupleFaceActivity. onCreate
 * sends a home-screen shortcut request, decodes the image once and posts updateThread to a
 * main-thread Handler. Each run redraws the image rotated a step further and reposts itself after
 * 10 ms until the tick count runs out. It then starts the next screen and finishes, while
 * onDestroy drops any pending runs.
 */
package com.jalsarex.coupleface;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * 欢迎界面
 */

public class LoadActivity extends Activity {
	private ImageView loadImageView;
	private Matrix matrix;
	private Canvas canvas;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load);
		loadImageView = (ImageView) findViewById(R.id.face_iv);
		addShortcut();
		
		timer = 0;
		// 获取图片
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.load);
		// 声明Handler对象
		updateBarHandler = new Handler();
		// post线程
		updateBarHandler.post(updateThread);
	}
	/**
	 * The angle keeps growing across frames and is never wrapped back to 360.
	 */
	float curDegrees = 0;
	float scaleW = 1, scaleH = 1;


	private void drawBitmap() {
		int bmpW = bitmap.getWidth();
		int bmpH = bitmap.getHeight();

		scaleW *= 1;
		scaleH *= 1;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		// At 14.4 degrees per frame over 42 frames, the image turns 604.8 degrees in all.
		curDegrees += 14.4f;
		matrix.setRotate(curDegrees);

		// Builds a new bitmap sized to enclose the rotated source, with filtering to smooth its
		// edges.
		Bitmap btResult = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix,
				true);

		loadImageView.setImageBitmap(btResult);
	}
	private int timer;
	private Handler updateBarHandler;
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			timer++;
			drawBitmap();
			// timer is raised before this test, so runs 1 to 41 repost and run 42 navigates;
			// drawBitmap runs 42 times.
			if (timer <= 41) {
				updateBarHandler.postDelayed(updateThread, 10);
			}else{
				updateBarHandler.removeCallbacks(updateThread);// 清除执行线程

				Intent intent = new Intent(LoadActivity.this,CoupleFaceActivity.class);
				startActivity(intent);
				LoadActivity.this.finish();
			}
		}
	};
	@Override
	protected void onDestroy() {
		// Leaving the splash early must not open the next screen afterwards.
		updateBarHandler.removeCallbacks(updateThread);
		super.onDestroy();
	}

	public void addShortcut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));

		// 不允许重复创建
		shortcut.putExtra("duplicate", false);
		// A class name that starts with a dot is resolved against the package name.
		ComponentName comp = new ComponentName(this.getPackageName(), "."
				+ LoadActivity.this.getLocalClassName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				Intent.ACTION_MAIN).setComponent(comp));
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				this, R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		sendBroadcast(shortcut);
	}
}
