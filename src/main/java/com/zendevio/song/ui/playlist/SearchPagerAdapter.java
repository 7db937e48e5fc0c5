/*
 * Serves a fixed list of views to the search ViewPager. A view is added to the pager when its page
 * is instantiated and removed when the page is destroyed. The view object itself serves as the
 * page key. State saving and restoring do nothing.
 */
package com.zendevio.song.ui.playlist;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SearchPagerAdapter extends PagerAdapter {

    public List views;

    final SearchTabLayout owner;

    public SearchPagerAdapter(SearchTabLayout owner, List pages) {
        this.owner = owner;
        views = pages;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == obj;
    }

    @Override
    public void destroyItem(View view, int index, Object object) {
        ((ViewPager) view).removeView((View) views.get(index));
    }

    @Override
    public Object instantiateItem(View view, int index) {
        ((ViewPager) view).addView((View) views.get(index), 0);
        // Creating the last page triggers the first page's hotword request (type 10). With two
        // pages that is index 1, and the request fires again each time that view is instantiated.
        if (index == (views.size() - 1)) {
            owner.firstPage.onTabSelected(10);
        }
        return views.get(index);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }


}
