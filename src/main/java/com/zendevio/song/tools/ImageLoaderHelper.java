/*
 * Static shortcuts to Universal Image Loader's shared instance. displayImage loads into an
 * ImageView and reports to its listener, while both load methods deliver the bitmap only through
 * the listener callback.
 */
package com.zendevio.song.tools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Each method forwards its arguments unchanged to ImageLoader.getInstance().
 */
public class ImageLoaderHelper
{


	public static void displayImage(String uri, ImageView imageView, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener)
	{
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, listener);
	}

	public static void loadImage(String uri,
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener listener)
	{
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(uri, listener);
	}

	/**
	 * Any size limit comes only from what the options carry, since no target dimensions are
	 * passed.
	 */
	public static void loadImageWithSize(String imageUri, DisplayImageOptions options,
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener listener)
	{
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUri, options, listener);
	}
}
