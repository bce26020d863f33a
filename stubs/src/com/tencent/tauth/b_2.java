package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's UI callback (obfuscated name).
 */
public interface b_2 {
	/** complete */
	void a(Object response);

	/** error */
	void a(d error);

	/** cancel */
	void a();
}
