package com.zendevio.song.cyclevciewpager.ui;

import android.support.v4.view.y;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages are the ImageView objects from imageViews themselves, added to and removed from the
 * container directly.
 */
class CyclePagerAdapter
     extends y {
 
   final CycleViewPager pager;

   CyclePagerAdapter(CycleViewPager cyclepager)
    {
        pager = cyclepager;
    }

    public int a(Object obj)
    {
        return -2;
    }

    public Object a(ViewGroup viewgroup, int i)
    {
        return createItemView(viewgroup, i);
    }

    public void a(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public boolean a(View view, Object obj)
    {
        return view == obj;
    }

    public int b()
    {
        return pager.imageViews.size();
    }

    /**
     * The same instance is added on every call. The click listener is attached only when
     * itemClickListener is non-null.
     */
    public View createItemView(ViewGroup viewgroup, int i)
    {
        View view = (ImageView)pager.imageViews.get(i);
        if(pager.itemClickListener != null){
         view.setOnClickListener(new ImageClickListener(this));
        }
        viewgroup.addView(view);
        return view;
    }
}
