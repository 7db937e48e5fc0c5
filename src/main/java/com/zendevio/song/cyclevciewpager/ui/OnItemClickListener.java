/*
 * Callback that receives the clicked banner's AppInfo, its pager position and the view.
 */
package com.zendevio.song.cyclevciewpager.ui;

import android.view.View;

import com.zendevio.song.model.AppInfo;

public abstract interface OnItemClickListener
{
        public abstract void onItemClick(AppInfo appInfo, int i, View view);
}
