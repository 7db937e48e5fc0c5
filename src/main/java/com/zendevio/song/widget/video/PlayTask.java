/*
 * Marker type for Runnable tasks that adds no methods beyond run.
 */
package com.zendevio.song.widget.video;

public interface PlayTask extends Runnable {

}
