package com.seldezo.ui.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.core.CoreServices;
import com.seldezo.iap.IapClientImpl;
import com.seldezo.ui.WorkNetworkScreensTest;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;
import com.seldezo.ui.iap.view.IapManageActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;

/** Purchases on a machine without a store: the app stays unpaid, and buying changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
	@Test
	public void withoutStoreAppStaysUnpaid() throws Exception {
		PttServerSession.boot();
		EmergencyUpsellActivity upsell = Robolectric.buildActivity(EmergencyUpsellActivity.class).setup().get();
		upsell.findViewById(R.id.actionButton).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Could not reach the store. Try again later", ShadowToast.getTextOfLatestToast());
		assertNull("no purchase", CoreServices.getIapClient().getPurchaseFlow().getValue());

		// The subscription screen, as the settings item opens it: nothing to manage or cancel.
		IapManageActivity manage = Robolectric.buildActivity(IapManageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IapManageActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Contact support", ((TextView) manage.findViewById(R.id.iapManageSubscriptionContactSupportText)).getText().toString());
		assertEquals("", ((TextView) manage.findViewById(R.id.productNameTextView)).getText().toString());
		assertEquals(View.GONE, manage.findViewById(R.id.cancelOption).getVisibility());
	}

	/**
	 * A purchase that the store reports (here the test's own call, in the store's place) is registered by the signed-in
	 * work account at its network's purchases endpoint, signed, and handed back to be consumed (no error, no retry).
	 */
	@Test
	public void reportedPurchaseIsRegisteredWithWorkNetwork() throws Exception {
		PttServer server = PttServerSession.server();
		HttpServices services = HttpServicesSetup.start();
		try {
			WorkNetworkScreensTest.signInToWorkNetwork(server, services, "alice", "secret");
			reportPurchase();
			JSONArray[] purchases = new JSONArray[1];
			PttServerSession.waitFor("purchase registered", () ->
					(purchases[0] = services.admin("received", new JSONObject()).optJSONArray("purchases")) != null);
			JSONObject registered = purchases[0].getJSONObject(0);
			assertEquals("core_10", registered.getString("productId"));
			assertEquals("token-1", registered.getString("token"));
			assertEquals(registered.getString("username"), registered.getString("Username"));
			assertFalse("signed", registered.optString("Signature").isEmpty());
			ShadowLooper.idleMainLooper();
			assertNull("no billing error", ShadowToast.getTextOfLatestToast());
			assertEquals("core_10", CoreServices.getIapClient().subscriptionState().getValue().getProductId());
		} finally {
			services.stop();
			server.stop();
		}
	}

	/**
	 * A purchase whose registration fails (here the network's purchases endpoint can't be reached) is not consumed: the
	 * billing error is shown and the purchase is started again from the screen shown (no store here: nothing opens).
	 */
	@Test
	public void unregisteredPurchaseShowsBillingError() throws Exception {
		PttServer server = PttServerSession.server();
		HttpServices services = HttpServicesSetup.start();
		try {
			WorkNetworkScreensTest.signInToWorkNetwork(server, services, "alice", "secret");
			// The home screen shown (as the sign-in opens it), from which the purchase is started again.
			Robolectric.buildActivity(com.seldezo.ui.MainActivity.class, CoreServices.getUiManager().getIntent()).setup();
			services.stop();
			ShadowToast.reset();
			reportPurchase();
			PttServerSession.waitFor("billing error shown",
					() -> "Could not reach the store. Try again later".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse("not consumed", CoreServices.getIapClient().getPurchaseFlow().getValue().isAcknowledged());
		} finally {
			services.stop();
			server.stop();
		}
	}

	/** The store's report of a new purchase of core_10 (the test's own call, in the store's place). */
	private static void reportPurchase() throws Exception {
		((IapClientImpl) CoreServices.getIapClient()).onPurchasesUpdated(
				BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
				List.of(new Purchase(new JSONObject().put("productId", "core_10").put("purchaseToken", "token-1")
						.put("purchaseState", 1).put("acknowledged", false).toString(), "store-signature")));
	}
}
