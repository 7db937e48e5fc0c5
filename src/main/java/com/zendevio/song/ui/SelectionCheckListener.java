/*
 * Keeps DownloadedItemsAdapter.checkStates in step with one row's checkbox and shows the number of
 * checked rows on actionButton.
 */
package com.zendevio.song.ui;

import android.widget.CompoundButton;

class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final int position;
	
	final DownloadedItemsAdapter owner;
	
	SelectionCheckListener(DownloadedItemsAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking removes the entry instead of storing false, so size counts checked rows:
		// checking rows 2 and 5 shows 2, then unchecking 5 shows 1.
		if (isChecked) {
			owner.checkStates.put(position, isChecked);
		} else {
			owner.checkStates.remove(position);
		}
		owner.actionButton.setText(String.valueOf(owner.checkStates.size()));
	}

}
