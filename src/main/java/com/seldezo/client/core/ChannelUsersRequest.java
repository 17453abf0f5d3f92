package com.seldezo.client.core;

import com.seldezo.contacts.ContactRole;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.TextUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads one page of a channel's user list of one kind (blocked, trusted, moderators,
 * administrators, gagged, alert users), optionally filtered by a name query.
 */
public class ChannelUsersRequest extends JsonResponseRequest {

	/** The kinds of list, by the type numbers the screens use. */
	public static final class UserListType {
		/** Every user of the channel. */
		public static final int ALL = 0;

		private static final String[] NAMES = {"all", "blocked", "trusted", "moderators", "admins", "gagged", "alert"};

		private UserListType() {
		}

		public static String nameOf(int type) {
			return (type >= 0 && type < NAMES.length) ? NAMES[type] : Integer.toString(type);
		}
	}

	/** A user of the list with the roles the channel gives them. */
	public static class ChannelUser {
		private final String username;
		private List<ContactRole> roles = Collections.emptyList();
		private String displayName;
		private long timestamp;
		private long expiryTime;
		private int alertMode;

		public ChannelUser(String username) {
			this.username = username;
		}

		/** The full name the server gave, else the username. */
		public String getDisplayName() {
			return (displayName != null && !displayName.isEmpty()) ? displayName : username;
		}

		/** When the entry (a block or a gag) was made, in ms. */
		public long getTimestamp() {
			return timestamp;
		}

		/** When a block or gag ends, in ms; 0 when it does not. */
		public long getExpiryTime() {
			return expiryTime;
		}

		/** For alert subscribers: 1 on connect, 2 when online, 3 all alerts. */
		public int getAlertMode() {
			return alertMode;
		}

		public String getUsername() {
			return username;
		}

		public List<ContactRole> getRoles() {
			return roles;
		}

		public void setRoles(List<ContactRole> roles) {
			this.roles = roles;
		}
	}

	private final int type;
	private final String channelName;
	private final int start;
	private final int count;
	private final String query;

	public ChannelUsersRequest(NetworkCoreEnvironment environment, int type, String channelName, int start, int count, String query) {
		super(environment);
		this.type = type;
		this.channelName = channelName;
		this.start = start;
		this.count = count;
		this.query = query;
	}

	@Override
	public byte[] buildBody() {
		// {"command":"channel_users","channel":"ch","type":"blocked","start":0,"count":50,"filter":"jo"}
		StringBuilder b = new StringBuilder("{\"command\":\"channel_users\",\"channel\":").append(JSONObject.quote(channelName));
		b.append(",\"type\":").append(JSONObject.quote(UserListType.nameOf(type)));
		b.append(",\"start\":").append(start);
		if (count > 0) {
			b.append(",\"count\":").append(count);
		}
		if (query != null && !query.isEmpty()) {
			b.append(",\"filter\":").append(JSONObject.quote(query));
		}
		return TextUtils2.toUtf8Bytes(b.append("}").toString());
	}

	public boolean isSuccessful() {
		return getResult() != null;
	}

	public String getErrorMessage() {
		return getError();
	}

	/** The users of this page; each is a name or an object with "name" and "roles". */
	public List<ChannelUser> getUsers() {
		List<ChannelUser> users = new ArrayList<>();
		JSONObject result = getResult();
		JSONArray items = (result != null) ? result.optJSONArray("users") : null;
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item == null) {
				users.add(new ChannelUser(items.optString(i)));
				continue;
			}
			ChannelUser user = new ChannelUser(item.optString("name"));
			user.displayName = item.optString("full_name", null);
			// Times are sent in seconds.
			user.timestamp = item.optLong("ts") * 1000;
			user.expiryTime = item.optLong("expires") * 1000;
			user.alertMode = item.optInt("alert");
			JSONArray roleNames = item.optJSONArray("roles");
			List<ContactRole> roles = new ArrayList<>();
			for (int r = 0; roleNames != null && r < roleNames.length(); r++) {
				String role = roleNames.optString(r);
				if ("owner".equals(role)) roles.add(ContactRole.ROLE_OWNER);
				else if ("admin".equals(role)) roles.add(ContactRole.ROLE_ADMIN);
				else if ("moderator".equals(role)) roles.add(ContactRole.ROLE_MODER);
			}
			user.setRoles(roles);
			users.add(user);
		}
		return users;
	}

	public int getItemCount() {
		JSONObject result = getResult();
		JSONArray items = (result != null) ? result.optJSONArray("users") : null;
		return (items != null) ? items.length() : 0;
	}

	/** Users in the whole list; the page size when the server does not say. */
	public int getTotalCount() {
		JSONObject result = getResult();
		return (result != null) ? result.optInt("total", getItemCount()) : 0;
	}
}
