package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's UI error: code and detail.
 */
public class UiError {
	public final int errorCode;
	public final String errorDetail;

	public UiError(int code, String detail) {
		errorCode = code;
		errorDetail = detail;
	}
}
