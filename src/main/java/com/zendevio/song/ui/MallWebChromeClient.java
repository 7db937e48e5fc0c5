/*
 * Chrome client for the mall WebView that ignores load progress and leaves titles and new-window
 * requests to the default WebChromeClient behaviour.
 */
package com.zendevio.song.ui;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MallWebChromeClient extends WebChromeClient {
	final MallActivity activity;

	MallWebChromeClient(MallActivity activity) {
		this.activity = activity;
	}

	/**
	 * Progress is ignored here; MallWebViewClient shows and hides loadingView instead.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}
}
