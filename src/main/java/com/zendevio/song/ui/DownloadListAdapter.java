/*
 * Binds a list of SongDetail items to rows and keeps each row's download controls in step with
 * stored download records and live progress. getView matches an item to its stored SongInfo by id,
 * uses the record's rating to choose which of the download, pause and finish buttons show, and
 * attaches fresh click listeners that call back into startDownload or setDownloadState. Both
 * methods send DownloadService an Intent carrying an action flag and a code for the calling
 * screen. updateProgress redraws one visible row's progress ring, first reloading the stored
 * records if a service request was sent since the last reload.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.download.DownloadService;
import com.zendevio.song.download.DownloadStates;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.tools.DownloadDao;
import com.zendevio.song.tools.ImageLoaderHelper;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadListAdapter extends BaseAdapter {

	/**
	 * context and downloadStore are package-visible so the row listeners can reach them.
	 */
	Context context;
	DownloadDao downloadStore;
	
	/**
	 * The four isFrom flags are tested in a fixed order to pick the homeActivity code sent to
	 * DownloadService.
	 */
	private boolean isFromHome;

	/**
	 * data holds the SongDetail items, one per row; downloadList holds stored SongInfo records,
	 * and a row counts as downloaded only when a record has the same detail id.
	 */
	private ArrayList data;
	private List downloadList;

	private boolean isFromOffline;
	private boolean isFromDownloadTab;
	
	private boolean isFromFavorite;

	/**
	 * tabType decides between image rows and rank-number rows in getView, and is added into the
	 * mCurrTab extra.
	 */
	private int tabType;

	private ListView listView;

	/**
	 * Maps item id to row position; only getView adds entries, one for each row whose record has
	 * rating 2.
	 */
	private Map positionMap = new HashMap();
	
	/**
	 * Set whenever a request goes to the service; the next updateProgress reloads downloadList
	 * from the store and clears it, so newly created records are found.
	 */
	private boolean serviceStarted = false;
	
	
	public DownloadListAdapter(Resources res , Context context, DownloadDao downloadStore, boolean isFromHome, boolean isFromFavorite, boolean isFromOffline, boolean isFromDownloadTab, ListView listView) {
		this.context = context;
		this.downloadStore = downloadStore;
		this.isFromHome = isFromHome;
		this.isFromOffline = isFromOffline;
		this.isFromDownloadTab =isFromDownloadTab;
		this.isFromFavorite = isFromFavorite;
		this.listView = listView;
		
	}

	/**
	 * Always sends flag startDownload; homeActivity is 0 from home, 2 from favorites and 1
	 * otherwise, including offline and download-tab screens, which only setDownloadState tells
	 * apart. No network check is made here, so the caller checks first.
	 */
	void startDownload(SongDetail videoItem, int position){
		serviceStarted = true;
		Intent service = new Intent();
		service.setClass(context , DownloadService.class);
		service.putExtra("videoItem", videoItem);
		service.putExtra("position", position);
		service.putExtra("mCurrTab", tabType + videoItem.getChannels());
		
		
		service.putExtra("flag", "startDownload");
		
		if(isFromHome) {
			service.putExtra("homeActivity", 0);
		}else if(isFromFavorite){
			service.putExtra("homeActivity", 2);
		}else {
			service.putExtra("homeActivity", 1);
		}
		
		context.startService(service);
	}
	
	/**
	 * Same request as startDownload, but with flag setState and the stored record. With no network
	 * it shows the error, sends nothing and returns false; PauseClickListener swaps its buttons
	 * only on true.
	 */
	boolean setDownloadState(SongInfo downloadItem, int position){
		boolean flag = true;
		if(NetworkUtils.isNetworkAvailable(context)) {
			serviceStarted = true;
			Intent service = new Intent();
			service.setClass(context , DownloadService.class);
			service.putExtra("downloadItem", downloadItem);
			service.putExtra("position", position);
			service.putExtra("mCurrTab", tabType + downloadItem.getDetail().getChannels());
		
			service.putExtra("flag", "setState");
		
			// Codes are home 0, favorite 2, offline 4, download tab 3, otherwise 1; the first true
			// flag wins, e.g. home and offline both set give 0.
			if(isFromHome) {
				service.putExtra("homeActivity", 0);
			}else if(isFromFavorite){
				service.putExtra("homeActivity", 2);
			}else if(isFromOffline){
				service.putExtra("homeActivity", 4);
			}else if(isFromDownloadTab){
				service.putExtra("homeActivity", 3);
			}else {
				service.putExtra("homeActivity", 1);
			}
			
			context.startService(service);
		}else {
			NetworkUtils.showNetworkError(context);
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Returns the adapter's own map, so changes a caller makes to it are seen here.
	 */
	public Map getPositionMap(){
		return this.positionMap;
	}
	
	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public void updateProgress(int position, int vid, boolean isDownloading) {
		if(serviceStarted){
			this.setDownloadList(downloadStore.getAll());
			serviceStarted = false;
		}
		int firstVisible = listView.getFirstVisiblePosition();
		// Child index is position minus the first visible position plus one, e.g. position 7 with
		// first visible 5 reads child 3; an off-screen row gives null and only the stored range is
		// updated.
		View updateView = listView.getChildAt(position - firstVisible + 1);
		
		SongInfo downloadItem = downloadStore.getByVid(vid);
		// A download whose record was deleted meanwhile has nothing to update.
		if (downloadItem == null) {
			return;
		}
		int total = downloadItem.getCount();
		int downloading;
		// Live progress in DownloadStates.progressMap wins and is written back with updateRanges;
		// without an entry, the record's getId() value is used as the downloaded amount.
		if (DownloadStates.progressMap.get(vid) != null) {
			downloading = (Integer) DownloadStates.progressMap.get(vid);

			if(downloadItem != null && downloadItem.getDetail() != null){
				downloadStore.updateRanges(downloadItem.getDetail().getId(), downloading);
			}
		} else {
			downloading = downloadItem.getId();
		}
		if (isDownloading && updateView != null) {
			RoundProgressBar circleProgress = (RoundProgressBar) updateView.findViewById(R.id.fItemDownloadingBtn);
			if (circleProgress != null) {
				// Progress is downloaded divided by getCount(), e.g. 300 of 1200 gives 0.25; a
				// total of zero or less shows 0 instead of dividing by it.
				if (total > 0) {
					float downLoadPercent = (float) downloading / total;
					circleProgress.setProgress(downLoadPercent);
					com.umeng.socialize.utils.Log.i("/////vid", vid + "");
				} else {
					circleProgress.setProgress(0);
				}
			}
		}
	}

	/**
	 * Must be called before the list asks for rows, because getCount and getItem read data without
	 * a null check.
	 */
	public void setData(ArrayList data) {
		this.data = data;
	}

	/**
	 * The list must not be null, since its size is read; when it is non-empty, the first record's
	 * title is logged.
	 */
	public void setDownloadList(List downloadList) {
		if (downloadList.size() > 0) {
			com.umeng.socialize.utils.Log.i("downloadlist", ((SongInfo) downloadList.get(0)).getDetail().getTitle());
		}

		this.downloadList = downloadList;
	}

	/**
	 * Reloads the stored records, then has every visible row rebound.
	 */
	public void refresh() {
		this.setDownloadList(downloadStore.getAll());
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		
		View itemView = null;
		final DownloadItemHolder holder;
		// A new row inflates item_home_list and caches its views in a holder set as its tag; a
		// recycled row takes the holder back from that tag.
		if(convertView == null){
			holder = new DownloadItemHolder(this);
			itemView = LayoutInflater.from(context).inflate(R.layout.item_home_list, null);
			holder.icon = (ImageView) itemView.findViewById(R.id.fItemIcon);
			holder.title = (TextView) itemView.findViewById(R.id.fItemTitle);
			holder.downloadButton = (Button) itemView.findViewById(R.id.fItemDownloadBtn);
			holder.playCount = (TextView) itemView.findViewById(R.id.fItemPlayNumber);
			holder.praiseCount = (TextView) itemView.findViewById(R.id.fItemPraiseNumber);
			holder.progressBar = (RoundProgressBar) itemView.findViewById(R.id.fItemDownloadingBtn);
			holder.finishButton = (Button) itemView.findViewById(R.id.fItemDownloadFinishBtn);
			holder.pauseButton = (Button) itemView.findViewById(R.id.fItemDownloadPauseBtn);
			holder.numberButton = (Button) itemView.findViewById(R.id.fItemNumberBtn);
			holder.iconLayout = (RelativeLayout) itemView.findViewById(R.id.lItemIcon);
			itemView.setTag(holder);
		}else{
			itemView = convertView;
			holder = (DownloadItemHolder) itemView.getTag();
		}

		SongDetail item = (SongDetail) data.get(position);
		int status = -2;
		SongInfo downloadItem = null;
		boolean isDownload = false;
		// Linear search for a record with this item's id; the first match sets the status, and
		// with no match status stays -2 and the row counts as not downloaded.
		if (downloadList != null && downloadList.size() > 0) {
			for (Object obj : downloadList) {
				SongInfo record = (SongInfo) obj;
				if(record.getDetail().getId() == item.getId()){
					isDownload = true;
					status = record.getRating();
					downloadItem = record;
					break;
				}				
			}
		}

		// show downloading progress
		if(isDownload){
			
			// Rating 5 shows only the finish button with an empty ring; ratings 4 and 2 fill the
			// ring, 4 showing the download button and 2 the pause button; any other rating leaves
			// the buttons as they were.
			if(status == 5){
				NetworkUtils.showView(holder.finishButton);
				NetworkUtils.hideView(holder.downloadButton);
				NetworkUtils.hideView(holder.pauseButton);
				holder.progressBar.setProgress(0);
			}else{
				int total = downloadItem.getCount();
				int downloading;
				// Same progress source as updateProgress, but here nothing is written back to the
				// store.
				if (DownloadStates.progressMap.get(downloadItem.getDetail().getId()) != null) {
					downloading = (Integer) DownloadStates.progressMap.get(downloadItem.getDetail().getId());
				} else {
					downloading = downloadItem.getId();
				}
				if(status == 4 || status == 2){
					if (total > 0) {
						float downLoadPercent = (float) downloading / total;
						holder.progressBar.setProgress(downLoadPercent);
					} else {
						holder.progressBar.setProgress(0);
					}
					if(status == 4){
						NetworkUtils.showView(holder.downloadButton);
						NetworkUtils.hideView(holder.pauseButton);
						NetworkUtils.hideView(holder.finishButton);
					}else if (status == 2){
						NetworkUtils.showView(holder.pauseButton);
						NetworkUtils.hideView(holder.finishButton);
						NetworkUtils.hideView(holder.downloadButton);
						positionMap.put(item.getId(),position);
					}	
				}
				
			}
		}else{
			// No stored record: only the download button shows, with an empty ring.
			NetworkUtils.showView(holder.downloadButton);
			NetworkUtils.hideView(holder.finishButton);
			NetworkUtils.hideView(holder.pauseButton);
			holder.progressBar.setProgress(0);
		}
		

		/*这几个Tab显示图标，其余显示序号*/
		if(tabType == 1 
				|| tabType == 3
						|| tabType == 5
							|| tabType == 4) {
			
			   // Tabs 1, 3, 4 and 5 show the blurred artist image. The rank number is GONE, so it
			   // takes no space.
			   ImageLoaderHelper.loadImage(item.getArtist(), new BlurImageListener(this, holder));
			   
			   
			   holder.iconLayout.setVisibility(View.VISIBLE);
			   
			   holder.numberButton.setVisibility(View.GONE);
			   
		
		}else{
			// Other tabs show the 1-based rank, e.g. position 0 shows "1". The image is INVISIBLE, so
			// it keeps its space.
			holder.numberButton.setText(String.valueOf(position + 1));
			
			holder.iconLayout.setVisibility(View.INVISIBLE);
			holder.numberButton.setVisibility(View.VISIBLE);

		}
		
		// The play-count field shows getDuration() and the praise-count field shows getBitrate().
		holder.title.setText(item.getTitle());
		holder.playCount.setText(String.valueOf(item.getDuration()));
		holder.praiseCount.setText(String.valueOf(item.getBitrate()));
		
		// New listeners on each bind tie the buttons to this row's current item and position,
		// replacing the ones a recycled row kept from its earlier item.
		holder.downloadButton.setOnClickListener(new DownloadClickListener(this, item, position, holder));
	
		holder.finishButton.setOnClickListener(new EmptyClickListener(this));
		
		holder.pauseButton.setOnClickListener(new PauseClickListener(this, item, holder, position));
		
		return itemView;
	}


}
