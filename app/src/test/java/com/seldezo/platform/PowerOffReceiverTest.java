package com.seldezo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.Accounts;
import com.seldezo.core.CoreServices;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A shutdown broadcast reaches the manifest's PowerOffReceiver, which resets the signed-in account's settings. */
@RunWith(RobolectricTestRunner.class)
public class PowerOffReceiverTest {
	@Test
	public void shutdownResetsAccountSettings() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowLooper.idleMainLooper();
		Accounts accounts = CoreServices.getAccounts();
		Account account = accounts.create("alice", "secret", null, CoreServices.getCustomizations().current());
		accounts.setCurrentAccount(account);
		AccountSettings settings = accounts.getSecondaryAccount().getSettings();
		settings.setSearch("ops");
		assertEquals(List.of("ops"), settings.getRecentChannelSearches());

		app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		ShadowLooper.idleMainLooper();
		assertTrue(settings.getRecentChannelSearches().isEmpty());
	}
}
