/*
 * Builds edit_buddy_list command bodies that each change a single field of a channel or user
 * entry. The constructor is private, so instances come only from the static create methods. Each
 * of these fills body, which getBody returns to the CommandRequest base. The channel methods send
 * item "channel" and the user method sends item "user".
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.contacts.User;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.ByteUtils;

import org.json.JSONObject;

public class EditBuddyListRequest extends CommandRequest {
	private byte[] body;

	private EditBuddyListRequest(NetworkCoreEnvironment environment) {
		super(environment);
	}

	@Override
	public byte[] getBody() {
		return body;
	}

	// Data building

	private static byte[] buildEditBody(String item, String name, String fieldName, String fieldValue) {
		StringBuilder b = new StringBuilder();
		b.append("{");
		b.append("\"command\":\"edit_buddy_list\"");
		b.append(",\"item\":").append(JSONObject.quote(item));
		b.append(",\"name\":").append(JSONObject.quote(name));
		b.append(",\"value\":{");
		if (fieldName != null)
			b.append("\"").append(fieldName).append("\":").append(fieldValue);
		b.append("}");
		b.append("}");
		return ByteUtils.toBytes(b.toString());
	}
	
	public static EditBuddyListRequest createChannelImages(NetworkCoreEnvironment environment, Channel ch, boolean value) { 
		EditBuddyListRequest r = new EditBuddyListRequest(environment);
		// Booleans are sent as bare JSON true or false.
		r.body = buildEditBody("channel", ch.getName(), "images", value ? "true" : "false");
		return r;
	}

	public static EditBuddyListRequest createChannelAllowTextMessages(NetworkCoreEnvironment environment, Channel ch, boolean value) { 
		EditBuddyListRequest r = new EditBuddyListRequest(environment);
		r.body = buildEditBody("channel", ch.getName(), "allow_text_messages", value ? "true" : "false");
		return r;
	}

	public static EditBuddyListRequest createChannelIgnoreUntrusted(NetworkCoreEnvironment environment, Channel ch, boolean value) { 
		EditBuddyListRequest r = new EditBuddyListRequest(environment);
		r.body = buildEditBody("channel", ch.getName(), "ignore_untrusted", value ? "true" : "false");
		return r;
	}

	public static EditBuddyListRequest createChannelPasswordHash(NetworkCoreEnvironment environment, Channel ch, String passwordHash) { 
		EditBuddyListRequest r = new EditBuddyListRequest(environment);
		// A null or empty hash is sent as JSON null rather than as a quoted empty string.
		r.body = buildEditBody("channel", ch.getName(), "passwordonlyhash", StringUtils.isEmpty(passwordHash) ? "null" : JSONObject.quote(passwordHash));
		return r;
	}

	public static EditBuddyListRequest createChannelFullName(NetworkCoreEnvironment environment, Channel ch, String value) { 
		EditBuddyListRequest r = new EditBuddyListRequest(environment);
		// A null full name is sent as "".
		r.body = buildEditBody("channel", ch.getName(), "full_name", JSONObject.quote(StringUtils.emptyIfNull(value)));
		return r;
	}

	public static EditBuddyListRequest createUserFullName(NetworkCoreEnvironment environment, User u, String value) { 
		EditBuddyListRequest r = new EditBuddyListRequest(environment);
		r.body = buildEditBody("user", u.getName(), "full_name", JSONObject.quote(StringUtils.emptyIfNull(value)));
		return r;
	}
	
}
