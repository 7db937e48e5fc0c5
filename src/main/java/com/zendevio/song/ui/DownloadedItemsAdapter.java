/*
 * Binds a list of SongDetail entries to download-list rows, reusing recycled rows through a
 * DownloadViewHolder kept in each row's tag. The mode given at construction decides whether a row
 * shows its cover area (1) or a numbered button (2). Selection lives in checkStates, keyed by row
 * position: updateItems resets it, setCheckMode shows or hides the boxes, and getView marks rows
 * while everything is selected. Row clicks and box changes go to listeners built from this adapter
 * and the row position.
 */
package com.zendevio.song.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.tools.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载列表适配器
 * 
 */
public class DownloadedItemsAdapter extends BaseAdapter {

	/**
	 * 数据列表
	 */
	ArrayList items; 
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 当前显示模式，1显示封面，2显示序号
	 */
	int mode;
	/**
	 * 是否处于多选状态
	 */
	private boolean checkMode = false;
	/**
	 * 是否全选
	 */
	private boolean allChecked = false;
	/**
	 * 选择状态
	 */
	Map checkStates;
	/**
	 * 封面图片
	 */
	Bitmap coverBitmap;
	/**
	 * 操作按钮
	 */
	Button actionButton;
	
	@SuppressLint("UseSparseArrays")
	private void init(int mode, ArrayList items,Context context, Button actionButton) {
		this.items = items;
		
		this.context = context;
		this.mode = mode;
		// Keys are row positions, not item ids, so the map only matches the list it was filled
		// for.
		this.checkStates = new HashMap();
		this.actionButton = actionButton;
	}
	
	public Map getCheckStates() {
		return this.checkStates;
	}
	
	public DownloadedItemsAdapter(int mode, ArrayList items,Context context, Button actionButton) {
		this.init(mode, items, context, actionButton);
	}
	
	public DownloadedItemsAdapter(int mode, ArrayList items,Resources res,Context context, Button actionButton) {
		this.init(mode, items, context, actionButton);
		this.coverBitmap = BitmapFactory.decodeResource(res, R.drawable.cover);
	}
	
	/**
	 * 更新当前显示列表，并且记录全选状态
	 * @param items
	 * @param allcheck
	 */
	public void updateItems(ArrayList items, boolean allcheck) {
		// The selection is reset for the new items: all of them, rows not on screen too, or none.
		this.allChecked = allcheck;
		this.items = items;
		this.checkStates.clear();
		// With allcheck true and 3 items, the keys 0, 1 and 2 are stored as true; with false the
		// map stays empty.
		for (int i = 0; allcheck && i < items.size(); i++) this.checkStates.put(i, true);
		this.notifyDataSetChanged();
	}
	
	/**
	 * 设置当前列表是否处于管理模式
	 * @param mode
	 */
	public void setCheckMode(boolean mode) {
		this.checkMode = mode;
		// Leaving check mode drops the select-all flag, so the next time boxes show they follow
		// checkStates alone.
		if (mode == false && this.allChecked) {
			this.allChecked = false;
		}
	}
	
	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup group) {		
		DownloadViewHolder holder;
		if (convertView == null) {
			holder = new DownloadViewHolder(this);
			// Inflated without a parent, so the row layout's root layout parameters are not
			// applied from the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_download_list, null);
			holder.titleText = (TextView)convertView.findViewById(R.id.fItemTitle);
			holder.coverImage = (ImageView)convertView.findViewById(R.id.fItemIcon);
			holder.playCountText = (TextView)convertView.findViewById(R.id.fItemPlayNumber);
			holder.likeCountText = (TextView)convertView.findViewById(R.id.fItemPraiseNumber);
			holder.actionButton = (Button)convertView.findViewById(R.id.fItemNumberBtn);
			holder.selectBox = (CheckBox)convertView.findViewById(R.id.fItemCheckBox);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.fItemDownloanLayout);
			holder.statusText = (TextView)convertView.findViewById(R.id.fItemTotle);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder)convertView.getTag();
		}
		
		// Every entry in items must be a SongDetail, or this cast throws.
		final SongDetail songDetail = (SongDetail)items.get(position);
		// The cover image's parent is the block shown in mode 1 and hidden in mode 2.
		View parent = (View)holder.coverImage.getParent();
		if (mode == 1) {				
			parent.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
			ImageLoaderHelper.loadImage(songDetail.getArtist(), new BlurCoverListener(this, holder));
			// A null file name leaves the text empty; otherwise "MB" is appended, so "3.2" reads
			// "3.2MB".
			holder.statusText.setText(songDetail.getFileName() == null?"":songDetail.getFileName() + "MB");
		} else if (mode == 2) {
			holder.actionButton.setVisibility(View.VISIBLE);
			parent.setVisibility(View.INVISIBLE);
			// Numbers start at 1, so position 0 shows "1".
			holder.actionButton.setText(String.valueOf(position + 1));
			holder.statusText.setText(songDetail.getFileName() == null?"":songDetail.getFileName() + "MB");
		}

		// Listeners are replaced on every bind, before the box is set, so a recycled row reports its
		// current position.
		holder.selectBox.setOnCheckedChangeListener(new SelectionCheckListener(this, position));
        // 如果处于多选模式
		if (checkMode) {
			holder.selectBox.setVisibility(View.VISIBLE);
			// 如果全选
			if (allChecked) {
				holder.selectBox.setChecked(allChecked);
				// While all are selected, each bound row is also recorded, so rows reached by
				// scrolling stay marked.
				this.checkStates.put(position, allChecked);
			} else {
				// Any stored key counts as checked, whatever value it holds.
				holder.selectBox.setChecked(this.checkStates.containsKey(position));
			}
		} else {
			holder.selectBox.setVisibility(View.GONE);
		}	
		// Rows for modes other than 1 or 2 keep whatever the recycled view last showed in the
		// views set above.
		holder.playCountText.setText(String.valueOf(songDetail.getDuration()));
		holder.likeCountText.setText(String.valueOf(songDetail.getBitrate()));
		holder.titleText.setText(songDetail.getTitle());
		holder.container.setOnClickListener(new PlaylistItemClickListener(this, position));

		return convertView;
	}
}
