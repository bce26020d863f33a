package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's UI error (obfuscated name): code and detail.
 */
public class d {
	public final int a;
	public final String c;

	public d(int code, String detail) {
		a = code;
		c = detail;
	}
}
