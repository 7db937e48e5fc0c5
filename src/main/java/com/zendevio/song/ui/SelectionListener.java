package com.zendevio.song.ui;

public interface SelectionListener {

	/**
	 * DownloadTabClickListener calls this with false on every tab switch to leave selection mode.
	 */
	public void onSelectionModeChanged(boolean mode);
}
