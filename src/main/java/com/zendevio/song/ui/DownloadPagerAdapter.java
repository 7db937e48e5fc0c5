/*
 * Supplies the download manager's ViewPager with fragments from the list given at construction,
 * each position mapping to the same list index. The constructor stores the list reference itself,
 * so later changes to that list show through.
 */
package com.zendevio.song.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class DownloadPagerAdapter extends FragmentPagerAdapter {

    private List fragments;
    final DownloadManagerActivity activity;

    public DownloadPagerAdapter(DownloadManagerActivity activity, FragmentManager fm, List fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list returns a null fragment instead of indexing into it; getCount
        // reports 0 in that case.
        if (fragments == null || fragments.size() == 0) {
            return null;
        } else {
            return (Fragment) fragments.get(position);
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
