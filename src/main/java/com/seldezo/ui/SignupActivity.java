/*
 * Drives an account-creation screen: it builds the form, pre-fills email and phone from the
 * device, checks input locally, asks the sign-in manager to check username availability or
 * register the account, and reacts to the results. Two paths reach the server. A username check on
 * focus loss reports back through bus events handled in onPttBusEvent. submitSignUp runs crypto
 * verification and registration on a background AsyncTask whose callbacks are posted to the UI
 * thread. The checkingUsername and creatingAccount flags are shared by both paths and block new
 * checks or submissions until the matching result clears them.
 */
package com.seldezo.ui;

import android.Manifest;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.core.PasswordValidator;
import com.seldezo.core.Customization;
import com.seldezo.core.Customizations;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.crypto.Crypto;
import com.seldezo.events.ErrorEvent;
import com.seldezo.events.Event;
import com.seldezo.navigation.NavigationDestination;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.StringUtils;
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.ui.workDomainFlow.model.WorkDomainFlowStep;
import com.seldezo.util.AsyncTask;
import com.seldezo.util.SimpleTextWatcher;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.Time;

import dagger.Lazy;

import java.util.HashSet;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;

public class SignupActivity extends SignupActivityBase {
    /**
     * Intent extra key. initViews copies its value into the email field and the view model, and
     * the up button saves it as flow data.
     */
    public static final String EXTRA_PERSISTED_EMAIL = "persisted_email";

    @Inject
    protected AnalyticsController analytics;

    @Inject
    protected Crypto crypto;

    @Inject
    protected Customizations customizations;

    /**
     * Resolved only on first get(); checkUsername and submitSignUp both call isNameTaken on it.
     */
    @Inject
    protected Lazy<LoginServerConnector> loginServerConnectorProvider;

    @Inject
    protected PowerManager powerManager;

    @Inject
    protected Time time;

    @Inject
    protected UiManager uiManager;

    @Inject
    protected WorkDomainAnalytics workDomainAnalyticsHelper;

    /**
     * Assigned in onCreate; if creating it throws, the activity finishes and this stays null.
     */
    private SignUpActivityViewModel viewModel;

    private TextInputLayout usernameLayout;
    private EditText usernameField;
    private TextInputLayout passwordLayout;
    private EditText passwordField;
    private TextInputLayout emailLayout;
    private EditText emailField;
    private TextInputLayout phoneLayout2;
    private EditText phoneField;
    private TextView consentText;

    private Button createButton;
    private MaterialButton scanQrButton;
    /**
     * Filled from the form in submitSignUp and read by the background registration task through
     * SignupActivity.this.
     */
    private String username = "";
    private String password = "";
    /**
     * Set when an availability request is sent and cleared by bus events 80, 20 and 19; while
     * true, checkUsername and submitSignUp return early.
     */
    private boolean checkingUsername;
    /**
     * Set before background registration starts and cleared in onAccountCreated, onSignUpError or
     * the crypto-failure path.
     */
    private boolean creatingAccount;
    /**
     * Makes screen tracking and the permission request happen once per resume; onPause resets it.
     */
    private boolean screenTracked;
    /**
     * Set when the screen is tracked; until then it is 0, so getElapsedTime returns time.now()
     * itself.
     */
    private long startTimeMillis = 0;

    @Override
    public boolean shouldObserveTheme() { return true; }

    @Override
    public boolean shouldSyncService() { return true; }

    @Override
    public SignInActivityViewModelBase getViewModel() {
        // Returns null when view model creation failed in onCreate.
        return viewModel;
    }

    @Override
    public void signIn(String username, String password, String authToken) {
        // Nothing to do.
    }

