// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// a Promise that records its result, for the caller (the JS side) to read.
package com.facebook.react.bridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PromiseImpl implements Promise {
	private final CountDownLatch done = new CountDownLatch(1);
	private volatile Object value;
	private volatile String errorCode;
	private volatile String errorMessage;

	@Override
	public void resolve(Object value) {
		this.value = value;
		done.countDown();
	}

	@Override
	public void reject(String code, String message) {
		errorCode = code;
		errorMessage = message;
		done.countDown();
	}

	public boolean isSettled() {
		return done.getCount() == 0;
	}

	/** Waits up to the given time for the result; true once the promise is settled. */
	public boolean await(long millis) throws InterruptedException {
		return done.await(millis, TimeUnit.MILLISECONDS);
	}

	public Object getValue() {
		return value;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
