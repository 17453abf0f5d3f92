package com.seldezo.ui.pttbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldezo.client.core.events.ChannelActionEvent;
import com.seldezo.events.Event;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An event posted on the PTT bus reaches the listener of its code, on the main thread; dispatched events of one type within the delay arrive once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PttBusImplTest {
	@Test
	public void postedEventReachesListenerOfItsCode() {
		PttBusImpl bus = new PttBusImpl();
		List<Event> received = new ArrayList<>();
		bus.subscribeToCode(175, event -> { received.add(event); return Unit.INSTANCE; });
		ChannelActionEvent ready = new ChannelActionEvent(175);
		bus.post(new ChannelActionEvent(12));
		bus.post(ready);
		assertEquals(0, received.size());
		ShadowLooper.idleMainLooper();
		assertEquals(1, received.size());
		assertEquals(ready, received.get(0));
	}

	@Test
	public void dispatchedEventsOfOneTypeArriveOnceAfterTheDelay() {
		PttBusImpl bus = new PttBusImpl();
		List<Event> received = new ArrayList<>();
		bus.subscribeToCode(175, event -> { received.add(event); return Unit.INSTANCE; });
		ChannelActionEvent first = new ChannelActionEvent(175);
		ChannelActionEvent second = new ChannelActionEvent(175);
		second.setForwarded(true);
		bus.dispatch(first);
		bus.dispatch(second);
		ShadowLooper.idleMainLooper();
		assertEquals(0, received.size());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		ShadowLooper.idleMainLooper();
		assertEquals(1, received.size());
		assertSame(first, received.get(0));
		assertTrue(first.isForwarded());
	}
}
