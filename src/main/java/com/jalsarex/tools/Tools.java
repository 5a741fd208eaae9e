/*
 * Plays one bundled tone through a single-stream sound pool, and offers static helpers: shared
 * flags and a check for a connected network. An instance loads the tone when built, playSound and
 * stopSound then act on the latest stream, and release ends use of the pool.
 */
package com.jalsarex.tools;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalsarex.coupleface.R;

import java.util.HashMap;

public class Tools {

	/**
	 * Room for one stream only, so a new play may cut off the tone already sounding.
	 */
	private SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
	private AudioManager audioManager;
	private int streamVolume;
	private HashMap<Integer, Integer> soundPoolMap;
	private int streamId;

	public Tools(Activity activity, Context context) {
		soundPoolMap = new HashMap<Integer, Integer>();
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundPoolMap.put(1, soundPool.load(context, R.raw.tone, 1));
	}

	public  void playSound() {
		// No loop and normal rate; the returned id is kept so stopSound can end this playback.
		streamId = soundPool.play(1, 1, 1, 1, 0, 1);
	}

	public void stopSound() {
		soundPool.stop(streamId);
	}

	/** Frees the sound pool; call once when the activity that made this Tools is destroyed. */
	public void release() {
		soundPool.release();
	}

	public static boolean isSound = true;

	public static int myPoint = 5;

	/**
	 * True as soon as any listed network is CONNECTED; false if the service or its list is null.
	 */
	public static boolean checkNetworkConnection(Activity mActivity) {
		ConnectivityManager conMgr = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo[] info = conMgr.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
			}
		}
		return false;
	}
}
