/*
 * Binds song entries to list rows in one of three layouts chosen by layoutRes: the audio player
 * list, the home list and a plain play list. getView draws each row from the stored
 * playingPosition. highlightItem recolors the two affected visible rows directly and then updates
 * playingPosition, so rows that scroll into view later match. dataList must hold SongDetail
 * objects.
 */
package com.zendevio.song.widget.video;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.tools.ImageLoaderHelper;

import java.util.ArrayList;

public class PlayListAdapter extends BaseAdapter {
    private int layoutRes;
    /**
     * Data index of the highlighted row, without the header offset; set at construction and by
     * highlightItem.
     */
    private int playingPosition;
    private ListView listView;
    private ArrayList dataList;
    private Context context;

    public PlayListAdapter(int layoutRes, int position, ListView listView, ArrayList dataList, Context context) {
        init(layoutRes, position, listView, dataList, context);
    }

    public PlayListAdapter(int layoutRes, int position, ListView listView, ArrayList dataList, Resources resources, Context context) {
        init(layoutRes, position, listView, dataList, context);
    }

    private void init(int layoutRes, int position, ListView listView, ArrayList dataList, Context context) {
        this.layoutRes = layoutRes;
        this.playingPosition = position;
        this.listView = listView;
        this.dataList = dataList;
        this.context = context;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void highlightItem(int previousPosition, int currentPosition) {
        int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        // The audio list has two header views before the items
        int previousVisible = layoutRes == R.layout.item_audio_play_list ? previousPosition + 2 : previousPosition;
        // getChildAt counts from the first visible row, headers included: previous 3 in the audio
        // list with first visible 1 is child 3 + 2 - 1 = 4. A row that is off screen yields null
        // and is skipped, and getView colors it later. The home layout gets no offset.
        View previousView = this.listView.getChildAt(previousVisible - firstVisiblePosition);
        if (previousView != null) {
            // Plain play-list rows go back to a white title and have no bar to hide; other layouts
            // hide the bar and reset the title to black.
            if (layoutRes == R.layout.item_play_list) {
                TextView titleView = (TextView) previousView.findViewById(R.id.fItemTitle);
                titleView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                previousView.findViewById(R.id.fItemProgressBar).setVisibility(View.GONE);
                ((TextView) previousView.findViewById(R.id.fItemTitle)).setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        int currentVisible = layoutRes == R.layout.item_audio_play_list ? currentPosition + 2 : currentPosition;
        View currentView = this.listView.getChildAt(currentVisible - firstVisiblePosition);
        if (currentView != null) {
            if (layoutRes != R.layout.item_play_list) {
                View progressBar = currentView.findViewById(R.id.fItemProgressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            TextView titleView = (TextView) currentView.findViewById(R.id.fItemTitle);
            titleView.setTextColor(context.getResources().getColor(R.color.color_play_time));
        }
        // Updated even when neither row is visible, so getView highlights the right row once it
        // scrolls in.
        this.playingPosition = currentPosition;
    }

    @Override
    public int getCount() {
        // A player opened without a list shows an empty one.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayListViewHolder holder = null;
        // Child views are looked up only for newly inflated rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new PlayListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.fItemTitle);
            // Only the home layout has an icon. The count views and progress bar exist in the home
            // and audio layouts, and the plain list caches only the title.
            if (layoutRes == R.layout.item_home_play_list || layoutRes == R.layout.item_audio_play_list) {
                if (layoutRes == R.layout.item_home_play_list) {
                    holder.iconView = (ImageView) convertView.findViewById(R.id.fItemIcon);
                }
                holder.playNumberView = (TextView) convertView.findViewById(R.id.fItemPlayNumber);
                holder.praiseNumberView = (TextView) convertView.findViewById(R.id.fItemPraiseNumber);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.fItemProgressBar);
            }
            convertView.setTag(holder);
        } else {
            holder = (PlayListViewHolder) convertView.getTag();
        }
        SongDetail songDetail = (SongDetail) dataList.get(position);
        // Colors and bar visibility are set on every bind, because a recycled row may still show
        // another row's highlight.
        if (layoutRes == R.layout.item_home_play_list || layoutRes == R.layout.item_audio_play_list) {
            if (playingPosition == position) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_play_time));
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            }
            if (layoutRes == R.layout.item_home_play_list) {
                // The cover request passes getArtist() as its source; the listener writes the
                // rounded result into this row's holder.
                ImageLoaderHelper.loadImage(songDetail.getArtist(),
                        new CoverImageLoadListener(this, holder));
            }
            // The two count views show getDuration() and getBitrate() as plain numbers.
            holder.playNumberView.setText(String.valueOf(songDetail.getDuration()));
            holder.praiseNumberView.setText(String.valueOf(songDetail.getBitrate()));
        } else if (layoutRes == R.layout.item_play_list) {
            if (playingPosition == position) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_play_time));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        holder.titleView.setText(songDetail.getTitle());
        return convertView;
    }
}
