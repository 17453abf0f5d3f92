/*
 * Stand-in for the HTTP services the app calls, for local runs and tests only: the enterprise
 * servers config download, channel search/trending/suggestions, user search and info, channel
 * names, short and invite links, the work console's REST API, the network user count, content
 * files (consumer upsell, Bluetooth buttons), the work-domain email and network checks, abuse
 * reports, purchases, the gateway token login and the car's incident API (HTTPS only). It listens
 * on loopback, plain HTTP and HTTPS (a certificate that keytool makes at start), and answers only
 * from what it is given: accounts as the push-to-talk stand-in is given them, what the app sends,
 * and what an admin call (POST /admin/<what>, or admin(what, body)) sets. See README.md.
 */
package stub.httpservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpServices {
	/** The password of the key store and of the trust store. */
	public static final String STORE_PASSWORD = "changeit";
	private static final String CONFIG_FILE = "download/android-servers.config";
	/** Where the network sign-on links are: the app tells a network's sign-on link by the network link host in it. */
	private static final String SIGN_ON_PATH = "/tenant.example/app/aso/";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A user, in the push-to-talk stand-in's form: `name:password:channel1,channel2[:Full Name]`. */
	static final class Account {
		final String name;
		final String password;
		final Set<String> channels = ConcurrentHashMap.newKeySet();
		final String fullName;
		/** What `/info-all` finds the user by: given with the admin call `account`. */
		volatile String email = "", phone = "";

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

	/** One request as the handlers read it. */
	static final class Request {
		String method, path, base, body = "";
		boolean secure;
		final Map<String, List<String>> params = new LinkedHashMap<>();
		HttpExchange exchange;

		String param(String name) {
			List<String> values = params.get(name);
			return values == null || values.isEmpty() ? "" : values.get(0);
		}

		String header(String name) {
			String value = exchange.getRequestHeaders().getFirst(name);
			return value == null ? "" : value;
		}

		JSONObject json() {
			return body.isBlank() ? new JSONObject() : new JSONObject(body);
		}
	}

	record Reply(int status, String body) {
	}

	private final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private final Set<String> madeChannels = ConcurrentHashMap.newKeySet();
	private final Map<String, String> channelKeys = new ConcurrentHashMap<>();
	private final Map<String, Integer> searches = new ConcurrentHashMap<>();
	private final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
	private final Map<String, String> content = new ConcurrentHashMap<>();
	private final Map<String, String> shortLinks = new ConcurrentHashMap<>();
	private final Map<String, String> inviteCodes = new ConcurrentHashMap<>();
	/** The sign-on sessions the admin call `sign-on` made, each with its user. */
	private final Map<String, String> signOns = new ConcurrentHashMap<>();
	private final Map<String, JSONObject> networks = new ConcurrentHashMap<>();
	private final Set<String> businessDomains = ConcurrentHashMap.newKeySet();
	private final Map<String, String> gatewayTokens = new ConcurrentHashMap<>();
	private final Map<String, JSONObject> carTokens = new ConcurrentHashMap<>();
	private final Map<String, JSONObject> incidents = Collections.synchronizedMap(new LinkedHashMap<>());
	private final Set<String> operations = ConcurrentHashMap.newKeySet();
	/** What the app sent that only an admin call reads back: reports, purchases, invitations, logins, console e-mails. */
	private final JSONObject received = new JSONObject();

	private final HttpServer http;
	private final HttpsServer https;
	private final Path trustStore;
	private final boolean verbose;

	/**
	 * Ports 0 pick free ones; the trust store (PKCS12, holding the server's certificate) is written to the given
	 * file, or to a temporary one when it is null.
	 */
	public HttpServices(int httpPort, int httpsPort, Path trustStore, List<String> users, boolean verbose) throws Exception {
		this.verbose = verbose;
		for (String line : users)
			addAccount(line);
		this.trustStore = trustStore != null ? trustStore : Files.createTempFile("http-services-trust", ".p12");
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		http.createContext("/", exchange -> serve(exchange, false));
		https.createContext("/", exchange -> serve(exchange, true));
		http.setExecutor(Executors.newCachedThreadPool());
		https.setExecutor(Executors.newCachedThreadPool());
	}

	public static void main(String[] args) throws Exception {
		int httpPort = 0, httpsPort = 0;
		Path trust = null;
		boolean verbose = false;
		List<String> users = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
				case "--http-port" -> httpPort = Integer.parseInt(args[++i]);
				case "--https-port" -> httpsPort = Integer.parseInt(args[++i]);
				case "--trust-store" -> trust = Path.of(args[++i]);
				case "--user" -> users.add(args[++i]);
				case "--verbose" -> verbose = true;
				default -> throw new IllegalArgumentException("unknown option " + args[i]);
			}
		}
		HttpServices services = new HttpServices(httpPort, httpsPort, trust, users, verbose);
		services.start();
		System.out.println("http-services: " + services.getHttpUrl() + " " + services.getHttpsUrl() + ", trust store "
				+ services.getTrustStore() + " (password " + STORE_PASSWORD + ")");
	}

	public void start() {
		http.start();
		https.start();
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	public String getHttpUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String getHttpsUrl() {
		return "https://127.0.0.1:" + https.getAddress().getPort();
	}

	public Path getTrustStore() {
		return trustStore;
	}

	public void addAccount(String line) {
		Account account = new Account(line);
		accounts.put(account.name, account);
	}

	/** A key pair and certificate for 127.0.0.1 made by the JDK's keytool; the certificate alone goes to the trust store. */
	private SSLContext tls() throws Exception {
		File keys = File.createTempFile("http-services-keys", ".p12");
		keys.delete();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-alias", "http-services", "-dname", "CN=127.0.0.1",
				"-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore", keys.getPath(), "-storetype", "PKCS12",
				"-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
		byte[] output = keytool.getInputStream().readAllBytes();
		if (keytool.waitFor() != 0)
			throw new IllegalStateException("keytool: " + new String(output, StandardCharsets.UTF_8));
		KeyStore store = KeyStore.getInstance(keys, STORE_PASSWORD.toCharArray());
		keys.delete();
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("http-services", store.getCertificate("http-services"));
		try (OutputStream out = Files.newOutputStream(trustStore)) {
			trust.store(out, STORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keyManagers.init(store, STORE_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}

	//region Transport

	private void serve(HttpExchange exchange, boolean secure) {
		Reply reply;
		try {
			Request r = new Request();
			r.exchange = exchange;
			r.secure = secure;
			r.method = exchange.getRequestMethod();
			r.path = exchange.getRequestURI().getRawPath();
			r.base = (secure ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host");
			parse(exchange.getRequestURI().getRawQuery(), r.params);
			InputStream in = exchange.getRequestBody();
			if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")))
				in = new GZIPInputStream(new ByteArrayInputStream(in.readAllBytes()));
			r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				parse(r.body, r.params);
			reply = route(r);
		} catch (Exception e) {
			reply = error(400, String.valueOf(e.getMessage()));
		}
		if (verbose)
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status + " " + reply.body);
		try (exchange) {
			byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
		} catch (Exception ignored) {
		}
	}

	private static void parse(String query, Map<String, List<String>> into) {
		if (query == null || query.isEmpty())
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			into.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}
	}

	private static Reply ok(Object json) {
		return new Reply(200, json.toString());
	}

	private static Reply error(int status, String message) {
		return new Reply(status, new JSONObject().put("error", message).toString());
	}

	private static String randomCode(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x));
		return s.toString();
	}

	private void record(String kind, JSONObject what) {
		synchronized (received) {
			received.append(kind, what);
		}
	}

	//endregion

	private Reply route(Request r) {
		String p = r.path;
		if (p.startsWith("/admin/"))
			return ok(admin(p.substring(7), r.json()));
		if (p.endsWith("/" + CONFIG_FILE)) {
			JSONObject config = configs.get(p.substring(0, p.length() - CONFIG_FILE.length()));
			return config != null ? ok(config) : error(404, "no servers config here");
		}
		if (p.startsWith("/api/car/") || p.equals("/api/response") || p.equals("/api/navigation/route"))
			return r.secure ? car(r) : error(404, "HTTPS only");
		if (p.startsWith("/api/v1/"))
			return console(r, p.substring(p.indexOf('/', 8) < 0 ? p.length() : p.indexOf('/', 8)));
		if (p.matches("/api/[^/]*/getNetworkUsersAmount"))
			return ok(new JSONObject().put("users", accounts.size()));
		if (p.startsWith("/info/"))
			return info(URLDecoder.decode(p.substring(6), StandardCharsets.UTF_8));
		if (p.startsWith("/k/")) {
			String link = shortLinks.get(p.substring(3));
			return link != null ? ok(new JSONObject().put("link", link)) : error(404, "unknown link");
		}
		if (p.startsWith(SIGN_ON_PATH) && p.endsWith("/credentials")) {
			// A sign-on link's credentials: its user's name and password, on the network the link names.
			Account a = accounts.get(signOns.getOrDefault(p.substring(SIGN_ON_PATH.length(), p.length() - 12), ""));
			return a != null ? ok(new JSONObject().put("network", r.header("Host")).put("username", a.name)
					.put("password", a.password).put("full_name", a.fullName)) : error(404, "unknown sign-on link");
		}
		if (p.startsWith("/network/check"))
			return networkCheck(r, p.length() > 15 ? URLDecoder.decode(p.substring(15), StandardCharsets.UTF_8) : null);
		if (p.startsWith("/network/add/"))
			return networkAdd(r, URLDecoder.decode(p.substring(13), StandardCharsets.UTF_8));
		switch (p) {
			case "/find_channels", "/channels/s" -> {
				String name = r.param("name").trim();
				if (!name.isEmpty())
					searches.merge(name.toLowerCase(Locale.ROOT), 1, Integer::sum);
				JSONArray found = new JSONArray();
				for (String channel : channelsMatching(name, false))
					found.put(channel(channel));
				return ok(new JSONObject().put("channels", found));
			}
			case "/search_trending" -> {
				List<Map.Entry<String, Integer>> top = new ArrayList<>(searches.entrySet());
				top.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
				JSONArray list = new JSONArray();
				top.stream().limit(10).forEach(e -> list.put(e.getKey()));
				return ok(new JSONObject().put("suggestions", list));
			}
			case "/suggest_query" -> {
				return ok(new JSONObject().put("suggestions", new JSONArray(channelsMatching(r.param("name").trim(), true))));
			}
			case "/users/s" -> {
				JSONArray found = new JSONArray();
				String name = r.param("name").trim().toLowerCase(Locale.ROOT);
				for (Account a : new TreeSet<>(accounts.keySet()).stream().map(accounts::get).toList())
					if (a.name.toLowerCase(Locale.ROOT).contains(name) || a.fullName.toLowerCase(Locale.ROOT).contains(name))
						found.put(new JSONObject().put("name", a.name).put("full_name", a.fullName));
				return ok(new JSONObject().put("users", found));
			}
			case "/info-all" -> {
				// The users with the e-mail address (case ignored) or the phone number (its digits) asked for.
				String email = r.param("email").trim(), phone = r.param("phone").replaceAll("\\D", "");
				JSONArray found = new JSONArray();
				for (Account a : new TreeSet<>(accounts.keySet()).stream().map(accounts::get).toList())
					if ((!email.isEmpty() && email.equalsIgnoreCase(a.email)) || (!phone.isEmpty() && phone.equals(a.phone.replaceAll("\\D", ""))))
						found.put(new JSONObject().put("name", a.name).put("full_name", a.fullName));
				return ok(new JSONObject().put("users", found));
			}
			case "/channels-names" -> {
				return ok(channelNames(r));
			}
			case "/api/getNetworkInviteLink" -> {
				// The network is the host the request was sent to; its link opens the network and is made once. The
				// short link names the network in its query, to which the app adds its own parameters (&link_source=).
				String host = r.header("Host");
				String code = inviteCodes.computeIfAbsent(host, h -> shortLink(r.base + "/n/" + h + "?network=" + h));
				return ok(new JSONObject().put("network_invite_link", r.base + "/k/" + code + "?network=" + host));
			}
			case "/api/email_check" -> {
				String email = r.param("email");
				String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
				boolean business = businessDomains.contains(domain) || networks.values().stream()
						.anyMatch(n -> n.optString("admin_email").toLowerCase(Locale.ROOT).endsWith("@" + domain));
				return ok(new JSONObject().put("isBusiness", business));
			}
			case "/abusive-channel", "/abusive-user" -> {
				JSONObject report = new JSONObject().put("kind", p.substring(1));
				r.params.forEach((k, v) -> report.put(k, v.get(0)));
				record("reports", report);
				return ok(new JSONObject().put("status", "ok"));
			}
			case "/api/purchases" -> {
				record("purchases", r.json().put("Username", r.header("Username")).put("Signature", r.header("Signature")));
				return ok(new JSONObject().put("status", "ok"));
			}
			case "/invite" -> {
				String code = randomCode(4);
				record("invitations", r.json().put("code", code));
				return ok(new JSONObject().put("code", code));
			}
			case "/user/gettoken" -> {
				String sid = randomCode(8), token = randomCode(16);
				gatewayTokens.put(sid, token);
				return ok(new JSONObject().put("sid", sid).put("token", token));
			}
			case "/user/login" -> {
				String token = gatewayTokens.remove(r.param("sid"));
				if (token == null || r.param("username").isEmpty() || r.param("signature").isEmpty())
					return error(401, "invalid session");
				record("gateway_logins", new JSONObject().put("sid", r.param("sid")).put("token", token)
						.put("username", r.param("username")).put("signature", r.param("signature")));
				return ok(new JSONObject().put("status", "ok"));
			}
			case "/check" -> {
				return ok(new JSONObject().put("status", "ok"));
			}
			default -> {
				String text = content.get(p);
				return text != null ? new Reply(200, text) : error(404, "not found");
			}
		}
	}

	//region Channels and users

	/** Every channel some account lists or the console made, sorted. */
	private TreeSet<String> allChannels() {
		TreeSet<String> all = new TreeSet<>(madeChannels);
		accounts.values().forEach(a -> all.addAll(a.channels));
		return all;
	}

	private List<String> channelsMatching(String name, boolean prefix) {
		String n = name.toLowerCase(Locale.ROOT);
		return allChannels().stream().filter(c -> prefix ? c.toLowerCase(Locale.ROOT).startsWith(n) : c.toLowerCase(Locale.ROOT).contains(n)).toList();
	}

	private List<String> members(String channel) {
		return new TreeSet<>(accounts.keySet()).stream().filter(u -> accounts.get(u).channels.contains(channel)).toList();
	}

	private JSONObject channel(String name) {
		return new JSONObject().put("name", name).put("subscribers", members(name).size()).put("key", key(name));
	}

	private String key(String channel) {
		return channelKeys.computeIfAbsent(channel, c -> randomCode(6));
	}

	/** `channels=a,b` by name, `isname=true` by part of a name, `iskey=true` by key: `[{channel, key}]`. */
	private JSONArray channelNames(Request r) {
		JSONArray found = new JSONArray();
		List<String> asked = List.of(r.param("channels").split(","));
		for (String channel : allChannels()) {
			boolean match = "true".equals(r.param("iskey")) ? asked.contains(key(channel))
					: "true".equals(r.param("isname")) ? channel.toLowerCase(Locale.ROOT).contains(asked.get(0).toLowerCase(Locale.ROOT))
					: asked.contains(channel);
			if (match)
				found.put(new JSONObject().put("channel", channel).put("key", key(channel)));
		}
		return found;
	}

	private Reply info(String name) {
		Account a = accounts.get(name);
		if (a == null)
			return error(404, "unknown user");
		return ok(new JSONObject().put("name", a.name).put("full_name", a.fullName).put("channels", new JSONArray(new TreeSet<>(a.channels))));
	}

	/** The work console: /api/v1/<network><endpoint>, the user in the Username header. */
	private Reply console(Request r, String endpoint) {
		boolean get = r.method.equals("GET");
		switch (endpoint) {
			case "/channel" -> {
				if (get) {
					JSONObject channels = new JSONObject();
					for (String name : r.params.getOrDefault("channels[]", List.of()))
						if (allChannels().contains(name))
							channels.put(name, new JSONObject().put("users", new JSONArray(members(name))));
					return ok(new JSONObject().put("channels", channels));
				}
				JSONObject body = r.json();
				String name = body.optString("name").trim();
				if (name.isEmpty() || allChannels().contains(name))
					return error(409, "channel exists");
				madeChannels.add(name);
				addMembers(body.optJSONArray("users"), List.of(name));
				return ok(channel(name));
			}
			case "/user/channels" -> {
				JSONObject body = r.json();
				List<String> channels = new ArrayList<>();
				for (int i = 0; i < body.optJSONArray("channels").length(); i++) // by index: Android's org.json has no iterator
					channels.add(body.optJSONArray("channels").optString(i));
				addMembers(body.optJSONArray("users"), channels);
				return ok(new JSONObject().put("status", "ok"));
			}
			case "/usernames" -> {
				return ok(new JSONObject().put("users", new JSONArray(new TreeSet<>(accounts.keySet()))));
			}
			case "/channel/check-name" -> {
				return ok(new JSONObject().put("exists", allChannels().contains(r.param("name").trim())));
			}
			case "/user" -> {
				int size = r.param("pageSize").isEmpty() ? 20 : Integer.parseInt(r.param("pageSize"));
				int page = r.param("page").isEmpty() ? 0 : Integer.parseInt(r.param("page"));
				JSONArray users = new JSONArray();
				new TreeSet<>(accounts.keySet()).stream().skip((long) page * size).limit(size)
						.forEach(u -> users.put(new JSONObject(info(u).body)));
				return ok(new JSONObject().put("users", users));
			}
			case "/user/console-email" -> {
				record("console_emails", new JSONObject().put("user", r.header("Username")));
				return ok(new JSONObject().put("status", "ok"));
			}
			default -> {
				return error(404, "not found");
			}
		}
	}

	private void addMembers(JSONArray users, List<String> channels) {
		if (users == null)
			return;
		for (int i = 0; i < users.length(); i++) {
			Account a = accounts.get(users.optString(i));
			if (a != null)
				a.channels.addAll(channels);
		}
	}

	//endregion

	//region Links and the work domain

	/** A short code for the link, resolved at /k/<code>. */
	private String shortLink(String link) {
		String code = randomCode(4);
		shortLinks.put(code, link);
		return code;
	}

	/**
	 * With a name, a free name for a new network (`suggested-name`); else the state of the admin e-mail: 0 free,
	 * 1 not an address, 2 a network has it, 4 (with check_active) a network of its domain exists.
	 */
	private Reply networkCheck(Request r, String name) {
		if (name != null && !name.isEmpty()) {
			String suggested = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-]", "");
			for (int i = 2; networks.containsKey(suggested); i++)
				suggested = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-]", "") + i;
			return ok(new JSONObject().put("suggested-name", suggested));
		}
		String email = r.param("admin_email").toLowerCase(Locale.ROOT);
		String domain = email.substring(email.indexOf('@') + 1);
		int code = !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? 1
				: networks.values().stream().anyMatch(n -> n.optString("admin_email").equalsIgnoreCase(email)) ? 2
				: "true".equals(r.param("check_active")) && networks.values().stream()
						.anyMatch(n -> n.optString("admin_email").toLowerCase(Locale.ROOT).endsWith("@" + domain)) ? 4 : 0;
		return ok(new JSONObject().put("code", String.valueOf(code)));
	}

	private Reply networkAdd(Request r, String name) {
		if (networks.containsKey(name))
			return ok(new JSONObject().put("code", "3"));
		JSONObject network = new JSONObject().put("name", name);
		r.params.forEach((k, v) -> network.put(k, v.get(0)));
		networks.put(name, network);
		return ok(new JSONObject().put("code", "0").put("network", name));
	}

	//endregion

	//region Car incident API

	private Reply car(Request r) {
		String auth = r.header("Authorization");
		JSONObject actor = auth.startsWith("Bearer ") ? carTokens.get(auth.substring(7)) : null;
		if (actor == null)
			return error(401, "Session expired");
		String actorId = actor.optString("actor_id");
		switch (r.path) {
			case "/api/car/snapshot" -> {
				JSONArray jobs = new JSONArray();
				synchronized (incidents) {
					incidents.values().stream().filter(j -> j.optString("actor_id", actorId).equals(actorId)).forEach(jobs::put);
				}
				return ok(new JSONObject().put("signed_on", actor.optBoolean("signed_on", true)).put("actor_id", actorId)
						.put("units", actor.optJSONArray("units") != null ? actor.optJSONArray("units") : new JSONArray()).put("jobs", jobs));
			}
			case "/api/response" -> {
				JSONObject body = r.json();
				synchronized (incidents) {
					JSONObject job = incidents.get(body.optString("incident_id"));
					if (job == null)
						return error(404, "Unknown incident");
					if (operations.contains(body.optString("operation_id")))
						return ok(job);
					if (!job.optString("response").equals(body.optString("expected_response")))
						return error(409, "The incident has changed. Check it again.");
					operations.add(body.optString("operation_id"));
					job.put("response", body.optString("response")).put("responded_by", body.optString("actor_user_id", actorId));
					return ok(job);
				}
			}
			default -> {
				return navigationRoute(r.json());
			}
		}
	}

	/** A straight route between the two points: its ends, one step to follow, its length and time at 50 km/h. */
	private static Reply navigationRoute(JSONObject body) {
		JSONObject from = body.getJSONObject("from"), to = body.getJSONObject("to");
		double lat1 = from.getDouble("latitude"), lon1 = from.getDouble("longitude");
		double lat2 = to.getDouble("latitude"), lon2 = to.getDouble("longitude");
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
		double meters = 2 * 6371000 * Math.asin(Math.sqrt(h));
		double bearing = (Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2), Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl))) + 360) % 360;
		String[] compass = {"north", "north-east", "east", "south-east", "south", "south-west", "west", "north-west"};
		String instruction = "Head " + compass[(int) Math.round(bearing / 45) % 8] + " for " + Math.round(meters) + " m";
		JSONArray steps = new JSONArray()
				.put(new JSONObject().put("index", 0).put("instruction", instruction).put("spoken", instruction))
				.put(new JSONObject().put("index", 1).put("instruction", "Arrive").put("spoken", "You have arrived"));
		return ok(new JSONObject().put("points", new JSONArray().put(new JSONArray().put(lat1).put(lon1)).put(new JSONArray().put(lat2).put(lon2)))
				.put("steps", steps).put("meters", meters).put("seconds", meters / (50 / 3.6)));
	}

	//endregion

	/**
	 * What a real admin or another service would give; POST /admin/<what> with the body as JSON does the same.
	 * <ul>
	 * <li>account {line, email?, phone?}: a user as the push-to-talk stand-in takes it, found at /info-all by the e-mail
	 * address or phone number given;</li>
	 * <li>servers-config {path (default "/"), config}: served at <path>download/android-servers.config;</li>
	 * <li>content {path, body}: a file served at the path (consumer upsell, Bluetooth buttons, share meta...);</li>
	 * <li>short-link {link} → {code}: resolved at /k/<code>;</li>
	 * <li>sign-on {user} → {link}: a network sign-on link for the user, whose <link>/credentials give the user's name
	 * and password;</li>
	 * <li>business-domain {domain}: e-mails of that domain are business ones;</li>
	 * <li>network {name, admin_email, ...}: a work network that exists;</li>
	 * <li>car-token {token, actor_id, signed_on, units} signs a car user on; {token, revoked: true} ends it;</li>
	 * <li>incident {id, actor_id?, response, actions, location, ...}: a job, listed to its actor (to all without one);</li>
	 * <li>received {} → what the app sent: reports, purchases, invitations, gateway_logins, console_emails, networks,
	 * incidents, searches.</li>
	 * </ul>
	 */
	public JSONObject admin(String what, JSONObject body) {
		switch (what) {
			case "account" -> {
				Account account = new Account(body.getString("line"));
				account.email = body.optString("email");
				account.phone = body.optString("phone");
				accounts.put(account.name, account);
			}
			case "servers-config" -> configs.put(body.optString("path", "/"), body.getJSONObject("config"));
			case "content" -> content.put(body.getString("path"), body.get("body").toString());
			case "short-link" -> {
				return new JSONObject().put("code", shortLink(body.getString("link")));
			}
			case "sign-on" -> {
				String user = body.getString("user");
				if (!accounts.containsKey(user))
					throw new IllegalArgumentException("unknown user " + user);
				String session = randomCode(8);
				signOns.put(session, user);
				return new JSONObject().put("link", getHttpUrl() + SIGN_ON_PATH + session);
			}
			case "business-domain" -> businessDomains.add(body.getString("domain").toLowerCase(Locale.ROOT));
			case "network" -> networks.put(body.getString("name"), body);
			case "car-token" -> {
				if (body.optBoolean("revoked"))
					carTokens.remove(body.getString("token"));
				else
					carTokens.put(body.getString("token"), body);
			}
			case "incident" -> incidents.put(body.getString("id"), body);
			case "received" -> {
				synchronized (received) {
					JSONObject copy = new JSONObject(received.toString());
					synchronized (incidents) {
						copy.put("incidents", new JSONArray(incidents.values()));
					}
					return copy.put("networks", new JSONArray(networks.values())).put("searches", new JSONObject(searches));
				}
			}
			default -> throw new IllegalArgumentException("unknown admin call " + what);
		}
		return new JSONObject().put("status", "ok");
	}
}
