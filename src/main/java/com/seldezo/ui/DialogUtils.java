package com.seldezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.seldezo.client.core.Log2;

/**
 * Helpers for the dialogs of the screens.
 */
public final class DialogUtils {
	private DialogUtils() {
	}

	/** Opens the system settings page of the app packageName (to grant a permission). */
	public static void openAppSettings(Context context, String packageName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Throwable e) {
			Log2.logException("Failed to open the settings of " + packageName, e);
		}
	}

	/**
	 * Lays a shown dialog out the app's way: as wide as the screen allows when wide is set,
	 * otherwise as wide as its contents; the screen behind is dimmed.
	 */
	public static void applyStyle(Dialog dialog, boolean wide) {
		Window window = dialog != null ? dialog.getWindow() : null;
		if (window == null) {
			return;
		}
		window.setLayout(wide ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
}
