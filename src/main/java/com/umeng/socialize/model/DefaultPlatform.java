package com.umeng.socialize.model;

public class DefaultPlatform extends SocializePlatform {

	public DefaultPlatform(String keyword) {
		super(keyword);
		initLauncher();
	}

	/**
	 * Gives every DefaultPlatform a launcher at construction, so dispatch reaches a controller.
	 */
	private final void initLauncher() {
		this.launcher = new DefaultPlatformLauncher(this);
	}

}
