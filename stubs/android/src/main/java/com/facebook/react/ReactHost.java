// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the host of the React instance in the new architecture.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactHost {
	ReactContext getCurrentReactContext();

	/** Builds the React context if there is none yet. */
	void start();
}
