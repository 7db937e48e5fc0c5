/*
 * Caches the views of one downloaded-item row so a recycled row view skips the lookups; the view
 * fields are null until assigned, and the adapter is fixed at construction.
 */
package com.zendevio.song.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View Holder
 */
class DownloadViewHolder {


    TextView titleText;
    TextView statusText;
    TextView playCountText;
    TextView likeCountText;

    ImageView coverImage;
    Button actionButton;
    CheckBox selectBox;
    RelativeLayout container;

    final DownloadedItemsAdapter adapter;


    DownloadViewHolder(DownloadedItemsAdapter adapter) {
        this.adapter = adapter;
    }
}
