package com.zendevio.song;

/**
 * Attribute arrays of the custom views (res/values/attrs.xml). aapt sorts each array by attribute
 * id, which follows the declaration order there, so the indexes the views read stay in place.
 */
public final class CustomAttrs {

	public static final int[] Loadable = R.styleable.Loadable;

	public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;

	public static final int[] SeekBar = R.styleable.SeekBar;
}
