/*
 * Shows WebViewActivity's loading view while a page loads and hides it when the page finishes. It
 * then runs a script call in the page and cancels loads that hit certificate errors.
 */
package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewPageClient extends WebViewClient {

    final WebViewActivity activity;

    public WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 开始加载页面的时候启动进度条，进度加载完成的时候进度条关闭
     */

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingView.setVisibility(View.GONE);
        // After each finished page, it calls a JavaScript function named myFunction defined by the
        // page.
        activity.webView.loadUrl("javascript:myFunction()");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Passes every request through unchanged.
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * 证书错误时取消加载，不信任无效证书
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

}
