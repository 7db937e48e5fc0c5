// Stand-in for the outside share SDK's class ShareOptions.
package com.umeng.socialize.model;

public class ShareOptions {
}
