/*
 * Platform entry built with a null keyword, constructible only within this package or by
 * subclasses; toString lists its inherited display, auth and account fields.
 */
package com.umeng.socialize.model;

public class CustomPlatform extends SocializePlatform {

	@Override
	public String toString() {
		return "CustomPlatform [keyword=" + keyword + ", showWord=" + showWord
				+ ", icon=" + icon + ", grayIcon=" + grayIcon + ", oauth="
				+ oauth + ", bind=" + bind + ", usid=" + usid + ", account="
				+ account + "]";
	}

	protected CustomPlatform() {
		super(null);
	}

}
