package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import com.seldezo.core.CoreServices;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/**
 * An alarm of the app's power manager goes off as a broadcast to PowerManagerReceiver, which passes it on to the
 * alarm's task while Svc runs, and drops it while Svc does not.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerManagerReceiverTest {
	@Test
	public void alarmRunsTaskOnlyWhileServiceRuns() throws Exception {
		Application app = SvcTest.bootedApp();
		AtomicInteger runs = new AtomicInteger();
		CountDownLatch ran = new CountDownLatch(1);
		CoreServices.getPowerManager().scheduleAlarm(60_000, () -> { runs.incrementAndGet(); ran.countDown(); }, "test alarm");
		ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
				.filter(a -> a.getIntervalMs() == 60_000).findFirst().orElse(null);
		assertNotNull("alarm set", alarm);

		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		Thread.sleep(200);
		assertEquals("dropped while Svc is not running", 0, runs.get());

		Robolectric.buildService(Svc.class, new Intent(app, Svc.class)).create();
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		ran.await(5, TimeUnit.SECONDS);
		assertEquals(1, runs.get());
	}
}
