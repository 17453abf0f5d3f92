/*
 * Shows and edits the signed-in user's email and phone number. onCreate binds the views and hides
 * the root, then loadInfo fetches the current values through a UserInfoRequest, retrying on
 * failure, and reveals the form on success. The loading and saving flags gate both network paths
 * so at most one request is pending, and refreshProgress ties the toolbar busy state and the save
 * menu item to loading. originalEmail, originalPhone and phoneVerified hold the server's values;
 * isPhoneUnchanged compares against them to drive the verification status and verify button, and
 * saveInfo sends an AccountUpdateRequest only when a value differs.
 */
package com.seldezo.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.UserInfoRequest;
import com.seldezo.client.core.AccountUpdateRequest;
import com.seldezo.core.CoreServices;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.util.TextUtils2;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Private info view (email and phone number).
 */

public class PrivateInfoActivity extends PrivateInfoBaseActivity {

	/**
	 * Extra load attempts allowed after the first failure; with 3, a fourth consecutive failure
	 * shows the load error and closes the screen.
	 */
	private final static int MAX_LOAD_RETRIES = 3;
	/**
	 * Delay in milliseconds before each load retry, posted through the core runner.
	 */
	private final static int LOAD_RETRY_DELAY_MS = 1000;

	@Inject protected NetworkCoreEnvironment _networkEnvironment;

	private View rootView;
	private TextView emailLabel;
	private EditText emailInput;
	private TextView emailDetails;
    private TextView phoneLabel;
    private EditText phoneInput;
	private TextView phoneDetails;
    private TextView phoneVerifiedStatus;
	private Button verifyPhoneButton;
	private TextView privacyText;
	/**
	 * Email from the last successful load, made non-null by emptyIfNull; saveInfo compares the
	 * edited email with it to decide whether anything changed.
	 */
	private String originalEmail;
	/**
	 * Phone from the last successful load; isPhoneUnchanged compares the typed digits with it, and
	 * event 183 writes it back into the input.
	 */
	private String originalPhone;
	/**
	 * True from the start of a load until its callback runs; hides the save menu item and makes
	 * loadInfo and saveInfo return early.
	 */
	private boolean loading;
	/**
	 * True while an update request is pending; blocks both loadInfo and saveInfo.
	 */
	private boolean saving;
	/**
	 * Retries already used by loadInfo; reset only in onCreate.
	 */
	private int loadAttempts;
    /**
     * Server verification flag for originalPhone, also set by event 183. While false,
     * isPhoneUnchanged returns false without reading originalPhone, so calls before the first load
     * never touch it.
     */
    private boolean phoneVerified;

	@Override
	public void onPttEventEnd() {
		LanguageManager locale = CoreServices.resolveLanguageManager();
		setTitle(locale.getString("private_info_title"));
		emailLabel.setText(locale.getString("signup_email_label"));
		emailDetails.setText(locale.getString("private_info_email_details"));
		phoneLabel.setText(locale.getString("signup_phone_label"));
		phoneDetails.setText(locale.getString("private_info_phone_details"));
		privacyText.setText(locale.getString("private_info_privacy"));
        // The verification texts also come from the language manager, so they are refreshed here
        // too.
        updateVerificationViews(isPhoneUnchanged());
		refreshProgress();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutInflater().inflate(R.layout.activity_private_info, null));
		rootView = findViewById(R.id.root);
		loadAttempts = 0;
        emailLabel = rootView.findViewById(R.id.private_info_email_label);
        emailInput = rootView.findViewById(R.id.private_info_email_value);
        emailDetails = rootView.findViewById(R.id.private_info_email_details);
        phoneLabel = rootView.findViewById(R.id.private_info_phone_label);
		phoneInput = rootView.findViewById(R.id.private_info_phone_value);
		phoneDetails = rootView.findViewById(R.id.private_info_phone_details);
        phoneVerifiedStatus = rootView.findViewById(R.id.private_info_phone_verified);
		verifyPhoneButton = findViewById(R.id.private_info_phone_verify);
		privacyText = rootView.findViewById(R.id.private_info_privacy);
		// The form stays hidden until loadInfo succeeds and fades it in.
		rootView.setVisibility(View.GONE);