    /**
     * Runs when the username field loses focus. Local checks go in order: length under 5 (error
     * text 28 if empty, 26 otherwise), then isNameTaken returning false (24), then a special name
     * (3). Only if all pass is an availability request sent. For example "abc" has length 3, so
     * error 26 shows and nothing is sent.
     */
    private void checkUsername() {
        // The inline error is cleared before the busy check, so a stale message goes away even
        // when no new check runs.
        clearUsernameError();
        if (checkingUsername || creatingAccount) {
            return;
        }
        String username = usernameField.getText().toString();
        if (username.length() < 5) {
            showUsernameError(_locale.getErrorText(username.isEmpty() ? 28 : 26, (Customization) null));
            return;
        }
        if (!loginServerConnectorProvider.get().isNameTaken(username)) {
            showUsernameError(_locale.getErrorText(24, (Customization) null));
            return;
        }
        if (BaseContact2.isSpecialName(username)) {
            showUsernameError(_locale.getErrorText(3, (Customization) null));
            return;
        }
        // The flag is set before the request so further focus changes do not send a second one;
        // the answer comes back as a bus event.
        checkingUsername = true;
        showCheckingMessage();
        signInManager.checkUsernameAvailability(username);
    }

    private void clearUsernameError() {
        usernameLayout.setError(null);
        usernameLayout.setErrorEnabled(false);
    }

    /**
     * Finishing after navigating home keeps this screen off the back stack; run on bus event type
     * 2.
     */
    private void openMainScreen() {
        clearDialogState();
        _navigator.navigate(new NavigationDestination.Home(), null);
        finish();
    }

    /**
     * Fills only an empty field, so text already typed or copied from the intent extra is kept;
     * also rerun when the accounts permission is granted.
     */
    private void fillEmailFromDevice() {
        // check if e-mail field is empty.
        Editable editable = emailField.getText();
        if (editable.length() == 0) {
            // get value from device.
            String email = getDeviceEmail();
            if (email != null) {
                // fill the e-mail field.
                emailField.setText(email);
            }
        }
    }

    /**
     * Returns the first device account name that passes isValidEmail, in the order AccountManager
     * returns them, or null if none does.
     */
    private String getDeviceEmail() {
        for (android.accounts.Account account : AccountManager.get(getApplicationContext()).getAccounts()) {
            if (TextUtils2.isValidEmail(account.name)) {
                return account.name;
            }
        }
        return null;
    }

    /**
     * Same rule as the email fill: an empty field only, skipped when DeviceUtils returns null.
     */
    private void fillPhoneFromDevice() {
        // check if phone field is empty.
        Editable editable = phoneField.getText();
        if (editable.length() == 0) {
            // get value from device.
            String phone = DeviceUtils.getPhoneNumber(getApplicationContext());
            if (phone != null) {
                // fill the phone field.
                phoneField.setText(phone);
            }
        }
    }

    private CharSequence buildConsentText() {
        // Link index 0 maps to the configured support email and index 1 to the support URL; any
        // other index gets null.
        return Clickify.clickifyIndexedUrl(_locale.getString("signup_consent"), 35, (index, text) -> {
            switch (index) {
                case 0:
                    return new Pair<>(text, customizations.getConfig().getSupportEmail());
                case 1:
                    return new Pair<>(text, customizations.getConfig().getSupportUrl());
            }
            return null;
        });
    }

    /**
     * Sent with each button-click analytics event as time spent on the screen.
     */
    private long getElapsedTime() {
        return time.now() - startTimeMillis;
    }

