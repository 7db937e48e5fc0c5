// Stand-in for the outside share SDK's class ShareListener.
package com.umeng.socialize.model;

public interface ShareListener {
}
