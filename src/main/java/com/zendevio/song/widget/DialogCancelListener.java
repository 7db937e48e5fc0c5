/*
 * Closes the dialog for a button that has no listener, calling cancel first so any cancel listener
 * runs, then dismiss.
 */
package com.zendevio.song.widget;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

	DialogCancelListener(AlertDialogBuilder dialogBuilder, final Dialog dialog) {
		builder = dialogBuilder;
		this.dialog = dialog;
	}

	private final Dialog dialog;

	final AlertDialogBuilder builder;

	@Override
	public void onClick(final View view) {
		dialog.cancel();
		dialog.dismiss();
	}
}
