/*
 * Shows the help layout without a title bar. Tapping the back image plays a sound if Tools.isSound
 * is set, then finishes with RESULT_OK and the launching intent. The Tools instance built in init
 * is released in onDestroy.
 */
package com.jalsarex.coupleface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsarex.tools.Tools;

/**
 * 帮助界面
 */

public class HelpActivity extends Activity{
	private ImageView backImageView;
	private Tools tools;
	private TextView help_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help);
        
        init();
    }
	
	private void init() {
		tools = new Tools(this, getApplicationContext());
		help_1=(TextView)findViewById(R.id.help_1);
		
		backImageView = (ImageView) findViewById(R.id.back);
		backImageView.setOnClickListener(new BackListener());
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onDestroy() {
    	tools.release();
    	super.onDestroy();
    }
	
    private class BackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (Tools.isSound) {
				tools.playSound();
			}
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}
}
