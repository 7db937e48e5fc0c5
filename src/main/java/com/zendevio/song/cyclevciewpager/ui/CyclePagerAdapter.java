/*
 * Adapter that serves the fragment's prebuilt ImageViews directly. Page i is imageViews.get(i); it
 * is attached to the container on instantiate and removed on destroy, so the count equals the list
 * size.
 */
package com.zendevio.song.cyclevciewpager.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class CyclePagerAdapter
     extends PagerAdapter {
 
   final CycleViewPager pager;

   CyclePagerAdapter(CycleViewPager cyclepager)
    {
        pager = cyclepager;
    }

    /**
     * Returning POSITION_NONE makes ViewPager discard and rebuild every page whenever the data set
     * changes.
     */
    public int getItemPosition(Object obj)
    {
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        return createItemView(viewgroup, i);
    }

    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public int getCount()
    {
        return pager.imageViews.size();
    }

    public View createItemView(ViewGroup viewgroup, int i)
    {
        View view = (ImageView)pager.imageViews.get(i);
        // The click listener is attached only if an item listener was already set when this page
        // was created.
        if(pager.itemClickListener != null){
         view.setOnClickListener(new ImageClickListener(this));
        }
        viewgroup.addView(view);
        return view;
    }
}