    /**
     * Called from onCreate and on bus event 175. On a non-tablet it returns at once and every view
     * field stays null. If inflating the layout throws, it logs and finishes. Otherwise it binds
     * views and listeners, applies localized text and pre-fills the fields.
     */
    private void initViews() {
        if (!uiManager.isTablet()) {
            return;
        }

        try {
            setContentView(getLayoutInflater().inflate(R.layout.activity_signup, null));
        } catch (Throwable ignored) {
            logger.logException("(SIGNUP) Can't start sign up activity", ignored);
            finish();
            return;
        }

        usernameLayout = (TextInputLayout)findViewById(R.id.signup_username);
        usernameField = usernameLayout.getEditText();
        passwordLayout = (TextInputLayout)findViewById(R.id.signup_password);
        passwordField = passwordLayout.getEditText();
        emailLayout = (TextInputLayout)findViewById(R.id.signup_email);
        emailField = emailLayout.getEditText();
        phoneLayout2 = (TextInputLayout)findViewById(R.id.signup_phone);
        phoneField = phoneLayout2.getEditText();
        consentText = (TextView)findViewById(R.id.signup_consent);
        createButton = (Button)findViewById(R.id.signup_create);

        final LinearLayoutEx parentLayout = findViewById(R.id.scan_qr_code_wrapper);
        if (parentLayout != null) {
            scanQrButton = parentLayout.findViewById(R.id.scan_qr_code_button);
        }

        scanQrButton.setIcon(ThemedIcons.loadIconOfType("ic_qrcode", IconColor.WHITE));
        scanQrButton.setOnClickListener((v) -> {
            // Clicks are ignored while the view model is busy; otherwise the click is tracked and
            // a network-mode QR scan starts.
            if (!viewModel.isBusy()) {
                workDomainAnalyticsHelper.trackButtonClick(
                        AnalyticsScreen.ConsumerDetails,
                        WorkDomainFlowStep.SignUp,
                        "OpenCamera",
                        "ScanQrCode", getElapsedTime());
                new QrSignOnHelper(SignupActivity.this)
                        .requestQrScan(QRCodeCaptureActivity.CaptureMode.NETWORK);
            }
        });

        usernameField.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                checkUsername();
            }
        });

        // Any edit clears the inline username error shown by an earlier check.
        usernameField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                clearUsernameError();
            }
        });

        createButton.setOnClickListener((v) -> submitSignUp());

        Clickify.setLinkMovement(consentText);
        // Caps the username at 64 characters.
        usernameField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(64)});
        // Done on the phone field submits like the create button; returning true consumes the
        // action, other actions pass through.
        phoneField.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitSignUp();
                return true;
            }
            return false;
        });
        // Applies localized hints, labels and consent text to the views just bound.
        onPttEventEnd();
        onPhoneLayoutChanged();

        // The intent email is set before fillEmailFromDevice runs, so a device email never
        // replaces it.
        String email = getIntent().getStringExtra(EXTRA_PERSISTED_EMAIL);
        if (email != null) {
            emailField.setText(email);
            viewModel.setPersistedEmail(email);
        }

        fillEmailFromDevice();
        fillPhoneFromDevice();
        // During onCreate the activity is not resumed yet, so this returns early; the call in
        // onResume does the work.
        requestPhonePermission();
    }

    private void requestPhonePermission() {
        // Skipped after the first run in a resume, before resume, and on non-tablets.
        if (screenTracked || !isResumed() || !uiManager.isTablet()) {
            return;
        }
        screenTracked = true;
        analytics.trackScreen("CreateAccount");
        workDomainAnalyticsHelper.trackScreenViewFrom(AnalyticsScreen.ConsumerDetails, WorkDomainFlowStep.SignUp);
        startTimeMillis = time.now();
        HashSet<String> permission = new HashSet<>();
        permission.add(Manifest.permission.READ_PHONE_NUMBERS);
        // The result callback does nothing; fields are refilled in the permission-granted
        // overrides.
        requestPermissions(true, permission, (grantedPermission, deniedPermission) -> {});
    }

    private void showCheckingMessage() {
        showErrorMessage(_locale.getString("signup_checking"));
    }

    private void showCreatingMessage() {
        showErrorMessage(_locale.getString("signup_creating"));
    }

    /** Sign-up goes on only while the screen is usable and no sign-in is under way. */
    private boolean canProceed() {
        return isUsable() && !viewModel.isBusy();
    }

    /**
     * Checks run in order and the first failure shows a message and focuses its field: username
     * length, isNameTaken, PasswordValidator returning non-zero, then email format. Phone is not
     * checked. Example: a failing empty password shows error text 29; a failing non-empty one
     * shows the validator's code text with the current customization.
     */
    private void submitSignUp() {
        if (checkingUsername || creatingAccount || !canProceed()) {
            return;
        }

        workDomainAnalyticsHelper.trackButtonClick(AnalyticsScreen.ConsumerDetails, WorkDomainFlowStep.SignUp, "primary_cta", "Next", getElapsedTime());
        String username = this.usernameField.getText().toString();
        this.username = username;
        final String password = this.passwordField.getText().toString();
        this.password = password;
        final String email = this.emailField.getText().toString();
        final String phone = this.phoneField.getText().toString();

        if (this.username.length() < 5) {
            showMessage(_locale.getErrorText(this.username.isEmpty() ? 28 : 26, (Customization) null));
            this.usernameField.requestFocus();
            return;
        }

        if (!this.loginServerConnectorProvider.get().isNameTaken(this.username)) {
            showMessage(_locale.getErrorText(24, (Customization) null));
            this.usernameField.requestFocus();
            return;
        }

        int passwordError = PasswordValidator.validate(password, false);
        if (passwordError != 0) {
            showMessage(this.password.isEmpty() ? _locale.getErrorText(29, (Customization) null) : _locale.getValidationErrorText(passwordError, this.customizations.getCustomization()));
            this.passwordField.requestFocus();
            return;
        }

        if (!TextUtils2.isValidEmail(email)) {
            showMessage(_locale.getString("error_invalid_email"));
            this.emailField.requestFocus();
            return;
        }

        this.username = username;
        this.password = password;

        // The keyboard is hidden only after every check passes, so it stays up while the user
        // corrects a field.
        KeyboardUtils.hideKeyboard(this);

        // Set before the thread starts so repeat taps return at the top of this method.
        this.creatingAccount = true;
        showCreatingMessage();
        // Registration runs off the UI thread; both callbacks post to the UI runner, so
        // onAccountCreated and onSignUpError run on the UI thread.
        new AsyncTask("check crypto") {
            @Override
            public void run() {
                try {
                    // registerAccount is reached only if crypto.verify does not throw; a Throwable
                    // from either call lands in the catch below.
                    SignupActivity.this.crypto.verify(username);
                    signInManager.registerAccount(SignupActivity.this.username, SignupActivity.this.password, email, phone,
                            account -> {
                                _uiRunner.post(() -> onAccountCreated(account));
                                return Unit.INSTANCE;
                            },
                            (code, message) -> {
                                _uiRunner.post(() -> onSignUpError(code, message));
                                return Unit.INSTANCE;
                            });
                } catch (Throwable e) {
                    logger.logError("(SIGNUP) Failed to create account due to crypto error: " + e.getMessage());
                    if (isUsable()) {
                        // The handler checks isUsable again because the activity may be gone when
                        // it runs; it clears the flag and shows error text 6.
                        powerManager.postDelayed(() -> {
                            if (isUsable()) {
                                creatingAccount = false;
                                clearDialogState();
                                showMessage(_locale.getErrorText(6, (Customization) null));
                            }
                        }, 0);
                    }
                }
            }
        }.start();
    }

    /**
     * Enabling the error before setting it makes the layout reserve room for the message.
     */
    private void showUsernameError(CharSequence message) {
        usernameLayout.setErrorEnabled(true);
        usernameLayout.setError(message);
    }

    @Override
    public void onPttEventEnd() {
        // The guard matches initViews, whose views are null on non-tablets.
        if (!uiManager.isTablet()) {
            return;
        }

        setTitle(_locale.getString("signup_title"));
        usernameLayout.setHint(_locale.getString("signup_username_label"));
        passwordLayout.setHint(_locale.getString("signup_password_label"));
        emailLayout.setHint(_locale.getString("signup_email_label"));
        phoneLayout2.setHint(_locale.getString("signup_phone_label"));
        consentText.setText(buildConsentText());
        createButton.setText(_locale.getString("signup_create_account"));
        scanQrButton.setText(_locale.getString("login_scan_qr_code"));

        // Makes the system call onPrepareOptionsMenu again so the menu uses the new strings.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Created before initViews because the listeners and the persisted email use it.
            viewModel = new ViewModelProvider(this).get(SignUpActivityViewModel.class);
        } catch (Throwable ignored) {
            logger.logException("Failed to create SignInActivityViewModel", ignored);
            finish();
            return;
        }

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDialogState();
    }

    @Override
    public void finishTask() {
        // Back is ignored while the view model is busy; the back click is tracked only when the
        // task actually finishes.
        if (viewModel.isBusy()) {
            return;
        }

        super.finishTask();
        workDomainAnalyticsHelper.trackButtonClick(AnalyticsScreen.ConsumerDetails, WorkDomainFlowStep.SignUp, "back", null, getElapsedTime());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating; items are added in onPrepareOptionsMenu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button tracks a back click and saves a non-empty persisted email under the SignUp
        // step key before finishing; other items go to handleMenuItem.
        if (item.getItemId() == android.R.id.home) {
            workDomainAnalyticsHelper.trackButtonClick(
                    AnalyticsScreen.ConsumerDetails,
                    WorkDomainFlowStep.SignUp,
                    "back", null, getElapsedTime());

            if ((viewModel.getPersistedEmail() != null) && !viewModel.getPersistedEmail().isEmpty()) {
                uiManager.saveFlowData(WorkDomainFlowStep.SignUp.getKey(), viewModel.getPersistedEmail());
            }

            finish();
            KeyboardUtils.hideKeyboard(this);
            return true;
        }
        return handleMenuItem(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting this lets the next onResume track the screen and request the permission again.
        this.screenTracked = false;

        // The keyboard is hidden only when the activity is finishing, not on an ordinary pause.
        if (isFinishing()) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        inflateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestPhonePermission();
    }

    @Override
    public void onPhoneNumbersPermissionGranted() {
        // The fill still runs only if the phone field is empty.
        fillPhoneFromDevice();
    }

    @Override
    public void onPhoneStatePermissionGranted() {
        fillPhoneFromDevice();
    }

    @Override
    public void onAccountsPermissionGranted() {
        fillEmailFromDevice();
    }

    /**
     * creatingAccount is cleared even when activating the account fails. In that case no screen change
     * happens and the dialog state is left as is.
     */
    private void onAccountCreated(Account account) {
        // The callback is posted, so the activity may no longer be usable when it runs.
        if (isUsable()) {
            this.creatingAccount = false;
            // Analytics, dialog clearing and the next screen happen only when activation returns
            // true.
            if (this.signInManager.setActiveAccount(account, false)) {
                workDomainAnalyticsHelper.trackFreeUserCreated();
                clearDialogState();
                openNextScreen();
            }
        }
    }

    /**
     * A non-empty server message is shown in place of the local error text for the code.
     */
    private void onSignUpError(int errorCode, String commonError) {
        if (isUsable()) {
            creatingAccount = false;
            clearDialogState();
            showMessage(StringUtils.isNullOrEmpty(commonError) ? _locale.getErrorText(errorCode, (Customization) null) : commonError);

            // move focus to the field the error code refers to
            switch (errorCode) {
                // Codes 24 and 3 are the ones checkUsername uses for username faults, so focus
                // goes back to that field.
                case 24:
                case 3:
                    usernameField.requestFocus();
                    break;
                case 37:
                    passwordField.requestFocus();
                    break;
            }
        }
    }

    @Override
    public void onPttBusEvent(Event message) {
        super.onPttBusEvent(message);
        // Event types 80, 20 and 19 each clear checkingUsername so the next focus loss can check
        // again.
        switch (message.getEventType()) {
            case 2:
                openMainScreen();
                break;
            case 80:
                // username check failed
                checkingUsername = false;
                clearDialogState();
                ErrorEvent errorEvent = (ErrorEvent)message;
                int errorCode = errorEvent.getErrorCode();
                CharSequence errorMessage =  errorEvent.getErrorText();
                // Error code 6 without text gets a message saying the username could not be
                // checked.
                if (StringUtils.isNullOrEmpty(errorMessage) && (errorCode == 6)) {
                    errorMessage = _locale.getString("signup_username_cant_check");
                }

                showMessage(StringUtils.isNullOrEmpty(errorMessage) ? _locale.getErrorText(errorCode, (Customization) null) : errorMessage);
                break;
            case 20:
                // username is taken
                checkingUsername = false;
                clearDialogState();
                showUsernameError(_locale.getString("signup_username_not_available"));
                break;
            case 19:
                // username is free
                checkingUsername = false;
                clearDialogState();
                showMessage(_locale.getString("signup_username_available"));
                // Clearing after the message removes any inline error left by an earlier check.
                clearUsernameError();
                break;
            case 175:
                // Rebuilds the views; on non-tablets this returns at once.
                initViews();
                break;
        }
    }
}
