/*
 * Runs the manual sign-in screen: a flipper with an account picker page and a sign-in form, plus
 * an SSO fragment, with pages switched through the injected SignInView navigator. handleIntent
 * reads the launching intent into the view model, the workflowState and the form fields, and then
 * updateControls and updateScreen choose which controls and which page show. The sign-in button,
 * the keyboard Done action and a picked account all reach startSignIn. startSignIn validates the
 * fields, hashes the password unless a saved hash is held, and hands an account to the view model.
 * Failures, account name lists and new intents come back from the view model through collectors
 * registered in onCreate. Views are looked up once in onCreate, every one must exist, and
 * onDestroy releases them.
 */
package com.seldezo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.TokenType;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.consumer.UpsellOrigin;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Customization;
import com.seldezo.core.DialogConfig;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.analytics.AnalyticsSource;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.core.login.LoginErrorState;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.OemServerConfig;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.UrlBuilder;
import com.seldezo.ui.signin.SignInView;
import com.seldezo.ui.signin.view.SignInFragmentSso;
import com.seldezo.util.ActivityFlowCollector;
import com.seldezo.util.ByteArrays;
import com.seldezo.util.EditTextHelper;
import com.seldezo.util.SimpleTextWatcher;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.DefaultCustomization;
import com.seldezo.utils.PasswordHasher;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

/**
 * Sign in UI.
 */
public class SigninActivity extends SigninActivityBase {
	/**
	 * Intent extras read by handleIntent. EXTRA_ACCOUNT names an existing account, and an absent
	 * or empty value means a new one is added. EXTRA_ERROR_CODE and EXTRA_ERROR_TEXT seed the
	 * error shown for that account, EXTRA_MESH starts in work mode, and EXTRA_CONTEXT can switch
	 * the dialog configuration.
	 */
	public static final String EXTRA_ERROR_CODE = "errorCode";
	public static final String EXTRA_ERROR_TEXT = "errorText";
	public static final String EXTRA_ACCOUNT = "account";
	public static final String EXTRA_MESH = "mesh";
	public static final String EXTRA_CONTEXT = "context";

	// extras keys
	public static final String KEY_EMAIL = "com.seldezo.email";
	public static final String KEY_SIGN_IN_CONTEXT = "com.seldezo.signInContext";
	public static final String KEY_SIGN_IN_TYPE = "com.seldezo.signInType";

	// shown in the password field in place of a saved password
	private static final String PASSWORD_PLACEHOLDER = "          ";

	/**
	 * Resolved through the provider on each use, and the result may be null; then no upsell link
	 * is shown and nothing is disabled.
	 */
	@Inject
	Provider<ConsumerUpsellManager> _upsellManagerProvider;

	/**
	 * Switches the visible page (sign-in form, account list or SSO) and reports which one shows.
	 * onCreate binds it to this activity before any page is shown.
	 */
	@Inject
	protected SignInView _signInNavigator;

	/**
	 * Resolved on the first get(), then used to create new accounts and to find existing ones by
	 * name.
	 */
	@Inject
	protected Lazy<Accounts> _accountsProvider;

	/**
	 * Obtained from ViewModelProvider in onCreate, so it outlives configuration changes. It holds
	 * the account being edited, the saved password hash, the add-account flag and the busy state.
	 */
	private SignInActivityViewModel viewModel;

	/**
	 * Identifiers matched by handleSsoId after lowercasing and trimming. Each list hands a
	 * different account to the SSO page, and entries must be lowercase with single inner spaces to
	 * ever match.
	 */
	private static final String[] SSO_PROVIDER_IDS = {
			"okta",
			"azure",
	};

	/**
	 * Matches here send the Accounts SSO account to the SSO page.
	 */
	private static final String[] SSO_IDS = {
			"sam's",
			"sams",
			"sam's club",
			"samsclub",
			"sams club",
	};

	/**
	 * Matches here send the last account to the SSO page.
	 */
	private static final String[] SSO_STAGE_IDS = {
			"sam's stage",
			"sams stage",
			"sam's club stage",
			"samsclub stage",
			"sams club stage",
	};

	/**
	 * Matches here send the pending account to the SSO page.
	 */
	private static final String[] SSO_BETA_IDS = {
			"sam's beta",
			"sams beta",
			"sam's club beta",
			"samsclub beta",
			"sams club beta",
	};

	private static final String LOG_PREFIX = "(SIGN IN UI)";

	/**
	 * The two-page flipper: child 0 is the account list and child 1 the sign-in form. It is null
	 * before the layout loads and after onDestroy, which updateScreen checks.
	 */
	private ViewFlipperEx flipper;

	/**
	 * Code and text of the last failed sign-in. It is cleared when a new sign-in starts or a flip
	 * ends, and updateError renders it.
	 */
	private final LoginErrorState loginError = new LoginErrorState();

	private TextInputLayout usernameLayout;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private TextInputLayout passwordLayout;
	private CompoundButton workCheckbox;
	private TextInputLayout networkLayout;
	private EditText networkEdit;
	private TextView errorView;

	private View forgotPasswordWrapper;
	private Button forgotPasswordButton;
	private Button signInButton;
	private Button ssoButton;
	private Button otherSignInButton;

	private View networkWrapper;
	private View configuredNetworkView;
	private TextView configuredNetworkLabel;
	private TextView configuredNetworkValue;

	private ResultList accountList;
	/**
	 * Non-null only while an upsell manager exists; onPttEventEnd uses it as the flag for showing
	 * the upsell text.
	 */
	private Clickify.Span.OnClickListener upsellClickListener;
	/**
	 * Kept so onDestroy can detach it from the password field.
	 */
	private TextWatcher passwordWatcher;

