/*
 * Part of the push-to-talk stand-in (local runs and tests only): the dispatch channels and the calls they keep.
 * A member's message to a dispatch channel places a call in its queue (unless that member has one open); the
 * dispatch requests of the client take it, start one with a user, end it and list the open ones, and every change
 * is pushed to the channel's sessions as a live call command.
 */
package stub.pttserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

final class Dispatch {
	private final PttServer server;
	private final Set<String> channels = ConcurrentHashMap.newKeySet();
	/** The calls of each dispatch channel by id, oldest first; ended ones stay until the channel is asked again. */
	private final Map<String, Map<Long, JSONObject>> calls = new ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong(1);

	Dispatch(PttServer server) {
		this.server = server;
	}

	void addChannel(String channel) {
		channels.add(channel);
	}

	boolean isChannel(String channel) {
		return channel != null && channels.contains(channel);
	}

	/**
	 * A member's message to a dispatch channel: it places a call unless the member has one open there, and carries the
	 * id of its call ("call_id").
	 */
	synchronized void onMessage(PttServer.Session from, String channel, JSONObject message) {
		if (!isChannel(channel))
			return;
		JSONObject open = find(channel, c -> c.optString("address").equals(from.account.name) && open(c));
		if (open != null) {
			message.put("call_id", open.getLong("id"));
			return;
		}
		long now = PttServer.now() * 1000;
		JSONObject call = new JSONObject().put("id", ids.getAndIncrement()).put("status", "pending")
				.put("address", from.account.name).put("channel", channel).put("created", now).put("updated", now)
				.put("items", new JSONArray().put(new JSONObject().put("user", from.account.name).put("ts", now)));
		calls(channel).put(call.getLong("id"), call);
		message.put("call_id", call.getLong("id"));
		push(channel, "call_update", call, null);
	}

	/** get_calls, take_call, initiate_call and end_call of a channel member. */
	synchronized JSONObject command(PttServer.Session s, String cmd, JSONObject j) {
		String channel = j.optString("channel");
		if (!isChannel(channel) || !s.account.channels.contains(channel))
			return PttServer.error("not a dispatcher");
		long now = PttServer.now() * 1000;
		switch (cmd) {
		case "get_calls": {
			JSONArray list = new JSONArray();
			for (JSONObject c : calls(channel).values())
				if (open(c))
					list.put(c);
			return PttServer.success().put("calls", list);
		}
		case "take_call": {
			JSONObject call = calls(channel).get(j.optLong("call_id", -1));
			if (call == null)
				return PttServer.error("not found");
			if (!"pending".equals(call.optString("status")))
				return PttServer.error("taken");
			call.put("status", "active").put("dispatcher", s.account.name).put("accepted", now).put("updated", now);
			call.getJSONArray("items").put(new JSONObject().put("user", s.account.name).put("ts", now));
			push(channel, "call_taken", call, s);
			return PttServer.success().put("call", call);
		}
		case "initiate_call": {
			String user = j.optString("user");
			if (!server.accounts.containsKey(user))
				return PttServer.error("not found");
			if (find(channel, c -> c.optString("address").equals(user) && open(c)) != null)
				return PttServer.error("taken");
			JSONObject call = new JSONObject().put("id", ids.getAndIncrement()).put("status", "active").put("address", user)
					.put("dispatcher", s.account.name).put("channel", channel).put("created", now).put("accepted", now)
					.put("updated", now).put("items", new JSONArray().put(new JSONObject().put("user", s.account.name).put("ts", now)));
			calls(channel).put(call.getLong("id"), call);
			push(channel, "call_update", call, s);
			return PttServer.success().put("call", call);
		}
		case "end_call": {
			JSONObject call = calls(channel).get(j.optLong("call_id", -1));
			if (call == null || !open(call))
				return PttServer.error("not found");
			call.put("status", "ended").put("ended", now).put("updated", now);
			if (j.has("reason"))
				call.put("reason", j.optString("reason"));
			push(channel, "call_ended", call, null);
			return PttServer.success();
		}
		default:
			return PttServer.error("not supported");
		}
	}

	private Map<Long, JSONObject> calls(String channel) {
		return calls.computeIfAbsent(channel, c -> new LinkedHashMap<>());
	}

	private static boolean open(JSONObject call) {
		String status = call.optString("status");
		return status.equals("pending") || status.equals("active");
	}

	private JSONObject find(String channel, java.util.function.Predicate<JSONObject> test) {
		for (JSONObject c : calls(channel).values())
			if (test.test(c))
				return c;
		return null;
	}

	/** The live call command to every session that hears the channel, but the one that asked. */
	private void push(String channel, String command, JSONObject call, PttServer.Session except) {
		JSONObject out = new JSONObject().put("command", command).put("channel", channel).put("call", call);
		for (PttServer.Session s : server.sessions.values())
			if (s != except && s.hears(channel))
				s.push(out);
	}
}
