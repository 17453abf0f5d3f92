/*
 * Builds the body of an add_to_conversation command. The user ids become the users array and the
 * channel's name becomes the id field; the finished JSON text is returned as bytes.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Adhoc;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

public class AddToConversationRequest extends JsonResponseRequest {
    private final String[] userIds;
    private final String conversationId;

    public AddToConversationRequest(NetworkCoreEnvironment env, Adhoc channel, String[] userIds) {
        super(env);
        this.userIds = userIds;
        conversationId = channel.getName();
    }

    @Override
    public byte[] buildBody() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"command\":\"add_to_conversation\",\"users\":[");

        // A comma goes before every id except the first, so the ids "a" and "b" give ["a","b"].
        // Each id is quoted with JSONObject.quote, so quotes or backslashes inside an id stay
        // valid JSON.
        for (int i = 0; i < userIds.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(JSONObject.quote(userIds[i]));
        }

        sb.append("],");
        sb.append("\"id\":").append(JSONObject.quote(conversationId));
        sb.append("}");
        return TextUtils2.toBytes(sb.toString());
    }
}
