// Stand-in for the outside share SDK's class SocializeMedia: the share platforms.
package com.umeng.socialize.model;

public enum SocializeMedia {
    GENERIC, QZONE, TENCENT;

    /**
     * The platform named by keyword (any case); an unknown or null keyword gives GENERIC.
     */
    public static SocializeMedia fromKeyword(String keyword) {
        for (SocializeMedia media : values()) {
            if (media.toString().equalsIgnoreCase(keyword)) {
                return media;
            }
        }
        return GENERIC;
    }
}
