/*
 * Runs once per process, before any screen. It builds the shared AppSettings, records the screen
 * width, and configures the global ImageLoader, which must be initialised before its first use.
 */
package com.zendevio.song;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Loads the settings and sets up the image loader before the first screen runs, since the home
 * lists load images at once.
 */
public class ZendevioApplication extends Application {
	/**
	 * Assigned in onCreate, so code that runs before Application.onCreate sees null here.
	 */
	public static AppSettings settings;

	@Override
	public void onCreate() {
		super.onCreate();
		settings = new AppSettings(this);
		// Screens that are not a BaseActivity read the width too.
		BaseActivity.screenWidth = getResources().getDisplayMetrics().widthPixels;
		initImageLoader();
	}

	/**
	 * The configuration TopicActivity uses; LIFO serves the most recently queued images first.
	 */
	private void initImageLoader() {
		// Images are cached on disk but not in memory. The stub, empty and error drawables cover
		// loading, a null or empty URI, and a failed load.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_stub).showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(false).cacheOnDisk(true).build();
		// Thread priority 3 is below Thread.NORM_PRIORITY. Only one size of each image is kept in
		// memory, and disk cache files are named by the MD5 of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(imageOptions)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
}
