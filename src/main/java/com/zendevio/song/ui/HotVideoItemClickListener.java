/*
 * Opens PlayerActivity when a row is tapped, passing the whole videoList as the play list, the
 * tapped position as the start index, the tab's selectShow and the tapped video's id as a string.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HotVideoItemClickListener implements AdapterView.OnItemClickListener {
	final HotVideoFragment fragment;
	
	HotVideoItemClickListener(HotVideoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				PlayerActivity.class);
		intent.putExtra(
				"playList",
				fragment.videoList);
		intent.putExtra("currentIndex", position);
		intent.putExtra("selectShow",
				fragment.selectShow);
		intent.putExtra("video_id", fragment.videoList.get(position).getId()+"");
		fragment.getActivity().startActivity(intent);
	}
}
