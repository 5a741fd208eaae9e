/*
 * Shows the couple-resemblance result for two names and two eye-distance values passed in the
 * launching Intent's extras. onCreate inflates the layout, then initValue binds the views, reads
 * the extras and wires the back and share buttons. getLoveValue then uses getEyeValue's absolute
 * gap to pick one band, which sets the headline, description, picture and star rating. The share
 * button posts the headline already on screen through UMSnsService when a network is available.
 * The back button returns RESULT_OK to the caller, and the Tools object created in initValue is
 * released in onDestroy.
 */
package com.jalsarex.coupleface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsarex.tools.Tools;
import com.umeng.api.exp.UMSNSException;
import com.umeng.api.sns.UMSnsService;

import java.util.Random;

/**
 * 本页面用来显示夫妻相的测试结果
 */
public class ResultActivity extends Activity {

	// the back button
	private ImageView back_iv;
	// the tool object used to play the click sound
	private Tools tools;
	// the eye values
	private float eyeDistance1, eyeDistance2;
	// the result is
	private float eyeResult, yourLove;
	// the names of two person
	private String name1 = null, name2 = null;
	// the random object to random number
	private Random random;
	// the bundle object
	private Bundle bundle;
	// the share to weibo button
	private ImageView shareImageView;
	// the rating bar to show the star status in ResultActivity
	private RatingBar ratingBar;

	// the Horoscope to show result
	private TextView result_tv, dec_tv;
	// the show match pic to display in ResultActivity
	private ImageView image_iv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init the layout
		setContentView(R.layout.result);
		// initValue must run first: getLoveValue reads the eye distances and writes to result_tv,
		// dec_tv, image_iv and ratingBar, all of which are set only there.
		initValue();

