/*
 * Sends a raw "sleep" or "wake" command and reads the reply's JSON. An empty "error" marks the
 * request completed and records a successful latency. A reported error, a parse failure or an
 * unusable reply is stored through setResult, which also sets finished. Read and send errors store
 * their own text and record a failed latency before the base handler runs. getResult returns null
 * unless one of these failure paths set it.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.TextUtils2;

import org.json.JSONObject;

/**
 * Sends a sleep or wake command.
 */
public class EmergencyButtonAnimationHelper extends RawCommandRequest {

	public EmergencyButtonAnimationHelper(NetworkCoreEnvironment environment, boolean sleep) {
		super(environment, sleep ? "sleep" : "wake"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private String result;
	
	/**
	 * Every stored result also ends the request, so a non-null result always comes with finished
	 * set.
	 */
	private void setResult(String value) {
		result = value;
		finished = true;
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser parser = attempt.response;
		// A reply counts only when it was parsed with error code 0; anything else becomes "unknown
		// response".
		if ((parser != null) && (parser.getErrorCode() == 0)) {
			try {
				JSONObject json = new JSONObject(parser.getCommand());
				String error = json.optString("error", ""); //$NON-NLS-1$  //$NON-NLS-2$
				if (error.length() == 0) {
					completed = true;
					recordLatency(true, attempt.startTime);
				}
				else {
					setResult(error);
				}
			}
			catch (Throwable t) {
				setResult(ThrowableText.appendMessage(t, ErrorFormat.appendExceptionName(t, new StringBuilder(), "; "))); //$NON-NLS-1$
			}
		}
		else {
			setResult("unknown response"); //$NON-NLS-1$
		}
	}
	
	@Override
	public void onReadError(ConnectionAttempt attempt) {
		setResult("read error"); //$NON-NLS-1$
		recordLatency(false, attempt.startTime);
		super.onReadError(attempt);
	}
	
	@Override
	public void onSendError(ConnectionAttempt attempt) {
		setResult("send error"); //$NON-NLS-1$
		recordLatency(false, attempt.startTime);
		super.onSendError(attempt);
	}

	public String getResult() {
		return result;
	}
	
}
