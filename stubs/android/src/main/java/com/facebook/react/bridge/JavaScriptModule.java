// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// a module written in JS that native code calls through an interface.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
