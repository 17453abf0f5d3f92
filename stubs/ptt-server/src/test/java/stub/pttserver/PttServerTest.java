package stub.pttserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** Raw-protocol exchange with the stand-in: two users sign in and subscribe, one sends a channel text, the other gets it. */
public class PttServerTest {
	private final PttServer server;

	public PttServerTest() throws Exception {
		server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops,night"), false);
		server.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/** A raw client: one socket, packets written and read with the protocol's framing. */
	private static final class Client implements AutoCloseable {
		final Socket socket;
		final InputStream in;

		Client(int port) throws Exception {
			socket = new Socket(InetAddress.getLoopbackAddress(), port);
			socket.setSoTimeout(5000);
			in = new BufferedInputStream(socket.getInputStream());
		}

		void send(JSONObject body, PublicKey key, String... headers) throws Exception {
			Map<String, String> h = Packet.headers(headers);
			byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
			if (key != null) {
				byte[][] sealed = Keys.seal(key, data);
				h.put("key", Base64.getEncoder().encodeToString(sealed[0]));
				data = sealed[1];
			}
			socket.getOutputStream().write(Packet.write(h, data, null));
		}

		Packet read() throws Exception {
			return Packet.read(in, null, java.util.Map.of());
		}

		/** The reply: pushed commands (bodies with a "command") that come first are skipped. */
		JSONObject ask(JSONObject body, PublicKey key, String... headers) throws Exception {
			send(body, key, headers);
			JSONObject reply;
			do {
				reply = new JSONObject(read().text());
			} while (reply.has("command"));
			return reply;
		}

		@Override
		public void close() throws Exception {
			socket.close();
		}
	}

	/** logon, then the supernode subscribe encrypted to the server key (the client's non-TLS path). */
	private String signIn(Client c, String user, String password, PublicKey serverKey) throws Exception {
		JSONObject logon = c.ask(new JSONObject().put("command", "logon").put("username", user)
				.put("passhash", PttServer.md5(password)), serverKey);
		assertFalse(logon.toString(), logon.has("error"));
		assertEquals(false, logon.getBoolean("tls"));
		c.send(new JSONObject().put("command", "subscribe").put("v", 2).put("location", List.of()), serverKey,
				"un", logon.getString("logon_cookie"));
		Packet reply = c.read();
		JSONObject sub = new JSONObject(reply.text());
		assertTrue(sub.toString(), sub.has("mkey"));
		assertEquals(server.location, sub.getJSONArray("location").getString(0));
		Signature verify = Signature.getInstance(Keys.SIGN);
		verify.initVerify(serverKey);
		verify.update(reply.body);
		assertTrue(verify.verify(Base64.getDecoder().decode(reply.get("sign"))));
		return reply.get("cid");
	}

	@Test
	public void channelTextReachesTheOtherSubscriber() throws Exception {
		try (Client alice = new Client(server.getPort()); Client bob = new Client(server.getPort())) {
			PublicKey serverKey = Keys.readPublic(alice.ask(new JSONObject().put("command", "get_public_key"), null)
					.getString("public_key"));
			assertEquals("invalid password", alice.ask(new JSONObject().put("command", "logon").put("username", "alice")
					.put("password", "wrong"), null).getString("error"));
			String aliceSession = signIn(alice, "alice", "secret", serverKey);
			signIn(bob, "bob", "pw2", serverKey);

			JSONObject sent = alice.ask(new JSONObject().put("command", "channel_text_message").put("to", "ops")
					.put("message", "hello ops").put("uumid", "u-1"), serverKey, "cid", aliceSession);
			assertEquals(1, sent.getInt("recipients"));

			JSONObject got;
			do {
				got = new JSONObject(bob.read().text());
			} while (!"channel_text_message".equals(got.optString("command")));
			assertEquals("hello ops", got.getString("message"));
			assertEquals("alice", got.getString("author"));
			assertEquals("ops", got.getString("channel"));
			assertEquals(sent.getLong("rid"), got.getLong("rid"));
		}
	}
}
