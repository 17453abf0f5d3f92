/*
 * Part of the push-to-talk server stand-in (stubs/ptt-server), for local runs and tests only: what
 * users do with their contacts and channels beyond sign-in, kept in memory from what clients send.
 * Contact requests (add_contact / decline_contact) and blocks, edits of the contact list, leaving
 * channels, channel roles and their lists (the channel admin commands, channel_users,
 * channel_admin_details, channel_user_details), group conversations (create_conversation,
 * add_to_conversation) and profiles (update_profile).
 */
package stub.pttserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class Directory {
	/** A channel's roles and restrictions; its owner is the first account given with it, or the one that made it. */
	static final class Roles {
		volatile String owner;
		final Set<String> admins = ConcurrentHashMap.newKeySet();
		final Set<String> moderators = ConcurrentHashMap.newKeySet();
		final Set<String> trusted = ConcurrentHashMap.newKeySet();
		/** Blocked and gagged (muted) users, with the time (s) their restriction ends, 0 for never. */
		final Map<String, Long> blocked = new ConcurrentHashMap<>();
		final Map<String, Long> gagged = new ConcurrentHashMap<>();
		/** When (s) each blocked or gagged user was restricted. */
		final Map<String, Long> since = new ConcurrentHashMap<>();
	}

	private final PttServer server;
	/** Contacts that one user asked for and the other accepted, both ways. */
	private final Map<String, Set<String>> contacts = new ConcurrentHashMap<>();
	/** Contact requests waiting for an answer: the user asked, to who asked. */
	private final Map<String, Set<String>> requests = new ConcurrentHashMap<>();
	private final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
	/** Contacts each user deleted (decline_contact): off the user's list, shared channels or not, until either adds the other. */
	private final Map<String, Set<String>> declined = new ConcurrentHashMap<>();
	/** What each user changed of its contact list (edit_buddy_list): "item:name" to the fields. */
	private final Map<String, Map<String, JSONObject>> edits = new ConcurrentHashMap<>();
	private final Map<String, Roles> roles = new ConcurrentHashMap<>();
	/** Group conversations by id: their name and members. */
	private final Map<String, JSONObject> conversations = new ConcurrentHashMap<>();
	/** Profiles as users saved them (update_profile), with a timestamp (ts) the server counts. */
	private final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();

	Directory(PttServer server) {
		this.server = server;
	}

	private static Set<String> of(Map<String, Set<String>> map, String user) {
		return map.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
	}

	/** The contacts that user added by request (and the other accepted). */
	Set<String> added(String user) {
		return of(contacts, user);
	}

	boolean isBlocked(String user, String by) {
		return of(blocked, by).contains(user);
	}

	boolean isDeclined(String user, String by) {
		return of(declined, by).contains(user);
	}

	Roles roles(String channel) {
		return roles.computeIfAbsent(channel, c -> {
			Roles r = new Roles();
			server.accounts.values().stream().filter(a -> a.channels.contains(c)).min((a, b) -> a.order - b.order)
					.ifPresent(a -> r.owner = a.name);
			return r;
		});
	}

	/** Commands of a session; null for one this class doesn't answer. */
	JSONObject command(PttServer.Session s, Packet p, String cmd, JSONObject j) {
		String me = s.account.name;
		switch (cmd) {
		case "add_contact": return j.optBoolean("channel") ? joinChannel(s, j.optString("name")) : addContact(me, j.optString("name"));
		case "decline_contact":
			for (String n : names(j))
				decline(me, n);
			return PttServer.success();
		case "block_contact":
			for (String n : names(j)) {
				of(blocked, me).add(n);
				of(requests, me).remove(n);
			}
			return PttServer.success();
		case "unblock_contact":
			for (String n : names(j))
				of(blocked, me).remove(n);
			return PttServer.success();
		case "get_blocked_ex": return PttServer.success().put("users", new JSONArray(of(blocked, me)));
		case "edit_buddy_list":
			edits.computeIfAbsent(me, k -> new ConcurrentHashMap<>())
					.merge(j.optString("item") + ":" + j.optString("name"), j.optJSONObject("value") != null ? j.getJSONObject("value") : new JSONObject(),
							(a, b) -> { for (String k : b.keySet()) a.put(k, b.get(k)); return a; });
			return PttServer.success();
		case "create_conversation": return createConversation(s, j);
		case "add_to_conversation": return addToConversation(s, j);
		case "channel_users": return channelUsers(s, j);
		case "channel_admin_details": return adminDetails(j.optString("name"));
		case "channel_user_details": return userDetails(j);
		case "remove_channel": return removeChannel(s.account, j.optString("name"));
		case "update_profile": return updateProfile(me, j);
		case "channel_block":
		case "channel_unblock":
		case "add_moderator":
		case "remove_moderator":
		case "add_admin":
		case "remove_admin":
		case "add_trusted":
		case "remove_trusted":
		case "channel_mute":
		case "channel_unmute":
		case "channel_kick":
			return channelAdmin(s, server.target(p, j), cmd, j);
		default:
			return null;
		}
	}

	private static List<String> names(JSONObject j) {
		List<String> list = new ArrayList<>();
		JSONArray a = j.optJSONArray("name");
		if (a != null)
			for (int i = 0; i < a.length(); i++)
				list.add(a.optString(i));
		else if (!j.optString("name").isEmpty())
			list.add(j.optString("name"));
		return list;
	}

	// ---- contacts -------------------------------------------------------------------------------

	/**
	 * A request to the user, or the answer to the user's own request: the requested user is told
	 * (`add_contact` with the author), the one who asked first hears of the acceptance
	 * (`contact_invitation_response`).
	 */
	private JSONObject addContact(String me, String name) {
		PttServer.Account other = server.accounts.get(name);
		if (other == null)
			return PttServer.error("not found");
		if (other.name.equals(me))
			return PttServer.error("invalid request");
		of(declined, me).remove(name);
		of(declined, name).remove(me);
		if (added(me).contains(name))
			return PttServer.success();
		if (of(requests, me).remove(name)) {
			added(me).add(name);
			added(name).add(me);
			push(name, new JSONObject().put("command", "contact_invitation_response").put("user", me).put("accepted", true));
			server.presence(server.accounts.get(me));
			server.presence(other);
			return PttServer.success().put("user", server.userItem(other));
		}
		if (!isBlocked(me, name) && of(requests, name).add(me))
			push(name, new JSONObject().put("command", "add_contact").put("author", me)
					.put("author_full_name", server.accounts.get(me).fullName).put("ts", PttServer.now()));
		return PttServer.success();
	}

	/** Declines the user's request, or drops the user from the contacts added by request. */
	private void decline(String me, String name) {
		if (of(requests, me).remove(name)) {
			push(name, new JSONObject().put("command", "contact_invitation_response").put("user", me).put("accepted", false));
			return;
		}
		added(me).remove(name);
		added(name).remove(me);
		of(declined, me).add(name);
	}

	private void push(String user, JSONObject command) {
		for (PttServer.Session s : server.sessionsOf(user))
			s.push(command);
	}

	// ---- channels -------------------------------------------------------------------------------

	/** Adds a channel that exists to the user's channels, unless its admins blocked the user. */
	private JSONObject joinChannel(PttServer.Session s, String channel) {
		if (!server.channelExists(channel) && !conversations.containsKey(channel))
			return PttServer.error("not found");
		Long until = roles(channel).blocked.get(s.account.name);
		if (until != null && (until == 0 || until > PttServer.now()))
			return PttServer.error("blocked");
		s.account.channels.add(channel);
		s.leftChannels.remove(channel);
		return PttServer.success().put("channel", server.channelItem(channel));
	}

	JSONObject removeChannel(PttServer.Account a, String channel) {
		if (a == null)
			return PttServer.error("authorise");
		if (!a.channels.remove(channel))
			return PttServer.error("not found");
		return PttServer.success().put("clts", PttServer.now());
	}

	/** The channel admin commands: the sender must own the channel or be its admin (or moderator, for users' restrictions). */
	private JSONObject channelAdmin(PttServer.Session s, String channel, String cmd, JSONObject j) {
		if (channel == null || !server.channelExists(channel))
			return PttServer.error("not found");
		Roles r = roles(channel);
		String me = s.account.name;
		String user = j.optString("username");
		boolean owner = me.equals(r.owner);
		boolean admin = owner || r.admins.contains(me);
		boolean moderator = admin || r.moderators.contains(me);
		boolean allowed = cmd.endsWith("_admin") ? owner : cmd.endsWith("_moderator") ? admin : moderator;
		if (!allowed || user.isEmpty() || user.equals(r.owner))
			return PttServer.error("no permission");
		long until = j.optLong("release", 0);
		switch (cmd) {
		case "channel_block":
			r.blocked.put(user, until);
			r.since.put(user, PttServer.now());
			leave(user, channel);
			break;
		case "channel_unblock": r.blocked.remove(user); break;
		case "add_moderator": r.moderators.add(user); r.admins.remove(user); break;
		case "remove_moderator": r.moderators.remove(user); break;
		case "add_admin": r.admins.add(user); r.moderators.remove(user); break;
		case "remove_admin": r.admins.remove(user); break;
		case "add_trusted": r.trusted.add(user); break;
		case "remove_trusted": r.trusted.remove(user); break;
		case "channel_mute": r.gagged.put(user, until); r.since.put(user, PttServer.now()); break;
		case "channel_unmute": r.gagged.remove(user); break;
		case "channel_kick": leave(user, channel); break;
		default: break;
		}
		return PttServer.success();
	}

	/**
	 * The user's sessions stop hearing the channel and are told (`channel_update` with `kicked`); the user is off the
	 * channel, and its other members hear that the user left it (`users_offline`).
	 */
	private void leave(String user, String channel) {
		for (PttServer.Session o : server.sessionsOf(user)) {
			o.leftChannels.add(channel);
			o.push(server.channelItem(channel).put("command", "channel_update").put("kicked", true));
		}
		if (server.accounts.containsKey(user) && server.accounts.get(user).channels.remove(channel))
			for (PttServer.Session o : server.listeners(channel, null))
				o.push(server.channelItem(channel).put("command", "channel_update").put("users_offline", new JSONArray().put(user)));
	}

	/** A channel's users of one kind ("all", "blocked", "trusted", "moderators", "admins", "gagged"), filtered and paged. */
	private JSONObject channelUsers(PttServer.Session s, JSONObject j) {
		String channel = j.optString("channel");
		if (!server.channelExists(channel))
			return PttServer.error("not found");
		Roles r = roles(channel);
		List<String> list = new ArrayList<>();
		switch (j.optString("type", "all")) {
		case "blocked": list.addAll(r.blocked.keySet()); break;
		case "trusted": list.addAll(r.trusted); break;
		case "moderators": list.addAll(r.moderators); break;
		case "admins":
			if (r.owner != null)
				list.add(r.owner);
			list.addAll(r.admins);
			break;
		case "gagged": list.addAll(r.gagged.keySet()); break;
		case "alert": break;
		default:
			for (PttServer.Account a : server.accounts.values())
				if (a.channels.contains(channel))
					list.add(a.name);
		}
		String filter = j.optString("filter", "").toLowerCase();
		list.removeIf(n -> !n.toLowerCase().contains(filter));
		list.sort(String::compareTo);
		int start = Math.min(j.optInt("start", 0), list.size());
		int count = j.optInt("count", list.size());
		JSONArray users = new JSONArray();
		for (String n : list.subList(start, Math.min(list.size(), start + count)))
			users.put(userOf(channel, n));
		return PttServer.success().put("users", users).put("total", list.size());
	}

	private JSONObject userOf(String channel, String name) {
		Roles r = roles(channel);
		PttServer.Account a = server.accounts.get(name);
		JSONArray roleNames = new JSONArray();
		if (name.equals(r.owner))
			roleNames.put("owner");
		if (r.admins.contains(name))
			roleNames.put("admin");
		if (r.moderators.contains(name))
			roleNames.put("moderator");
		JSONObject u = new JSONObject().put("name", name).put("full_name", a != null ? a.fullName : name).put("roles", roleNames)
				.put("trusted", r.trusted.contains(name));
		Long until = r.blocked.containsKey(name) ? r.blocked.get(name) : r.gagged.get(name);
		if (until != null)
			u.put("expires", until).put("ts", r.since.get(name));
		return u;
	}

	private JSONObject adminDetails(String channel) {
		if (!server.channelExists(channel))
			return PttServer.error("not found");
		Roles r = roles(channel);
		return PttServer.success().put("owner", r.owner == null ? "" : r.owner).put("admin", new JSONArray(r.admins))
				.put("moderator", new JSONArray(r.moderators));
	}

	private JSONObject userDetails(JSONObject j) {
		String channel = j.optString("name");
		if (!server.channelExists(channel))
			return PttServer.error("not found");
		JSONArray users = new JSONArray();
		JSONArray a = j.optJSONArray("username");
		for (int i = 0; a != null && i < a.length(); i++)
			users.put(userOf(channel, a.optString(i)));
		return PttServer.success().put("users", users);
	}

	// ---- conversations --------------------------------------------------------------------------

	/**
	 * A group conversation of the creator and the users: a channel that only its members hear, named by
	 * its id. The invited get `conversation_invite`.
	 */
	private JSONObject createConversation(PttServer.Session s, JSONObject j) {
		String id = "adhoc" + Keys.randomHex(6);
		JSONArray users = new JSONArray().put(s.account.name);
		JSONArray asked = j.optJSONArray("users");
		for (int i = 0; asked != null && i < asked.length(); i++)
			if (server.accounts.containsKey(asked.optString(i)) && !asked.optString(i).equals(s.account.name))
				users.put(asked.optString(i));
		JSONObject conversation = new JSONObject().put("id", id).put("name", j.optString("conversation_name"))
				.put("invited_by", s.account.name).put("invited_on", PttServer.now()).put("cts", PttServer.now());
		conversations.put(id, conversation);
		for (int i = 0; i < users.length(); i++)
			server.accounts.get(users.optString(i)).channels.add(id);
		JSONObject reply = describe(id);
		for (int i = 1; i < users.length(); i++)
			push(users.optString(i), new JSONObject(reply.toString()).put("command", "conversation_invite").put("on_behalf", s.account.name));
		return PttServer.success().put("id", id).put("name", conversation.optString("name")).put("users", reply.get("users"))
				.put("users_count", reply.get("users_count")).put("cts", conversation.optLong("cts"));
	}

	private JSONObject addToConversation(PttServer.Session s, JSONObject j) {
		String id = j.optString("id");
		if (!conversations.containsKey(id) || !s.account.channels.contains(id))
			return PttServer.error("not found");
		JSONArray added = new JSONArray();
		JSONArray asked = j.optJSONArray("users");
		for (int i = 0; asked != null && i < asked.length(); i++)
			if (!server.accounts.containsKey(asked.optString(i)))
				return PttServer.error("not found"); // no such user: nobody is added
		for (int i = 0; asked != null && i < asked.length(); i++) {
			PttServer.Account a = server.accounts.get(asked.optString(i));
			if (a != null && a.channels.add(id))
				added.put(a.name);
		}
		JSONObject now = describe(id);
		for (PttServer.Account a : server.accounts.values())
			if (a.channels.contains(id) && !a.name.equals(s.account.name))
				push(a.name, new JSONObject(now.toString()).put("command", contains(added, a.name) ? "conversation_invite" : "conversation_update")
						.put("channel", id).put("new_users", added).put("on_behalf", s.account.name));
		return PttServer.success().put("id", id).put("new_users", added).put("users", now.get("users")).put("users_count", now.get("users_count"))
				.put("cts", PttServer.now());
	}

	private static boolean contains(JSONArray a, String s) {
		for (int i = 0; i < a.length(); i++)
			if (s.equals(a.optString(i)))
				return true;
		return false;
	}

	/** The conversation as clients read it: id, name, members and their count. */
	private JSONObject describe(String id) {
		JSONObject c = new JSONObject(conversations.get(id).toString());
		JSONArray users = new JSONArray();
		for (PttServer.Account a : server.accounts.values())
			if (a.channels.contains(id))
				users.put(a.name);
		return c.put("users", users).put("users_count", users.length());
	}

	boolean isConversation(String id) {
		return conversations.containsKey(id);
	}

	// ---- profiles -------------------------------------------------------------------------------

	/** Keeps the profile the user sent, with the next timestamp, and answers it back. */
	private JSONObject updateProfile(String me, JSONObject j) {
		JSONObject profile = j.optJSONObject("profile") != null ? j.getJSONObject("profile") : new JSONObject();
		JSONObject old = profiles.get(me);
		profile.put("ts", (old != null ? old.optLong("ts") : 0) + 1);
		if (j.optBoolean("delete_picture"))
			profile.remove("picture");
		profiles.put(me, profile);
		return PttServer.success().put("profile", profile);
	}

	JSONObject profile(String user) {
		return profiles.get(user);
	}
}
