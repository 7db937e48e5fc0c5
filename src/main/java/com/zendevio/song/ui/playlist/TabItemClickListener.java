/*
 * Click handler for a search tab label that moves the search ViewPager to the page index it was
 * built with; SearchTabLayout passes 0 or 1.
 */
package com.zendevio.song.ui.playlist;

import android.view.View;

public class TabItemClickListener implements View.OnClickListener {

    final SearchTabLayout owner;
    private int index = 0;

    public TabItemClickListener(SearchTabLayout owner, int index) {
        this.owner = owner;

        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(index);
    }
}
