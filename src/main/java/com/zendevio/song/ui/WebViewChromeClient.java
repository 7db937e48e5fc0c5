/*
 * Hooks TuijianActivity-style web content into WebViewActivity's full-screen video handling. It
 * swaps the WebView out of videoContainer for the custom view and back again, keeping the view and
 * its callback on the activity between the show and hide calls. It also logs page console
 * messages.
 */
package com.zendevio.song.ui;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Logs each console message with its source and line under the tag "ZR" before the default
        // handling.
        Log.d("ZR", consoleMessage.message() + " at " +
                consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
        return super.onConsoleMessage(consoleMessage);

    }

    /**
     * 进入全屏视频：用自定义视图替换WebView。
     * 如果已经有自定义视图在显示，则立即通知回调隐藏新的视图。
     *
     * @param view     视频播放的视图
     * @param callback 隐藏自定义视图时需要调用的回调
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The WebView must leave the container before the video view goes in, and both are stored
        // so that onHideCustomView can undo the swap.
        activity.videoContainer.removeView(activity.webView);
        activity.videoContainer.addView(view);
        activity.customView = view;
        activity.customViewCallback = callback;

    }


    /**
     * 退出全屏视频：移除自定义视图并恢复WebView。
     */
    @Override
    public void onHideCustomView() {
        // A hide with no custom view showing does nothing.
        if (activity.customView != null) {
            activity.videoContainer.removeView(activity.customView);
            activity.customView = null;
            // The WebView goes back in before the player's callback is told that the custom view
            // is hidden.
            activity.videoContainer.addView(activity.webView);
            activity.customViewCallback.onCustomViewHidden();
        }
    }


}
