package com.seldezo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldezo.core.LoggerImpl;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A command packet as the client writes it, read back as TcpConnection and LoginServerConnectorImpl read one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolMessagesTest {
	private static ProtocolParserImpl read(ByteArrayInputStream in) {
		ProtocolParserImpl parser = new ProtocolParserImpl(new LoggerImpl(), null);
		byte[] buffer = new byte[1024];
		int wanted;
		while ((wanted = parser.getFlags()) > 0) {
			int n = in.read(buffer, 0, Math.min(wanted, buffer.length));
			if (n <= 0)
				break;
			parser.write(buffer, 0, n);
		}
		return parser;
	}

	@Test
	public void jsonBodyOver1024BytesIsDeflatedAndReadBack() throws Exception {
		JSONArray users = new JSONArray();
		for (int i = 0; i < 200; i++)
			users.put("user" + i);
		byte[] big = new JSONObject().put("command", "get_subscribers_ex").put("users", users).toString().getBytes(StandardCharsets.UTF_8);
		byte[] small = "{\"command\":\"logon\"}".getBytes(StandardCharsets.UTF_8);
		assertTrue(big.length > 1024);
		byte[] first = ProtocolMessages.buildPacket(false, big, "alice", "sess1", null, null, null, "cmd1", null, null, null, false, null);
		byte[] second = ProtocolMessages.buildPacket(false, small, "alice", null, null, null, null, null, null, null, null, false, null);
		String header = new String(first, StandardCharsets.ISO_8859_1);
		assertTrue(header.startsWith("LT\ncmd:cmd1\nct:json\n"));
		assertTrue(header.contains("\nicl:" + big.length + "\n"));
		assertTrue(first.length < big.length);
		assertFalse(new String(second, StandardCharsets.ISO_8859_1).contains("icl:"));

		byte[] wire = new byte[first.length + second.length];
		System.arraycopy(first, 0, wire, 0, first.length);
		System.arraycopy(second, 0, wire, first.length, second.length);
		ByteArrayInputStream in = new ByteArrayInputStream(wire);
		ProtocolParserImpl one = read(in);
		assertTrue(one.hasAttachment());
		assertEquals(0, one.getContentType());
		assertEquals("alice", one.getSender());
		assertEquals("sess1", one.getSessionId());
		assertEquals("cmd1", one.getText());
		assertEquals(users.toString(), new JSONObject(one.getCommand()).getJSONArray("users").toString());
		ProtocolParserImpl two = read(in);
		assertEquals("logon", new JSONObject(two.getCommand()).getString("command"));
		assertEquals(0, in.available());
	}
}
