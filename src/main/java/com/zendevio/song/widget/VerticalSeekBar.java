/*
 * Adds a SeekBarChangeListener to AbstractSeekBar. Each hook first calls the superclass, then
 * reports tracking start, a progress change or tracking stop to the listener if one is set.
 */
package com.zendevio.song.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zendevio.song.R;

public class VerticalSeekBar extends AbstractSeekBar {

	private SeekBarChangeListener listener;

	public VerticalSeekBar(final Context context) {
		this(context, null);
	}

	/**
	 * Views built with attributes get the VerticalSeekBar style as defStyle, and both shorter
	 * constructors reach the three-argument one, which reads the thumb attributes.
	 */
	public VerticalSeekBar(final Context context, final AttributeSet attrs) {
		this(context, attrs, R.style.VerticalSeekBar);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	void onStartTracking() {
		super.onStartTracking();
		if (listener != null)
			listener.onStartTrackingTouch(this);
	}

	@Override
	void updateProgress(float fraction, boolean fromUser) {
		super.updateProgress(fraction, fromUser);
		if (listener != null)
			listener.onProgressChanged(this, getProgress(), fromUser);
	}

	@Override
	void onStopTracking() {
		super.onStopTracking();
		if (listener != null)
			listener.onStopTrackingTouch(this);
	}

	public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}
}
