/*
 * Small working replacement of the share SDK, which no registry serves. share posts the text to
 * a timeline kept in this process and answers the listener on the main thread: UPDATED for a
 * new text, REPEATED for a text already posted, which the service refuses.
 */
package com.umeng.api.sns;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.api.exp.UMSNSException;

import java.util.ArrayList;
import java.util.List;

public class UMSnsService {
	public enum RETURN_STATUS { UPDATED, REPEATED }

	public enum SHARE_TO { SINA }

	public interface DataSendCallbackListener {
		void onDataSendFinished(RETURN_STATUS returnStatus, SHARE_TO userPlatform);

		void onDataSendFailedWithException(UMSNSException exception, SHARE_TO userPlatform);
	}

	private static final List<String> timeline = new ArrayList<String>();

	public static void share(Activity activity, String text, final DataSendCallbackListener listener) {
		final RETURN_STATUS status;
		synchronized (timeline) {
			if (timeline.contains(text)) {
				status = RETURN_STATUS.REPEATED;
			} else {
				timeline.add(text);
				status = RETURN_STATUS.UPDATED;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onDataSendFinished(status, SHARE_TO.SINA);
			}
		});
	}
}
