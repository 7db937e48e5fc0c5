package com.zendevio.song.ui;

public interface SelectionListener {

	/**
	 * DownloadTabClickListener calls this with false on every tab switch, clearing select-all.
	 */
	public void onAllSelectedChanged(boolean allSelected);
}
