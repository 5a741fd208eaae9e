/*
 * Stand-in for the AppConnect ad and offers SDK, which no registry serves. It keeps the calls
 * that the app makes and shows no offers: there is no ad service behind it.
 */
package com.waps;

import android.content.Context;

public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** The real SDK opens its offers screen here; the stand-in has none to open. */
	public void showOffers(Context context) {
	}

	/** Ends the ad service; the stand-in holds nothing to release. */
	@Override
	public void finalize() {
	}
}
