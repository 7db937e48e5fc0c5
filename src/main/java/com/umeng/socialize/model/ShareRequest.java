/*
 * Mutable state for one share action: key, domain, per-media content, listener, mode, counters and
 * string extras. It also wraps ConfigUtils calls for reading and writing configuration, and those
 * wrappers swallow failures. Every constructed request, including each copy, registers itself in
 * RequestCache.requests under the key followed by the domain. Content lookups use the media
 * reported by MediaResolver.getCurrentMedia and fall back to the GENERIC entry.
 */
package com.umeng.socialize.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.controller.impl.RequestCache;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareRequest {
	/**
	 * Defaults to "-1" until a caller assigns a real source.
	 */
	public String sourceId = "-1";

	public String key;
	public String title;

	public String content = "";

	public boolean sticky = false;

	private ShareDomain domain;

	/**
	 * Maps each SocializeMedia to its ShareContent; the GENERIC entry acts as the fallback for any
	 * media that has no entry of its own.
	 */
	private Map platformData = new HashMap();

	private MediaResolver mediaResolver = null;
	
	private ShareListener listener = null;

	private ShareMode mode = ShareMode.NORMAL;

	private boolean ready = false;

	private int resultCode;
	private int statusCode;

	private int count;
	private int clickCount;

	private boolean needLogin;

	public SnsAccount account = null;
	private Bundle extras = new Bundle();
	private String sessionId = "";
	private String sessionKey = "";
	
	private ShareOptions options;
	
	private String userId;
	
	public static String defaultTitle = "";
	private static Map mediaNames = new HashMap();
	
	/**
	 * Falls back to the GENERIC name when the media's name is missing or empty. The result is
	 * still null if GENERIC has no name either.
	 */
	public static String getMediaName(SocializeMedia media){
		String name = (String) mediaNames.get(media);
		if(TextUtils.isEmpty(name)){
			name = (String)mediaNames.get(SocializeMedia.GENERIC);
		}
		return name;
	}

	private String defaultText;

	/**
	 * Reads the static current media from MediaResolver, not from this request's mediaResolver
	 * field.
	 */
	private SocializeMedia currentMedia() {
		return MediaResolver.getCurrentMedia();
	}

	public ShareContent getCurrentPlatformData() {
		return getPlatformData(currentMedia());
	}

	public void setPlatformData(SocializeMedia media, ShareContent content) {
		this.platformData.put(media, content);
	}

	/**
	 * If only GENERIC content is stored, every media gets that content. If neither the media nor
	 * GENERIC has an entry, the result is null.
	 */
	public ShareContent getPlatformData(SocializeMedia media) {
		ShareContent content = (ShareContent) this.platformData.get(media);
		if (content == null) {
			content = (ShareContent) this.platformData
					.get(SocializeMedia.GENERIC);
		}
		return content;
	}

	/**
	 * Returns "" for an absent key, but a key stored with a null value still returns null.
	 */
	public String getExtra(String key) {
		return extras.containsKey(key) ? extras.getString(key) : "";
	}
	
	/**
	 * Any exception from ConfigUtils is printed and replaced by an empty HashMap. The result is
	 * null only if ConfigUtils itself returns null; the next two methods follow the same pattern.
	 */
	public Map getDeviceInfo() {
		Map info = null;
		try {
			info = ConfigUtils.getDeviceInfo();
		} catch (Exception e) {
			e.printStackTrace();
			info = new HashMap();
		}

		return info;
	}
	public Map getSessionInfo() {
		Map info = null;
		try {
			info = ConfigUtils.getSessionInfo();
		} catch (Exception e) {
			e.printStackTrace();
			info = new HashMap();
		}
		return info;
	}
	
	public Map getConfigMap(Context context) {
		Map configs = null;
		try {
			configs = ConfigUtils.getConfig(context);
		} catch (Exception e) {
			e.printStackTrace();
			configs = new HashMap();
		}
		return configs;
	}
	
	/**
	 * Failures are dropped silently, so the caller cannot tell whether the setting was written;
	 * storeFlag and clearMediaSetting behave the same way.
	 */
	public void writeMediaSetting(Context context, SocializeMedia media, int index) {
		try {
			ConfigUtils.writeMediaSetting(context, media, index);
		} catch (Exception e) {
		}
	}
	
	public void setResultCode(int value){
		this.resultCode = value;
	}
	
	public void setStatusCode(int value){
		this.statusCode = value;
	}
	
	public void setCount(int value){
		this.count = value;
	}
	
	public void setClickCount(int value){
		this.clickCount = value;
	}
	
	public void setNeedLogin(boolean value){
		this.needLogin = value;
	}
	
	public String getUserId(){
		return userId;
	}

	public void storeFlag(Context context, boolean isFirstLaunch) {
		try {
			ConfigUtils.storeFlag(context, isFirstLaunch);
		} catch (Exception e) {
		}
	}

	public void clearMediaSetting(Context context, SocializeMedia media,
			int index) {
		try {
			ConfigUtils.clearMediaSetting(context, media, index);
		} catch (Exception e) {
		}
	}

	/**
	 * Registration happens in the constructor, so simply creating a request makes it reachable
	 * through the cache under key plus the domain's string form.
	 */
	public ShareRequest(String key, ShareDomain domain) {
		this.key = key;
		this.domain = domain;
		RequestCache.requests.put(key + domain, this);
	}

	public void setMode(ShareMode mode) {
		this.mode = mode;
	}
	
	public void setListener(ShareListener listener){
		this.listener = listener;
	}
	
	public void setOptions(ShareOptions options){
		this.options = options;
	}

	/**
	 * Copies only the listed scalars and the options reference. Platform data, extras, listener,
	 * mode, resolver, ready flag, account and session values start fresh. The copy registers
	 * itself under the new domain.
	 */
	public static ShareRequest copy(ShareRequest original, ShareDomain newDomain) {
		ShareRequest request = new ShareRequest(original.key, newDomain);
		request.sourceId = original.sourceId;
		request.content = original.content;
		request.title = original.title;
		request.resultCode = original.resultCode;
		request.statusCode = original.statusCode;
		request.count = original.count;
		request.clickCount = original.clickCount;
		request.needLogin = original.needLogin;
		request.userId = original.userId;
		request.options = original.options;
		request.sticky = original.sticky;
		
		return request;
	}
	
	public void putExtra(String key,String value){
		extras.putString(key, value);
	}

	public ShareMode getMode() {
		return mode;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Unlike getPlatformData, this has no GENERIC fallback. Content that is absent or is not a
	 * SimpleShareContent yields defaultText, and null or empty text becomes "".
	 */
	public String getText() {
		SocializeMedia media = currentMedia();

		ShareContent content = (ShareContent) this.platformData.get(media);
		if (content instanceof SimpleShareContent) {
			String text = ((SimpleShareContent) content).getText();
			if (TextUtils.isEmpty(text)) {
				text = "";
			}
			return text;
		}
		return this.defaultText;
	}
	
	/**
	 * Synchronized on this request so that concurrent clicks are each counted.
	 */
	public synchronized void incrementClickCount(){
		++this.clickCount;
	}

	public MediaResolver getMediaResolver() {
		return this.mediaResolver;
	}

	public ShareDomain getDomain() {
		return domain;
	}

	public ShareListener getListener() {
		return listener;
	}	

	public boolean isReady() {
		return ready;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getSessionId() {
		return sessionId;
	}

}
