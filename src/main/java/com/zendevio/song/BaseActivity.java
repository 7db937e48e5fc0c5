/*
 * Gives every screen a common base. onCreate records the display width. showLoadingDialog and the
 * static dismissLoadingDialog share a single dialog slot across all screens. The toast methods
 * hand off to NetworkUtils. createAndRegisterReceiver builds and registers an UpdateReceiver for
 * up to two actions.
 */
package com.zendevio.song;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.ui.UpdateReceiver;

/**
 * The base of the app's screens: the screen width, one loading dialog that handlers close from
 * outside, toasts, and the receiver that hands download progress to a screen's handler.
 */
public class BaseActivity extends Activity {
	/**
	 * Width of the screen in pixels.
	 */
	public static int screenWidth;

	/**
	 * The widest row of hot words, in pixels.
	 */
	public static int maxLineWidth;

	/**
	 * Static and shared by all screens, so at most one loading dialog is tracked at a time.
	 */
	private static Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Reset to the full width whenever any screen is created.
		maxLineWidth = screenWidth;
	}

	public void showLoadingDialog(Context context) {
		// Closing the old dialog first means a second call never leaves an earlier dialog on
		// screen with no reference left to close it.
		dismissLoadingDialog();
		loadingDialog = ProgressDialog.show(context, null, "正在加载...");
	}

	/**
	 * Static, so that the handlers of a request can close the dialog of the screen that made it.
	 */
	public static void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was already hidden, so a later dismiss does nothing.
		loadingDialog = null;
	}

	public void showToast(String text) {
		NetworkUtils.showToast(this, text);
	}

	public void showToast(int resId) {
		NetworkUtils.showToast(this, resId);
	}

	/**
	 * Registers a receiver that turns the given broadcasts into messages to handler. A null action
	 * is skipped.
	 */
	public UpdateReceiver createAndRegisterReceiver(Context context, Handler handler, String firstAction, String secondAction) {
		UpdateReceiver receiver = new UpdateReceiver(handler);
		IntentFilter filter = new IntentFilter();
		if (firstAction != null) {
			filter.addAction(firstAction);
		}
		if (secondAction != null) {
			filter.addAction(secondAction);
		}
		// The caller owns the returned receiver and must unregister it from the same context, or
		// Android reports it as leaked.
		context.registerReceiver(receiver, filter);
		return receiver;
	}
}
