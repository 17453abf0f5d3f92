package com.seldezo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.consumer.ConsumerUpsellData;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.consumer.UpsellOrigin;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Shows the consumer upsell (title, message and the action button) that the upsell manager holds.
 * The button opens the manager's intent for the origin given in the "origin" extra and closes the
 * upsell.
 */
public class ConsumerUpsellActivity extends Hilt_ConsumerUpsellActivity {

	@Inject
	Provider<ConsumerUpsellManager> upsellManagerProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumer_upsell);
		ConsumerUpsellManager upsell = upsellManagerProvider.get();
		show(upsell.getUpsellData());
		if (!upsell.isAvailable()) {
			// Not downloaded yet (or it failed at the app's start): asked for again, and shown once it is here.
			new Thread(() -> {
				upsell.refresh(true);
				runOnUiThread(() -> show(upsell.getUpsellData()));
			}, "upsell content").start();
		}
		Button button = (Button)findViewById(R.id.consumerUpsellButton);
		String originName = getIntent().getStringExtra("origin");
		UpsellOrigin origin = originName == null ? UpsellOrigin.FROM_OPTIONS : UpsellOrigin.valueOf(originName);
		button.setOnClickListener(view -> {
			Intent intent = upsell.intentFor(origin);
			if (intent != null) {
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ignored) {
					// Nothing to open the upsell with; the screen still closes.
				}
			}
			upsell.dismiss();
			finish();
		});
	}

	private void show(ConsumerUpsellData data) {
		((TextView)findViewById(R.id.consumerUpsellTitle)).setText(data.getTitle());
		((TextView)findViewById(R.id.consumerUpsellSubtitle)).setText(data.getMessage());
		((Button)findViewById(R.id.consumerUpsellButton)).setText(data.getButtonText());
	}
}
