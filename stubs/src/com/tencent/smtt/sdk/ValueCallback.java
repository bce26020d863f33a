package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 value callback.
 */
public interface ValueCallback<T> {
	void onReceiveValue(T value);
}
