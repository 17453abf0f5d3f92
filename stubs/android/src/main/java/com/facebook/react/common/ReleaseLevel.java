// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the level of React Native features switched on.
package com.facebook.react.common;

public enum ReleaseLevel {
	EXPERIMENTAL, CANARY, STABLE
}
