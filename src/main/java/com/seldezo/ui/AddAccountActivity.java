/*
 * Shows the screen for adding an account: one button starts sign-up, and two start sign-in, one of
 * them with the "mesh" extra set; an optional upsell line links out through the upsell manager.
 * onCreate binds the views and wires the buttons, then calls onPttEventEnd, which fills in
 * localized labels and decides whether the upsell line is shown. The same method runs again
 * whenever a bus event of type 127 arrives.
 */
package com.seldezo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.consumer.UpsellOrigin;
import com.seldezo.core.CoreServices;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;

import javax.inject.Inject;
import javax.inject.Provider;

public class AddAccountActivity extends AddAccountActivityBase {

    /**
     * Read once in onCreate from the "welcome" extra, false when absent, and copied into both
     * SigninActivity intents but not into the SignupActivity one.
     */
    private boolean                         welcomeMode = false;
    private Button                          newAccountButton;
    private Button                          existingAccountButton;
    private Button                          seldezoWorkButton;
    private TextView                        consumerUpsellView;
    /**
     * Non-null only while the upsell view is visible: onPttEventEnd resets it, sets it again only
     * for a non-empty message, then derives the view's visibility from it.
     */
    private Clickify.Span.OnClickListener   upsellClickListener;

    @Inject
    OnboardingAnalytics                     _onboardingAnalytics;

    /**
     * Held as a Provider, so each get() in onCreate and onPttEventEnd asks it again; both call
     * sites accept a null result.
     */
    @Inject
    Provider<ConsumerUpsellManager>         _upsellManagerProvider;

    @Override
    public boolean shouldObserveTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_account);

        ConsumerUpsellManager upsell = _upsellManagerProvider.get();
        if (upsell != null) {
            // Switched back on every time this screen is created, before any upsell text is shown.
            upsell.setEnabled(true);
        }
        welcomeMode = getIntent().getBooleanExtra("welcome", false);

        newAccountButton = (Button)findViewById(R.id.add_account_new);
        existingAccountButton = (Button)findViewById(R.id.add_account_existing);
        seldezoWorkButton = (Button)findViewById(R.id.add_account_zellowork);
        consumerUpsellView = (TextView)findViewById(R.id.add_account_consumer_upsell);

        // The onboarding step is recorded before startActivityForResult, so it is counted even if
        // the launch itself throws.
        newAccountButton.setOnClickListener(view -> {
            Intent i = new Intent(view.getContext(), SignupActivity.class);
            // analytics
            _onboardingAnalytics.trackOnboardingStep(OnboardingAnalytics.OnboardingSource.ADD_ACCOUNT);
            startActivityForResult(i, 6);
        });

        existingAccountButton.setOnClickListener(view -> {
            Intent i = new Intent(view.getContext(), SigninActivity.class);
            i.putExtra("welcome", welcomeMode);
            i.putExtra("context", "add_account");
            // Both sign-in buttons use request code 10, so the code alone cannot tell which button
            // started the sign-in.
            startActivityForResult(i, 10);
        });

        seldezoWorkButton.setOnClickListener(view -> {
            Intent i = new Intent(view.getContext(), SigninActivity.class);
            i.putExtra("mesh", true);
            i.putExtra("welcome", welcomeMode);
            i.putExtra("context", "add_account_zellowork_btn");
            // If no activity resolves the intent, ActivityNotFoundException is swallowed and the
            // tap does nothing; the other two buttons have no such guard.
            try {
                startActivityForResult(i, 10);
            } catch (ActivityNotFoundException ignored) {
            }
        });

        // Must follow the findViewById calls above, because onPttEventEnd writes to the button and
        // upsell view fields without null checks.
        onPttEventEnd();
        onPhoneLayoutChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this field's reference to the listener, whose lambda captures this activity and
        // the upsell manager.
        upsellClickListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                KeyboardUtils.hideKeyboard(this);
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        CoreServices.resolveAnalyticsController().trackScreen("AddAccount");
    }

    /**
     * Update UI to current language
     */
    @Override
    public void onPttEventEnd() {
        LanguageManager locale = CoreServices.resolveLanguageManager();
        this.setTitle(locale.getString("add_account_title"));
        newAccountButton.setText(locale.getString("add_account_new"));
        existingAccountButton.setText(locale.getString("add_account_existing"));
        seldezoWorkButton.setText(locale.getString("add_account_atwork"));

        // Cleared first, so a message that has turned empty since the last call hides the view
        // instead of leaving an old listener in place and the view visible.
        upsellClickListener = null;
        ConsumerUpsellManager upsell = _upsellManagerProvider.get();
        if (upsell != null) {
            String text = upsell.getMessage();
            if (!StringUtils.isEmpty(text)) {
                // intentFor is called when the span is tapped, not now, so the intent reflects the
                // manager's state at tap time.
                upsellClickListener = (span, view) -> startActivity(upsell.intentFor(UpsellOrigin.FROM_ADD_ACCOUNT));
                Clickify.setClickableSpanText(consumerUpsellView, text, null, upsellClickListener);
            }
        }
        consumerUpsellView.setVisibility(upsellClickListener != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPttBusEvent(Event event) {
        // Super runs first for every event; only type 127 is handled here, and other types pass
        // through the switch untouched.
        super.onPttBusEvent(event);
        switch (event.getEventType()) {
            // language changed
            case 127:
                onPttEventEnd();
                break;
        }
    }

}
