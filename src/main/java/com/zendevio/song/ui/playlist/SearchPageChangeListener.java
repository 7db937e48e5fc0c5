/*
 * Reacts to page changes on the search screen. It moves the cursor, swaps the tab colours and
 * stores the new index as the owner's currentPage. If the search box has a keyword, it reruns that
 * search on the new page; if the box is empty, it shows that page's hotwords.
 */
package com.zendevio.song.ui.playlist;

import android.support.v4.view.ViewPager;

import com.zendevio.song.R;

public class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchTabLayout owner;

    public SearchPageChangeListener(SearchTabLayout owner) {

        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 1) {
            owner.cursor.startAnimation(owner.slideToSecond);
            owner.firstTab.setTextColor(owner.context.getResources().getColor(R.color.gray));
            owner.secondTab.setTextColor(owner.context.getResources().getColor(R.color.blue));

        } else {
            owner.cursor.startAnimation(owner.slideToFirst);
            owner.firstTab.setTextColor(owner.context.getResources().getColor(R.color.blue));
            owner.secondTab.setTextColor(owner.context.getResources().getColor(R.color.gray));

        }
        owner.currentPage = index;
        String keyword = owner.searchInput.getText().toString().trim();
        // The rerun is a fresh search with isLoadMore false, so SearchResultView resets the page
        // to 1.
        if (!"".equals(keyword)) {
            owner.search(keyword, false);
        } else {

            // The second page requests its hotwords (type 10) only the first time it is shown. The
            // first page's request comes from SearchPagerAdapter.
            if (index == 1 && !owner.secondLoaded) {
                owner.secondPage.onTabSelected(10);
                owner.secondLoaded = true;
            }
            owner.refreshCurrentPage();
        }
    }
}
