// Stand-in for the outside share SDK's class MediaType.
package com.umeng.socialize.media;

public enum MediaType {
    TEXT, IMAGE
}
