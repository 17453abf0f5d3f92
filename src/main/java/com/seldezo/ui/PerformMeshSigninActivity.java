/*
 * Abstract base for a sign-in screen whose subclasses supply the view model and the signIn
 * request. onSignInState mirrors each sign-in state into a message dialog. PTT bus events 1 and
 * 141 lead to the Home destination. An activity result with code 16 turns returned credentials
 * into an Account and starts signing in with it.
 */
package com.seldezo.ui;

import android.content.Intent;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.TokenType;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.analytics.AnalyticsSource;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.events.Event;
import com.seldezo.navigation.NavigationDestination;
import com.seldezo.navigation.Navigator;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.DefaultCustomization;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class PerformMeshSigninActivity extends MeshSigninActivityBase {
	@Inject
	protected Navigator _navigator;

	@Inject
	protected SignInManager signInManager;

	@Inject
	protected Accounts accounts;

	@Inject
	protected Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCase;

	@Inject
	protected Permissions permissions;

	/**
	 * Get the sign-in view model for this activity.
	 */
	public abstract SignInActivityViewModelBase getViewModel();

	/**
	 * Request sign-in with the given credentials.
	 *
	 * @param username The user name to sign in with.
	 * @param password The password to sign in with.
	 * @param channel The network URL to sign in to.
	 */
	public abstract void signIn(String username, String password, String channel);

	/**
	 * Called from onPttBusEvent for event types 1 and 141; the screen finishes right after the
	 * Home destination is requested with a null second argument.
	 */
	public void openNextScreen() {
		_navigator.navigate(new NavigationDestination.Home(), null);
		finish();
	}

	public void onSignInState(SignInActivityViewModelBase.SignInState state) {
		// States arriving while isUsable() is false are dropped without touching any dialog.
		if (!isUsable()) {
			return;
		}

		if (state == null) {
			clearDialogState();
			return;
		}

		// A reset action is attached only when the state allows a reset; otherwise the action
		// argument is null.
		showDialogWithAction(state.getStatusText(), state.isResetAllowed() ? signInManager::resetSignIn : null);
		// The dialog is read back after showing and may still be null, so the busy flag is applied
		// only to an existing dialog.
		DialogHandle currentDialog = getMessageDialog();
		if (currentDialog != null) {
			currentDialog.setBusy(state.isBusy());
		}
	}

	@Override
	public void onPttBusEvent(Event e) {
		super.onPttBusEvent(e);
		// The superclass sees every event first; this class then acts only while ClientHolder has
		// a client.
		if (ClientHolder.getClient() == null) {
			return;
		}

		switch (e.getEventType()) {
			case 1:
			case 141:
				if (isUsable()) {
					openNextScreen();
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 16 is handled here; this branch returns early, so any other code goes
		// to the superclass instead.
		if (resultCode == 16) {
			String password = StringUtils.nonNull(data.getStringExtra("password"));
			getViewModel().setPassword(password);
			String username = data.getStringExtra("username");
			String token = data.getStringExtra("token");
			TokenType tokenType = (TokenType) data.getSerializableExtra("tokenType");
			String channel = data.getStringExtra("com.seldezo.networkUrl");
			Account account = accounts.create(username, password, channel, DefaultCustomization.instance);
			// SSO settings apply only when a token came back. A missing token type defaults to
			// Seldezo, and white-label accounts are also set to sign in automatically.
			if (!TextUtils2.isEmpty(token)) {
				account.setSsoUrl(token);
				account.setTokenType(tokenType == null ? TokenType.Seldezo : tokenType);
				if (account.getCustomization().isWhiteLabel()) {
					account.setAutoSignIn(true);
				}
			}

			// The account is placed in the sign-in state before signIn and startSignIn run, and
			// startSignIn receives the same account and channel.
			getViewModel().getSignInState().setAccount(account);
			signIn(username, password, channel);

			String method = data.getStringExtra("signInMethod");
			AnalyticsSource source = AnalyticsSource.fromString(method);
			// When AnalyticsSource.fromString gives null, for example when there is no
			// signInMethod extra, the source becomes QR_ASO.
			if (source == null) {
				source = AnalyticsSource.QR_ASO;
			}

			SignInContext signInContext = new SignInContext(source);
			getViewModel().startSignIn(account, channel, signInContext, null);
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
