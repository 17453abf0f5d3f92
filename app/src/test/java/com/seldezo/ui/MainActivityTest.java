package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.R;
import com.seldezo.core.CoreServices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Issue 26: the SDK's home screen opens by the UiManager's intent and shows its contacts tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void homeScreenShowsContactsTabs() {
		ShadowLooper.idleMainLooper(); // the app's boot creates the SDK client
		Intent intent = CoreServices.getUiManager().getIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.Pager);
		assertNotNull(pager);
		assertEquals(3, pager.getAdapter().getCount()); // recents, users, channels
	}
}
