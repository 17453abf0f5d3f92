package com.seldezo.utils;

/**
 * The message of the first reason a check failed, filled in for the caller; the names get,
 * getMessage and getError all read it.
 */
public class ErrorHolder {
	private String message;

	public String get() {
		return message;
	}

	public void set(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getError() {
		return message;
	}
}
