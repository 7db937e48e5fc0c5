package com.zendevio.song.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendevio.song.R;

/**
 * The start screen: the app's icon, then SongMainActivity after a short delay.
 */
public class StartupActivity extends Activity {
	static final int START_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.icon);
		layout.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(layout);
		new Handler().postDelayed(new StartupRunnable(this), START_DELAY);
	}
}