        // The keyboard's Done action on the phone field saves, just like the save menu item.
        phoneInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveInfo();
                return true;
            }
            return false;
        });

        TextViewKt.doAfterTextChanged(phoneInput, editable -> {
            boolean unchanged = isPhoneUnchanged();
            // The button should be visible exactly when the number is not unchanged, so equality
            // here means the views are stale; updating only then avoids redoing them on every
            // keystroke.
            if (unchanged == (verifyPhoneButton.getVisibility() == View.VISIBLE)) {
                updateVerificationViews(unchanged);
            }
            return Unit.INSTANCE;
        });
		verifyPhoneButton.setOnClickListener(view -> {
			// Verification starts only for a number that differs from the verified original, and
			// uses the digit-only form.
			if (!isPhoneUnchanged()) {
                AccountVerifier verifier = _accountVerifierProvider.get();
                if (verifier != null) {
                    verifier.startVerification(PrivateInfoActivity.this, getPhoneDigits(), null, null, null, null, null);
                }
            }
		});
		onPttEventEnd();
        onPhoneLayoutChanged();
		loadInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the same dialog state that the save callback clears when its request completes.
		clearDialogState();
		// Pending request callbacks test rootView for null to learn that the screen is gone.
		rootView = null;
        emailLabel = null;
		emailInput = null;
		emailDetails = null;
        phoneLabel = null;
		phoneInput = null;
		phoneDetails = null;
        phoneVerifiedStatus = null;
		verifyPhoneButton = null;
		privacyText = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are built in onPrepareOptionsMenu instead, which runs again on every invalidation.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// Up navigation closes the screen without saving.
			finish();
			KeyboardUtils.hideKeyboard(this);
			return true;
		}
		if (id == R.id.menu_save) {
			saveInfo();
			return true;
		}
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		KeyboardUtils.hideKeyboard(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt on each refreshProgress call, so the save item appears only once loading is
		// false.
		menu.clear();
		if (!loading) {
			LanguageManager locale = CoreServices.resolveLanguageManager();
			MenuItem item = menu.add(Menu.NONE, R.id.menu_save, 0, locale.getString("menu_save"));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			addActionBarButton(item, true, true, "ic_save");
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		CoreServices.resolveAnalyticsController().trackScreenView("PrivateInformation");
	}

	@Override
	public void onPttBusEvent(Event e) {
		super.onPttBusEvent(e);
		switch (e.getEventType()) {
			case 183:
				// The phone number has been verified
				phoneVerified = true;
                // The text change also fires the phone watcher; setting phoneVerified first lets
                // isPhoneUnchanged see the new flag when that watcher runs.
                phoneInput.setText(originalPhone);
                updateVerificationViews(true);
				break;
			// Only re-evaluates the verification views against the current input.
			case 124:
                updateVerificationViews(isPhoneUnchanged());
				break;
		}
	}

	private void loadInfo() {
		// Calls made while either request is pending are ignored.
		if (loading || saving) {
			return;
		}
		ClientCore client = ClientHolder.getClient();
		if (client == null) {
			CoreServices.resolveLogger().logWarning("(PRIVATE INFO) App is not initialized");
			finish();
			return;
		}
		final String sessionId = client.getSessionId();
		// An empty session id is tolerated while the client still reports being signed in, and the
		// request is then built with it.
		if (StringUtils.isNullOrEmpty(sessionId)) {
			if (!client.isSignedIn()) {
				finish();
				_uiManager.showMessage(CoreServices.resolveLanguageManager().getString("error_not_signed_in"), null);
				return;
			}
		}
		loading = true;
		refreshProgress();
		final UserInfoRequest request = new UserInfoRequest(_networkEnvironment, sessionId);
		request.execute(CoreServices.resolveRunner(), () -> {
			// Cleared before the destroyed check, so the flag is false whether or not the screen
			// still exists.
			loading = false;
			if (rootView == null) {
				return;
			}
			if (request.hasSucceeded()) {
				originalEmail = StringUtils.emptyIfNull(request.getEmail());
				originalPhone = StringUtils.emptyIfNull(request.getPhone());
				phoneVerified = request.isPhoneVerified();
				emailInput.setText(originalEmail);
				phoneInput.setText(originalPhone);
				emailInput.selectAll();
				phoneInput.selectAll();
				// The inputs were just filled with the server's values, so the server flag is
				// passed directly.
				updateVerificationViews(phoneVerified);
				Animation animation = null;
				// The fade is loaded only while resumed; if loading it throws, animation stays
				// null and the form still appears without it.
				if (isResumed()) {
					try {
						animation = AnimationUtils.loadAnimation(this, R.anim.ani_in_fade);
					}
					catch (Throwable ignore) {
					}
				}
				rootView.setAnimation(animation);
				rootView.setVisibility(View.VISIBLE);
				emailInput.requestFocus();
				KeyboardUtils.showKeyboard(emailInput);
				refreshProgress();
				return;
			}
			// Trace: failures with loadAttempts 0, 1 and 2 each schedule a retry after 1000 ms;
			// the next failure, with loadAttempts 3, falls through to the error message.
			if (loadAttempts < MAX_LOAD_RETRIES) {
				loadAttempts++;
				CoreServices.resolveRunner().postDelayed(() -> {
					// A retry is dropped if the screen was destroyed during the delay.
					if (rootView != null) {
						loading = false;
						loadInfo();
					}
				}, LOAD_RETRY_DELAY_MS);
				return;
			}
			_uiManager.showMessage(CoreServices.resolveLanguageManager().getString("private_info_load_error"), null);
			finish();
		});
	}

    private void updateVerificationViews(boolean isUnchanged) {
        AccountVerifier verifier = _accountVerifierProvider.get();
        Account account = _activeAccount.get().invoke();
        // The status text and the button are hidden completely when there is no verifier, no
        // active account, or the verifier rejects that account.
        if (verifier == null || account == null || !verifier.canVerify(account)) {
            phoneVerifiedStatus.setVisibility(View.GONE);
            verifyPhoneButton.setVisibility(View.GONE);
        } else {
            phoneVerifiedStatus.setVisibility(View.VISIBLE);
            // An unchanged verified number shows the verified text without a button; otherwise the
            // not-verified text and the verify button are shown.
            if (isUnchanged) {
                phoneVerifiedStatus.setText(_locale.getString("private_info_phone_verified"));
                verifyPhoneButton.setVisibility(View.GONE);
            } else {
                phoneVerifiedStatus.setText(_locale.getString("private_info_phone_not_verified"));
                verifyPhoneButton.setText(_locale.getString("private_info_phone_verify"));
                verifyPhoneButton.setVisibility(View.VISIBLE);
            }
        }
    }

	private void saveInfo() {
		if (loading || saving) {
			return;
		}
		ClientCore client = ClientHolder.getClient();
		// Unlike loadInfo, a missing client returns without closing the screen.
		if (client == null) {
			return;
		}
		if (StringUtils.isNullOrEmpty(client.getSessionId()) && !client.isSignedIn()) {
			showMessage(CoreServices.resolveLanguageManager().getString("error_not_signed_in"));
			return;
		}
		String email = emailInput.getText().toString();
		// An invalid email stops the save and selects the field for retyping.
		if (!TextUtils2.isValidEmail(email)) {
			showMessage(CoreServices.resolveLanguageManager().getString("error_invalid_email"));
			emailInput.selectAll();
			emailInput.requestFocus();
			return;
		}
		KeyboardUtils.hideKeyboard(this);
		String phone = getPhoneDigits();
		// Nothing changed, so the screen closes without a request. For example, an original phone
		// of "1234567" and an input of "123-4567" both give "1234567".
		if (StringUtils.emptyIfNull(originalEmail).equals(StringUtils.emptyIfNull(email)) && StringUtils.emptyIfNull(originalPhone).equals(StringUtils.emptyIfNull(phone))) {
			finish();
			return;
		}
		saving = true;
		showSavingMessage();
		// Sends the typed email and the digit-only phone.
		final AccountUpdateRequest request = new AccountUpdateRequest(_networkEnvironment, email, null, 0, phone);
		request.execute(CoreServices.resolveRunner(), () -> {
			// A destroyed screen ignores the result.
			if (rootView == null) {
				return;
			}
			saving = false;
			clearDialogState();
			// On success the screen closes before the confirmation is shown; on failure it stays
			// open with the edits kept, so the user can retry.
			if (request.hasSucceeded()) {
				finish();
				_uiManager.showMessage(CoreServices.resolveLanguageManager().getString("private_info_saved"), null);
			}
			else {
				_uiManager.showMessage(CoreServices.resolveLanguageManager().getString("private_info_save_error"), null);
			}
		});
	}

	private void showSavingMessage() {
		// Shown through the inherited showErrorMessage while the update is pending.
		showErrorMessage(CoreServices.resolveLanguageManager().getString("private_info_saving"));
	}

	private void refreshProgress() {
		// The busy indicator follows loading only, not saving; invalidating the menu makes
		// onPrepareOptionsMenu rebuild the save item.
		setToolbarBusy(loading);
		supportInvalidateOptionsMenu();
	}

    private String getPhoneDigits() {
        // Drops every non-digit character, e.g. "+1 (234) 56" becomes "123456".
        return phoneInput.getText().toString().replaceAll("[^\\d]", "");
    }

    private boolean isPhoneUnchanged() {
        // True only when the server marked the number verified and the typed digits equal the
        // stored original exactly.
        return phoneVerified && originalPhone.equals(getPhoneDigits());
    }
}
