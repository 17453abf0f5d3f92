// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// a plain AppCompatActivity that loads the React app through its delegate.
package com.facebook.react;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {
	private ReactActivityDelegate delegate;

	protected String getMainComponentName() {
		return null;
	}

	protected ReactActivityDelegate createReactActivityDelegate() {
		return new ReactActivityDelegate(this, getMainComponentName());
	}

	protected ReactActivityDelegate getReactActivityDelegate() {
		return delegate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate = createReactActivityDelegate();
		delegate.onCreate(savedInstanceState);
	}

	/** No JS back handler runs here, so Back takes its default action at once. */
	@Override
	public void onBackPressed() {
		invokeDefaultOnBackPressed();
	}

	/** What Back does when JS does not handle it. */
	public void invokeDefaultOnBackPressed() {
		super.onBackPressed();
	}
}
