// Stand-in for the outside share SDK's class ShareMode.
package com.umeng.socialize.model;

public enum ShareMode {
    NORMAL
}
