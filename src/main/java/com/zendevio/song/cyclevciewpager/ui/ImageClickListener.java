/*
 * Click handler for banner pages. It reports the item at currentPosition - 1, so in looping mode
 * page 1 maps to the first item. It also passes currentPosition and the clicked view.
 */
package com.zendevio.song.cyclevciewpager.ui;

import android.view.View;

import com.zendevio.song.model.AppInfo;

class ImageClickListener
        implements View.OnClickListener
{
   final CyclePagerAdapter adapter;

    ImageClickListener(CyclePagerAdapter cycleadapter)
    {
        adapter = cycleadapter;
    }

    public void onClick(View view)
    {
        adapter.pager.itemClickListener.onItemClick((AppInfo)adapter.pager.items.get(-1 + adapter.pager.currentPosition), adapter.pager.currentPosition, view);
    }
}
