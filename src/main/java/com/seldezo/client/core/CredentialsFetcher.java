/*
 * Fetches login details with one asynchronous HTTP GET and reports the outcome through
 * CredentialsCallback. requestCredentials attaches a listener to a new client. The listener's
 * onResponse callback is always treated as a failure; its onData callback parses the JSON body,
 * maps server error codes and checks the required fields. Results reach the callback through
 * notifySuccess or notifyFailure. These post to the runner when one was given, otherwise call the
 * callback on the thread that delivered the HTTP event, and do nothing when no callback is set.
 */
package com.seldezo.client.core;

import android.net.Uri;

import com.seldezo.accounts.TokenType;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;

import org.json.JSONObject;

/**
 * Можно отправить запрос на получение логина и пароля автоматически. По завершении будет вызван {@link CredentialsCallback}.
 */
public class CredentialsFetcher {
	@SuppressWarnings("WeakerAccess")
	public static final int DEFAULT_ERROR_SERVER = 1;

	/**
	 * Codes passed to onFailure: 1 for a server error 500, 2 when no usable reply arrived or the
	 * server sent 503, and 3 for a reply that lacks required fields.
	 */
	private static final int ERROR_CODE_UNAVAILABLE = 2;
	private static final int ERROR_CODE_INVALID = 3;
	private final Runner runner;
	private final CredentialsCallback listener;
	private static final String JSON_KEY_TEAM_NAME = "team_name";

	public interface CredentialsCallback {
		void onCredentials(String network, String username, String password, String authToken, TokenType tokenType, String fullName, String team);
		void onFailure(int errorCode);
	}

	public CredentialsFetcher(Runner runner, CredentialsCallback listener) {
		this.runner = runner;
		this.listener = listener;
	}

	private static String extractHostPrefix(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			if (StringUtils.isEmpty(host) || !host.contains(".")) {
				return null;
			}
			return host.substring(0, host.indexOf('.'));
		}
		catch (Exception ex) {
			return null;
		}
	}

	public void requestCredentials(String url) {
		final HttpClientImpl c = new HttpClientImpl();
		// Taken from the elapsed-time clock and used only to report in the logs how long each
		// reply took.
		final long startTime = TimeUtils.elapsedRealtime();
		final HttpClient request = c;
		// This local variable shadows the callback field; notifyFailure and notifySuccess still
		// read the field.
		HttpClientListener listener = new HttpClientListener() {
			@Override
			public void onResponse(HttpClient client, int statusCode, String reason, byte[][] data) {
				// Any call here is reported as unavailable, whatever the status code; the body is
				// not parsed.
				request.addListener(null);
				Log2.warn("(ASO) Failed to receive credentials in " + (TimeUtils.elapsedRealtime() - startTime) + " ms (" + statusCode + "; " + reason + ")");
				notifyFailure(ERROR_CODE_UNAVAILABLE);
			}
			
			@Override
			public void onData(HttpClient client, byte[][] data) {
				request.addListener(null);

				// проверить на пустой ответ
				if (data == null) {
					Log2.warn("(ASO) Received an empty response in " + (TimeUtils.elapsedRealtime() - startTime) + " ms");
					notifyFailure(ERROR_CODE_UNAVAILABLE);
					return;
				}

				// разобрать
				String s = StringUtils.toText(TextUtils2.join(data));
				JSONObject jo;
				try {
					jo = new JSONObject(s);
				}
				catch (Throwable ex) {
					Log2.warn("(ASO) Received a bad json " + (TimeUtils.elapsedRealtime() - startTime) + " ms: " + s);
					notifyFailure(ERROR_CODE_UNAVAILABLE);
					return;
				}

				try {					
					String code = TextUtils2.asString(jo.optString("code"));
					// "code" is compared as text. A missing code is read as an empty string and
					// passes both checks.
					if (code.equalsIgnoreCase("500")) {
						Log2.warn("(ASO) Received error 500 in " + (TimeUtils.elapsedRealtime() - startTime) + " ms");
						notifyFailure(DEFAULT_ERROR_SERVER);
						return;
					}
					if (code.equalsIgnoreCase("503")) {
						Log2.warn("(ASO) Received error 503 in " + (TimeUtils.elapsedRealtime() - startTime) + " ms");
						notifyFailure(ERROR_CODE_UNAVAILABLE);
						return;
					}

					// getString throws when network or username is absent, and the catch below
					// reports that as invalid. The other fields are optional.
					String network = jo.getString("network");
					String username = jo.getString("username");
					String password = jo.optString("password");
					String authToken = jo.optString("token");
					TokenType tokenType = TokenType.parse(jo.optString("tokenType"));
					// isNull is checked first so that a missing or JSON-null name becomes a Java
					// null.
					String userName = jo.isNull("full_name") ? null : jo.optString("full_name");
					String teamName = jo.isNull(JSON_KEY_TEAM_NAME) ? null : jo.optString(JSON_KEY_TEAM_NAME);

					// An empty network falls back to the host prefix of the request URL.
					if (StringUtils.isEmpty(network)) {
						network = extractHostPrefix(url);
					}
					
					// A reply is accepted only if it has a network, a username, and at least a
					// password or a token.
					if (StringUtils.isEmpty(network) || StringUtils.isEmpty(username) || (StringUtils.isEmpty(password) && StringUtils.isEmpty(authToken))) {
						Log2.warn("(ASO) Received an unexpected json in " + (TimeUtils.elapsedRealtime() - startTime) + " ms: " + s);
						notifyFailure(ERROR_CODE_INVALID);
						return;
					}
					
					notifySuccess(network, username, password, authToken, tokenType, userName, teamName);
				}
				catch(Throwable ex) {
					Log2.warn("(ASO) Received an invalid json in " + (TimeUtils.elapsedRealtime() - startTime) + " ms: " + s);
					notifyFailure(ERROR_CODE_INVALID);
				}
			}
		};

		c.addListener(listener);
		// The timeout is set before the request starts.
		c.setTimeout(30000);
		
		Log2.info("(ASO) Requesting credentials from " + url);
		c.getAsync(url, null, true, true, null);
	}
	
	private void notifyFailure(final int errorCode) {
		final CredentialsCallback listener = this.listener;
		final Runner runner = this.runner;
		if (listener == null) {
			return;
		}
		// With no runner, the callback runs directly on the current thread.
		if (runner == null) {
			listener.onFailure(errorCode);
			return;
		}
		runner.post(() -> listener.onFailure(errorCode));
	}
	
	private void notifySuccess(
			final String network, final String username, final String password, final String authToken,
			final TokenType tokenType, final String fullName, final String team) {
		final CredentialsCallback listener = this.listener;
		final Runner runner = this.runner;
		if (listener == null) {
			return;
		}
		if (runner == null) {
			listener.onCredentials(network, username, password, authToken, tokenType, fullName, team);
			return;
		}

		runner.post(() -> listener.onCredentials(network, username, password, authToken, tokenType, fullName, team));
	}
}
