/*
 * Click handler for a download manager tab header that switches the ViewPager to the zero-based
 * page index fixed at construction.
 */
package com.zendevio.song.ui;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

    final DownloadManagerActivity activity;
    private int tabIndex;

    public TabClickListener(DownloadManagerActivity activity, int index) {
        this.activity = activity;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(tabIndex);
    }
}
