/*
 * Stand-in for the AppConnect banner view, which no registry serves: DisplayAd puts a plain
 * placeholder banner into the layout that the app hands in. No ad is fetched.
 */
package com.waps;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView {
	private final Context context;
	private final LinearLayout layout;

	public AdView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void DisplayAd() {
		TextView banner = new TextView(context);
		banner.setText("广告");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		layout.addView(banner);
	}
}
