package com.umeng.socialize.model;

/**
 * Holds a platform name and its token; PlatformAuth extends it.
 */
public class PlatformAuthPair {
	public String platform;
	public String token;

	public PlatformAuthPair(String plat, String token) {
		this.platform = plat;
		this.token = token;
	}
}
