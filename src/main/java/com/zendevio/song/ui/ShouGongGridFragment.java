/*
 * Fragment that shows one page of items as a grid. The list arrives through newInstance, is saved
 * in the arguments and read back in onCreate. onCreateView inflates the layout, and setupGrid
 * attaches a GridItemAdapter, which reads items, inflater and imageOptions from this fragment. The
 * static appContext set by newInstance is shared by every instance and used by
 * GridTopicClickListener to start activities.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zendevio.song.R;
import com.zendevio.song.tools.LoadableContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShouGongGridFragment extends android.support.v4.app.Fragment {
	
	public static boolean loaded = false;
	
	private View rootView;
	
	LayoutInflater inflater;
	
	private GridView gridView;
	
	private LoadableContainer loadableContainer;
	
	static Context appContext;

	DisplayImageOptions imageOptions;
	
	private InputStream placeholderStream;
	
	private Bitmap placeholder;
	
	ArrayList items = new ArrayList();

	/**
	 * items replaces the default empty list. getCount then sizes the grid from it. It is kept in
	 * the arguments too, so a fragment the system re-creates gets it back in onCreate.
	 */
	ShouGongGridFragment(ArrayList items) {
		this.items = items;
		Bundle arguments = new Bundle();
		arguments.putSerializable("items", items);
		setArguments(arguments);
	}

	/**
	 * The system re-creates the fragment through this constructor after rotation or process restore.
	 */
	public ShouGongGridFragment() {
	}

	/**
	 * Each call overwrites the static appContext for all instances, so taps use the most recent
	 * caller's context.
	 */
	public static ShouGongGridFragment newInstance(Context context, ArrayList items) {
		appContext = context;
		ShouGongGridFragment fragment = new ShouGongGridFragment(items);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for GridItemAdapter, which inflates its cells with it; it must be set before
		// setupGrid attaches the adapter.
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.shougong_gridview, container, false);
		loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
		gridView = (GridView) rootView.findViewById(R.id.listgridView);
		setupGrid();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		items = (ArrayList) getArguments().getSerializable("items");
		placeholderStream = getResources().openRawResource(R.drawable.cover);
		placeholder = BitmapFactory.decodeStream(placeholderStream, null, null);
		// Images load without memory or disk caching, decoded as RGB_565 and downsampled by an
		// integer sample factor to fit the view.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closes the raw resource stream opened in onCreate.
			placeholderStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs gridView and loadableContainer found first, so onCreateView calls it after both
	 * lookups; it then switches the container to its content view.
	 */
	public void setupGrid() {
		gridView.setFocusable(true);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setAdapter(new GridItemAdapter(this));
		loadableContainer.showContent();
	}

}