	/**
	 * Created by showSsoFragment on the first flip to the SSO page, then kept and only hidden
	 * afterwards.
	 */
	private SignInFragmentSso ssoFragment;

	private MaterialButton scanQrButton;

	// set while the password field has focus
	private boolean passwordFocused;

	/**
	 * Set only from the intent's mesh extra. While it is set, the work checkbox is hidden, and a
	 * new account without a network gets the default customization instead of the built-in one.
	 */
	private boolean meshRequested;
	/**
	 * Follows the work checkbox. In add-account mode it shows the network field and can make
	 * startSignIn require a typed network.
	 */
	private boolean workMode;

	/**
	 * Non-null while the account picker is wanted. It is set from the view model's name flow and
	 * cleared on back or when a name is picked.
	 */
	private List<String> accountNames;

	/**
	 * Chooses the upsell origin; onCreate fixes it from the work workflow or the mesh extra.
	 */
	private boolean workContext;

	/**
	 * Built with the default dialog configuration when the activity is constructed. handleIntent
	 * replaces it for add-account contexts and for existing accounts, and later reads of network,
	 * back-allowed and fixed-network use the latest instance.
	 */
	private WorkflowState workflowState = new WorkflowState(
			CoreServices.resolveAccounts().getSecondaryAccount(),
			CoreServices.resolveCustomizations(),
			CoreServices.resolveShifts(),
			DialogConfig.Default.INSTANCE
	);

	/**
	 * Returns the customization of the current account, or the default one when it isn't valid.
	 */
	@NonNull
	private Customization getCurrentCustomization() {
		// An account customization counts only when it has overrides; otherwise the app-wide
		// default supplies links such as the forgot-password URL.
		Customization customization = viewModel.getAccount().getCustomization();
		if (customization.hasOverrides()) {
			return customization;
		} else {
			return CoreServices.resolveCustomizations().getDefault();
		}
	}

	private void hideSsoFragment() {
		// Hides the fragment and caps it at STARTED, so it stays attached but leaves the resumed
		// state until showSsoFragment raises the cap again. Does nothing before the fragment is
		// first created.
		SignInFragmentSso f = ssoFragment;
		if (f != null) {
			getSupportFragmentManager().beginTransaction()
					.hide(f)
					.setMaxLifecycle(f, Lifecycle.State.STARTED)
					.commit();
		}
	}

	private boolean handleBack() {
		if (!workflowState.isBackAllowed()) {
			setResult(18);
			finish();
			return true;
		}
		SignInFragmentSso sso = ssoFragment;
		if (sso != null) {
			if (sso.handleBack()) {
				return true;
			}
		}
		// With accountNames cleared, updateScreen sees the list shown and switches back to the
		// sign-in form.
		if (accountNames != null) {
			accountNames = null;
			updateScreen(true);
			return true;
		}
		SignInActivityViewModel viewModel = this.viewModel;
		// Back handling runs in a fixed order: a blocked back finishes with result 18, then the
		// SSO fragment may consume it, then an open account picker is closed, then a Seldezo-token
		// account returns to the sign-in page. False lets the caller finish normally.
		if ((viewModel.getAccount().getAuthType() == TokenType.Seldezo) && !_signInNavigator.isSignInVisible()) {
			_signInNavigator.showSignIn(true);
			return true;
		}
		return false;
	}

	private void startSignIn() {
		// Checks run in order: username, password, then the network in work mode. The first empty
		// or invalid field gets the keyboard and a localized error, and only after all pass is an
		// account built and handed to the view model.
		if (loginError.hasError()) {
			loginError.clear();
			updateError();
		}

		String email = usernameEdit.getText().toString();
		if (StringUtils.isNullOrEmpty(email)) {
			KeyboardUtils.show(usernameEdit);
			showMessage(CoreServices.resolveLanguageManager().getErrorText(28, CoreServices.resolveAccounts().getSecondaryAccount().getCustomization()));
			return;
		}
		boolean hash = false;
		// A saved hash from handleIntent wins over the field, which then only shows a placeholder.
		// Typing in the focused field clears the hash, so the typed text is used instead. hash
		// records which case applies, so a saved hash is not hashed again.
		String password = viewModel.getPasswordHash();
		if (password == null) {
			password = passwordEdit.getText().toString();
		} else {
			hash = true;
		}
		if (StringUtils.isNullOrEmpty(password)) {
			KeyboardUtils.show(passwordEdit);
			showMessage(CoreServices.resolveLanguageManager().getErrorText(29, CoreServices.resolveAccounts().getSecondaryAccount().getCustomization()));
			return;
		}
		String network = workflowState.getNetwork();
		// A typed network is needed only when the workflow supplies none or is not a work
		// workflow; for example, workMode true with an empty workflow network reads networkEdit.
		// normalizeServerUrl returning null marks the typed value as unusable.
		if (workMode && (StringUtils.isNullOrEmpty(network) || !workflowState.isSeldezoWork())) {
			String enteredNetwork = networkEdit.getText().toString();
			if (StringUtils.isNullOrEmpty(enteredNetwork)) {
				KeyboardUtils.show(networkEdit);
				showMessage(CoreServices.resolveLanguageManager().getErrorText(30, (Customization)null));
				return;
			}
			network = OemServerConfig.normalizeServerUrl(enteredNetwork);
			if (network == null) {
				KeyboardUtils.show(networkEdit);
				showMessage(CoreServices.resolveLanguageManager().getErrorText(31, (Customization)null));
				return;
			}
		}

		SignInContext signInContext = new SignInContext(AnalyticsSource.MANUAL);

		// An account that has a display name but still uses the very DefaultCustomization
		// instance, compared by reference, takes the create-new-account path below.
		boolean waitOem = viewModel.getAccount().getDisplayName() != null && viewModel.getAccount().getCustomization() == DefaultCustomization.instance;
		if (viewModel.isAddAccount() || waitOem) {
			// create new account and sign in
			Customization customization = TextUtils2.isNullOrEmpty(network)
					? (meshRequested
							? CoreServices.resolveCustomizations().getDefault()
							: CoreServices.resolveCustomizations().getBuiltIn())
					: DefaultCustomization.instance;
			// Customization rule: with no network, a mesh request gives the default customization
			// and otherwise the built-in one; any network gives DefaultCustomization.instance.
			// Enterprise accounts then go through signInWithNetwork with the network string.
			Account account = _accountsProvider.get().create(email, hash ? password : PasswordHasher.hash(password), network, customization);
			if (account.isEnterprise()) {
				viewModel.signInWithNetwork(account, network, signInContext, null);
			} else {
				viewModel.signIn(account, signInContext, null, null);
			}
		} else {
			// sign in with the existing account
			Account account = viewModel.getAccount().withUsername(email);
			// Starting from the view model's account keeps its other settings; only the username
			// and the password hash are replaced.
			account = account.withPassword(hash ? password : PasswordHasher.hash(password));
			viewModel.signIn(account, signInContext, null, null);
		}
	}

