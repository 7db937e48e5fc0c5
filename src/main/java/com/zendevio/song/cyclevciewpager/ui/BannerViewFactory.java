/*
 * Builds one banner page: it inflates the banner layout as an ImageView and hands the URL to
 * Universal Image Loader, which fills the view once the image arrives.
 */
package com.zendevio.song.cyclevciewpager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zendevio.song.R;

public class BannerViewFactory
{

    public BannerViewFactory()
    {
    }

    public static ImageView createBanner(Context context, String adUrl)
        {
            ImageView imageView;
            imageView = (ImageView)LayoutInflater.from(context).inflate(R.layout.view_banner, null);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(adUrl, imageView);

            return imageView;
        }
}
