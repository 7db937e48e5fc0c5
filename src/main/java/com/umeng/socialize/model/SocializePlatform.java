/*
 * Base class for a share platform entry. It holds a keyword and label, icons, auth and binding
 * flags, a user id, an account, and the media derived from the keyword at construction. dispatch
 * forwards a context, request and callback to the launcher field.
 */
package com.umeng.socialize.model;

import android.content.Context;

import com.umeng.socialize.callback.ResultCallback;
import com.umeng.socialize.callback.TaskLauncher;

public abstract class SocializePlatform {

	public String keyword;
	public String showWord;
	public int icon;
	public int grayIcon;

	public boolean oauth;
	public boolean bind;

	public String usid;

	public SocializeMedia media;
	public SnsAccount account;

	private String analyticDescriptor = "Default Analytic Descriptor";
	public boolean enabled = false;

	/**
	 * Public and reassignable; DefaultPlatform sets it at construction, while CustomPlatform
	 * leaves it null.
	 */
	public TaskLauncher launcher;

	public SocializePlatform(String keyword) {
		this.keyword = keyword;
		// Derived once here, so assigning keyword later does not update media.
		this.media = SocializeMedia.fromKeyword(keyword);
	}

	/**
	 * Does nothing without a launcher, so the callback is never invoked. DefaultPlatform installs
	 * one when built.
	 */
	public void dispatch(Context context, ShareRequest request,
			ResultCallback callback) {
		if (launcher != null) {
			launcher.launch(context, request, callback);
		}
	}
}
