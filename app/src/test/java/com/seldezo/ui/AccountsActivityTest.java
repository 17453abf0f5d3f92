package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountsConfig;
import com.seldezo.client.accounts.RemoveAccountOnExitSetting;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.ClientHolder;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.pttserver.PttServer;

/**
 * The accounts screen against the stand-in server: an account added through AddAccountActivity and the sign-in screen,
 * a switch back by a tap on the list (each switch signs the other account out, which bob sees), and the account signed in
 * removed through its menu, which signs it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void addSwitchAndRemoveAccount() throws Exception {
		PttServer server = PttServerSession.server();
		server.addAccount("carol:pw3:ops");
		try {
			SnDialogue bob = PttServerSession.start(server);

			// Add account, "I have an account", carol signs in: alice's session ends.
			AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
			accounts.findViewById(R.id.accounts_add).performClick();
			AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class,
					shadowOf(accounts).getNextStartedActivity()).setup().get();
			add.findViewById(R.id.add_account_existing).performClick();
			Intent signIn = shadowOf(add).getNextStartedActivityForResult().intent;
			assertEquals("add_account", signIn.getStringExtra("context"));
			PttServerSession.signIn(PttServerSession.openSignIn(signIn), "carol", "pw3");
			status(bob, "alice", "offline");
			assertEquals(2, CoreServices.getAccounts().getAll().length);

			// A tap on alice in the list switches back: carol's session ends, alice's starts, the screen closes.
			accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
			ListView list = accounts.findViewById(R.id.accounts_list);
			PttServerSession.waitFor("both accounts listed", () -> list.getAdapter().getCount() == 2);
			list.performItemClick(null, row(list, "alice"), 0);
			status(bob, "carol", "offline");
			status(bob, "alice", "online");
			PttServerSession.waitFor("alice signed in", () -> "alice".equals(ClientHolder.getClient().getUsername())
					&& ClientHolder.getClient().isAuthenticatedConnected());
			assertTrue(accounts.isFinishing());

			// A long tap on alice, the account signed in, "Remove account": she is signed out (bob sees it) and gone.
			AccountsActivity again = Robolectric.buildActivity(AccountsActivity.class).setup().get();
			ListView rows = again.findViewById(R.id.accounts_list);
			PttServerSession.waitFor("both accounts listed", () -> rows.getAdapter().getCount() == 2);
			remove(rows, "alice");
			status(bob, "alice", "offline");
			PttServerSession.waitFor("alice removed from the list", () -> rows.getAdapter().getCount() == 1);
			assertFalse(ClientHolder.getClient().isAuthenticatedConnected());
			assertFalse(Arrays.stream(CoreServices.getAccounts().getAll()).anyMatch(a -> "alice".equals(a.getUsername())));
		} finally {
			server.stop();
		}
	}

	/**
	 * Two accounts screens are open and one is closed: the one left open still lists an account removed through its
	 * menu (alice, after carol was added; not the account signed in, so no sign-out refreshes the list).
	 */
	@Test
	public void screenLeftOpenSeesRemovalAfterAnotherCloses() throws Exception {
		PttServer server = PttServerSession.server();
		server.addAccount("carol:pw3:ops");
		try {
			PttServerSession.start(server);
			AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
			accounts.findViewById(R.id.accounts_add).performClick();
			AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class,
					shadowOf(accounts).getNextStartedActivity()).setup().get();
			add.findViewById(R.id.add_account_existing).performClick();
			PttServerSession.signIn(PttServerSession.openSignIn(shadowOf(add).getNextStartedActivityForResult().intent), "carol", "pw3");
			ListView list = accounts.findViewById(R.id.accounts_list);
			PttServerSession.waitFor("both accounts listed", () -> list.getAdapter().getCount() == 2);

			Robolectric.buildActivity(AccountsActivity.class).setup().pause().stop().destroy();
			remove(list, "alice");
			PttServerSession.waitFor("alice's removal listed on the screen left open after the other closed",
					() -> list.getAdapter().getCount() == 1);
		} finally {
			server.stop();
		}
	}

	/** The remove-on-exit setting of the account signed in holds what is set, and leaves whether its password is saved. */
	@Test
	public void removeOnExitSettingHoldsItsValue() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			PttServerSession.start(server);
			Account alice = CoreServices.getAccounts().getCurrent();
			boolean passwordSaved = alice.isPasswordSaved();
			RemoveAccountOnExitSetting setting = new RemoveAccountOnExitSetting((AccountsConfig) CoreServices.getAccounts(), alice);
			setting.setValue(true);
			assertTrue(setting.getValue());
			setting.setValue(false);
			assertFalse(setting.getValue());
			assertEquals(passwordSaved, alice.isPasswordSaved());
		} finally {
			server.stop();
		}
	}

	/** A long tap on the account's row, then "Remove account" in its menu. */
	private static void remove(ListView list, String name) throws Exception {
		list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, name), 0);
		PttServerSession.waitFor("the account menu", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetMenu);
		ViewGroup items = ((BottomSheetMenu) ShadowDialog.getLatestDialog()).getBinding().bottomSheetDialogItemsContainer;
		for (int i = 0; i < items.getChildCount(); i++)
			if (items.getChildAt(i).getTag() == MenuItemBase.RemoveAccountItem.INSTANCE)
				items.getChildAt(i).performClick();
	}

	/** The position of the account's row in the list. */
	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof AccountRow && name.equals(((AccountRow) item).getAccount().getUsername()))
				return i;
		}
		throw new AssertionError(name + " not listed");
	}

	/** Waits for the server's presence push about the user with this status, on bob's pipe. */
	private static void status(SnDialogue bob, String user, String status) throws Exception {
		JSONObject update;
		do {
			update = PttServerSession.next(bob, "status_update");
		} while (!(user.equals(update.optString("user")) && status.equals(update.optString("status"))));
	}
}
