/*
 * Holds one recommendation row's icon, title and download button so that TuijianAdapter looks them
 * up once per view.
 */
package com.zendevio.song.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 封装listview view holder
 */
class TuijianViewHolder {

    public ImageView icon;
    public TextView title;
    Button downloadButton;

    final TuijianAdapter adapter;


    TuijianViewHolder(TuijianAdapter adapter) {
        this.adapter = adapter;
    }
}
