// Stand-in for the outside share SDK's class MediaResolver.
package com.umeng.socialize.model;

public class MediaResolver {
    /**
     * No platform is chosen in this stand-in, so the current one is always GENERIC.
     */
    public static SocializeMedia getCurrentMedia() {
        return SocializeMedia.GENERIC;
    }
}