		getLoveValue();

	}

	@Override
	protected void onDestroy() {
		// The activity owns the Tools instance it created in initValue, so it releases it here
		// before the framework teardown.
		tools.release();
		super.onDestroy();
	}

	private void initValue() {
		// init the Tools object to use the Tools method
		tools = new Tools(this, this.getApplicationContext());
		// -1 means no band was chosen; getLoveValue's final else returns it unchanged.
		yourLove = -1;
		eyeResult = -1;
		result_tv = (TextView) findViewById(R.id.result_tv);
		dec_tv=(TextView) findViewById(R.id.dec_tv);
		image_iv = (ImageView) findViewById(R.id.image_iv);
		back_iv = (ImageView) findViewById(R.id.back);
		back_iv.setOnClickListener(new BackListener());
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		// get the extra values from the calling activity
		bundle = getIntent().getExtras();
		// Bundle.getFloat yields 0 for a missing key, so if both distances are absent the gap is 0
		// and the 100% band is shown. A missing name is concatenated into the text as "null".
		name1 = bundle.getString("name1");
		name2 = bundle.getString("name2");
		eyeDistance1 = bundle.getFloat("eyeDistance1");
		eyeDistance2 = bundle.getFloat("eyeDistance2");
		// init the random object
		random = new Random();

		// init the share button
		shareImageView = (ImageView) findViewById(R.id.share_iv);
		// The share button reads result_tv when clicked, so it posts whatever getLoveValue wrote
		// there during onCreate.
		shareImageView.setOnClickListener(new ShareClickListener());

	}

	// the method to compute the distance
	private float getEyeValue(float eyeDistance1, float eyeDistance2) {
		// Returns the absolute difference and also stores it in eyeResult. For example, 14 and
		// 10.5 give 3.5. Equal values take the else branch and give 0.
		if (eyeDistance1 > eyeDistance2) {
			eyeResult = eyeDistance1 - eyeDistance2;
			return eyeResult;
		} else {
			eyeResult = eyeDistance2 - eyeDistance1;
			return eyeResult;
		}

	}

	// the method to compute the love value and display the result
	private float getLoveValue() {
		// Bands are checked in order, each open at its lower edge and closed at its upper edge. A
		// gap of 3.5 falls in (3, 6], giving 86.8%, "天地情缘" and 4 stars. A gap of exactly 3 stays
		// in the first band. Each lower band lowers the percentage by 6.6.
		float tempValue = getEyeValue(eyeDistance1, eyeDistance2) ;
		// A gap of exactly 0 is left to the 100% band at the end.
		if (tempValue >0 && tempValue <= 3) {
			yourLove = 93.4f;
			result_tv.setText(name1 + "  和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : "+"三世情缘"  );
			dec_tv.setText("三世情缘：前世梦般的相遇，今生痴情的延续，来世不悔的永生");
			image_iv.setImageResource(R.drawable.v1);
			ratingBar.setRating(4.5f);
			return yourLove;
		} else if (tempValue > 3 && tempValue <= 6) {
			yourLove = 86.8f;
			result_tv.setText(name1 + "  和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " +"天地情缘" );
			dec_tv.setText("天地情缘：你们婚后的生活美满幸福，让人羡慕");
			image_iv.setImageResource(R.drawable.v1);
			ratingBar.setRating(4f);

			return yourLove;

		} else if (tempValue > 6 && tempValue <= 9) {
			yourLove = 80.2f;
			result_tv.setText(name1 + "  和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " +"今生无悔");
			dec_tv.setText("今生无悔：在合适的时间和地点，你们不期而遇，注定你们婚姻也会让你们无怨无悔");
			ratingBar.setRating(3.5f);
			image_iv.setImageResource(R.drawable.v3);


			return yourLove;
		}

		else if (tempValue > 9
				&& tempValue <= 12) {
			yourLove = 73.6f;
			result_tv.setText(name1 + "  和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " +"钟爱一生" );
			dec_tv.setText("钟爱一生：你们婚姻能够经受住考验，白头偕老");
			image_iv.setImageResource(R.drawable.v3);
			ratingBar.setRating(3f);

			return yourLove;
		} else if (tempValue > 12
				&& tempValue <= 15) {
			yourLove = 67.0f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " +"爱在心口难开");
			dec_tv.setText("爱在心口难开：你们彼此相爱，却不说出，在努力一点点会有意想不到的收获 ");
			image_iv.setImageResource(R.drawable.v5);
			ratingBar.setRating(2.5f);

			return yourLove;
		} else if (tempValue > 15
				&& tempValue <= 20) {
			yourLove = 60.4f;
			result_tv.setText(name1 + "  和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "有苦有甜");
			dec_tv.setText("有苦有甜：你们常会为一点小事而起争执，所以要想走向幸福需要控制自己的脾气 ");
			image_iv.setImageResource(R.drawable.v5);
			ratingBar.setRating(2f);
			return yourLove;
		} else if (tempValue > 20
				&& tempValue <= 30) {
			yourLove = 53.8f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "缘在边缘");
			dec_tv.setText("缘在边缘：能够给对方安全感，可以交往，但是彼此需要付出更多");
			image_iv.setImageResource(R.drawable.v7);
			ratingBar.setRating(1.5f);
			return yourLove;
		} else if (tempValue > 30
				&& tempValue <= 45) {
			yourLove = 47.2f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "缘在人为");
			dec_tv.setText("缘在人为： 你们有许多不同之处 但是只要你能接纳他，就可以交往 ");
			image_iv.setImageResource(R.drawable.v7);
			ratingBar.setRating(1.5f);
			return yourLove;
		} else if (tempValue > 45
				&& tempValue <= 65) {
			yourLove = 40.6f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "有缘无份");
			dec_tv.setText("有缘无份，你们很相爱但是你们会经常吵架，缘份还不够 ");
			image_iv.setImageResource(R.drawable.v9);
			ratingBar.setRating(1f);
			return yourLove;
		} else if (tempValue >= 65
				&& tempValue <= 90) {
			yourLove = 34.0f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "耐心缘在");
			dec_tv.setText("耐心缘在：如果你们能够保持耐心那么就的交往吧，否则分开也许能够更快乐 ");
			image_iv.setImageResource(R.drawable.v9);
			ratingBar.setRating(1f);
			return yourLove;
		} else if (tempValue > 90
				&& tempValue <= 120) {
			yourLove = 27.4f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "忠实朋友 ");
			dec_tv.setText("忠实朋友：你们是最忠实的朋友，但仅止於朋友");
			image_iv.setImageResource(R.drawable.v11);
			ratingBar.setRating(1f);
			return yourLove;
		} else if (tempValue > 120
				&& tempValue <= 160) {
			yourLove = 20.8f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "举步维艰");
			dec_tv.setText("举步维艰：你们在一起会过的辛苦，茶米油盐 家长里短事事都不能让对方满意");
			image_iv.setImageResource(R.drawable.v11);
			ratingBar.setRating(0.5f);
			return yourLove;
		} else if (tempValue >= 160
				&& tempValue <= 200) {
			yourLove = 14.2f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "最好放弃");
			dec_tv.setText("最好放弃：放弃对你们彼此都是好的结果好的开始");
			image_iv.setImageResource(R.drawable.v13);
			ratingBar.setRating(0.5f);
			return yourLove;
		} else if (tempValue > 200
				&& tempValue <= 250) {
			yourLove = 7.6f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "无缘无份");
			dec_tv.setText("无缘无份：两条平行线不能相交的，也许你们是真的不合适");
			image_iv.setImageResource(R.drawable.v13);
			ratingBar.setRating(0.5f);
			return yourLove;
		} else if (tempValue > 250) {
			yourLove = 1f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ yourLove + "% : " + "远在天边");
			dec_tv.setText("远在天边：你们的心失踪无法交融在一起，还是不要勉强了");
			image_iv.setImageResource(R.drawable.v15);
			ratingBar.setRating(0.5f);
			return yourLove;
		} else if (tempValue ==0) {
			yourLove = 5f;
			result_tv.setText(name1 + " 和  " + name2 + "的夫妻相似度是  "
					+ "100% : " + "天下无双");
			dec_tv.setText("天下无双：情况一，两张照片为同一张； 情况二，天地间最具夫妻相的情侣，至秦汉以来绝无而仅有");
			image_iv.setImageResource(R.drawable.vv);
			ratingBar.setRating(5f);
			return yourLove;

		}
		else {
			// Reached only when every comparison above is false, as happens when a distance is NaN
			// and the gap is NaN, so the initial -1 is returned and the views keep their layout
			// contents.
			return yourLove;

		}

	}

	
	
	// the ShareClick Listener to share
	private class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Tools.isSound is a static flag, so the click sound follows the same setting as the
			// rest of the app.
			if (Tools.isSound) {
				tools.playSound();

			}
			// The share text is taken from result_tv, so it repeats the result already shown on
			// screen.
			if (Tools.checkNetworkConnection(ResultActivity.this)) {
				// The posted text is "#夫妻相#:" plus the current headline plus a fixed suffix. The
				// callback reacts only to UPDATED and REPEATED; other statuses produce no toast.
				UMSnsService.share(ResultActivity.this,
						"#夫妻相#:"+result_tv.getText().toString()
								+ "*V*;  http://apk.gfan.com/Product/App251662.html",
						new UMSnsService.DataSendCallbackListener() {
							public void onDataSendFinished(UMSnsService.RETURN_STATUS returnStatus,
									UMSnsService.SHARE_TO userPlatform) {
								switch (returnStatus) {

								case UPDATED:
									Toast.makeText(ResultActivity.this,
											"晒过幸福，幸福指数 + 1",
											Toast.LENGTH_SHORT).show();

									// Tools.myPoint is a static counter, so each successful share
									// raises a value shared with other screens.
									Tools.myPoint++;
									break;
								case REPEATED:
									Toast.makeText(ResultActivity.this,
											"发布失败，请重新发布",
											Toast.LENGTH_SHORT).show();
									break;

								}
							}

							@Override
							public void onDataSendFailedWithException(
									UMSNSException exception, UMSnsService.SHARE_TO userPlatform) {

							}
						});

			} else {
				// Without a connection nothing is sent; the user only sees this toast.
				Toast.makeText(ResultActivity.this, "网络不可用",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	// the back button 's listener
	private class BackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (Tools.isSound) {
				tools.playSound();

			}
			

			// return the result to the calling activity
			setResult(RESULT_OK, getIntent());
			finish();
		}

	}

}
