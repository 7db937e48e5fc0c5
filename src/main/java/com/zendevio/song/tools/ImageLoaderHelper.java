package com.zendevio.song.tools;

import android.widget.ImageView;

import com.b.a.b.d_2;

/**
 * Each method forwards its arguments unchanged to com.b.a.b.g.a().
 */
public class ImageLoaderHelper
{


	public static void displayImage(String uri, ImageView imageView, com.b.a.b.a.e listener)
	{
		com.b.a.b.g.a().a(uri, imageView, listener);
	}

	public static void loadImage(String uri,
			com.b.a.b.a.m listener)
	{
		com.b.a.b.g.a().a(uri, listener);
	}

	public static void loadImageWithSize(String imageUri, d_2 size,
			com.b.a.b.a.m listener)
	{
		com.b.a.b.g.a().a(imageUri, size, listener);
	}
}
