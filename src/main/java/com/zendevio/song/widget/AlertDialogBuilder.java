/*
 * Gathers a title, a message, up to two labelled buttons and an optional content view, then
 * inflates dialog_alert into a CustomDialog. A button appears only when its text is non-empty. A
 * button with a listener forwards clicks through DialogButtonListener, and one without a listener
 * cancels the dialog through DialogCancelListener. The setters return the builder for chaining,
 * and every call to create or show builds a new dialog.
 */
package com.zendevio.song.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendevio.song.R;

public class AlertDialogBuilder {

	private CharSequence title;
	private CharSequence message;

	private CharSequence leftText;
	private DialogInterface.OnClickListener leftListener;

	private CharSequence rightText;
	private DialogInterface.OnClickListener rightListener;

	private Context context;

	private View contentView;

	/**
	 * Returns whether the button was shown. The vertical divider appears only with the right
	 * button, so a dialog with only a left button has no divider.
	 */
	private boolean setupButton(final View view, final CharSequence btnText,
			final int btnResId, final Dialog dialog,
			final DialogInterface.OnClickListener listener) {

		if (!TextUtils.isEmpty(btnText)) {
			Button btn = (Button) view.findViewById(btnResId);
			btn.setText(btnText);
			if (listener != null) {
				btn.setOnClickListener(new DialogButtonListener(this, btnResId,
						listener, dialog));
			} else {
				btn.setOnClickListener(new DialogCancelListener(this, dialog));
			}

			if (btnResId == R.id.right_button) {
				view.findViewById(R.id.dialog_split_v).setVisibility(
						View.VISIBLE);
			}
			btn.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	public AlertDialogBuilder(final Context context) {
		this.context = context;
	}

	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
		// Inflating with a null parent drops the root's layout params, so params are set
		// explicitly: full width and wrapped height.
		View view = inflater.inflate(R.layout.dialog_alert, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView) view.findViewById(R.id.dialog_title)).setText(title);
		// The message view is left as inflated when the message is empty or null.
		if (!TextUtils.isEmpty(message))
			((TextView) view.findViewById(R.id.dialog_message))
					.setText(message);

		int buttonCount = 0;

		if (setupButton(view, leftText, R.id.left_button, dialog, leftListener))
			buttonCount++;
		if (setupButton(view, rightText, R.id.right_button, dialog,
				rightListener))
			buttonCount++;

		// The content container is shown only when a content view is present.
		if (contentView != null) {
			((FrameLayout) view.findViewById(R.id.dialog_content_view))
					.addView(contentView);
			view.findViewById(R.id.dialog_content_view)
					.setVisibility(View.VISIBLE);
		}

		dialog.setContentView(view);

		return dialog;
	}

	public AlertDialogBuilder setLeftButton(final int leftTextId,
			final DialogInterface.OnClickListener leftListener) {
		// The label is resolved from the resource id right away, not in create.
		this.leftText = context.getText(leftTextId);
		this.leftListener = leftListener;
		return this;
	}

	public AlertDialogBuilder setMessage(final CharSequence message) {
		this.message = message;
		return this;
	}

	public CustomDialog show() {
		final CustomDialog d = create();
		d.show();
		return d;
	}

	public AlertDialogBuilder setRightButton(final int rightTextId,
			final DialogInterface.OnClickListener rightListener) {
		this.rightText = context.getText(rightTextId);
		this.rightListener = rightListener;
		return this;
	}

	public AlertDialogBuilder setTitle(final CharSequence title) {
		this.title = title;
		return this;
	}
}
