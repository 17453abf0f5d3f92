/*
 * Stand-in for the push-to-talk server (login server and supernode in one process), for local
 * runs and tests only. It listens on loopback and speaks the text-header protocol of
 * com.seldezo.network.ProtocolMessages: sign-in, supernode subscribe with a session, channels and
 * contacts with presence, relay of voice/text/image/location/alerts/emergencies, history.
 * Everything it answers comes from the accounts it is given and from what the clients send.
 */
package stub.pttserver;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class PttServer {

	/** A user the server is told about: `name:password:channel1,channel2[:Full Name]`. */
	private static final java.util.concurrent.atomic.AtomicInteger ORDER = new java.util.concurrent.atomic.AtomicInteger();

	static final class Account {
		final String name;
		volatile String password;
		final Set<String> channels = ConcurrentHashMap.newKeySet();
		final String fullName;
		/** When the server was told of the account: its network's trial starts then. */
		final long added = System.currentTimeMillis();
		/** The order the accounts were given in. */
		final int order = ORDER.incrementAndGet();
		volatile PublicKey publicKey;
		volatile String publicKeyText;
		/** Private info: given at sign-up, changed by `update_info`. */
		volatile String email = "", phone = "";
		/** The channel the account's emergency button sends to (setEmergencyChannel), or null. */
		volatile String emergencyChannel;

		Account(String line) {
			String[] f = line.trim().split(":", 4);
			name = f[0];
			password = f.length > 1 ? f[1] : "";
			if (f.length > 2)
				for (String c : f[2].split(","))
					if (!c.isBlank())
						channels.add(c.trim());
			fullName = f.length > 3 ? f[3] : name;
		}
	}

	/** A signed-in client: opened by the supernode `subscribe`, ended by `unsubscribe` or a closed pipe. */
	final class Session {
		final String id = Keys.randomHex(8);
		final Account account;
		final Conn conn;
		volatile String status = "online";
		final Set<String> leftChannels = ConcurrentHashMap.newKeySet();
		final Map<String, Integer> alertLevels = new ConcurrentHashMap<>();
		/** Voice messages this session is sending, by the client's message id. */
		final Map<String, Voice> voices = new ConcurrentHashMap<>();
		/** How many subscribe commands of the session named each channel (subscribes). */
		final Map<String, Integer> subscribes = new ConcurrentHashMap<>();

		Session(Account account, Conn conn) {
			this.account = account;
			this.conn = conn;
		}

		void push(JSONObject command) {
			conn.send(Packet.headers("ct", "json", "cid", id), bytes(command));
		}

		boolean hears(String channel) {
			return account.channels.contains(channel) && !leftChannels.contains(channel);
		}
	}

	/** One voice message being relayed: the server's message id, its recipients and the frames so far. */
	static final class Voice {
		final long mid;
		final List<Session> to;
		final JSONObject item;
		final ByteArrayOutputStream frames = new ByteArrayOutputStream();

		Voice(long mid, List<Session> to, JSONObject item) {
			this.mid = mid;
			this.to = to;
			this.item = item;
		}
	}

	final Keys keys;
	final int port;
	final String location;
	private final ServerSocket listener;
	final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private final Map<String, String> cookies = new ConcurrentHashMap<>();
	/** The second-factor code each two-factor account's sign-in takes (setTwoFactorCode). */
	private final Map<String, String> twoFactorCodes = new ConcurrentHashMap<>();
	/** The user each single sign-on token signs in (setSsoToken). */
	private final Map<String, String> ssoTokens = new ConcurrentHashMap<>();
	/** The administrators of the work network (setNetworkAdmin): each owns its in-app subscription. */
	private final Set<String> networkAdmins = ConcurrentHashMap.newKeySet();
	/** The network's settings for its apps (setNetworkSetting), given in each contact list. */
	private final Map<String, Object> networkSettings = new ConcurrentHashMap<>();
	/** The work network's admin console (setAdminConsole): whether its banner shows, whether someone has signed in to it. */
	private volatile boolean adminConsoleBanner, adminConsoleLogin;
	final Map<String, Session> sessions = new ConcurrentHashMap<>();
	/** Every session opened, ended ones too, in the order they opened. */
	private final List<Session> opened = new CopyOnWriteArrayList<>();
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final Map<String, byte[]> thumbs = new ConcurrentHashMap<>();
	private final Map<String, List<JSONObject>> history = new ConcurrentHashMap<>();
	/** Open emergencies per channel: emergency id to the items (start, locations) relayed for it. */
	private final Map<String, Map<String, List<JSONObject>>> emergencies = new ConcurrentHashMap<>();
	private final AtomicLong rids = new AtomicLong(1);
	/** How long a network's trial lasts. */
	static final int TRIAL_DAYS = 30;
	/** The dispatch channels and their calls (Dispatch.java). */
	final Dispatch dispatch = new Dispatch(this);
	/** The channels' types as their owners set them (setChannelType); an open channel (0) is not listed. */
	private final Map<String, Integer> channelTypes = new ConcurrentHashMap<>();
	/** Each channel's own key pair: clients encrypt what they send to a channel with its key (`get_public_key {name}`). */
	final Map<String, Keys> channelKeys = new ConcurrentHashMap<>();
	private final boolean verbose;
	/** Contacts by request, blocks, channel roles, conversations and profiles (Directory.java). */
	final Directory directory = new Directory(this);

	public PttServer(int port, List<String> users, boolean verbose) throws Exception {
		this.keys = new Keys(1024);
		this.verbose = verbose;
		for (String u : users)
			addAccount(u);
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.port = listener.getLocalPort();
		// "host:port priority": priority 20 is above 10, so the client also tries TCP there.
		location = "127.0.0.1:" + this.port + " 20";
	}

	public static void main(String[] args) throws Exception {
		int port = 28225;
		boolean verbose = false;
		List<String> users = new ArrayList<>();
		List<String> dispatchChannels = new ArrayList<>();
		List<String> emergencyChannels = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--port": port = Integer.parseInt(args[++i]); break;
			case "--user": users.add(args[++i]); break;
			case "--accounts":
				for (String line : Files.readAllLines(Path.of(args[++i])))
					if (!line.isBlank() && !line.startsWith("#"))
						users.add(line);
				break;
			case "--verbose": verbose = true; break;
			case "--dispatch": dispatchChannels.add(args[++i]); break;
			case "--emergency": emergencyChannels.add(args[++i]); break;
			default: throw new IllegalArgumentException("unknown option " + args[i]
					+ " (use --port N, --user name:password:ch1,ch2, --accounts FILE, --dispatch CHANNEL, --emergency USER:CHANNEL, --verbose)");
			}
		}
		PttServer server = new PttServer(port, users, verbose);
		dispatchChannels.forEach(server::addDispatchChannel);
		emergencyChannels.forEach(e -> server.setEmergencyChannel(e.split(":")[0], e.split(":")[1]));
		System.out.println("ptt-server listening on " + server.location + " with " + server.accounts.size() + " accounts");
		server.serve();
	}

	public int getPort() {
		return port;
	}

	/** Makes the channel a dispatch channel: its members' messages place calls that its members take (Dispatch.java). */
	public void addDispatchChannel(String channel) {
		dispatch.addChannel(channel);
	}

	/** Gives the user an emergency channel: the account's settings in its contact list name it. */
	public void setEmergencyChannel(String user, String channel) {
		accounts.get(user).emergencyChannel = channel;
	}

	/**
	 * Makes the user's sign-in take a second factor: a logon without this code in "2fa_code" is refused with the
	 * error "2fa", with where the code went ("2fa_address": the account's email), until the code is given.
	 */
	public void setTwoFactorCode(String user, String code) {
		twoFactorCodes.put(user, code);
	}

	/** Makes a token, as the network's sign-on page gives it, sign the user in: a logon with it in "token" takes no password. */
	public void setSsoToken(String token, String user) {
		ssoTokens.put(token, user);
	}

	/** Makes the user an administrator of the work network: its contact list says it owns the network's in-app subscription. */
	public void setNetworkAdmin(String user) {
		networkAdmins.add(user);
	}

	/** Gives the work network an admin console: its banner shown in the apps, and whether someone has signed in to it yet. */
	public void setAdminConsole(boolean banner, boolean anyLogin) {
		adminConsoleBanner = banner;
		adminConsoleLogin = anyLogin;
	}

	/** Sets one of the work network's settings for its apps, as its operator does (enableMobileChannelManagement...). */
	public void setNetworkSetting(String name, Object value) {
		networkSettings.put(name, value);
	}

	/** Gives the channel a type (its "channelType": 1 broadcast, 2 protected, 3 protected+), as its owner does. */
	public void setChannelType(String channel, int type) {
		channelTypes.put(channel, type);
	}

	/** Whether the channel's admins have blocked the user. */
	public boolean isBlocked(String channel, String user) {
		return directory.roles(channel).blocked.containsKey(user);
	}

	/** Whether the channel's admins trust the user. */
	public boolean isTrusted(String channel, String user) {
		return directory.roles(channel).trusted.contains(user);
	}

	/** For each session the user opened, in the order they opened: how many of its subscribe commands named the channel. */
	public List<Integer> subscribes(String user, String channel) {
		return opened.stream().filter(s -> s.account.name.equals(user)).map(s -> s.subscribes.getOrDefault(channel, 0)).toList();
	}

	/** The profile the user last saved (update_profile), or null. */
	public JSONObject profile(String user) {
		return directory.profile(user);
	}

	public void addAccount(String line) {
		Account a = new Account(line);
		accounts.put(a.name, a);
	}

	/** Accepts connections until the listener is closed; each runs on its own thread. */
	public void serve() {
		while (!listener.isClosed()) {
			try {
				Socket s = listener.accept();
				s.setTcpNoDelay(true);
				Thread t = new Thread(new Conn(this, s), "ptt-conn-" + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (Exception e) {
				if (!listener.isClosed())
					log("accept failed: " + e);
			}
		}
	}

	public void start() {
		Thread t = new Thread(this::serve, "ptt-server");
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws Exception {
		listener.close();
		for (Session s : sessions.values())
			s.conn.close();
	}

	void log(String s) {
		if (verbose)
			System.out.println(s);
	}

	// ---- dispatch ----------------------------------------------------------------------------

	void handle(Conn conn, Packet p) throws Exception {
		String ct = p.headers.getOrDefault("ct", "json");
		Session s = conn.session;
		if (s == null && p.get("cid") != null)
			s = sessions.get(p.get("cid"));
		if ("snka".equals(ct)) {
			// keep-alive: answered in kind so the client's tracker sees the pipe alive
			conn.send(Packet.headers("ct", "snka", "cid", s != null ? s.id : null), new byte[0]);
			return;
		}
		if ("a".equals(ct)) {
			if (s != null)
				audio(s, p);
			return;
		}
		String cmd = p.get("cmd");
		if (cmd != null && cmd.startsWith("upload_image")) {
			reply(conn, p, s, upload(cmd, p));
			return;
		}
		JSONObject j;
		try {
			j = new JSONObject(p.text());
		} catch (Exception e) {
			reply(conn, p, s, error("invalid request"));
			return;
		}
		cmd = j.optString("command", "");
		log((s != null ? s.account.name : conn.toString()) + " -> " + j);
		if (cmd.isEmpty())
			return; // the client's answer to something pushed to it
		if (cmd.startsWith("download_image")) {
			String id = j.optString("id", p.get("id"));
			byte[] data = id == null ? null : (cmd.endsWith("thumb") ? thumbs : images).get(id);
			if (data == null)
				reply(conn, p, s, error("not found"));
			else
				conn.send(Packet.headers("ct", "image/jpeg", "id", p.get("id"), "cid", s != null ? s.id : null), data);
			return;
		}
		reply(conn, p, s, command(conn, p, s, cmd, j));
	}

	private void reply(Conn conn, Packet p, Session s, JSONObject body) {
		Session x = s != null ? s : conn.session;
		conn.send(Packet.headers("ct", "json", "id", p.get("id"), "cid", x != null ? x.id : null), bytes(body));
	}

	private JSONObject command(Conn conn, Packet p, Session s, String cmd, JSONObject j) throws Exception {
		switch (cmd) {
		case "ping":
			return success().put("ts", now());
		case "get_public_key":
			return publicKey(j);
		case "logon":
		case "sign_in":
			return logon(conn, j);
		case "servers":
			return new JSONObject().put("login", "127.0.0.1:" + port);
		case "check_username":
			return accounts.containsKey(j.optString("username")) ? error("duplicate name") : success();
		case "sign_up":
			if (j.optString("username").isEmpty() || accounts.containsKey(j.optString("username")))
				return error("duplicate name");
			addAccount(j.optString("username") + ":" + j.optString("password", j.optString("passhash")) + ":");
			accounts.get(j.optString("username")).email = j.optString("email");
			accounts.get(j.optString("username")).phone = j.optString("phone");
			return success();
		case "get_user_info":
			return userInfo(accounts.get(j.optString("username")));
		case "update_info":
			return updateInfo(j);
		case "supernodes":
			return new JSONObject().put("supernodes", new JSONArray().put(location)).put("location", new JSONArray().put(location));
		case "find_channel":
			return channelExists(j.optString("name")) ? new JSONObject().put("location", new JSONArray().put(location)) : error("not found");
		case "find_node":
			return findNode(j.optString("username"));
		case "subscribe":
			if (s == null)
				return openSession(conn, p, j);
			break;
		default:
			break;
		}
		Account a = conn.account != null ? conn.account : (s != null ? s.account : null);
		if (a != null) {
			// account commands, over the login connection or a session
			switch (cmd) {
			case "logout": conn.account = null; return success();
			case "contact_list": return contactList(a);
			case "setpass":
			case "set_password": a.password = j.optString("password", j.optString("passhash")); return success();
			case "channel_create":
				if (j.optString("name").isEmpty() || channelExists(j.optString("name")))
					return error("duplicate name");
				a.channels.add(j.optString("name"));
				return success();
			case "get_channel_info":
				return channelExists(j.optString("channel")) ? channelItem(j.optString("channel")) : error("not found");
			default:
				break;
			}
		}
		if (s == null && p.get("un") != null) {
			String user = cookies.getOrDefault(p.get("un"), p.get("un"));
			s = sessionsOf(user).isEmpty() ? null : sessionsOf(user).get(0);
		}
		if (s == null)
			return error("authorise");
		switch (cmd) {
		case "subscribe": return subscribe(s, j);
		case "part_unsubscribe": return success();
		case "unsubscribe": endSession(s); return success();
		case "reconnect": return success().put("clts", j.optLong("clts", now())).put("cts", now());
		case "status_update": s.status = j.optString("status", "online"); presence(s.account); return success();
		case "channel_connect": return channelConnect(s, j.optString("name"), true);
		case "channel_disconnect": return channelConnect(s, j.optString("name"), false);
		case "set_channel_alert": s.alertLevels.put(j.optString("name"), j.optInt("level")); return success();
		case "get_calls":
		case "take_call":
		case "initiate_call":
		case "end_call": return dispatch.command(s, cmd, j);
		case "get_metadata": return metadata(j);
		case "message": return voiceStart(s, p, j);
		case "end_message": return voiceEnd(s, j);
		case "message_ka":
		case "message_pause":
		case "message_cancel": return success();
		case "text_message":
		case "channel_text_message": return relay(s, p, j, "t");
		case "image": return relay(s, p, j, "i");
		case "send_location": return relay(s, p, j, "l");
		case "alert":
		case "channel_alert": return relay(s, p, j, "c");
		case "emergency_start": return emergency(s, target(p, j), j, true);
		case "emergency_end": return emergency(s, target(p, j), j, false);
		case "get_emergencies": return getEmergencies(j.optString("channel"));
		case "load_history": return loadHistory(s, j);
		default:
			JSONObject answer = directory.command(s, p, cmd, j);
			return answer != null ? answer : error("not supported");
		}
	}

	// ---- sign-in ------------------------------------------------------------------------------

	/** The server's key, or a user's published key or a channel's key when a name is asked for. */
	private JSONObject publicKey(JSONObject j) {
		String name = j.optString("name", j.optString("username"));
		Account a = accounts.get(name);
		String key = (a != null && a.publicKeyText != null) ? a.publicKeyText
				: channelExists(name) ? channelKeys(name).publicText() : keys.publicText();
		return new JSONObject().put("public_key", key).put("rsa", keys.bits());
	}

	/** A user's private info (`get_user_info {username}`). */
	private static JSONObject userInfo(Account a) {
		if (a == null)
			return error("not found");
		return new JSONObject().put("email", a.email).put("phone", a.phone).put("email_verified", false).put("phone_verified", false);
	}

	/**
	 * `update_info {email, phone, ts, auth}`: the account is the one whose password (itself or its MD5) gives auth, the MD5 of
	 * password + email + phone + ts.
	 */
	private JSONObject updateInfo(JSONObject j) throws Exception {
		String signed = j.optString("email") + j.optString("phone") + j.optString("ts");
		for (Account a : accounts.values())
			if (md5(a.password + signed).equalsIgnoreCase(j.optString("auth")) || md5(md5(a.password) + signed).equalsIgnoreCase(j.optString("auth"))) {
				a.email = j.optString("email");
				a.phone = j.optString("phone");
				return success();
			}
		return error("authorise");
	}

	/** Checks the password ("password" or "passhash": the password itself or its lowercase hex MD5) and returns the session data. */
	private JSONObject logon(Conn conn, JSONObject j) throws Exception {
		String token = j.optString("token");
		Account a = accounts.get(token.isEmpty() ? j.optString("username") : ssoTokens.getOrDefault(token, ""));
		if (a == null)
			return error(token.isEmpty() ? "invalid username" : "invalid token");
		String given = j.optString("password", j.optString("passhash", ""));
		boolean ok = !token.isEmpty() || a.password.equals(given) || md5(a.password).equalsIgnoreCase(given);
		if (!ok)
			return error("invalid password");
		String code = twoFactorCodes.get(a.name);
		if (code != null && !code.equals(j.optString("2fa_code")))
			return error("2fa").put("2fa_address", a.email);
		publish(a, j);
		String cookie = Keys.randomHex(16);
		cookies.put(cookie, a.name);
		conn.account = a;
		return new JSONObject()
				.put("logon_cookie", cookie)
				.put("username", a.name)
				.put("tls", false)
				.put("v", 2)
				.put("rsa", 512)
				.put("use_auth_tokens", false)
				.put("licensed", "")
				.put("host", location)
				.put("supernodes", new JSONArray().put(location))
				.put("contact_list", contactList(a));
	}

	/** Users sharing a channel with a (less those a deleted), and a's channels, with presence. */
	private JSONObject contactList(Account a) {
		JSONArray users = new JSONArray();
		for (Account o : contacts(a))
			if (!directory.isDeclined(o.name, a.name))
				users.put(userItem(o));
		JSONArray channels = new JSONArray();
		for (String c : a.channels)
			channels.put(channelItem(c));
		JSONObject settings = a.emergencyChannel == null ? null : new JSONObject().put("emergencyButtonChannelName", a.emergencyChannel);
		return network(a, new JSONObject().put("users", users).put("channels", channels).putOpt("settings", settings));
	}

	/**
	 * The state of a's work network: a trial of TRIAL_DAYS from when the server was told of the account, enabled
	 * while days are left, which the network's admin may end by subscribing in the app; nothing here subscribes it; and
	 * the network's settings for its apps, beside any the list's settings hold for the account.
	 */
	private JSONObject network(Account a, JSONObject list) {
		long left = TRIAL_DAYS - (System.currentTimeMillis() - a.added) / 86_400_000L;
		JSONObject settings = list.has("settings") ? list.getJSONObject("settings") : new JSONObject();
		networkSettings.forEach(settings::put);
		return list.put("trial_network", true).put("trial_network_days_left", Math.max(0, left)).put("network_enabled", left > 0)
				.put("network_is_iap_eligible", true).put("network_is_iap_active", false).put("network_is_iap_owner", networkAdmins.contains(a.name))
				.put("network_admin_console_banner", adminConsoleBanner).put("network_admin_console_login", adminConsoleLogin).put("settings", settings);
	}

	JSONObject userItem(Account o) {
		JSONObject u = new JSONObject().put("name", o.name).put("full_name", o.fullName).put("status", statusOf(o));
		// an online user is reached at this server, as its preferred location (priority 30)
		if (!sessionsOf(o.name).isEmpty())
			u.put("location", new JSONArray().put("127.0.0.1:" + port + " 30"));
		return u;
	}

	JSONObject channelItem(String c) {
		int members = 0;
		int online = 0;
		for (Account o : accounts.values())
			if (o.channels.contains(c)) {
				members++;
				if (!sessionsOf(o.name).isEmpty())
					online++;
			}
		return new JSONObject().put("type", directory.isConversation(c) ? 4 : 1).put("name", c).put("full_name", c).put("channel", true)
				.put("status", online > 0 ? "online" : "offline").put("subscribers", members).put("onlineCount", online)
				.put("owner", directory.roles(c).owner == null ? "" : directory.roles(c).owner).putOpt("channelType", channelTypes.get(c))
				.put("location", new JSONArray().put(location)).putOpt("dispatch", dispatch.isChannel(c) ? true : null);
	}

	/**
	 * Supernode step: the `un:` header or the body's "did"/"connection_cookie" names a logon cookie
	 * (or the name of a user holding one). The reply's `cid:` header is the session id.
	 */
	private JSONObject openSession(Conn conn, Packet p, JSONObject j) {
		String user = null;
		for (String t : new String[] { p.get("un"), j.optString("did"), j.optString("connection_cookie"), p.get("nw") })
			if (user == null && t != null)
				user = cookies.containsKey(t) ? cookies.get(t) : (cookies.containsValue(t) ? t : null);
		if (user == null)
			return error("authorise");
		Account a = accounts.get(user);
		publish(a, j);
		Session s = new Session(a, conn);
		sessions.put(s.id, s);
		opened.add(s);
		conn.session = s;
		log(user + " subscribed, session " + s.id);
		presence(a);
		channelPresence(a, "users_online");
		byte[] mkey = new byte[16];
		Keys.RANDOM.nextBytes(mkey);
		return new JSONObject()
				.put("mkey", Base64.getEncoder().encodeToString(mkey))
				.put("omd", 0)
				.put("timestamp", now())
				.put("sf", 8)
				.put("mps", 262144)
				.put("location", new JSONArray().put(location));
	}

	private void publish(Account a, JSONObject j) {
		PublicKey k = Keys.readPublic(j.optString("public_key", ""));
		if (k != null) {
			a.publicKey = k;
			a.publicKeyText = j.optString("public_key");
		}
	}

	void closed(Conn conn) {
		Session s = conn.session;
		if (s != null)
			endSession(s);
	}

	private void endSession(Session s) {
		if (sessions.remove(s.id) != null) {
			log(s.account.name + " left, session " + s.id);
			presence(s.account);
			channelPresence(s.account, "users_offline");
		}
	}

	private JSONObject findNode(String user) {
		if (sessionsOf(user).isEmpty())
			return error("not found");
		return new JSONObject().put("location", new JSONArray().put(location));
	}

	// ---- contacts and channels ----------------------------------------------------------------

	private JSONObject subscribe(Session s, JSONObject j) {
		JSONArray users = new JSONArray();
		JSONArray channels = new JSONArray();
		for (String key : new String[] { "users", "awaiting_auth" }) {
			JSONArray a = j.optJSONArray(key);
			for (int i = 0; a != null && i < a.length(); i++) {
				Account o = accounts.get(a.optString(i));
				users.put(o != null ? userItem(o) : new JSONObject().put("name", a.optString(i)).put("status", "offline"));
			}
		}
		JSONArray a = j.optJSONArray("channels");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONArray pair = a.optJSONArray(i);
			String c = pair != null ? pair.optString(0) : a.optString(i);
			s.subscribes.merge(c, 1, Integer::sum);
			channels.put(channelExists(c) ? channelItem(c) : new JSONObject().put("name", c).put("error", "not found"));
		}
		return success().put("users", users).put("channels", channels);
	}

	/** Joins (or leaves) a channel that exists; others on it get the new online count. */
	private JSONObject channelConnect(Session s, String c, boolean connect) {
		if (!channelExists(c))
			return error("not found");
		if (connect) {
			s.account.channels.add(c);
			s.leftChannels.remove(c);
		} else {
			s.leftChannels.add(c);
		}
		JSONObject item = channelItem(c);
		for (Session o : listeners(c, s))
			o.push(new JSONObject(item.toString()).put("command", "channel_update"));
		return success().put("name", c).put("status", connect ? item.get("status") : "offline").put("subscribers", item.get("subscribers"))
				.put("onlineCount", item.get("onlineCount"));
	}

	private JSONObject metadata(JSONObject j) {
		JSONArray users = new JSONArray();
		JSONArray a = j.optJSONArray("users");
		for (int i = 0; a != null && i < a.length(); i++) {
			Account o = accounts.get(a.optString(i));
			if (o != null)
				users.put(new JSONObject().put("user", o.name).put("full_name", o.fullName));
		}
		JSONArray channels = new JSONArray();
		a = j.optJSONArray("channels");
		for (int i = 0; a != null && i < a.length(); i++)
			if (channelExists(a.optString(i)))
				channels.put(channelItem(a.optString(i)).put("channel", a.optString(i)));
		return success().put("users", users).put("channels", channels);
	}

	/** Tells everyone who has a in their contacts (shares a channel) a's status. */
	void presence(Account a) {
		JSONObject update = new JSONObject().put("command", "status_update").put("user", a.name).put("status", statusOf(a));
		for (Account o : contacts(a))
			for (Session os : sessionsOf(o.name))
				os.push(update);
	}

	/** Tells the others on each of a's channels its online count, and that a came online or went offline (`users_online` / `users_offline`). */
	private void channelPresence(Account a, String change) {
		for (String c : a.channels)
			for (Session o : listeners(c, null))
				if (o.account != a)
					o.push(channelItem(c).put("command", "channel_update").put(change, new JSONArray().put(a.name)));
	}

	private String statusOf(Account a) {
		List<Session> list = sessionsOf(a.name);
		return list.isEmpty() ? "offline" : list.get(0).status;
	}

	private Set<Account> contacts(Account a) {
		Set<Account> set = new LinkedHashSet<>();
		for (String n : directory.added(a.name))
			if (accounts.containsKey(n))
				set.add(accounts.get(n));
		for (Account o : accounts.values())
			if (o != a)
				for (String c : a.channels)
					if (o.channels.contains(c))
						set.add(o);
		set.removeIf(o -> directory.isBlocked(o.name, a.name));
		return set;
	}

	boolean channelExists(String c) {
		for (Account a : accounts.values())
			if (a.channels.contains(c))
				return true;
		return false;
	}

	List<Session> sessionsOf(String user) {
		List<Session> list = new ArrayList<>();
		for (Session s : sessions.values())
			if (s.account.name.equals(user))
				list.add(s);
		return list;
	}

	/** Sessions that hear channel c, except the sender's. */
	List<Session> listeners(String c, Session from) {
		List<Session> list = new ArrayList<>();
		for (Session s : sessions.values())
			if (s != from && s.hears(c))
				list.add(s);
		return list;
	}

	// ---- relay ----------------------------------------------------------------------------------

	private Keys channelKeys(String channel) {
		return channelKeys.computeIfAbsent(channel, c -> {
			try {
				return new Keys(1024);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** The body's "to" or "channel", else the header's `nw:` or `cid:` when it names a channel or user, else the channel whose key opened the packet. */
	String target(Packet p, JSONObject j) {
		for (String t : new String[] { j.optString("to", null), j.optString("channel", null), p.get("nw"), p.get("cid"), p.keyChannel })
			if (t != null && !t.isEmpty() && (channelExists(t) || accounts.containsKey(t)))
				return t;
		return null;
	}

	private List<Session> recipients(Session s, String to) {
		if (channelExists(to))
			return s.account.channels.contains(to) ? listeners(to, s) : null;
		List<Session> list = sessionsOf(to);
		list.remove(s);
		if (directory.isBlocked(s.account.name, to))
			list.clear();
		return list;
	}

	/** Text, image, location and alerts: pushed to the channel's listeners or the user, and kept for history. */
	private JSONObject relay(Session s, Packet p, JSONObject j, String type) {
		String to = target(p, j);
		List<Session> list = to == null ? null : recipients(s, to);
		if (list == null)
			return error("no recipient");
		boolean channel = channelExists(to);
		long rid = rids.getAndIncrement();
		JSONObject out = new JSONObject(j.toString()).put("author", s.account.name).put("rid", rid)
				.put("ts", now()).put("recipients", list.size());
		if (type.equals("l")) // a location's time, in ms, is read from its "pid"
			out.put("pid", out.getLong("ts") * 1000);
		if (channel) {
			out.put("channel", to);
			if (type.equals("c"))
				out.put("command", "channel_alert");
		}
		if (channel && j.has("emergency_id"))
			emergency(s, to, j, true);
		if (channel && type.equals("l") && j.has("emergency_id")) {
			List<JSONObject> items = emergencies.getOrDefault(to, Map.of()).get(j.optString("emergency_id"));
			if (items != null)
				items.add(out);
		}
		if (channel)
			dispatch.onMessage(s, to, out);
		for (Session r : list)
			r.push(out);
		keep(s, to, channel, out, type);
		return new JSONObject().put("rid", rid).put("recipients", list.size()).put("uid", j.optString("uid", String.valueOf(rid)));
	}

	/** Voice start: each recipient gets the `message` command with the server's message id, then the frames. */
	private JSONObject voiceStart(Session s, Packet p, JSONObject j) {
		String to = target(p, j);
		List<Session> list = to == null ? null : recipients(s, to);
		if (list == null)
			return error("no recipient");
		boolean channel = channelExists(to);
		long mid = rids.getAndIncrement();
		JSONObject out = new JSONObject(j.toString()).put("message_id", String.valueOf(mid)).put("author", s.account.name)
				.put("rid", mid).put("ts", now());
		if (channel)
			out.put("channel", to);
		if (channel && j.has("emergency_id"))
			emergency(s, to, j, true);
		byte[] key = j.has("key") ? (channel ? channelKeys(to) : keys).unwrap(Base64.getDecoder().decode(j.getString("key"))) : null;
		for (Session r : list) {
			JSONObject copy = new JSONObject(out.toString());
			// a key wrapped for the channel (the channel's key) is rewrapped for each listener that published one
			if (key != null && r.account.publicKey != null)
				copy.put("key", Base64.getEncoder().encodeToString(wrapOrNull(r.account.publicKey, key)));
			r.push(copy);
		}
		JSONObject item = new JSONObject(out.toString()).put("recipients", list.size());
		s.voices.put(j.optString("message_id"), new Voice(mid, list, item));
		return new JSONObject().put("rid", mid).put("recipients", list.size()).put("uid", j.optString("uid", String.valueOf(mid)));
	}

	private static byte[] wrapOrNull(PublicKey k, byte[] data) {
		try {
			return Keys.wrap(k, data);
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/** An audio frame (`ct:a`, `mid:` = the sender's message id): forwarded with the server's id. */
	private void audio(Session s, Packet p) {
		Voice v = s.voices.get(p.headers.getOrDefault("mid", ""));
		if (v == null)
			return;
		synchronized (v.frames) {
			v.frames.write(p.body.length & 0xff);
			v.frames.write((p.body.length >> 8) & 0xff);
			v.frames.writeBytes(p.body);
		}
		for (Session r : v.to)
			r.conn.send(Packet.headers("ct", "a", "cid", r.id, "mid", String.valueOf(v.mid), "pid", p.get("pid"),
					"dur", p.get("dur")), p.body);
	}

	private JSONObject voiceEnd(Session s, JSONObject j) {
		Voice v = s.voices.remove(j.optString("message_id"));
		if (v == null)
			return error("not found");
		JSONObject end = new JSONObject(j.toString()).put("message_id", String.valueOf(v.mid)).put("author", s.account.name);
		if (v.item.has("channel"))
			end.put("channel", v.item.getString("channel"));
		for (Session r : v.to)
			r.push(end);
		// the frames (2-byte little-endian length + frame, as relayed) are kept as the history item's media
		String media = "v" + v.mid;
		images.put(media, v.frames.toByteArray());
		v.item.put("media", media);
		String to = v.item.optString("channel", v.item.optString("to"));
		keep(s, to, v.item.has("channel"), v.item, "a");
		return success();
	}

	private JSONObject upload(String cmd, Packet p) {
		String id = p.get("id") != null ? p.get("id") : Keys.randomHex(8);
		(cmd.endsWith("thumb") ? thumbs : images).put(id, p.body);
		return new JSONObject().put("id", id).put("server", "127.0.0.1:" + port);
	}

	// ---- emergency and history ------------------------------------------------------------------

	/** Opens or closes an emergency on a channel and tells its listeners (emergency_start / emergency_end). */
	private JSONObject emergency(Session s, String channel, JSONObject j, boolean start) {
		String id = j.optString("emergency_id", "");
		if (channel == null || !channelExists(channel) || id.isEmpty())
			return error("invalid request");
		Map<String, List<JSONObject>> open = emergencies.computeIfAbsent(channel, k -> new ConcurrentHashMap<>());
		if (start == open.containsKey(id))
			return success();
		JSONObject event = new JSONObject().put("command", start ? "emergency_start" : "emergency_end")
				.put("emergency_id", id).put("channel", channel).put("author", s.account.name).put("ts", now())
				.put("reason", j.optString("reason", ""));
		if (start)
			open.put(id, Collections.synchronizedList(new ArrayList<>(List.of(event))));
		else
			open.remove(id);
		for (Session r : listeners(channel, s))
			r.push(event);
		return success();
	}

	private JSONObject getEmergencies(String channel) {
		JSONArray list = new JSONArray();
		for (List<JSONObject> items : emergencies.getOrDefault(channel, Map.of()).values())
			synchronized (items) {
				for (JSONObject o : items)
					list.put(o);
			}
		return success().put("emergencies", list);
	}

	private void keep(Session s, String to, boolean channel, JSONObject out, String type) {
		JSONObject item = new JSONObject(out.toString()).put("type", type).put("sender", s.account.name);
		if (item.has("message") && !item.has("text"))
			item.put("text", item.opt("message"));
		if (type.equals("i"))
			item.put("media", item.optString("id")).put("media_thumb", item.optString("id"));
		history.computeIfAbsent(historyKey(s.account.name, to, channel), k -> Collections.synchronizedList(new ArrayList<>())).add(item);
	}

	private static String historyKey(String me, String to, boolean channel) {
		if (channel)
			return "#" + to;
		return me.compareTo(to) < 0 ? me + "|" + to : to + "|" + me;
	}

	/** Items the server relayed on the channel or between the two users, by time ("start"/"stop" in s or ms), last "limit". */
	private JSONObject loadHistory(Session s, JSONObject j) {
		boolean channel = j.has("channel");
		String to = channel ? j.optString("channel") : j.optString("user");
		if (channel && !s.account.channels.contains(to))
			return error("no permission");
		long start = seconds(j.optLong("start"));
		long stop = j.has("stop") ? seconds(j.optLong("stop")) : Long.MAX_VALUE;
		List<JSONObject> items = history.getOrDefault(historyKey(s.account.name, to, channel), List.of());
		List<JSONObject> found = new ArrayList<>();
		synchronized (items) {
			for (JSONObject o : items)
				if (o.optLong("ts") >= start && o.optLong("ts") <= stop)
					found.add(o);
		}
		int limit = j.optInt("limit", found.size());
		JSONArray messages = new JSONArray();
		for (JSONObject o : found.subList(Math.max(0, found.size() - limit), found.size()))
			messages.put(o);
		return success().put("messages", messages);
	}

	// ---- helpers --------------------------------------------------------------------------------

	private static long seconds(long t) {
		return t > 100_000_000_000L ? t / 1000 : t;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static JSONObject success() {
		return new JSONObject().put("status", "success");
	}

	static JSONObject error(String e) {
		return new JSONObject().put("error", e);
	}

	static byte[] bytes(JSONObject o) {
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	static String md5(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
			b.append(String.format("%02x", x));
		return b.toString();
	}
}
