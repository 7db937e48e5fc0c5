package com.zendevio.song.widget;

/**
 * Callbacks of a VerticalSeekBar, as SeekBar.OnSeekBarChangeListener gives them for a SeekBar.
 */
public interface SeekBarChangeListener {
	void onStartTrackingTouch(VerticalSeekBar seekBar);

	void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

	void onStopTrackingTouch(VerticalSeekBar seekBar);
}
