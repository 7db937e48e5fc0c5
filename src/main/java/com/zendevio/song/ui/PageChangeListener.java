/*
 * Keeps the download manager's tab header and shared state in step with the ViewPager. On each
 * page selection it slides the cursor, colours the chosen tab blue and the other gray, records
 * currentPage and turns edit mode off in the newly shown fragment. The scroll callbacks do
 * nothing.
 */
package com.zendevio.song.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendevio.song.R;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadManagerActivity activity;

    public PageChangeListener(DownloadManagerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 0) {
            activity.cursor.startAnimation(activity.slideToFirst);
            activity.videoTab.setTextColor(activity.getResources().getColor(R.color.blue));
            activity.audioTab.setTextColor(activity.getResources().getColor(R.color.gray));
            // currentPage is one-based: pager index 0 becomes 1 and index 1 becomes 2.
            // DeleteClickListener, SelectAllListener and EditToggleListener test this numbering.
            activity.currentPage = 1;
            activity.videoListFragment.setEditMode(false);
        } else if (index == 1) {
            activity.cursor.startAnimation(activity.slideToSecond);
            activity.videoTab.setTextColor(activity.getResources().getColor(R.color.gray));
            activity.audioTab.setTextColor(activity.getResources().getColor(R.color.blue));
            activity.currentPage = 2;
            activity.audioListFragment.setEditMode(false);
        }

        // Switching pages ends edit mode for the whole screen, so the button label and bottom bar
        // return to normal. allSelected is left unchanged.
        if (activity.editMode) {
            activity.editButton.setText(R.string.edit);
            activity.bottomBar.setVisibility(View.GONE);
            activity.editMode = false;
        }
    }
}
