/*
 * Sends a "subscribe" settings message to the server in a single attempt. buildPayload chooses
 * plain or server-key-encrypted framing. buildSettingsJson collects, at send time, the timeouts,
 * shift timeout, always-on state, connection cookie and push-notification details from the app's
 * services. onResponse turns a bad response or a non-empty "error" field into setError, which
 * records and logs it. Success is tracked through finished, which only the read and send error
 * handlers set.
 */
package com.seldezo.client.core;

import com.seldezo.core.CoreServices;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.util.TextUtils2;

import org.json.JSONObject;

/**
 * Sends settings to the server.
 */
public class SendSettingsCommand extends NetworkDialogueBase {
	public SendSettingsCommand(NetworkCoreEnvironment networkEnvironment) {
		super(networkEnvironment);
		
		// A single attempt with no location; its connection comes from createUdpConnection2.
		attempts.add(new ConnectionAttempt());
	}

	@Override
	public int getTimeout()
	{
		return 10000;
	}

	@Override
	public boolean hasSucceeded()
	{
		// This counts as succeeded until a send or read error sets finished.
		return !finished;
	}
	
	// NetworkDialogueBase
	
	@Override
	public Connection createConnection(ConnectionAttempt attempt)
	{
		return createUdpConnection2(0);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt)
	{
		Connection connection = attempt.connection;
		if (connection == null) {
			setError("can't create connection");
			return null;
		}
		// When the server keys disable encryption the payload goes out plain. Otherwise a missing
		// server public key fails the send with "can't encrypt data".
		if (AppContext.getServerKeys().isEncryptionDisabled()) {
			return ProtocolMessages.buildPlainMessage(false, buildSettingsJson(), userId, connection.getSessionId(), connection.getSessionKey(), deviceName, null, null, null, null, null, false, AppContext.getClientInfo());
		}
		RsaKeyPublic publicKey = AppContext.getServerKeys().getPublicKey();
		if (publicKey != null) {
			return ProtocolMessages.buildEncryptedMessage(false, buildSettingsJson(), userId, connection.getSessionId(), connection.getSessionKey(), deviceName, null, null, null, null, publicKey, false, AppContext.getClientInfo());
		}
		setError("can't encrypt data");
		return null;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt)
	{
		// Set before delegating, so hasSucceeded already reports false when the base handler runs.
		finished = true;
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt)
	{
		finished = true;
		super.onSendError(attempt);
	}

	@Override
	public void setError(String error) {
		// Unlike the read and send handlers, this override leaves finished unchanged, so errors
		// raised here are logged without changing hasSucceeded.
		super.setError(error);
		AppContext.getLogger().logError("Failed to send settings (" + error + ")");
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser response = attempt.response;
		if ((response == null) || (response.getErrorCode() != 0)) {
			setError("invalid response");
		} else {
			try {
				JSONObject json = new JSONObject(TextUtils2.fromBytes(response.getCommand()));
				String errorMessage = json.optString("error", "");
				if (!TextUtils2.isEmpty(errorMessage)) {
					setError(errorMessage);
				}
			} catch (Throwable e) {
				setError("invalid json");
			}
		}
	}

	// Internal

	private byte[] buildSettingsJson() {
		boolean backgroundMode = AppContext.isInBackground();
		Shifts shifts = CoreServices.getShifts();
		// The shift timeout is the configured value only when shifts exist, shifts are enabled and
		// the config's shift timeout is enabled; otherwise it is 0.
		int shiftTimeout = ((shifts == null) || !shifts.getEnabled().getValue() ||
				!CoreServices.getConfig().getShiftTimeoutEnabled().getValue()) ? 0 :
				CoreServices.getConfig().getShiftTimeout().getValue();
		// The timeouts are summed in milliseconds and then cut to whole seconds by integer
		// division, e.g. a base of 60000 and a foreground value of 30500 give 90.
		long liveConnectionTimeout = (CoreConstants.getTimeoutBase() + (backgroundMode ?
				CoreConstants.getTimeoutBackground() : CoreConstants.getTimeoutForeground())) / 1000;
		long veryLiveConnectionTimeout = (CoreConstants.getUdpTimeoutBase() + (backgroundMode ?
				CoreConstants.getUdpTimeoutBackground() : CoreConstants.getUdpTimeoutForeground())) / 1000;
		PushNotifications pushNotifications = CoreServices.getPushNotifications();
		// Always-on is reported as true only if push notifications exist, are ready and the
		// always-on setting is enabled.
		boolean pushNotificationsAlwaysOn = pushNotifications != null && pushNotifications.isReady()
				&& CoreServices.getConfig().getAlwaysOn().getValue();
		String pushNotificationsToken = null;
		String pushNotificationsTokenKey = null;
		String pushNotificationsServiceURL = null;
		String pushNotificationsInfoKey = null;
		if (pushNotifications != null) {
			pushNotificationsToken = pushNotifications.getToken();
			pushNotificationsTokenKey = pushNotifications.getTokenKey();
			pushNotificationsServiceURL = pushNotifications.getServiceUrl();
			pushNotificationsInfoKey = pushNotifications.getInfoKey();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("{");
			JsonFieldWriter.appendQuoted("command", sb, ":");JsonFieldWriter.appendQuoted("subscribe", sb, ",");
			sb.append(JSONObject.quote("timeout"));sb.append(":");sb.append(liveConnectionTimeout);sb.append(",");
			sb.append(JSONObject.quote("udp_timeout"));sb.append(":");sb.append(veryLiveConnectionTimeout);sb.append(",");
			JsonFieldWriter.appendQuoted("connection_cookie", sb, ":");sb.append(JSONObject.quote(AppContext.getConnectionCookie()));sb.append(",");
			sb.append(JSONObject.quote("shift_timeout_sec"));sb.append(":");sb.append(shiftTimeout);sb.append(",");
			sb.append(JSONObject.quote("always_on"));sb.append(":");sb.append(pushNotificationsAlwaysOn);sb.append(",");
			// The key names for the push token and for the service URL come from the
			// push-notification object, so these two fields are named at run time. Every pair
			// except the last is followed by a comma.
			JsonFieldWriter.appendQuoted(pushNotificationsTokenKey, sb, ":");JsonFieldWriter.appendQuoted(pushNotificationsToken, sb, ",");
			JsonFieldWriter.appendQuoted("pn", sb, ":");sb.append(JSONObject.quote(AppContext.getSettings().getPushNetwork()));sb.append(",");
			JsonFieldWriter.appendQuoted(pushNotificationsInfoKey, sb, ":");sb.append(JSONObject.quote(pushNotificationsServiceURL));
		sb.append("}");

		return TextUtils2.toBytes(sb.toString());
	}
}
