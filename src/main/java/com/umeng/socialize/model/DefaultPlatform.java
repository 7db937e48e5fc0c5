package com.umeng.socialize.model;

public class DefaultPlatform extends SocializePlatform {

	public DefaultPlatform(String keyword) {
		super(keyword);
		initListener();
	}

	/**
	 * Gives every DefaultPlatform a listener at construction, so dispatch reaches a controller.
	 */
	private final void initListener() {
		this.listener = new DefaultPlatformListener(this);
	}

}
