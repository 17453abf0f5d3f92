/*
 * Builds the UTF-8 JSON body of an add_contact command. The private constructor leaves the two
 * static factories as the only way to create one. createChannel marks the request as a channel and
 * carries a passhash, while createInvite carries an invite. getBody therefore adds either
 * channel:true with an optional passhash, or an optional invite, and leaves out any empty value.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

public class AddContactRequest extends CommandRequest {

    private boolean channel;
    private String invite;
    private String name;
    private String passhash;

    private AddContactRequest(NetworkCoreEnvironment environment) {
        super(environment);
    }

    public static AddContactRequest createChannel(NetworkCoreEnvironment environment, String name, String passhash) {
        AddContactRequest result = new AddContactRequest(environment);
        result.name = name;
        result.passhash = passhash;
        result.channel = true;
        return result;
    }

    public static AddContactRequest createInvite(NetworkCoreEnvironment environment, String name, String invite) {
        AddContactRequest result = new AddContactRequest(environment);
        result.name = name;
        result.invite = invite;
        return result;
    }

    @Override
    public byte[] getBody() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"command\":\"add_contact\",\"name\":");
        sb.append(JSONObject.quote(name));

        // JSONObject.quote keeps quotes inside names escaped. Example: createInvite with name team
        // and an empty invite yields {"command":"add_contact","name":"team"}.
        if (channel) {
            sb.append(",\"channel\":true");
            if (!StringUtils.isEmpty(passhash)) {
                sb.append(",\"passhash\":").append(JSONObject.quote(passhash));
            }
        } else {
            if (!StringUtils.isEmpty(invite)) {
                sb.append(",\"invite\":").append(JSONObject.quote(invite));
            }
        }

        sb.append("}");
        return TextUtils2.toUtf8(sb.toString());
    }
}
