package com.seldezo.ui.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;
import com.seldezo.ui.iap.view.IapManageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
}
