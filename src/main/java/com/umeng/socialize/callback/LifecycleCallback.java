/*
 * Callback pair marking the start and the end of an operation.
 */
package com.umeng.socialize.callback;

/**
 * 包含两个方法,  onStart  onEnd
 */
public interface LifecycleCallback {

    public void onStart();

    public void onEnd();
}
