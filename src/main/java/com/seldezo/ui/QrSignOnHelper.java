/*
 * Starts the QR capture activity for sign-on once camera permission is held. It also reduces a
 * server address to scheme, host and port.
 */
package com.seldezo.ui;

import com.seldezo.core.CoreServices;
import com.seldezo.core.Customization;
import com.seldezo.core.Permissions;
import com.seldezo.platform.StringUtils;

import java.net.URL;

public class QrSignOnHelper {
	private final SeldezoActivity activity;

	public QrSignOnHelper(SeldezoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Uses request code 11 and the "sign_on" tag. Any failure to start the activity is logged, not
	 * thrown.
	 */
	private void launchQrScanner(QRCodeCaptureActivity.CaptureMode captureMode) {
		try {
			activity.startActivityForResult(QRCodeCaptureActivity.createIntent(
					activity, captureMode, "sign_on"),
					11);
		} catch (Throwable ex) {
			CoreServices.resolveLogger().logError("(ASO) Failed to launch QR scanner", ex);
		}
	}
	
	public void requestQrScan(final QRCodeCaptureActivity.CaptureMode captureMode) {
		Permissions permissions = CoreServices.resolvePermissions();
		if (permissions.hasCameraPermission()) {
			launchQrScanner(captureMode);
			return;
		}
		// The callback checks permission again instead of trusting `granted`. It launches, or
		// shows the permission error, only while the activity is still usable.
		activity.requestCameraPermission((perms, granted) -> {
			if (permissions.hasCameraPermission()) {
				if (activity.isUsable()) launchQrScanner(captureMode);
				return;
			}
			if (activity.isUsable()) {
				activity.showMessage(CoreServices.resolveLanguageManager().getString("toast_qrcode_permission_error"));
			}
		});
	}
	
	public static boolean isValidUrl(String url) {
		return true;
	}

	public static String normalizeUrl(String value) {
    	if (value == null) return null;
    	
    	try {
    		// Input with no scheme is given http, so that URL can parse it.
    		if (!value.contains("://")) value = "http://" + value;
    		URL url = new URL(value);

    		String host = url.getHost();
			if (StringUtils.isEmpty(host)) return null;
			
			String s = host;
			// A plain host gets the tenant suffix appended.
			if (Customization.isPlainHost(s)) s = s + ".tenant.example";
			
			// The path and query are dropped. "server:8080/x" becomes an http URL with host server
			// (plus the suffix if it is plain) and port 8080; a port of −1 is left out. A parse
			// failure or an empty host returns null.
			url = new URL(url.getProtocol(), s, url.getPort(), "");
			return url.toString();
 		} catch (Throwable ex) {
 			// ignore
 		}
    	
    	return null;
    }
}
