// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the JS event emitter that native modules send events to.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {
	private DeviceEventManagerModule() {
	}

	public interface RCTDeviceEventEmitter extends JavaScriptModule {
		void emit(String eventName, Object data);
	}
}
