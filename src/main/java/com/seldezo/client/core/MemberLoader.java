package com.seldezo.client.core;

import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactNameRules;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.util.Runner;
import com.seldezo.utils.TextUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the users of an adhoc conversation from the server: its current members
 * ("subscribers") and the others who were in it ("users_left").
 */
public class MemberLoader extends JsonResponseRequest {

	private final String conversationId;
	private final Contact adhoc;

	public MemberLoader(NetworkCoreEnvironment environment, Contact adhoc) {
		super(environment);
		this.conversationId = adhoc.getName();
		this.adhoc = adhoc;
	}

	@Override
	public byte[] buildBody() {
		// {"command":"get_conversation","id":"c1"}
		return TextUtils2.toUtf8Bytes("{\"command\":\"get_conversation\",\"id\":" + JSONObject.quote(conversationId) + "}");
	}

	/** Runs the request; onDone runs on the runner once the reply is in or the request failed. */
	public void load(Runner runner, Runnable onDone) {
		execute(runner, () -> {
			// The adhoc keeps the lists, so the next screen shows them without asking again.
			if (isSuccessful() && (adhoc instanceof ContactNameRules)) {
				((ContactNameRules) adhoc).getMemberList().setUsers(getMemberUsers());
				((ContactNameRules) adhoc).getOtherList().setUsers(getOtherUsers());
			}
			onDone.run();
		});
	}

	public boolean isSuccessful() {
		return getResult() != null;
	}

	public List<ChannelUser> getMemberUsers() {
		return users("subscribers");
	}

	public List<ChannelUser> getOtherUsers() {
		return users("users_left");
	}

	private List<ChannelUser> users(String key) {
		List<ChannelUser> users = new ArrayList<>();
		JSONObject result = getResult();
		JSONArray names = (result != null) ? result.optJSONArray(key) : null;
		for (int i = 0; names != null && i < names.length(); i++) {
			users.add(ContactAuthor.create(names.optString(i), null));
		}
		return users;
	}
}
