// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the context of one React instance. It holds the native modules by name, and stands for the JS side:
// every call that native code makes on a JS module (e.g. RCTDeviceEventEmitter.emit) is recorded in order,
// for the caller that plays JS to read.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
	/** One call from native code to a JS module. */
	public static final class JSCall {
		public final Class<?> module;
		public final String method;
		public final Object[] args;

		JSCall(Class<?> module, String method, Object[] args) {
			this.module = module;
			this.method = method;
			this.args = args;
		}

		@Override
		public String toString() {
			return module.getSimpleName() + "." + method + java.util.Arrays.toString(args);
		}
	}

	private final Map<String, NativeModule> modules = new LinkedHashMap<>();
	private final List<JSCall> jsCalls = Collections.synchronizedList(new ArrayList<>());
	private final Map<Class<?>, Object> jsModules = new LinkedHashMap<>();

	public ReactContext(Context base) {
		super(base);
	}

	void addNativeModule(NativeModule module) {
		modules.put(module.getName(), module);
	}

	public NativeModule getNativeModule(String name) {
		return modules.get(name);
	}

	public <T extends NativeModule> T getNativeModule(Class<T> type) {
		for (NativeModule module : modules.values()) {
			if (type.isInstance(module)) {
				return type.cast(module);
			}
		}
		return null;
	}

	public List<NativeModule> getNativeModules() {
		return new ArrayList<>(modules.values());
	}

	public synchronized <T extends JavaScriptModule> T getJSModule(Class<T> type) {
		Object module = jsModules.get(type);
		if (module == null) {
			module = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
				if (method.getDeclaringClass() == Object.class) {
					return method.invoke(this, args);
				}
				jsCalls.add(new JSCall(type, method.getName(), args == null ? new Object[0] : args));
				return null;
			});
			jsModules.put(type, module);
		}
		return type.cast(module);
	}

	/** The calls made on JS modules so far, oldest first. */
	public List<JSCall> getJSCalls() {
		synchronized (jsCalls) {
			return new ArrayList<>(jsCalls);
		}
	}

	/** Invalidates every native module, as React Native does when the instance is torn down. */
	public void destroy() {
		for (NativeModule module : modules.values()) {
			module.invalidate();
		}
		modules.clear();
	}
}
