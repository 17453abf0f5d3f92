package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

/**
 * Leaves an adhoc conversation identified by its name.
 */
public class LeaveConversationRequest extends JsonResponseRequest {

	private final String conversationId;

	public LeaveConversationRequest(NetworkCoreEnvironment environment, String conversationId) {
		super(environment);
		this.conversationId = conversationId;
	}

	@Override
	public byte[] buildBody() {
		// {"command":"leave_conversation","id":"c1"}
		return TextUtils2.toUtf8Bytes("{\"command\":\"leave_conversation\",\"id\":" + JSONObject.quote(conversationId) + "}");
	}
}
