package com.umeng.socialize.callback;

/**
 * 用于区分各个不同  Callback的基类
 */
public abstract class BaseCallback {

}
