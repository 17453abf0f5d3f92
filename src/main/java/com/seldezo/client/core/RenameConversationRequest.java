package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

/**
 * Gives an adhoc conversation, identified by its name, a new display name.
 */
public class RenameConversationRequest extends JsonResponseRequest {

	private final String conversationId;
	private final String newName;

	public RenameConversationRequest(NetworkCoreEnvironment environment, String conversationId, String newName) {
		super(environment);
		this.conversationId = conversationId;
		this.newName = newName;
	}

	@Override
	public byte[] buildBody() {
		// {"command":"rename_conversation","id":"c1","conversation_name":"n"}
		return TextUtils2.toUtf8Bytes("{\"command\":\"rename_conversation\",\"id\":" + JSONObject.quote(conversationId)
				+ ",\"conversation_name\":" + JSONObject.quote(newName) + "}");
	}
}
