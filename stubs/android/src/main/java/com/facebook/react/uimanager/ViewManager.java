// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// makes the native views that JS asks for by name.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
	public abstract String getName();
}
