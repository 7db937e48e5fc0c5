/*
 * Platform name and token, held as public mutable fields that the constructor sets.
 */
package com.umeng.socialize.model;

public class PlatformAuthPair {
	public String platform;
	public String token;

	public PlatformAuthPair(String platform, String token) {
		this.platform = platform;
		this.token = token;
	}
}
