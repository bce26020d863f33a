package com.tencent.c.a.e;

/**
 * Stand-in for the WeChat SDK's auth request (obfuscated name): scope, state and a third field.
 */
public class c_2 {
	public String a;
	public String b;
	public String c;
}
