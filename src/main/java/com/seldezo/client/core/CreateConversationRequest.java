/*
 * Builds the JSON body of a create_conversation command for its base request type, quoting each
 * user name and the conversation name with JSONObject.quote and returning the text as UTF-8 bytes.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

/**
 * Builds the request that creates a conversation between users.
 */

public class CreateConversationRequest extends JsonResponseRequest {

	private final String[] users;
	private final String name;

	public CreateConversationRequest(NetworkCoreEnvironment core, String[] users, String conversationName)
	{
		super(core);
		this.users = users;
		this.name = conversationName;
	}

	@Override
	public byte[] buildBody()
	{
		StringBuilder b = new StringBuilder();
		b.append("{\"command\":\"create_conversation\",\"users\":[");
		for (int i=0; i < users.length; i++)
		{
			if (i > 0)
				b.append(",");
			b.append(JSONObject.quote(users[i]));
		}
		// For users "a", "b" and name "n" the body is
		// {"command":"create_conversation","users":["a","b"],"conversation_name":"n"}.
		b.append("],\"conversation_name\":").append(JSONObject.quote(name)).append("}");
		return TextUtils2.toUtf8Bytes(b.toString());
	}

}
