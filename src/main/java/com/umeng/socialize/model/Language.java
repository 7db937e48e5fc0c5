/*
 * Two language choices, ZH and EN, with no data or behavior attached.
 */
package com.umeng.socialize.model;

public enum Language {
	ZH,EN
}
