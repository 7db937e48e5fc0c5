/*
 * A Dialog built with a theme resource id; it adds no behaviour of its own.
 */
package com.zendevio.song.widget;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
