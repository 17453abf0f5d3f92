package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view, or hides it for whatever has the focus in an
 * activity or dialog window. A null target does nothing.
 */
public final class KeyboardUtils {
	private KeyboardUtils() {
	}

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void showSoftInput(View view) {
		if (view == null) {
			return;
		}
		view.requestFocus();
		InputMethodManager manager = imm(view.getContext());
		if (manager != null) {
			manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void hideSoftInput(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager manager = imm(view.getContext());
		if (manager != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static void hideInWindow(Window window) {
		if (window == null) {
			return;
		}
		View focus = window.getCurrentFocus();
		hideSoftInput(focus != null ? focus : window.getDecorView());
	}

	public static void showKeyboard(View view) {
		showSoftInput(view);
	}

	public static void show(View view) {
		showSoftInput(view);
	}

	public static void hideKeyboard(View view) {
		hideSoftInput(view);
	}

	public static void hide(View view) {
		hideSoftInput(view);
	}

	public static void hideKeyboard(Activity activity) {
		if (activity != null) {
			hideInWindow(activity.getWindow());
		}
	}

	public static void hide(Activity activity) {
		hideKeyboard(activity);
	}

	public static void hideKeyboard(Dialog dialog) {
		if (dialog != null) {
			hideInWindow(dialog.getWindow());
		}
	}

	public static void hide(Dialog dialog) {
		hideKeyboard(dialog);
	}
}
