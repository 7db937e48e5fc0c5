package com.zendevio.song.widget.pulltorefresh;

/**
 * The states a LoadingLayout shows.
 */
public enum LoadingState {
	RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
}
