/*
 * Binds TuijianActivity.recommendList to list rows, each showing a cover image, a title and a
 * download button. It reads the list live, so TuijianHandler's notifyDataSetChanged shows what
 * TuijianResponseHandler has appended.
 */
package com.zendevio.song.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.model.SongSummary;
import com.zendevio.song.tools.ImageLoaderHelper;

/**
 * ListView Adapter
 */
class TuijianAdapter extends BaseAdapter {

    final TuijianActivity activity;

    TuijianAdapter(TuijianActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.recommendList.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.recommendList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TuijianViewHolder holder = null;
        // A new row view is inflated only when none is recycled; otherwise the holder saved in its
        // tag is reused.
        if (convertView == null) {
            holder = new TuijianViewHolder(this);
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_tuijian_list, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.fItemIcon);
            holder.title = (TextView) convertView.findViewById(R.id.fItemTitle);
            holder.downloadButton = (Button) convertView.findViewById(R.id.fTuijianDownloadBtn);
            convertView.setTag(holder);
        } else {
            holder = (TuijianViewHolder) convertView.getTag();
        }

        SongSummary summary = (SongSummary) activity.recommendList.get(i);
        //下载封面
        ImageLoaderHelper.displayImage(summary.getArtist(), holder.icon, new TuijianImageLoadListener(this, holder));
        //标题
        holder.title.setText(summary.getTitle());
        //打开下载地址
        holder.downloadButton.setOnClickListener(new TuijianWebClickListener(this, summary));
        //查看详细信息
        convertView.setOnClickListener(new TuijianItemClickListener(this, summary));

        return convertView;
    }


}
