package com.seldezo.ui;

import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.network.ProtocolMessages;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;

/**
 * For the contact screens' tests: the stand-in server with alice (channels ops and weather), bob and erin (ops), carol
 * (night) and dave (no channel); alice signed in as PttServerSession signs in, with the contacts the server lists for her
 * (bob online, erin offline, ops and weather); bob's pipe open. With {@link #http()}, the HTTP services too.
 */
public final class ContactsSession {
	static final String[] ACCOUNTS = { "alice:secret:ops,weather:Alice Able", "bob:pw2:ops:Bob Baker", "erin:pw5:ops:Erin Eve",
			"carol:pw3:night:Carol Cole", "dave:pw4::Dave Dunn" };

	public final PttServer server;
	public final SnDialogue bob;
	private HttpServices services;

	public ContactsSession() throws Exception {
		for (String name : new String[] { "c++_shared", "seldezo.util", "seldezo.openssl" })
			System.loadLibrary(name);
		server = new PttServer(0, List.of(ACCOUNTS), false);
		server.start();
		bob = PttServerSession.start(server);
		PttServerSession.channel("ops");
		PttServerSession.channel("weather");
		ShadowLooper.idleMainLooper();
	}

	/** The HTTP services with the same accounts, the app pointed at them. */
	public HttpServices http() throws Exception {
		if (services == null)
			services = HttpServicesSetup.start(ACCOUNTS);
		return services;
	}

	/** A command from bob's client, on his pipe. */
	public void bobSends(JSONObject command) {
		byte[] packet = ProtocolMessages.buildPacket(false, command.toString().getBytes(StandardCharsets.UTF_8), "bob", bob.getSn(),
				null, null, null, null, null, null, null, false, null);
		bob.getSocket().writeBytes(packet, 0, packet.length);
	}

	public void stop() throws Exception {
		if (services != null)
			services.stop();
		server.stop();
	}
}
