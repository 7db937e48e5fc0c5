/*
 * Static helpers with no state of their own. The network checks query the ConnectivityManager on
 * each call. The rest cover toasts and visibility changes, a refresh-time label, bitmap blur and
 * rounding, time and speed formatting, and two playlist helpers that cast the list's adapter. blur
 * makes two passes of blurRows, each of which transposes its output. The second pass therefore
 * blurs the columns and turns the image upright again.
 */
package com.zendevio.song.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zendevio.song.R;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshListView;
import com.zendevio.song.widget.video.PlayListAdapter;

/**
 * The network state, its notices and toasts, view visibility, and the bitmap and text helpers the
 * lists and the player share.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		// The active network is fetched a second time. isNetworkAvailable has already ruled out
		// null, so getType is not called on null unless the network drops between the two calls.
		return isNetworkAvailable(context) && activeNetwork(context).getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileNetwork(Context context) {
		return isNetworkAvailable(context) && activeNetwork(context).getType() == ConnectivityManager.TYPE_MOBILE;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	/**
	 * The notice that nothing can load without a network.
	 */
	public static void showNetworkError(Context context) {
		showToast(context, R.string.network_noconnect);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * Puts the time of this refresh on the list's header, e.g. "最后更新：05-03 14:20".
	 */
	public static void updateRefreshTime(PullToRefreshListView list) {
		// Uses the China locale with the device's time zone and a 24-hour clock.
		list.setLastUpdatedLabel("最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
	}

	/**
	 * A copy of the bitmap with each pixel averaged over a square of (2 * radius + 1) pixels on a
	 * side, in one pass along the rows and one along the columns.
	 */
	public static Bitmap blur(Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		// Two buffers of width * height ints. Each pass reads one buffer and writes the other, so
		// after two passes the result is back in pixels.
		int[] pixels = new int[width * height];
		int[] turned = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		blurRows(pixels, turned, width, height, radius);
		// Width and height are swapped here because the first pass left the image transposed: its
		// rows are now the original columns.
		blurRows(turned, pixels, height, width, radius);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Averages each row of in over a sliding window, with the edge pixels repeated beyond the
	 * edges, and writes the rows of the result as the columns of out.
	 */
	private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
		// For example, radius 20 gives a window of 41 pixels. Radius 0 gives a window of 1 and
		// copies the image unchanged.
		int window = 2 * radius + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int[] sum = new int[4];
			// Fills the sum with the window around x = 0. Indices below 0 clamp to the first
			// pixel, so that pixel is counted radius + 1 times.
			for (int i = -radius; i <= radius; i++) {
				add(sum, in[row + Math.min(Math.max(i, 0), width - 1)], 1);
			}
			for (int x = 0; x < width; x++) {
				// Each channel's sum is divided by the window, with alpha in the top byte. Writing
				// to x * height + y stores pixel x of row y as pixel y of column x, which is the
				// transpose.
				out[x * height + y] = (sum[0] / window) << 24 | (sum[1] / window) << 16 | (sum[2] / window) << 8 | sum[3] / window;
				// Slides the window one step: the pixel entering on the right is added and the one
				// leaving on the left is removed, both clamped at the edges, so each output pixel
				// costs constant work.
				add(sum, in[row + Math.min(x + radius + 1, width - 1)], 1);
				add(sum, in[row + Math.max(x - radius, 0)], -1);
			}
		}
	}

	private static void add(int[] sum, int pixel, int sign) {
		// >>> keeps the alpha byte non-negative; for the other channels, >> with a mask does the
		// same.
		sum[0] += sign * (pixel >>> 24);
		sum[1] += sign * ((pixel >> 16) & 0xff);
		sum[2] += sign * ((pixel >> 8) & 0xff);
		sum[3] += sign * (pixel & 0xff);
	}

	/**
	 * A copy of the bitmap with its corners rounded to the given radius in pixels.
	 */
	public static Bitmap toRoundCorner(Bitmap source, int radius) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the source only where
		// the mask is, so the corners come out transparent.
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return result;
	}

	/**
	 * Milliseconds as minutes and seconds, e.g. 83000 gives "01:23".
	 */
	public static String formatTime(int millis) {
		// Minutes are not wrapped into hours: 3723000 gives "62:03".
		int seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * KB per second as a label, in MB/s from 1024 KB/s up.
	 */
	public static String formatSpeed(double kbPerSecond) {
		// For example, 1536 gives "1.5MB/s" and 500 gives "500KB/s".
		if (kbPerSecond >= 1024) {
			return String.format(Locale.US, "%.1fMB/s", kbPerSecond / 1024);
		}
		return String.format(Locale.US, "%.0fKB/s", kbPerSecond);
	}

	/**
	 * Before the player moves to another item: scrolls the playlist to the playing row, so the
	 * highlight that moves from it is seen.
	 */
	public static void prepareSwitch(ListView list) {
		// The list's adapter must be a PlayListAdapter, or the cast throws ClassCastException.
		list.setSelection(((PlayListAdapter) list.getAdapter()).getPlayingPosition());
	}

	/**
	 * Binds the playlist's rows again, so each takes the style of the item playing now.
	 */
	public static void resetListView(ListView list) {
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
	}
}
