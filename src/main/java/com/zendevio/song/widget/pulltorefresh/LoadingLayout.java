package com.zendevio.song.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header above a PullToRefreshLayout's content, or the footer at the end of its list: a
 * spinner while refreshing, the state's text and, on the header, the time of the last refresh.
 */
public class LoadingLayout extends LinearLayout {
	private final boolean footer;
	private final ProgressBar progressBar;
	private final TextView stateText;
	private final TextView timeText;

	LoadingLayout(Context context, boolean footer) {
		super(context);
		this.footer = footer;
		setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(padding, 0, 0, 0);
		stateText = new TextView(context);
		timeText = new TextView(context);
		timeText.setVisibility(View.GONE);
		texts.addView(stateText);
		texts.addView(timeText);
		addView(texts);
		setState(LoadingState.RESET);
	}

	public void setState(LoadingState state) {
		progressBar.setVisibility(state == LoadingState.REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case RELEASE_TO_REFRESH:
			stateText.setText(footer ? "松开加载更多" : "松开刷新");
			break;
		case REFRESHING:
			stateText.setText("正在加载...");
			break;
		case NO_MORE_DATA:
			stateText.setText("没有更多数据了");
			break;
		default:
			stateText.setText(footer ? "上拉加载更多" : "下拉刷新");
		}
	}

	void setLastUpdatedLabel(CharSequence label) {
		timeText.setText(label);
		timeText.setVisibility(View.VISIBLE);
	}
}
