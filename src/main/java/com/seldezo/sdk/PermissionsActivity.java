/*
 * An activity with an Invisible theme style that checks runtime permissions and then closes
 * itself. Intent extras choose which permissions it checks. onResume and PttBus event 175 both
 * call checkPermissions. That method does its work at most once per creation: it runs only when
 * the activity is usable and the UiManager has started, and it clears needsPermissionCheck before
 * asking. Depending on the extras, it requests a vital permission set, the two location
 * permissions or the microphone permissions, or it shows a dialog that points to app settings.
 * Every path ends in finish(), either at once or from a request callback or a dialog button.
 */
package com.seldezo.sdk;

import android.os.Bundle;

import com.seldezo.core.Permissions;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.UiManager;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.PopupDialog;
import com.seldezo.ui.PopupDialogDelegate;
import com.seldezo.ui.TextFormatter;
import com.seldezo.ui.SeldezoActivityBase;

import java.util.HashSet;
import java.util.Set;

public class PermissionsActivity extends SeldezoActivityBase implements PopupDialogDelegate {
	private boolean needsPermissionCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies when the window is built; a dark
		// app theme picks Invisible_White, otherwise Invisible_Black.
		setTheme(isAppDarkTheme() ? com.seldezo.R.style.Invisible_White : com.seldezo.R.style.Invisible_Black);
		super.onCreate(savedInstanceState);
		// Set again on every creation, so a recreated activity runs the check once more.
		needsPermissionCheck = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		checkPermissions();
	}

	@Override
	public void onPopupDismissed() {
		// Closing the dialog closes the activity.
		finish();
	}

	@Override
	public void onPttBusEvent(Event e) {
		super.onPttBusEvent(e);
		switch (e.getId()) {
			// Only does work if an earlier call returned early and left needsPermissionCheck true,
			// for example because the UiManager had not started.
			case 175:
				checkPermissions();
				break;
		}
	}

	/**
	 * Checks the current permission status and either asks for additional permissions or finishes this activity.
	 */
	private void checkPermissions() {
		if (!isUsable() || !needsPermissionCheck) {
			return;
		}

		UiManager uiManager = ServiceLocator.resolveUiManager();
		// Returns without clearing the flag, so a later onResume or event 175 can try again.
		if (!uiManager.isStarted()) {
			return;
		}

		// Cleared before any request, so the onResume that follows the system permission prompt
		// does not ask a second time.
		needsPermissionCheck = false;

		Permissions permissions = ServiceLocator.resolvePermissions();
		// The extras are tested in order, and only the first one that is true is handled; with
		// none set, the activity just finishes.
		if (getIntent().getBooleanExtra("REQUEST_VITAL_PERMISSIONS", false)) {
			HashSet<String> toAsk = new HashSet<>();

			// ask for RECORD_AUDIO and FOREGROUND_SERVICE_MICROPHONE
			toAsk.add("android.permission.RECORD_AUDIO");
			toAsk.add("android.permission.FOREGROUND_SERVICE_MICROPHONE");

			// ask for READ_PHONE_STATE
			toAsk.add("android.permission.READ_PHONE_STATE");

			// ask for FINE_LOCATION, ACCESS_BACKGROUND_LOCATION
			toAsk.add("android.permission.ACCESS_FINE_LOCATION");
			toAsk.add("android.permission.ACCESS_BACKGROUND_LOCATION");

			// ask for BLUETOOTH_SCAN, BLUETOOTH_CONNECT
			toAsk.add("android.permission.BLUETOOTH_SCAN");
			toAsk.add("android.permission.BLUETOOTH_CONNECT");

			// ask for POST_NOTIFICATIONS
			toAsk.add("android.permission.POST_NOTIFICATIONS");

			// ask for STORAGE
			if (permissions.needsStoragePermission()) {
				// Added only when Permissions reports that storage permission is needed.
				toAsk.add("android.permission.WRITE_EXTERNAL_STORAGE");
			}

			// Only permissions not yet held are requested; if all are held, control falls through
			// to finish().
			Set<String> missing = permissions.missingPermissions(toAsk);
			if (!missing.isEmpty()) {
				// The callback finishes whether the permissions were granted or denied. If
				// requestPermissions returns false, control falls through to finish() below.
				if (requestPermissions(false, missing, (grant, deny) -> {
					finish();
				})) {
					return;
				}
			}
		}
		else if (getIntent().getBooleanExtra("PERMISSION_LOCATION", false)) {
			// FINE_LOCATION, ACCESS_BACKGROUND_LOCATION
			if (!permissions.hasLocationPermission() || !permissions.hasBackgroundLocationPermission()) {
				// Both location permissions are requested even when only one of them is missing.
				Set<String> toAsk = Set.of("android.permission.ACCESS_FINE_LOCATION",
						"android.permission.ACCESS_BACKGROUND_LOCATION");
				if (requestPermissions(false, toAsk, (grant, deny) -> {
					finish();
				})) {
					return;
				}
			}
		}
		else if (getIntent().getBooleanExtra("PERMISSION_MICROPHONE", false)) {
			if (!permissions.hasMicrophonePermission()) {
				// With PERMISSION_DIALOG set, the settings dialog is shown instead of the system
				// prompt, and the dialog's buttons finish the activity.
				if (getIntent().getBooleanExtra("PERMISSION_DIALOG", false)) {
					showMicPermissionError();
					return;
				}
				else {
					if (requestPermissions(false, permissions.microphonePermissions(), (grant, deny) -> {
						finish();
					})) {
						return;
					}
				}
			}
		}
		// Reached when nothing had to be asked or a request was not started.
		finish();
	}

	@Override
	public void showMicPermissionError() {
		dismissDialogAndMenu();
		LanguageManager lm = ServiceLocator.resolveLanguageManager();
		String title = lm.getString("mic_permission_error");
		String info = lm.getString("mic_permission_error_info");
		PopupDialog popupDialog = new PopupDialog(true, true, true, this);
		popupDialog.setMessage(info);
		setDialog(popupDialog.create(this, title, null));
		popupDialog.setPositiveButton(
			lm.getString("mic_permission_error_app_manager"),
			null,
			(android.content.DialogInterface dialog1, int which) -> {
				popupDialog.dismiss();
				// The activity finishes whether or not the settings screen could be opened.
				if (isUsable()) {
					TextFormatter.openAppSettings(PermissionsActivity.this, getPackageName());
				}
				PermissionsActivity.this.finish();
			}
		);
		popupDialog.setNegativeButton(
			lm.getString("button_close"),
			null,
			(android.content.DialogInterface dialog1, int which) -> {
				popupDialog.dismiss();
				PermissionsActivity.this.finish();
			}
		);
		popupDialog.show();
		TextFormatter.applyDialogStyle(popupDialog.getDialog(), true);
	}
}
