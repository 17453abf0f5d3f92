/*
 * Requests a user's email, phone and PayPal details from the active supernode over TCP. The
 * constructor adds one attempt to that supernode's address, or none when there is no supernode.
 * buildPayload wraps a get_user_info command and adds the server's RSA key only when the location
 * is not secure. onResponse fills the fields from a reply with an empty "error" and only then sets
 * loaded, which hasSucceeded reports. completed is set for every response.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.core.ServerAddress;

import org.json.JSONObject;

public class UserInfoRequest extends NetworkDialogueBase {

	private final String username;
	private boolean loaded;
	private String email;
	private boolean emailVerified;
	private String phone;
	private boolean phoneVerified;
	private String paypal;

	public UserInfoRequest(NetworkCoreEnvironment environment, String username) {
		super(environment);
		this.username = username;
		ServerAddress server = environment.getActiveSupernode();
		if (server != null) {
			attempts.add(new ConnectionAttempt(new ServerAddress(server)));
		}
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return new TcpConnection();
	}

	private static byte[] buildUserInfoPayload(String username) {
		StringBuilder json = new StringBuilder();
		json.append("{");
		json.append("\"command\":\"get_user_info\",");
		json.append("\"username\":").append(JSONObject.quote(username));
		json.append("}");
		return com.seldezo.utils.TextUtils2.toBytes(json.toString());
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;
		if (connection == null) {
			Log2.warn("Can't request private info (can't create connection)");
			return null;
		}
		// A secure location needs no key. Otherwise no packet is built without the server key.
		if (attempt.location.isSecure()) {
			return ProtocolMessages.buildPacket(true, buildUserInfoPayload(username), userId,
				connection.getToken(), connection.getServerName(), deviceName, null, null,
				null, null, null, false, AppContext.getPacketOptions());
		}

		RsaKeyPublic key = AppContext.getServers().getServerKey();
		if (key != null) {
			return ProtocolMessages.buildPacket(true, buildUserInfoPayload(username), userId,
				connection.getToken(), connection.getServerName(), deviceName, null, null,
				null, null, key, false, AppContext.getPacketOptions());
		}
		Log2.warn("Can't request private info (can't encrypt data)");
		return null;
	}

	@Override
	public void onConnectError(ConnectionAttempt attempt) {
		// A connect error only marks the dialogue finished; unlike the read and send errors, it
		// does not call the base handler.
		finished = true;
	}

	@Override
	public boolean hasSucceeded() {
		return loaded;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		finished = true;
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		finished = true;
		super.onSendError(attempt);
	}

	public String getEmail() {
		return email;
	}

	public boolean isEmailVerified() {
		return emailVerified;
	}

	public String getPaypal() {
		return paypal;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isPhoneVerified() {
		return phoneVerified;
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser r = attempt.response;
		if ((r != null) && (r.getErrorCode() == 0)) {
			try {
				// A malformed reply is silently ignored and leaves every field at its default.
				JSONObject resp = new JSONObject(com.seldezo.util.TextUtils2.asString(r.getCommand()));
				String error = resp.optString("error", "");
				if (error.length() == 0) {

					// получить всё остальное
					email = resp.optString("email");
					phone = resp.optString("phone");
					paypal = resp.optString("paypal");
					phoneVerified = resp.optBoolean("phone_verified");
					emailVerified = resp.optBoolean("email_verified");

					// помечаем, что мы успешно получили информацию
					loaded = true;
				}
				else {
					// A reply carrying a server "error" is logged and leaves loaded false.
					Log2.warn("Failed to get user info for " + username + " (" + error + ")");
				}
			}
			catch (Throwable ex) {
				// некорректный ответ игнорируется
			}
		}
		
		// Runs for every response, including failures and ignored parse exceptions.
		completed = true;
	}
}
