// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the answer to an async JS call.
package com.facebook.react.bridge;

public interface Promise {
	void resolve(Object value);

	void reject(String code, String message);
}