	private void setupSsoButtons() {
		// Button labels follow the view model's LiveData for the activity's lifetime. The SSO
		// button signs in with the view model's SSO account, while the other button first asks for
		// an identifier.
		viewModel.getSsoButtonText().observe(this, s -> ssoButton.setText(s));
		ssoButton.setOnClickListener(v -> signInWithSso());
		viewModel.getOtherSignInButtonText().observe(this, s -> otherSignInButton.setText(s));
		otherSignInButton.setOnClickListener(v -> showSsoDialog());
	}

	/**
	 * Asks for an SSO identifier and starts the matching SSO sign in.
	 */
	private void showSsoDialog() {
		// Any open dialog or menu is closed first, so only this dialog shows.
		dismissDialogAndMenu();
		View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
		TextInputLayout layout = view.findViewById(R.id.edit_layout);
		layout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
		layout.setErrorEnabled(true);
		EditText editText = layout.getEditText();
		if (editText == null) {
			return;
		}
		editText.setHint(_locale.getString("login_sign_in_with_sso_hint"));
		EditTextHelper.setupEditText(editText);

		// Run when the dialog is dismissed by any route, so the text watcher is detached from the
		// field.
		List<Runnable> callbacks = new ArrayList<>();

		final PopupDialog dialog = new PopupDialog(false, true, true) {
			@Override
			public void onDismiss() {
				super.onDismiss();
				for (Runnable r : callbacks) {
					r.run();
				}
			}
		};

		SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				layout.setError(null);
				// Each edit clears an earlier ID error, and the continue button is enabled only
				// while the field is non-empty.
				dialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, s != null && s.length() > 0);
			}
		};
		callbacks.add(() -> editText.removeTextChangedListener(textWatcher));
		editText.addTextChangedListener(textWatcher);

		// configure dialog
		setDialog(dialog.create(this, _locale.getString("login_sign_in_with_sso"), view));

		// OK
		DialogInterface.OnClickListener onButton = (d, w) -> {
			// An accepted ID closes the dialog; a rejected one keeps it open with an error under
			// the field.
			String domain = ViewUtils.getText(editText);
			if (handleSsoId(domain)) {
				KeyboardUtils.hide(dialog.getDialog());
				dialog.dismiss();
			} else {
				layout.setError(_locale.getString("login_sign_in_with_sso_id_error"));
			}
		};
		// Done on the keyboard acts like the continue button.
		editText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				onButton.onClick(null, DialogInterface.BUTTON_POSITIVE);
				return true;
			}
			return false;
		});
		dialog.setPositiveButton(_locale.getString("button_continue"), null, onButton);
		// Cancel
		dialog.setNegativeButton(_locale.getString("button_cancel"), null, (d, w) -> {
			KeyboardUtils.hide(dialog.getDialog());
			dialog.dismiss();
		});
		dialog.show();
		// Disabled right after show because the field starts empty; the watcher enables it once
		// text is typed.
		dialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
		// Routes the positive button through onButton, which dismisses only when handleSsoId
		// accepts the ID.
		dialog.setButtonClickListener(DialogInterface.BUTTON_POSITIVE, () -> onButton.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE));

		ViewUtils.setDialogCancelable(dialog.getDialog(), true);
		KeyboardUtils.show(editText);
	}

	private void showSsoFragment() {
		// The first call adds the fragment under the tag "sso" into its container. Every call then
		// raises its max lifecycle to RESUMED and shows it, undoing hideSsoFragment.
		if (ssoFragment == null) {
			ssoFragment = new SignInFragmentSso();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.signInFragmentSso, ssoFragment, "sso")
					.show(ssoFragment)
					.commit();
		}
		getSupportFragmentManager().beginTransaction()
				.setMaxLifecycle(ssoFragment, Lifecycle.State.RESUMED)
				.show(ssoFragment)
				.commit();
	}

	private boolean signInWithSso() {
		// The id may match no account, in which case null goes to the SSO page. It always reports
		// success, so the SSO dialog closes.
		String account = viewModel.getSsoAccountId();
		Accounts accounts = CoreServices.resolveAccounts();
		Account oldAccount = accounts.findById(account);
		_signInNavigator.showSso(true, oldAccount);
		return true;
	}

	/** A sign-in starts only while the screen is usable and none is under way. */
	private boolean canStartSignIn() {
		return isUsable() && !viewModel.isBusy();
	}

	private void onSignInClicked() {
		// Ignores clicks while a sign-in runs. The keyboard is hidden before validation, which may
		// reopen it on a bad field.
		if (!canStartSignIn()) {
			return;
		}
		KeyboardUtils.hide(this);

		startSignIn();
	}

	private void fillAccountList() {
		// Rebuilds the adapter from accountNames on each flip to the list and relies on
		// accountNames being non-null. Each name becomes a non-selectable ContactUser shown in
		// ADD_CONTACT mode.
		List items = new ArrayList<>();
		for (int i = 0; i < accountNames.size(); i++) {
			BaseContact2 c = new ContactUser(accountNames.get(i));
			c.setSelectable(false);
			ContactListItem2 item = new ContactItem(_activeAccount.get());
			item.setContactState(c, ContactListItem2.ContactListMode.ADD_CONTACT, true, isLightTheme());
			items.add(item);
		}
		ListAdapter adapter = new ListAdapter();
		adapter.setItems(items);
		accountList.setAdapter(adapter);
	}

	private void updatePasswordImeAction() {
		// IME_MASK_ACTION clears only the action bits and the flags are kept. For example, DONE
		// plus flagNoExtractUi becomes NEXT plus the same flag while the network field shows, so
		// Next moves on to it.
		int imeAction = networkWrapper.getVisibility() == View.VISIBLE
				? EditorInfo.IME_ACTION_NEXT
				: EditorInfo.IME_ACTION_DONE;
		passwordEdit.setImeOptions((passwordEdit.getImeOptions() & ~EditorInfo.IME_MASK_ACTION) | imeAction);
	}

	private void updateControls() {
		boolean isAddAccount = viewModel.isAddAccount();
		// The local workMode first decides the checkbox (adding, network not fixed, no mesh
		// request). It is then recomputed for the network field, which also needs the checkbox
		// state from this.workMode.
		boolean workMode = isAddAccount && !workflowState.isNetworkFixed() && !meshRequested;
		workCheckbox.setVisibility(workMode ? View.VISIBLE : View.GONE);
		workMode = isAddAccount && this.workMode && !workflowState.isNetworkFixed();
		networkWrapper.setVisibility(workMode ? View.VISIBLE : View.GONE);
		ssoButton.setVisibility(isAddAccount ? View.VISIBLE : View.GONE);
		otherSignInButton.setVisibility(isAddAccount ? View.VISIBLE : View.GONE);
		String forgotPasswordUrl = getCurrentCustomization().getTermsUrl();
		// Forgot-password is hidden when there is no URL or while adding an account in work mode.
		forgotPasswordWrapper.setVisibility((StringUtils.isNullOrEmpty(forgotPasswordUrl) || (this.workMode && isAddAccount)) ? View.GONE : View.VISIBLE);
		// Runs last because it reads the network field's visibility set above.
		updatePasswordImeAction();
	}

	private boolean handleSsoId(String token) {
		// Normalization lowercases with Locale.ROOT and trims only the ends. For example, " Abc "
		// becomes "abc", matches no list and returns false, so the dialog shows its ID error.
		token = TextUtils2.emptyIfNull(token).toLowerCase(Locale.ROOT).trim();
		// Provider IDs sign in with the view model's SSO account. The other lists are checked in
		// the order beta, stage, plain, and each picks a fixed account from Accounts.
		if (ByteArrays.contains(SSO_PROVIDER_IDS, token)) {
			return signInWithSso();
		}
		if (ByteArrays.contains(SSO_BETA_IDS, token)) {
			_signInNavigator.showSso(true, CoreServices.resolveAccounts().getPendingAccount());
			return true;
		}
		if (ByteArrays.contains(SSO_STAGE_IDS, token)) {
			_signInNavigator.showSso(true, CoreServices.resolveAccounts().getLastAccount());
			return true;
		}
		if (ByteArrays.contains(SSO_IDS, token)) {
			_signInNavigator.showSso(true, CoreServices.resolveAccounts().getSsoAccount());
			return true;
		}
		return false;
	}

	private void updateScreen(boolean animate) {
		if (!isUsable() || (flipper == null)) {
			return;
		}
		// Precedence: the picker, then the SSO page for an SSO account, then a return to the form
		// only if the picker is up; otherwise the current page stays.
		if (accountNames != null) {
			_signInNavigator.showAccountList(animate);
		} else if (viewModel.getAccount().getAuthType() == TokenType.Sso) {
			_signInNavigator.showSso(animate, viewModel.getAccount());
		} else if (_signInNavigator.isAccountListShown()) {
			_signInNavigator.showSignIn(animate);
		}

		// Menu and title depend on the page, so both are refreshed after any switch.
		supportInvalidateOptionsMenu();
		updateTitle();
	}

	@Override
	public void onPttEventEnd() {
		// Re-reads every localized label so a language change shows without recreating the
		// activity. It is called from onCreate, from onResume and on bus event 127.
		LanguageManager language = CoreServices.resolveLanguageManager();
		updateTitle();
		usernameLayout.setHint(language.getString("login_username_label"));
		passwordLayout.setHint(language.getString("login_password_label"));
		workCheckbox.setText(language.getString("login_atwork"));
		String network = language.getString("login_network_label");
		networkLayout.setHint(network);
		configuredNetworkLabel.setText(network);

		// The upsell link is rebuilt on each call. The text shows only when a manager exists, and
		// its link opens the manager's intent with an origin chosen by workContext.
		upsellClickListener = null;
		TextView upsellView = findViewById(R.id.login_upsell_info);
		ConsumerUpsellManager upsellManager = _upsellManagerProvider.get();
		if (upsellManager != null) {
			upsellClickListener = (s, v) -> startActivity(upsellManager.intentFor(workContext ? UpsellOrigin.FROM_SELDEZO_WORK_SIGNIN : UpsellOrigin.FROM_CONSUMER_SIGNIN));
			Clickify.setClickableText(upsellView, upsellManager.getMessage(), "%link%", upsellManager.getButtonText(), upsellClickListener);
		}
		upsellView.setVisibility(upsellClickListener != null ? View.VISIBLE : View.GONE);

		forgotPasswordButton.setText(language.getString("login_forgot_password"));
		signInButton.setText(language.getString("login_sign_in"));

		scanQrButton.setText(language.getString("login_scan_qr_code"));

		updateError();

		supportInvalidateOptionsMenu();
	}

	@Override
	public void finishTask() {
		// Back first goes through handleBack; the base class finishes the task only when nothing
		// consumed it.
		if (!handleBack()) {
			super.finishTask();
		}
	}

	@Override
	public boolean shouldObserveTheme() {
		return true;
	}

	@Override
	public SignInActivityViewModelBase getViewModel() {
		return viewModel;
	}

	@Override
	public void onPhoneLayoutChanged() {
		super.onPhoneLayoutChanged();

		// Applies the UI manager's overscroll to both ends of the account list after each layout
		// change.
		int overscroll = _uiManager.getListOverscroll();
		accountList.setBaseTopOverscroll(overscroll);
		accountList.setBaseBottomOverscroll(overscroll);
	}

	@Override
	public boolean isHeaderEnabled() {
		return true;
	}

	@Override
	public boolean shouldSyncService() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bound first, since handleIntent and the flipper callbacks switch pages through it.
		_signInNavigator.setActivity(this);

		// init view model
		try {
			// Without a view model the screen cannot work, so the activity finishes at once.
			SignInActivityViewModel viewModel = new ViewModelProvider(this).get(SignInActivityViewModel.class);
			this.viewModel = viewModel;
		} catch (Throwable e) {
			logger.error("(SIGN IN UI) Failed to create SignInActivityViewModel", e);
			finish();
			return;
		}

		View view;
		try {
			// Every lookup sits inside this try. A missing control throws below, and the activity
			// finishes instead of failing later on a null.
			view = getLayoutInflater().inflate(R.layout.activity_signin, null);

			flipper = view.findViewById(R.id.login_flipper);

			// The pages as SignInFlipper counts them: the account list first, then the sign-in form.
			View page = flipper.getChildAt(1);
			accountList = (ResultList)flipper.getChildAt(0);
			usernameLayout = page.findViewById(R.id.login_username);
			if (usernameLayout != null) {
				usernameEdit = usernameLayout.getEditText();
				usernameLayout.clearFocus();
			}
			passwordLayout = page.findViewById(R.id.login_password);
			if (passwordLayout != null) {
				passwordEdit = passwordLayout.getEditText();
			}
			workCheckbox = page.findViewById(R.id.login_seldezo_work);
			networkWrapper = page.findViewById(R.id.login_seldezo_work_network);
			networkLayout = networkWrapper.findViewById(R.id.login_network);
			networkEdit = networkLayout.getEditText();
			configuredNetworkView = page.findViewById(R.id.login_network_configured);
			configuredNetworkLabel = configuredNetworkView.findViewById(R.id.login_network_configured_label);
			configuredNetworkValue = configuredNetworkView.findViewById(R.id.login_network_configured_value);
			errorView = page.findViewById(R.id.login_error);
			forgotPasswordWrapper = page.findViewById(R.id.login_forgot_password_wrapper);
			if (forgotPasswordWrapper != null) {
				forgotPasswordButton = forgotPasswordWrapper.findViewById(R.id.login_forgot_password);
			}
			signInButton = page.findViewById(R.id.login_signin);
			ssoButton = page.findViewById(R.id.login_continue_with_sso);
			otherSignInButton = page.findViewById(R.id.login_signin_with_other);
			scanQrButton = page.findViewById(R.id.scan_qr_code_button);

			if ((flipper == null)
					|| (accountList == null)
					|| (usernameLayout == null)
					|| (usernameEdit == null)
					|| (passwordLayout == null)
					|| (passwordEdit == null)
					|| (workCheckbox == null)
					|| (networkWrapper == null)
					|| (networkLayout == null)
					|| (networkEdit == null)
					|| (scanQrButton == null)
					|| (configuredNetworkView == null)
					|| (configuredNetworkLabel == null)
					|| (configuredNetworkValue == null)
					|| (forgotPasswordWrapper == null)
					|| (forgotPasswordButton == null)
					|| (errorView == null)
					|| (signInButton == null)
					|| (ssoButton == null)
					|| (otherSignInButton == null))
				throw new Exception("can't find a control");
		} catch (Throwable e) {
			logger.error("(SIGN IN UI) Can't start the sign in activity", e);
			finish();
			return;
		}

		setupSsoButtons();

		flipper.setEvents(new ViewFlipperEvents() {
			@Override
			public void onFlipStart(int screen) {
				// The keyboard is hidden as soon as a flip starts.
				KeyboardUtils.hide(SigninActivity.this);
			}
			@Override
			public void onFlipEnd(int screen) {
				// After each flip the error is cleared, the title refreshed, the form focused, the
				// picker refilled, and the SSO fragment shown or hidden to match the page.
				loginError.clear();
				updateError();
				updateTitle();
				if (_signInNavigator.isSignInVisible()) {
					focusEdit(usernameEdit);
				}
				if (_signInNavigator.isAccountListShown()) {
					fillAccountList();
				}
				if (_signInNavigator.isSsoShown()) {
					showSsoFragment();
				} else {
					hideSsoFragment();
				}
			}
		});

		passwordFocused = false;
		// Puts the form up without animation before the intent may change the page.
		_signInNavigator.showSignIn(false);

		errorView.setLinksClickable(true);
		errorView.setMovementMethod(LinkMovementMethod.getInstance());

		usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Read from the raw "mesh" key, the same key as EXTRA_MESH.
		workContext = workflowState.isSeldezoWork() || getIntent().getBooleanExtra("mesh", false);
		// Runs before setContentView but after every view is found, since it writes into the
		// fields.
		handleIntent(getIntent());
		setContentView(view);

		// Registered after the first handleIntent, so its setChecked there does not reach
		// updateControls; handleIntent calls updateControls itself.
		workCheckbox.setOnCheckedChangeListener((v, is) -> {
			workMode = is;
			updateControls();
		});

		// Done on the password or network keyboard submits the form; the username field gets no
		// such listener.
		TextView.OnEditorActionListener onEditorActionListener = (v1, id, event) -> {
			if (id == EditorInfo.IME_ACTION_DONE) {
				onSignInClicked();
				return true;
			}
			return false;
		};
		// Typed usernames are capped at 64 characters.
		usernameEdit.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(64)
		});
		passwordEdit.setOnEditorActionListener(onEditorActionListener);
		networkEdit.setOnEditorActionListener(onEditorActionListener);
		scanQrButton.setIcon(ThemedIcons.loadIconOfType("ic_qrcode", IconColor.WHITE));
		scanQrButton.setOnClickListener(v -> {
			// A scan is ignored while a sign-in runs.
			if (viewModel.isBusy()) {
				return;
			}
			QrSignOnHelper qrSignOnHelper = new QrSignOnHelper(this);
			qrSignOnHelper.requestQrScan(QRCodeCaptureActivity.CaptureMode.NETWORK);
		});

		forgotPasswordButton.setOnClickListener(v -> {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the customization's URL, tagged with a source, in a browser; does nothing when
			// the URL is empty.
			String forgotPasswordUrl = getCurrentCustomization().getTermsUrl();
			if (StringUtils.isNullOrEmpty(forgotPasswordUrl)) {
				return;
			}
			intent.setData(Uri.parse(UrlBuilder.withSource(forgotPasswordUrl, "signin_forgot_password")));
			startActivity(intent);
		});

		signInButton.setOnClickListener(v -> onSignInClicked());

		passwordEdit.setOnFocusChangeListener((v, b) -> {
			// Order matters. Leaving the field clears passwordFocused before the placeholder is
			// written, and entering sets it only after the field is emptied, so neither write
			// makes the watcher drop a saved hash.
			if (!b) {
				passwordFocused = false;
			}
			if (viewModel.getPasswordHash() != null) {
				passwordEdit.setText(b ? "" : PASSWORD_PLACEHOLDER);
			}
			if (b) {
				passwordFocused = true;
			}
		});

		passwordEdit.addTextChangedListener(passwordWatcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Only typing while the field has focus discards the saved hash, so the typed text
				// is hashed on sign-in.
				if (passwordFocused) {
					viewModel.setPasswordHash((String)null);
				}
			}
		});

		usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		accountList.setOnItemClickListener((p, v, i, id) -> {
			// The item id serves as the adapter index and is bounds-checked. A picked name fills
			// the username, closes the picker and submits at once with the password field's
			// current state.
			int index = (int)id;
			ListAdapter adapter = ViewUtils.getAdapter(accountList);
			if ((adapter == null) || (index < 0) || (index >= adapter.getCount())) {
				return;
			}
			ContactItem item = (ContactItem)adapter.getItem(index);
			Contact contact = item.getContact();
			usernameEdit.setText(contact != null ? contact.getName() : "");
			accountNames = null;
			updateScreen(true);
			onSignInClicked();
		});

		// Labels and layout-dependent values are set before the first page update.
		onPttEventEnd();

		onPhoneLayoutChanged();

		updateScreen(false);

		// The code comes from EXTRA_ERROR_CODE through handleIntent; for code 50 the password
		// field gets focus.
		if (loginError.getCode() == 50) {
			focusEdit(passwordEdit);
		}

		ConsumerUpsellManager upsellManager = _upsellManagerProvider.get();
		if (upsellManager != null) {
			// Upsell is switched off when this screen is created.
			upsellManager.setEnabled(false);
		}

		// Collectors are tied to the activity. A failure is stored, reported to the sign-in
		// manager, whose state is then reset, and displayed; null messages are skipped.
		new ActivityFlowCollector<>(viewModel.getSignInFailures(), this, msg -> {
			if (msg != null) {
				loginError.set(msg.getErrorCode(), msg.getErrorText());
				signInManager.reportFailure("sign in failed");
				signInManager.resetState();
				updateError();
			}
			return Unit.INSTANCE;
		});

		new ActivityFlowCollector<>(viewModel.getAccountNames(), this, names -> {
			// A new name list opens the picker, and a null list closes it.
			accountNames = names;
			updateScreen(true);
			return Unit.INSTANCE;
		});

		new ActivityFlowCollector<>(viewModel.getIntents(), this, intent -> {
			// Intents emitted by the view model are handled as if the activity were relaunched
			// with them.
			handleIntent(intent);
			return Unit.INSTANCE;
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Detaches list items, the password watcher and the flipper callbacks, then drops every
		// view reference; updateScreen and focusEdit check usability before touching views.
		ContactListItem2.clearListView(accountList);
		if ((passwordEdit != null) && (passwordWatcher != null)) {
			passwordEdit.removeTextChangedListener(passwordWatcher);
		}
		passwordWatcher = null;
		ViewUtils.release(this);
		upsellClickListener = null;

		if (flipper != null) {
			flipper.setEvents(null);
		}

		flipper = null;
		usernameLayout = null;
		usernameEdit = null;
		passwordLayout = null;
		passwordEdit = null;
		workCheckbox = null;
		networkLayout = null;
		networkEdit = null;
		errorView = null;
		forgotPasswordWrapper = null;
		forgotPasswordButton = null;
		signInButton = null;
		ssoButton = null;
		otherSignInButton = null;
		networkWrapper = null;
		configuredNetworkView = null;
		configuredNetworkLabel = null;
		configuredNetworkValue = null;
		accountList = null;
		ssoFragment = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A relaunch rereads the extras over the current state, including the account and the
		// mode.
		handleIntent(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		int id = item.getItemId();
		// The up arrow acts as back. The activity finishes, with the keyboard hidden, only when
		// handleBack consumed nothing.
		if (id == android.R.id.home) {
			if (!handleBack()) {
				finish();
				KeyboardUtils.hide(this);
			}
			return true;
		}

		return handleMenuItem(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// The keyboard is hidden only when the activity is finishing.
		if (isFinishing()) {
			KeyboardUtils.hide(this);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch on every invalidate. If inflation fails, the menu stays
		// empty and true is still returned.
		menu.clear();
		boolean showOptions = true;
		MenuInflater menuInflater = getMenuInflater();
		try {
			menuInflater.inflate(R.menu.signin, menu);
		} catch (Throwable e) {
			logger.error("(SIGN IN UI) Can't inflate base options menu", e);
			return true;
		}
		LanguageManager language = CoreServices.resolveLanguageManager();

		MenuItem item = ViewUtils.findMenuItem(menu, R.id.menu_options);
		if (item != null) {
			item.setVisible(showOptions);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			item.setTitle(language.getString("menu_options"));
		}

		item = ViewUtils.findMenuItem(menu, R.id.menu_developer);
		if (item != null) {
			// The developer entry appears only when DebugMenuActions reports it enabled, and its
			// title is not localized.
			item.setVisible(DebugMenuActions.isEnabled());
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			item.setTitle("Developer");
		}

		item = ViewUtils.findMenuItem(menu, R.id.menu_exit);
		if (item != null) {
			item.setVisible(true);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			item.setTitle(language.getString("menu_exit"));
		}

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Logs the screen view on each resume and refreshes labels in case the language changed
		// meanwhile.
		CoreServices.resolveAnalyticsController().logScreen("Login");

		onPttEventEnd();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void refreshUi() {
		// The up arrow shows only when the workflow allows going back, matching the first check in
		// handleBack.
		setHomeUpEnabled(workflowState.isBackAllowed());
	}

	private void updateError() {
		// Stored text wins. With only a code, the language manager supplies the text, using the
		// current client's account customization, or none when no client exists. An empty result
		// hides the view.
		CharSequence error = "";
		ClientCore core = ClientHolder.getClient();
		if (loginError.hasError()) {
			error = loginError.getText();
			if (StringUtils.isNullOrEmpty(error)) {
				error = CoreServices.resolveLanguageManager().getErrorText(loginError.getCode(),
						core != null ? core.getCurrentAccount().getCustomization() : null);
			}
		}
		errorView.setText(error);
		errorView.setVisibility(StringUtils.isNullOrEmpty(error) ? View.GONE : View.VISIBLE);
	}

	private void focusEdit(final EditText editText) {
		if ((editText == null) || !isUsable()) {
			return;
		}
		// Delayed by 100 ms and checked again, since the activity can become unusable meanwhile;
		// the text is selected so typing replaces it.
		CoreServices.resolveRunner().postDelayed(() -> {
			if (!isUsable()) {
				return;
			}
			editText.selectAll();
			KeyboardUtils.show(editText);
		}, 100);
	}

	@Override
	public void onPttBusEvent(Event e) {
		super.onPttBusEvent(e);

		ClientCore core = ClientHolder.getClient();
		// Bus events are ignored while no client exists, and only id 127 refreshes the labels.
		if (core == null) {
			return;
		}

		int id = e.getId();
		if (id != 127) {
			return;
		}

		onPttEventEnd();
	}

	@Override
	public void signIn(String username, String password, String network) {
		// Fills the form from code. passwordFocused is cleared around the writes so the watcher
		// keeps the saved hash, then restored. A non-null password only shows the placeholder; the
		// field never receives the value itself.
		boolean o = passwordFocused;
		passwordFocused = false;
		usernameEdit.setText(StringUtils.emptyIfNull(username));
		usernameEdit.selectAll();
		passwordEdit.setText((password == null) ? "" : PASSWORD_PLACEHOLDER);
		networkEdit.setText(StringUtils.emptyIfNull(network));
		passwordFocused = o;
	}

	private void handleIntent(@Nullable Intent intent) {
		if (intent == null) {
			return;
		}
		String accountName = intent.getStringExtra(EXTRA_ACCOUNT);
		// An empty or absent account name means a new account is added; otherwise the named
		// account fills the form.
		boolean addAccount = StringUtils.isNullOrEmpty(accountName);
		viewModel.setAddAccount(addAccount);
		boolean mesh = intent.getBooleanExtra(EXTRA_MESH, false);
		// Mesh sets both the request and the work mode, and checks the box to match.
		meshRequested = mesh;
		workMode = mesh;
		workCheckbox.setChecked(mesh);
		String ctx = intent.getStringExtra(EXTRA_CONTEXT);
		// These contexts switch the dialog configuration to add-account for the view model's
		// account.
		if (ctx != null && (ctx.equalsIgnoreCase("add_account") || ctx.equalsIgnoreCase("add_account_zellowork_btn"))) {
			workflowState = new WorkflowState(
					CoreServices.resolveAccounts().getSecondaryAccount(),
					CoreServices.resolveCustomizations(),
					CoreServices.resolveShifts(),
					new DialogConfig.AddAccount(viewModel.getAccount()));
		}
		// A network's sign-in link names the network to sign in to.
		String network = intent.getStringExtra(QRCodeCaptureActivity.EXTRA_NETWORK_URL);
		// Overwrites the network field only when the extra is present.
		if (network != null) {
			networkEdit.setText(network);
		}
		if (!addAccount) {
			Account account = _accountsProvider.get().find(accountName, null);
			// Error extras are read only for existing accounts; -1 is the code when none was
			// passed.
			loginError.set(intent.getIntExtra(EXTRA_ERROR_CODE, -1), intent.getStringExtra(EXTRA_ERROR_TEXT));
			String loginName = null;
			String savedPasswordHash = null;
			// An unknown name leaves the username, hash and network null. A known one replaces
			// workflowState, so its network comes from this account.
			if (account != null) {
				workflowState = new WorkflowState(
						CoreServices.resolveAccounts().getSecondaryAccount(),
						CoreServices.resolveCustomizations(),
						CoreServices.resolveShifts(),
						new DialogConfig.ExistingAccount(account));
				loginName = account.getUsername();
				savedPasswordHash = account.getPassword();
				network = workflowState.getNetwork();
			}
			// An empty saved password counts as none, so the field stays empty instead of showing
			// the placeholder.
			String passwordHash = StringUtils.nullIfEmpty(savedPasswordHash);

			// When the view model already holds this account, the form keeps what was typed.
			// Otherwise the form is refilled and the view model's account is updated from the
			// stored one.
			boolean reuse = viewModel.getAccount().isSameAccount(account);
			if (!reuse) {
				signIn(loginName, passwordHash, network);
				viewModel.getAccount().updateFrom(account);
			}
			// Stored even when reused, so startSignIn uses the saved hash unless a new password is
			// typed.
			viewModel.setPasswordHash(passwordHash);
		} else if (workflowState.isSeldezoWork()) {
			// For a work workflow the network is the default customization's display name, falling
			// back to the workflow network.
			Customization customization = CoreServices.resolveCustomizations().getDefault();
			network = customization.getDisplayName();
			if (TextUtils2.isNullOrEmpty(network)) {
				network = workflowState.getNetwork();
			}
		}

		updateError();

		// The network is shown read-only when one is known and either an existing enterprise
		// account is edited or the workflow fixes the network. For a fixed network "x", "x" is
		// shown here, and updateControls hides the editable field.
		boolean placeHolder = false;
		if (!TextUtils2.isNullOrEmpty(network)
			&& ((!addAccount && viewModel.getAccount().isEnterprise()) || workflowState.isNetworkFixed())) {
			placeHolder = true;
		}
		configuredNetworkValue.setText(placeHolder ? network : null);
		configuredNetworkView.setVisibility(placeHolder ? View.VISIBLE : View.GONE);

		// SSO accounts open the SSO page directly and others get the form, both without animation.
		if (viewModel.getAccount().getAuthType() == TokenType.Sso) {
			_signInNavigator.showSso(false, viewModel.getAccount());
		} else {
			_signInNavigator.showSignIn(false);
		}
		// The view model gets the final network before the controls and the up arrow are
		// refreshed.
		viewModel.setNetwork(network);
		updateControls();

		refreshUi();
	}

	private void updateTitle() {
		// The SSO title wins over the picker title, which wins over the plain sign-in title.
		setTitle(_signInNavigator.isSsoShown() ? _locale.getString("sign_in_sso_title") : _signInNavigator.isAccountListShown() ? _locale.getString("login_select_account_title") : _locale.getString("login_title"));
	}

	/**
	 * Row for one account name in the picker. The primary line is the formatted name and the
	 * subtitle is the raw name. Every row uses the USER view type and allows a picture whatever
	 * the argument.
	 */
	public static class ContactItem extends ContactListItem2 {
		public ContactItem(GetActiveAccountUseCase getAccountProvider) {
			super(getAccountProvider);
		}

		@Override
		public CharSequence getPrimaryText() {
			Contact contact = this.contact;
			return (contact != null) ? ContactPictureHelper.formatName(contact, contact.getName()) : null;
		}

		@Override
		public int getViewType() {
			return ContactListItem2.ListItemKind.USER.ordinal();
		}

		@Override
		public CharSequence getSubtitle(View v) {
			Contact contact = this.contact;
			return (contact != null) ? contact.getName() : null;
		}

		@Override
		public boolean isPictureEnabled(boolean allow) {
			return true;
		}
	}
}
