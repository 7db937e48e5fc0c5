/*
 * Forwards a dialog button click to a DialogInterface.OnClickListener, reporting the left button
 * as BUTTON_POSITIVE and the right as BUTTON_NEGATIVE.
 */
package com.zendevio.song.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zendevio.song.R;

/**
 * A simple listener which notifies the given DialogInterface.OnClickListener
 * about 'which' button was pressed.
 * 
 */
class DialogButtonListener implements View.OnClickListener {

	/**
	 * A button view id, matched against left_button and right_button, not a DialogInterface
	 * constant.
	 */
	private final int which;
	private final DialogInterface.OnClickListener listener;
	private final Dialog dialog;

	DialogButtonListener(AlertDialogBuilder dialogBuilder, final int which,
			final DialogInterface.OnClickListener listener, final Dialog dialog) {
		builder = dialogBuilder;
		this.which = which;
		this.listener = listener;
		this.dialog = dialog;
	}

	final AlertDialogBuilder builder;

	/**
	 * Any other id sends nothing, and the dialog is not closed here, so the listener must close it
	 * if needed.
	 */
	@Override
	public void onClick(final View view) {
		if (which == R.id.left_button)
			listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		if (which == R.id.right_button)
			listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
