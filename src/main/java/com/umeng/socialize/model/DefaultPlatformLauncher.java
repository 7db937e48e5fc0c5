/*
 * A TaskLauncher tied to one DefaultPlatform. Each launch defers to the controller that
 * ControllerFactory returns for the request's key and passes the caller's callback through
 * unchanged, so the controller reports to that callback.
 */
package com.umeng.socialize.model;

import android.content.Context;

import com.umeng.socialize.controller.ControllerFactory;
import com.umeng.socialize.callback.ResultCallback;
import com.umeng.socialize.callback.TaskLauncher;

class DefaultPlatformLauncher implements TaskLauncher {
	/**
	 * Set once at construction; launch reads its media anew on every call.
	 */
	final DefaultPlatform owner;

	DefaultPlatformLauncher(DefaultPlatform platform) {
		this.owner = platform;
	}

	@Override
	public void launch(Context context, ShareRequest request,
			ResultCallback callback) {
		// Picks the controller by request.key but passes the owner platform's media, not the
		// request's content.
		ControllerFactory.getController(request.key).handle(context, owner.media, callback);
	}
}
