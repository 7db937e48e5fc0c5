/*
 * Keeps the mall's web navigation inside its own WebView, shows loadingView while a page loads and
 * refuses pages with certificate errors.
 */
package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressWarnings("deprecation")
class MallWebViewClient extends WebViewClient {
	final MallActivity activity;

	MallWebViewClient(MallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("HTTP://")
				|| url.startsWith("Http://") || url.startsWith("HTTPS://")
				|| url.startsWith("https://")) {
			view.loadUrl(url);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// 网页加载完成
		super.onPageFinished(view, url);
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// 网页开始加载
		super.onPageStarted(view, url, favicon);
		// Together with onPageFinished, this shows loadingView when each page starts to load and
		// hides it when the page ends.
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}
	
}
