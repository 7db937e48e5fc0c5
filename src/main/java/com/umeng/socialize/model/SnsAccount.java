/*
 * Profile of one social network account: platform, user name, gender, icon and profile URLs, user
 * id, birthday and extra arguments. The fields are private and this class has no accessors.
 * toString labels each field with an m-prefixed name.
 */
package com.umeng.socialize.model;

public class SnsAccount {
	private String platform;
	private String userName;
	private Gender gender;
	private String accountIconUrl;
	private String usid;
	private String profileUrl;
	private String birthday;
	private String extendArgs;

	@Override
	public String toString() {
		return "SnsAccount [mPlatform=" + platform + ", mUserName=" + userName
				+ ", mGender=" + gender + ", mAccountIconUrl=" + accountIconUrl
				+ ", mUsid=" + usid + ", mProfileUrl=" + profileUrl
				+ ", mBirthday=" + birthday + ", mExtendArgs=" + extendArgs
				+ "]";
	}

}
