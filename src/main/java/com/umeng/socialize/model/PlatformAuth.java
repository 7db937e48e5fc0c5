/*
 * An authorization record for one platform. It extends the platform and token pair with an access
 * token, an open id and profile fields, and it checks whether enough of these are set for the
 * record to be used. Instances come only from create, which copies the pair's platform and token
 * and then sets the access token and open id.
 */
package com.umeng.socialize.model;

import android.text.TextUtils;

public class PlatformAuth extends PlatformAuthPair {
	private String accessToken;
	private String openId;

	private PlatformAuth(String platform, String token) {
		super(platform, token);
	}

	/**
	 * The pair is dereferenced here, so it must not be null; the other two arguments may be null.
	 */
	public static PlatformAuth create(PlatformAuthPair pair,String accessToken,String openId){
		PlatformAuth info =new PlatformAuth(pair.platform,pair.token);
		info.setAccessToken(accessToken);
		info.setOpenId(openId);
		return info;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	private String expireTime;
	private String refreshToken;
	private String unionId;
	private String nickname;
	private String avatar;
	private String extra;

	/**
	 * False when the access token, platform or token is null or empty. QZONE and TENCENT also
	 * require an open id, so a QZONE record with token "t", access token "a" and no open id is
	 * invalid.
	 */
	public boolean isValid(){
		if (TextUtils.isEmpty(getAccessToken()) || TextUtils.isEmpty(this.platform)||TextUtils.isEmpty(this.token)) {
			return false;
		}

		// Compares against the enum constants' string forms, so the platform must match exactly.
		if (this.platform.equals(SocializeMedia.QZONE.toString())||this.platform.equals(SocializeMedia.TENCENT.toString()))
		{
			if (TextUtils.isEmpty(getOpenId())) {
				return false;
			}
		}
		return true;
	}
}
