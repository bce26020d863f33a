/*
 * Immutable outcome of an operation: the constructor fixes the success flag and the message.
 */
package com.solnovel.lightapp.model.items;

/**
 * 操作结果
 */
public class ResponseInfo {
	private final boolean success;
	private final String message;

	public ResponseInfo(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
