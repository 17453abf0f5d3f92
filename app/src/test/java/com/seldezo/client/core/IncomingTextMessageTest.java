package com.seldezo.client.core;

import static org.junit.Assert.assertEquals;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.core.CoreServices;
import com.seldezo.history.HistoryList;
import com.seldezo.network.NetworkCoreEnvironment;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.pttserver.PttServer;

/**
 * The incoming side: a channel text message alice's app sends reaches bob through the stand-in server, and the packet bob's
 * pipe receives, handed to the client's command handling (as ClientCore's onCommand does), lands in the history list.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingTextMessageTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void channelTextLandsInReceiverHistory() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			ChannelContact ops = PttServerSession.channel("ops");
			CoreServices.getMessageEnvironment().createChannelTextMessage(ops, "hello ops", null, System.currentTimeMillis(), "u-1").run();
			JSONObject got = PttServerSession.next(bob, "channel_text_message");
			assertEquals("hello ops", got.getString("message"));

			NetworkCoreEnvironment env = CoreServices.getNetworkCoreEnvironment();
			HistoryList history = env.getHistory();
			int before = history.getCount();
			CoreServices.getMessageEnvironment().handleCommand(true, env.getProtocolParserProvider().get(), got,
					got.getString("command"));
			assertEquals("incoming text added to history", before + 1, history.getCount());
		} finally {
			server.stop();
		}
	}
}
