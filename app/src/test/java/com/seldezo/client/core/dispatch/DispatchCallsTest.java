package com.seldezo.client.core.dispatch;

import static org.junit.Assert.assertEquals;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.events.CallIncomingEvent;
import com.seldezo.core.CoreServices;
import com.seldezo.dispatch.DispatchCallQueue;
import com.seldezo.events.Event;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Dispatch calls: a live "call_update" for a dispatch channel puts the call in the channel's queue and announces it. */
@RunWith(RobolectricTestRunner.class)
public class DispatchCallsTest {
	@Test
	public void liveCallUpdateQueuesAndAnnouncesCall() throws Exception {
		PttServerSession.boot();
		Accounts accounts = CoreServices.getAccounts();
		Account account = accounts.create("alice", "secret", null, CoreServices.getCustomizations().current());
		accounts.add(account);
		accounts.setCurrentAccount(account);
		ChannelContact depot = new ChannelContact("depot", false, true);
		depot.setDispatchInfo(new DispatchCallQueue());
		List<Event> announced = new ArrayList<>();
		CoreServices.getPttBus().subscribe(event -> {
			if (event instanceof CallIncomingEvent)
				announced.add(event);
			return Unit.INSTANCE;
		});

		CoreServices.getNetworkCoreEnvironment().getDispatch().onCommand("call_update", new JSONObject(
				"{\"command\":\"call_update\",\"call\":{\"id\":7,\"status\":\"pending\",\"address\":\"+441632960001\",\"text\":\"flat tyre\"}}"),
				depot);
		ShadowLooper.idleMainLooper();

		assertEquals(1, depot.getDispatchInfo().getCalls().size());
		assertEquals("flat tyre", depot.getDispatchInfo().getCalls().get(0).getText());
		assertEquals(1, announced.size());
		assertEquals(7L, ((CallIncomingEvent) announced.get(0)).getCall().getId());
	}
}
