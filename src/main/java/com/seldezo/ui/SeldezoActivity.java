/*
 * Base activity for the app's screens. It applies the theme and window background, follows the
 * configured screen orientation, and creates a toolbar controller whenever content is set. It also
 * keeps the most recently resumed instance in a static weak reference. Each instance gets a
 * numeric id, saved in its state bundle, that keys a static map of ActivityExtras; sign-in
 * callbacks stored there let progress and confirm dialogs be rebuilt after recreation. Link
 * sign-in runs startAsoLink, then AsoLinkCallback, then startSignIn either directly or after
 * showSignInConfirm, with SignInProgressCallback reporting the outcome. Contact actions (alerts,
 * location, images, channel moderation) and a developer menu are offered too.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.ContactEvents;
import com.seldezo.client.profiles.ChannelProfile2;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Permissions;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class SeldezoActivity extends com.seldezo.ui.SeldezoActivityBase {

	/**
	 * Lets static code such as checkLocationSendable get the can-speak use case from the
	 * application's singleton component, where no injected activity field is reachable.
	 */
	@dagger.hilt.EntryPoint
	@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
	public interface CanSpeakOnlyUseCaseEntryPoint {
		CanCurrentUserSpeakInChannelUseCase createUseCase();
	}

	public enum SignInType {
		ASO,
		QR;

		/**
		 * Only the QR ordinal maps to QR; any other code, unknown ones included, falls back to
		 * ASO.
		 */
		public static SignInType fromCode(int code) {
			return (code == QR.ordinal()) ? QR : ASO;
		}

		/**
		 * The code is the ordinal and is written into the confirm dialog's bundle, so reordering
		 * the constants changes what restoreDialog reads back.
		 */
		public int getCode() {
			return ordinal();
		}
	}

	private static final String INSTANCE_ID_KEY = "instance_id";

	public static final String EXTRA_ID = "com.seldezo.id";

	/**
	 * Makes injectMembers inject this class's fields once, however often it is called.
	 */
	private boolean seldezoActivityInjected;

	/**
	 * As an entry point's generated base does: a screen with no injector of its own (such as
	 * ChangePasswordActivity) gets this class's members too, not only those of SeldezoActivityBase.
	 */
	@Override
	public void injectMembers() {
		if (!seldezoActivityInjected) {
			seldezoActivityInjected = true;
			((SeldezoActivity_GeneratedInjector) generatedComponent()).injectSeldezoActivity(this);
		}
	}

	@javax.inject.Inject protected javax.inject.Provider<com.seldezo.profiles.AccountVerifier> _accountVerifierProvider;
	@javax.inject.Inject protected AlertButtonVisibilityUseCase _alertButtonVisibilityUseCase;
	@javax.inject.Inject protected com.seldezo.core.SignInManager _signInManager;
	@javax.inject.Inject protected com.seldezo.platform.EmergencyHelper _emergencyHelper;
	@javax.inject.Inject protected ImageButtonVisibilityUseCase _imageButtonVisibilityUseCase;
	@javax.inject.Inject protected AppInitDelayedAction _appInitDelayedAction;
	/**
	 * Lazy fields create their object on the first get, so the update and debug helpers cost
	 * nothing until used.
	 */
	@javax.inject.Inject protected dagger.Lazy<com.seldezo.client.accounts.UpdateAccount> _updateAccount;
	@javax.inject.Inject protected dagger.Lazy<com.seldezo.client.core.DebugMenuActions> _debugUtilsProvider;
	@javax.inject.Inject protected javax.inject.Provider<com.seldezo.overlay.Overlays> _overlays;

	protected ActionBarController toolbarController;

	/**
	 * Hands out ids to new instances; getAndIncrement means an id is not handed out twice within a
	 * process.
	 */
	private static final java.util.concurrent.atomic.AtomicLong instanceCounter = new java.util.concurrent.atomic.AtomicLong();
	/**
	 * Static so a recreated activity, restoring its id from the bundle, finds the same extras;
	 * onDestroy removes an entry only when the activity is finishing.
	 */
	private static final java.util.Map<java.lang.Long, com.seldezo.ui.SeldezoActivity.ActivityExtras> stateById = new androidx.collection.ArrayMap<>();

	/**
	 * Weak so a destroyed activity is not held; set in onResume, and cleared in onDestroy only by
	 * the instance it points to.
	 */
	private static java.lang.ref.WeakReference<SeldezoActivity> currentActivity;
	/**
	 * Shared by all instances, updated on every resume and user interaction, and read by
	 * isResumeStale.
	 */
	private static long lastResumeTime;

	private boolean badgeShown;
	private long instanceId;
	private boolean themeApplied;
	private boolean windowAnimating;
	/**
	 * Absolute time in ms until which getRemainingCooldown reports time left; 0 means no cooldown
	 * has been set.
	 */
	private long cooldownUntil;

	/**
	 * Id and time of the last call accepted by isDuplicateRequest.
	 */
	private int lastRequestId;
	private long lastRequestTime;

	/**
	 * Created only when isHeaderEnabled is true; it receives every touch and can open the debug
	 * menu.
	 */
	private com.seldezo.util.CoreLogger touchTracker;
	private com.seldezo.config.ConfigEntryObserver orientationObserver;

	public static class SignInProgressCallback extends com.seldezo.core.FetchCallback {

		private final SignInType type;
		/**
		 * Weak references keep a late sign-in result from holding a destroyed activity or its
		 * dialog; bind re-points them after a restore.
		 */
		private java.lang.ref.WeakReference<SeldezoActivity> activityRef;
		private java.lang.ref.WeakReference<ProgressDialogHelper> progressRef;
		/**
		 * Stays PROGRESS until onSuccess or onError; handleResult does nothing before that.
		 */
		private SignInStatus status = SignInStatus.PROGRESS;
		private com.seldezo.core.FetchCallback.FetchError error;

		public SignInProgressCallback(SignInType type) {
			this.type = type;
		}

		public void bind(SeldezoActivity activity, ProgressDialogHelper helper) {
			this.activityRef = new java.lang.ref.WeakReference<>(activity);
			this.progressRef = new java.lang.ref.WeakReference<>(helper);
		}

		@Override
		public void onSuccess() {
			status = SignInStatus.SUCCEEDED;
			handleResult();
		}

		public void onStarted() {
		}

		@Override
		public void onCancel() {
		}

		/**
		 * Returns false while sign-in is running, which tells showSignInProgress to show the
		 * dialog. Once finished it returns true, whether or not an activity was there to act on
		 * it.
		 */
		public boolean handleResult() {
			if ((status != SignInStatus.SUCCEEDED) && (status != SignInStatus.FAILED)) {
				return false;
			}
			SeldezoActivity activity = null;
			if (activityRef != null) {
				activity = activityRef.get();
			}
			// With no live, usable activity the result is dropped but still counts as handled.
			if ((activity == null) || !activity.isUsable()) {
				return true;
			}
			PopupDialog progress = null;
			if (progressRef != null) {
				progress = progressRef.get();
			}
			// The progress dialog closes for both outcomes before any message.
			activity.closeDialog(progress);
			if (status == SignInStatus.FAILED) {
				// Failure messages show only on a resumed activity; a paused one skips them.
				if (!activity.isResumed()) {
					return true;
				}
				switch (error) {
					case NETWORK:
						// Network error
						switch (type) {
							case ASO:
								activity.showMessage(com.seldezo.core.CoreServices.resolveLanguageManager().getString("aso_network_error"));
								break;
							case QR:
								activity.showMessage(com.seldezo.core.CoreServices.resolveLanguageManager().getString("qr_capture_network_error"));
								break;
						}
						break;

					default:
						// Bad ASO string
						activity.showMessage(com.seldezo.core.CoreServices.resolveLanguageManager().getString("toast_bad_aso"));
						break;
				}
			} else if (!activity.isCurrent()) {
				// On success, an activity that is not the most recently resumed one finishes; the
				// current one stays open.
				activity.finish();
			}
			return true;
		}

		@Override
		public void onError(FetchError err) {
			status = SignInStatus.FAILED;
			error = err;
			handleResult();
		}
	}

	public static class AsoLinkCallback implements com.seldezo.client.core.CredentialsFetcher.CredentialsCallback {

		private final SignInType type;
		private final String networkUrl;
		private final com.seldezo.core.analytics.SignInContext signInContext;
		private java.lang.ref.WeakReference<SeldezoActivity> activityRef;
		private java.lang.ref.WeakReference<ProgressDialogHelper> progressRef;
		private com.seldezo.ui.SeldezoActivity.SignInStatus status = SignInStatus.PROGRESS;
		private String username;
		private String password;
		private String token;
		/**
		 * Seldezo until credentials arrive and replace it.
		 */
		private com.seldezo.accounts.TokenType tokenType = com.seldezo.accounts.TokenType.Seldezo;
		private String displayName;
		private String networkName; // optional parameter that gets shown if it is present

		public AsoLinkCallback(
				SignInType type,
				String networkUrl,
				com.seldezo.core.analytics.SignInContext signInContext
		) {
			this.type = type;
			this.networkUrl = networkUrl;
			this.signInContext = signInContext;
		}

		public void bind(SeldezoActivity activity, ProgressDialogHelper helper) {
			this.activityRef = new java.lang.ref.WeakReference<>(activity);
			this.progressRef = new java.lang.ref.WeakReference<>(helper);
		}

		@Override
		public void onCredentials(String accountName, String username, String password, String token, com.seldezo.accounts.TokenType tokenType, String msc, String alias) {
			// Status is set before the values are stored and handleResult runs, so a later
			// showLinkProgress also sees the finished state.
			status = SignInStatus.SUCCEEDED;
			this.username = username;
			this.password = password;
			this.token = token;
			this.tokenType = tokenType;
			// The alias becomes the display name when non-empty; otherwise the account name is
			// used.
			this.displayName = com.seldezo.util.TextUtils2.isEmpty(alias) ? accountName : alias;
			this.networkName = msc;
			handleResult();
		}

		@Override
		public void onFailure(int err) {
			status = SignInStatus.FAILED;
			handleResult();
		}

		/**
		 * Same contract as SignInProgressCallback.handleResult: false while credentials are
		 * pending, true afterwards.
		 */
		public boolean handleResult() {
			if ((status != SignInStatus.SUCCEEDED) && (status != SignInStatus.FAILED)) {
				return false;
			}
			SeldezoActivity activity = null;
			if (activityRef != null) {
				activity = activityRef.get();
			}
			if ((activity == null) || !activity.isUsable()) {
				return true;
			}
			PopupDialog progress = null;
			if (progressRef != null) {
				progress = progressRef.get();
			}
			activity.closeDialog(progress);
			if (status == SignInStatus.FAILED) {
				if (activity.isResumed()) {
					activity.showMessage(com.seldezo.core.CoreServices.resolveLanguageManager().getString("toast_bad_aso"));
				}
			} else {
				// Success has three outcomes. If the current account already matches, it is
				// updated or signed in again. If a connection attempt is under way and not
				// offline, sign-in starts at once. Otherwise a confirm dialog asks the user first.
				com.seldezo.accounts.Account currentAccount = activity._activeAccount.get().invoke();
				com.seldezo.core.SignInManager signInManager = activity._signInManager;
				// This path applies when the current account's credentials match the link's
				// network and username.
				if ((currentAccount != null) && currentAccount.matchesCredentials(networkUrl, username)) {
					// A matching account that is not connected signs in again with the new
					// credentials; a connected one is only updated.
					if (!signInManager.isAuthenticatedConnected()) {
						activity.startSignIn(type, username, password, token, tokenType, networkUrl, signInContext);
					}
					else {
						// With a non-empty token, the account takes the token and its type;
						// otherwise only the password is replaced.
						com.seldezo.accounts.Account updatedAccount;
						if (!com.seldezo.util.TextUtils2.isEmpty(token)) {
							updatedAccount = currentAccount.copyWithToken(true, token);
							updatedAccount.setSsoUrl(token);
							updatedAccount.setTokenType(tokenType);
						}
						else {
							updatedAccount = currentAccount.withPassword(password);
						}
						activity._updateAccount.get().update(updatedAccount);
					}
				} else if (signInManager.isConnecting() && !signInManager.isOffline()) {
					activity.startSignIn(type, username, password, token, tokenType, networkUrl, signInContext);
				} else {
					activity.showSignInConfirm(type, username, password, token, tokenType, networkUrl, networkName, displayName, signInContext);
				}
			}
			return true;
		}
	}

	public enum SignInStatus {
		PROGRESS,
		FAILED,
		SUCCEEDED
	}

	/**
	 * Per-instance store for objects that must survive recreation, held in stateById; instances
	 * are created only in onCreate.
	 */
	public static class ActivityExtras {

		private final java.util.Map<String, Object> values = new androidx.collection.ArrayMap<>();

		private ActivityExtras() {
		}

		public void clear() {
			values.clear();
		}

		/**
		 * A null value removes the key; either way the previous value, or null, is returned.
		 */
		public Object set(String key, Object value) {
			return (value == null) ? values.remove(key) : values.put(key, value);
		}
	}

	private static final String SHOWN_DIALOG_KEY = "shown_dialog";
	private static final String SIGNIN_TYPE_KEY = "signin_type";
	private static final String SIGNIN_ANALYTICS_KEY = "signin_analytics";
	static final String ASO_DISPLAY_NAME_KEY = "aso_display_name";
	private static final String ASO_TASK_KEY = "SeldezoActivity_ASO";

	public boolean isHeaderEnabled() {
		return false;
	}

	public static long getLastResumeTime() {
		return lastResumeTime;
	}

	/**
	 * Returns whether the location action should be shown, and through canDo whether it can run
	 * now. reason gets a message only in the signed-out user case. A null contact or missing
	 * client returns false and leaves canDo untouched.
	 */
	public static boolean checkLocationSendable(final com.seldezo.contacts.Contact contact, com.seldezo.util.ActionResult canDo, com.seldezo.utils.ErrorHolder reason, boolean ask) {
		if (contact == null) {
			return false;
		}
		com.seldezo.client.core.ClientCore core = com.seldezo.platform.ClientHolder.getClient();
		if (core == null) {
			return false;
		}
		boolean visible = false;
		boolean can = true;
		// Channels are visible when available, sharing location and not restricted; can stays true
		// for them.
		if (contact instanceof com.seldezo.client.contacts.ChannelContact) {
			boolean talking = core.isTalking();
			boolean canSpeak = dagger.hilt.android.EntryPointAccessors.fromApplication(com.seldezo.core.CoreServices.resolveLoginSession(), CanSpeakOnlyUseCaseEntryPoint.class).createUseCase().invoke((com.seldezo.client.contacts.ChannelContact)contact);
			// Restricted only while the client is talking and the user may not speak in this
			// channel.
			boolean restricted = talking && !canSpeak;
			if (contact.isAvailable() && contact.isLocationSharingEnabled() && !restricted) {
				visible = true;
			}
		} else if (contact instanceof com.seldezo.client.contacts.ContactUser) {
			com.seldezo.client.contacts.ContactUser user = (com.seldezo.client.contacts.ContactUser)contact;
			// A user contact can't be reached when not signed in and either there is no session
			// or, with ask false, the contact is offline. With ask true, a session alone is
			// enough.
			if (!core.isSignedIn() && ((core.getSession() == null) || (!ask && !core.isContactOnline(contact, false)))) {
				if (reason != null) {
					reason.set(com.seldezo.core.CoreServices.resolveLanguageManager().getString("toast_location_send_sign_in").replace("%name%", contact.getDisplayName()));
				}
				can = false;
			} else {
				can = true;
			}
			// Hidden contacts, contacts without location sharing and the user's own entry are not
			// shown.
			if (!user.isHidden() && user.isLocationSharingEnabled() && !user.hasName(core.getCurrentUsername())) {
				visible = true;
			}
		}
		// Contact types other than channel and user reach here with visible false and can still
		// true.
		if (canDo != null) {
			canDo.set(can);
		}
		return visible;
	}

	/**
	 * Client error codes 2 and 3 get specific texts; any other code gets the generic one.
	 */
	private String getErrorMessage(int err) {
		switch (err) {
			case 2:
				return _locale.getString("add_contact_duplicate");

			case 3:
				return _locale.getString("error_not_signed_in");
		}
		return _locale.getString("error_unknown");
	}

	public static SeldezoActivity getCurrent() {
		return currentActivity != null ? currentActivity.get() : null;
	}

	/**
	 * True once 10 000 ms have passed since the last resume or interaction: with lastResumeTime at
	 * 5 000, it turns true at 15 000.
	 */
	public static boolean isResumeStale() {
		return (lastResumeTime + 10000) <= com.seldezo.util.TimeUtils.now();
	}

	public static SeldezoActivity getVisibleInstance() {
		SeldezoActivity ret = (currentActivity != null) ? currentActivity.get() : null;
		// The current activity counts only when resumed, or when started and counted as visible;
		// otherwise null is returned even if it exists.
		return ((ret != null) && (ret.isResumed() || (ret.isStarted() && ret.isVisibleCounted()))) ? ret : null;
	}

	private boolean isCurrent() {
		// Identity check against the static reference; false when none is set.
		return (currentActivity != null) && (this == currentActivity.get());
	}

	private void releaseToolbarController() {
		if (toolbarController != null) {
			toolbarController.reset();
			toolbarController = null;
		}
	}

	public static void touchResumeTime() {
		lastResumeTime = com.seldezo.util.TimeUtils.now();
	}

	private void applyWindowBackground() {
		getWindow().setBackgroundDrawable(getScreenBackground());
	}

	/**
	 * If loading the themed drawable throws, a plain white or black color is used so the window
	 * still gets a background.
	 */
	private android.graphics.drawable.Drawable getScreenBackground() {
		try {
			return androidx.core.content.ContextCompat.getDrawable(this,
					isLightTheme() ?
							com.seldezo.R.drawable.screen_background_light :
							com.seldezo.R.drawable.screen_background_dark);
		} catch (Throwable ignored) {
			return new android.graphics.drawable.ColorDrawable(
					isLightTheme() ?
							android.graphics.Color.WHITE :
							android.graphics.Color.BLACK);
		}
	}

	private void markThemeApplied() {
		themeApplied = true;
	}

	public void onSetupViews() {
	}

	/**
	 * Returns Unit so it can serve as a Kotlin function, as in onCreate where it goes to the touch
	 * tracker. The debug override is set before the eight entries are built; each entry opens a
	 * submenu through showDebugMenuDialog.
	 */
	public Unit showDebugMenu() {
		com.seldezo.client.core.DebugMenuActions.setOverride(true);

		java.util.List<com.seldezo.ui.ActionItem> items = new java.util.ArrayList<com.seldezo.ui.ActionItem>();

		items.add(new com.seldezo.ui.ActionItem("Connection", null, "ic_move_crop_right", () -> {showConnectionMenu(); return Unit.INSTANCE;}));
		items.add(new com.seldezo.ui.ActionItem("Contacts", null, "ic_move_crop_right", () -> {showContactsMenu(); return Unit.INSTANCE;}));
		items.add(new com.seldezo.ui.ActionItem("SSO", null, "ic_move_crop_right", () -> {showSsoMenu(); return Unit.INSTANCE;}));
		items.add(new com.seldezo.ui.ActionItem("MDM", null, "ic_move_crop_right", () -> {showMdmMenu(); return Unit.INSTANCE;}));
		items.add(new com.seldezo.ui.ActionItem("IAP", null, "ic_move_crop_right", () -> {showIapMenu(); return Unit.INSTANCE;}));
		items.add(new com.seldezo.ui.ActionItem("Miscellaneous", null, "ic_move_crop_right", () -> {showMiscMenu(); return Unit.INSTANCE;}));
		items.add(new com.seldezo.ui.ActionItem("Experiments", null, "ic_move_crop_right", () -> {showExperimentsMenu(); return Unit.INSTANCE;}));
		items.add(new com.seldezo.ui.ActionItem("Growth", null, "ic_move_crop_right", () -> {showGrowthMenu(); return Unit.INSTANCE;}));

		showDebugMenuDialog(items);

		return Unit.INSTANCE;
	}

	private void showConnectionMenu() {
		com.seldezo.client.core.DebugMenuActions debugUtils = _debugUtilsProvider.get();

		java.util.List<com.seldezo.ui.ActionItem> connectionItems = new java.util.ArrayList<com.seldezo.ui.ActionItem>();

		connectionItems.add(new com.seldezo.ui.ActionItem("Simulate keep alive timing out", null, null, () -> {
			 debugUtils.simulateReconnect();
			return Unit.INSTANCE;
		}));
		connectionItems.add(new com.seldezo.ui.ActionItem("Simulate broken connection", null, null, () -> {
			debugUtils.simulateBrokenConnection();
			return Unit.INSTANCE;
		}));
		connectionItems.add(new com.seldezo.ui.ActionItem("Simulate unreliable connection", null, null, () -> {
			debugUtils.resetProfiles();
			return Unit.INSTANCE;
		}));

		showDebugMenuDialog(connectionItems);
	}

	private void showContactsMenu() {
		com.seldezo.client.core.DebugMenuActions debugUtils = _debugUtilsProvider.get();

		java.util.List<com.seldezo.ui.ActionItem> contactsItems = new java.util.ArrayList<com.seldezo.ui.ActionItem>();

		contactsItems.add(new com.seldezo.ui.ActionItem("Reset contact profile cache", null, null, () -> {
			debugUtils.resetProfiles();
			return Unit.INSTANCE;
		}));

		showDebugMenuDialog(contactsItems);
	}

	private void showMdmMenu() {
		com.seldezo.client.core.DebugMenuActions debugUtils = _debugUtilsProvider.get();

		java.util.List<com.seldezo.ui.ActionItem> mdmItems = new java.util.ArrayList<com.seldezo.ui.ActionItem>();

		// The removal entry is offered only while a test server is enabled.
		if (debugUtils.isTestServerEnabled()) {
			mdmItems.add(new com.seldezo.ui.ActionItem("Remove MDM config", null, null, () -> {
				debugUtils.clearServerOverrides();
				return Unit.INSTANCE;
			}));
		}

		mdmItems.add(new com.seldezo.ui.ActionItem("Procure mesh MDM (production)", null, null, () -> {
			debugUtils.switchToMdmProduction();
			return Unit.INSTANCE;
		}));
		mdmItems.add(new com.seldezo.ui.ActionItem("Procure mesh MDM (staging)", null, null, () -> {
			debugUtils.switchToMdmStage();
			return Unit.INSTANCE;
		}));
		mdmItems.add(new com.seldezo.ui.ActionItem("Procure mesh MDM (beta)", null, null, () -> {
			debugUtils.switchToBetaMdm();
			return Unit.INSTANCE;
		}));
		mdmItems.add(new com.seldezo.ui.ActionItem("Procure demonet SSO MDM (production)", null, null, () -> {
			debugUtils.useProductionHost();
			return Unit.INSTANCE;
		}));
		mdmItems.add(new com.seldezo.ui.ActionItem("Procure demonet SSO MDM (staging)", null, null, () -> {
			debugUtils.useStageHost();
			return Unit.INSTANCE;
		}));
		mdmItems.add(new com.seldezo.ui.ActionItem("Procure demonet SSO MDM (beta)", null, null, () -> {
			debugUtils.useBetaHost();
			return Unit.INSTANCE;
		}));
		mdmItems.add(new com.seldezo.ui.ActionItem("Procure Northwind's SSO MDM (production)", null, null, () -> {
			debugUtils.useCustomerAuth();
			return Unit.INSTANCE;
		}));
		mdmItems.add(new com.seldezo.ui.ActionItem("Procure Northwind's SSO MDM (staging)", null, null, () -> {
			debugUtils.useStageCustomerAuth();
			return Unit.INSTANCE;
		}));
		mdmItems.add(new com.seldezo.ui.ActionItem("Procure Northwind's SSO MDM (beta)", null, null, () -> {
			debugUtils.useBetaCustomerAuth();
			return Unit.INSTANCE;
		}));

		showDebugMenuDialog(mdmItems);
	}

	private void showIapMenu() {
		com.seldezo.client.core.DebugMenuActions debugUtils = _debugUtilsProvider.get();

		java.util.List<com.seldezo.ui.ActionItem> iapItems = new java.util.ArrayList<com.seldezo.ui.ActionItem>();

		iapItems.add(new com.seldezo.ui.ActionItem("Launch in-app purchase flow", null, null, () -> {
			debugUtils.showSubscriptionManagement();
			return Unit.INSTANCE;
		}));
		iapItems.add(new com.seldezo.ui.ActionItem("Launch an-app purchase cancellation flow", null, null, () -> {
			debugUtils.launchPurchaseFlow();
			return Unit.INSTANCE;
		}));
		iapItems.add(new com.seldezo.ui.ActionItem("Decrease trial days", null, null, () -> {
			debugUtils.decreaseTrialDays();
			return Unit.INSTANCE;
		}));
		iapItems.add(new com.seldezo.ui.ActionItem("Convert trial to paid", null, null, () -> {
			debugUtils.convertTrialToPaid();
			return Unit.INSTANCE;
		}));
		iapItems.add(new com.seldezo.ui.ActionItem("Speed up trial day rollover", null, null, () -> {
			debugUtils.expireTrialSoon();
			return Unit.INSTANCE;
		}));
		iapItems.add(new com.seldezo.ui.ActionItem("Convert to paid IAP", null, null, () -> {
			debugUtils.billViaGooglePlay();
			return Unit.INSTANCE;
		}));

		showDebugMenuDialog(iapItems);
	}

	private void showMiscMenu() {
		com.seldezo.client.core.DebugMenuActions debugUtils = _debugUtilsProvider.get();

		java.util.List<com.seldezo.ui.ActionItem> miscItems = new java.util.ArrayList<com.seldezo.ui.ActionItem>();
		miscItems.add(new com.seldezo.ui.ActionItem("View app log", null, null, () -> {
			debugUtils.openDiagnosticInfo();
			return Unit.INSTANCE;
		}));
		miscItems.add(new com.seldezo.ui.ActionItem("View Firebase ID", null, null, () -> {
			debugUtils.showFirebaseIdDialog(this);
			return Unit.INSTANCE;
		}));
		miscItems.add(new com.seldezo.ui.ActionItem("Open a chrome custom tab", null, null, () -> {
			debugUtils.openWebsite();
			return Unit.INSTANCE;
		}));
		// The label is read when the menu is built, so it shows the flag's state at that moment.
		String debugLabel = (com.seldezo.flags.DebugFlags.ANALYTICS_DEBUG.get() ? "Disable" : "Enable") + " debug analytics";
		miscItems.add(new com.seldezo.ui.ActionItem(debugLabel, null, null, () -> {
			debugUtils.toggleAnalyticsDebug();
			return Unit.INSTANCE;
		}));
		miscItems.add(new com.seldezo.ui.ActionItem("Populate fake history", null, null, () -> {
			debugUtils.toggleDebugHistory();
			return Unit.INSTANCE;
		}));

		showDebugMenuDialog(miscItems);
	}

	private void showSsoMenu() {
		com.seldezo.client.core.DebugMenuActions debugUtils = _debugUtilsProvider.get();

		java.util.List<com.seldezo.ui.ActionItem> ssoItems = new java.util.ArrayList<com.seldezo.ui.ActionItem>();
		ssoItems.add(new com.seldezo.ui.ActionItem("Add demonet (production)", null, null, () -> {
			debugUtils.useWorkServer();
			return Unit.INSTANCE;
		}));
		ssoItems.add(new com.seldezo.ui.ActionItem("Add demonet (beta)", null, null, () -> {
			debugUtils.useBetaWorkServer();
			return Unit.INSTANCE;
		}));
		ssoItems.add(new com.seldezo.ui.ActionItem("Invalidate token", null, null, () -> {
			debugUtils.invalidateToken();
			return Unit.INSTANCE;
		}));

		// Token-verification entries appear only for an account with a token; the label depends on
		// whether the intervals were already changed.
		if (com.seldezo.core.CoreServices.resolveAccounts().getCurrent().getToken() != null) {
			if (!debugUtils.hasModifiedIntervals()) {
				ssoItems.add(new com.seldezo.ui.ActionItem("Enforce token verification", null, null, () -> {
					debugUtils.applyShortKeepAliveIntervals();
					return Unit.INSTANCE;
				}));
			} else {
				ssoItems.add(new com.seldezo.ui.ActionItem("Reset token verification", null, null, () -> {
					debugUtils.resetIntervalsToDefaults();
					return Unit.INSTANCE;
				}));
			}
		}
		showDebugMenuDialog(ssoItems);
	}

	private void showExperimentsMenu() {
		com.seldezo.client.core.DebugMenuActions debugUtils = _debugUtilsProvider.get();

		java.util.List<com.seldezo.ui.ActionItem> experimentItems = new java.util.ArrayList<com.seldezo.ui.ActionItem>();
		experimentItems.add(new com.seldezo.ui.ActionItem(debugUtils.getTranscriptionsLabel(), null, null, () -> {
			debugUtils.toggleTranscriptions();
			return Unit.INSTANCE;
		}));

		showDebugMenuDialog(experimentItems);
	}

	private void showGrowthMenu() {
		com.seldezo.client.core.DebugMenuActions debugUtils = _debugUtilsProvider.get();

		java.util.List<com.seldezo.ui.ActionItem> growthItems = new java.util.ArrayList<com.seldezo.ui.ActionItem>();
		growthItems.add(new com.seldezo.ui.ActionItem("Set Emergency Upsell to expire", null, null, () -> {
			debugUtils.expireEmergencyUpsell();
			return Unit.INSTANCE;
		}));
		growthItems.add(new com.seldezo.ui.ActionItem("Restore Emergency Upsell Button", null, null, () -> {
			debugUtils.resetEmergencyUpsell();
			return Unit.INSTANCE;
		}));
		growthItems.add(new com.seldezo.ui.ActionItem("Display Link Invite Coworkers screen", null, null, () -> {
			debugUtils.openLinkInviteCoworkers();
			return Unit.INSTANCE;
		}));

		showDebugMenuDialog(growthItems);
	}

	private static final String ASO_SIGNIN_PROGRESS = "aso_signin_progress";

	public void showChannelPasswordDialog(final String contactName, final boolean reconnect) {
		// Compares thread ids so the dialog is built only on the main looper's thread; a call from
		// any other thread only logs.
		if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
			com.seldezo.client.core.Log2.warn("Can't show channel password dialog from non-ui thread");
			return;
		}
		// themeApplied is set in setTheme, so this also refuses to show before the theme is in
		// place.
		if (!themeApplied || !_signInManager.isSignedIn() || !isUsable() || isFinishing()) {
			return;
		}
		com.seldezo.accounts.Account currentAccount = _activeAccount.get().invoke();
		if (currentAccount == null) {
			return;
		}
		final com.seldezo.contacts.Channel channel = currentAccount.getContacts().findChannel(contactName);
		if (channel == null) {
			return;
		}
		dismissDialog();
		android.view.View root = getLayoutInflater().inflate(com.seldezo.R.layout.dialog_password, null);
		final android.widget.EditText edit = root.findViewById(com.seldezo.R.id.edit);
		// Prefills the last channel password used, and the filter caps input at 40 characters.
		edit.setText(currentAccount.getLastChannelPassword());
		edit.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(40)});
		LanguageManager localization = com.seldezo.core.CoreServices.resolveLanguageManager();
		final PopupDialog popup = new PopupDialog(false, true, true);
		final android.app.Dialog dialog = popup.createDialog(this, localization.getString("enter_channel_password"), root);
		if (dialog == null) {
			return;
		}
		// Shared by the OK button and the keyboard Done action. With reconnect true, the password
		// is only stored and the import screen opens; otherwise the channel is joined with it.
		final android.content.DialogInterface.OnClickListener ok = (DialogInterface di, int i) -> {
			String p = com.seldezo.utils.StringHelper.trim(edit.getText().toString());
			if (reconnect) {
				logger.info("Password request from invite - no need to re-connect");
				_contactManager.setChannelPassword(channel, p);
				openImportUsers(channel);
			} else {
				_contactManager.joinChannelWithPassword(channel, p);
			}
			com.seldezo.ui.KeyboardUtils.hideKeyboard(dialog);
			popup.dismiss();
		};
		// Other editor actions return false, so the field keeps its default handling.
		edit.setOnEditorActionListener((TextView v, int actionID, KeyEvent event) -> {
			if (actionID != android.view.inputmethod.EditorInfo.IME_ACTION_DONE) return false;
			ok.onClick(null, android.content.DialogInterface.BUTTON_POSITIVE);
			return true;
		});
		popup.addPrimaryButton(localization.getString("button_ok"), null, ok);
		popup.addSecondaryButton(localization.getString("button_cancel"), null, (DialogInterface di, int i) -> {
			com.seldezo.ui.KeyboardUtils.hideSoftInput(edit);
			popup.dismiss();
		});
		edit.selectAll();
		dialog.show();
		// The keyboard is requested 50 ms after dialog.show, through the UI runner.
		_uiRunner.runDelayed(() -> com.seldezo.ui.KeyboardUtils.showSoftInput(edit), 50);
	}

	public void showEmergencyHelper() {
		com.seldezo.client.core.ClientCore core = com.seldezo.platform.ClientHolder.getClient();
		if ((core != null) && core.getEmergency().isActive()) {
			_emergencyHelper.showEmergency(this);
		}
	}

	public void exitApp() {
		com.seldezo.client.core.Log2.info("Menu > Exit");
		// The dialog closes and bus events stop before finishAffinity and the client shutdown.
		prepareExit();
		finishAffinity();
		com.seldezo.client.core.ClientCore core = com.seldezo.platform.ClientHolder.getClient();
		if (core != null) {
			core.exitApp();
		}
		com.seldezo.audio.AudioManager audio = _audioManagerProvider.get();
		if (audio != null) {
			audio.requestFocus();
		}
	}

	/** Before the app exits: the open dialog closes and this activity stops taking PTT bus events. */
	private void prepareExit() {
		dismissDialog();
		disposePttSubscription();
	}

	/** Keeps the screen on while a message is going out. */
	public void refreshKeepScreenOn() {
		com.seldezo.client.core.ClientCore client = com.seldezo.platform.ClientHolder.getClient();
		if (client != null && client.isTalking()) {
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * done runs even when there is no client.
	 */
	public void kickChannelUser(com.seldezo.client.contacts.ChannelContact channel, String userName, Runnable done) {
		com.seldezo.client.core.ClientCore client = com.seldezo.platform.ClientHolder.getClient();
		if (client != null) {
			client.kickUserFromChannel(channel.getName(), userName);
		}
		done.run();
	}

	public void gagChannelUser(com.seldezo.client.contacts.ChannelContact channel, String userName, long duration, Runnable done) {
		setUserMuted(channel, userName, duration, done);
	}

	/** Blocks for [duration] ms, or for good when it is not positive. */
	public void blockChannelUser(com.seldezo.client.contacts.ChannelContact channel, String userName, long duration, Runnable done) {
		com.seldezo.client.core.ClientCore client = com.seldezo.platform.ClientHolder.getClient();
		if (client != null) {
			// For example, 300 000 ms blocks temporarily, while 0 or -1 blocks permanently; done
			// runs whether or not a client exists.
			if (duration > 0) {
				client.blockUserTemporarily(channel.getName(), userName, duration);
			} else {
				client.blockUser(channel.getName(), userName);
			}
		}
		done.run();
	}

	public boolean shouldShowToolbar() {
		return true;
	}

	public void setupToolbar() {
		androidx.appcompat.widget.Toolbar toolbar = findViewById(com.seldezo.R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			// Made once per instance, only when a toolbar view exists, the activity is usable and
			// shouldShowToolbar agrees; releaseToolbarController resets it on destroy.
			if ((toolbarController == null) && isUsable()) {
				if (shouldShowToolbar()) {
					toolbarController = new ActionBarController(this);
					toolbarController.updateActionBar();
				}
			}
		}
	}

	public boolean shouldSetupToolbar() {
		return true;
	}

	public android.graphics.drawable.Drawable getAlertIcon() {
		android.graphics.drawable.Drawable res = com.seldezo.core.images.ThemedIcons.loadIconOfType("ic_alert",com.seldezo.core.images.IconColor.ORANGE);
		if (res != null) {
			// Bounds are set to the intrinsic size so callers that draw it directly get its
			// natural size.
			res.setBounds(0, 0, res.getIntrinsicWidth(), res.getIntrinsicHeight());
		}
		return res;
	}

	public android.graphics.drawable.Drawable getErrorIcon() {
		android.graphics.drawable.Drawable res = com.seldezo.core.images.ThemedIcons.loadDrawable("ic_error", com.seldezo.core.images.IconColor.RED, com.seldezo.ui.ViewUtils.getDimensionPixelSize(com.seldezo.R.dimen.notification_icon_size));
		if (res != null) {
			res.setBounds(0, 0, res.getIntrinsicWidth(), res.getIntrinsicHeight());
		}
		return res;
	}

	public int getProfilePictureSize() {
		// Smallest of the profile-picture dimension and both screen sides: a dimension of 400
		// gives 400 on a 1080×1920 screen and 360 on a 360×640 one.
		return java.lang.Math.min(
				com.seldezo.ui.ViewUtils.getDimensionPixelSize(com.seldezo.R.dimen.profile_picture_size),
				java.lang.Math.min(
						com.seldezo.platform.StringUtils.getScreenWidth(this),
						com.seldezo.platform.StringUtils.getScreenHeight(this)));
	}

	public int getProfilePictureSizeWithPadding() {
		// Same base minus twice the small padding: with padding 8, a base of 400 becomes 384.
		return java.lang.Math.min(
				com.seldezo.ui.ViewUtils.getDimensionPixelSize(com.seldezo.R.dimen.profile_picture_size),
				java.lang.Math.min(
						com.seldezo.platform.StringUtils.getScreenWidth(this),
						com.seldezo.platform.StringUtils.getScreenHeight(this)))
				- 2 * com.seldezo.ui.ViewUtils.getDimensionPixelSize(com.seldezo.core.R.dimen.small_padding);
	}

	/**
	 * Same base minus twice the grid4 dimension.
	 */
	public int getProfilePictureSizeWithGrid() {
		return java.lang.Math.min(
				com.seldezo.ui.ViewUtils.getDimensionPixelSize(com.seldezo.R.dimen.profile_picture_size),
				java.lang.Math.min(
						com.seldezo.platform.StringUtils.getScreenWidth(this),
						com.seldezo.platform.StringUtils.getScreenHeight(this)))
				- 2 * com.seldezo.ui.ViewUtils.getDimensionPixelSize(com.seldezo.core.R.dimen.grid4);
	}

	public void setToolbarBusy(boolean busy) {
		if (toolbarController != null) {
			toolbarController.setProgressVisible(busy);
		}
	}

	/** Whether no talk screen is on view here; an activity that shows one tells when it is. */
	public boolean isTalkScreenHidden() {
		return true;
	}

	public void refreshToolbar() {
		if (isUsable() && (toolbarController != null)) {
			toolbarController.updateActionBar();
		}
	}

	public void refreshUi() {
		refreshToolbar();
	}

	/**
	 * Hook for the screens that show texts: sets them in the current language.
	 */
	public void updateTexts() {
	}

	public ActionBarController getToolbarController() {
		return toolbarController;
	}

	public void setToolbarItem(com.seldezo.ui.ToolbarItem i) {
		if (toolbarController != null) {
			toolbarController.showState(i);
		}
	}

	public void applyOrientation() {
		int newOrientation = config.getScreenOrientation().getValue();
		switch (newOrientation) {
			case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
			case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
			case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
			case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
				break;

			default:
				// Any other value falls back to the user's preference.
				newOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER;
				break;
		}
		// If the system refuses the orientation, the throw is ignored and the current orientation
		// stays.
		try {
			setRequestedOrientation(newOrientation);
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void onSaveInstanceState(android.os.Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Only the id is saved; the state behind it stays in stateById.
		bundle.putLong(INSTANCE_ID_KEY, instanceId);
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// The id is settled before super.onCreate, so any saved-state lookup made then or in
		// onSetupViews uses this instance's entry. If a restored id has no entry, as after the
		// process restarts and the static map is empty, those lookups return null.
		if (savedInstanceState != null) {
			// Restore.
			instanceId = savedInstanceState.getLong(INSTANCE_ID_KEY);
		} else {
			// New.
			instanceId = instanceCounter.getAndIncrement();
			stateById.put(instanceId, new ActivityExtras());
		}

		super.onCreate(savedInstanceState);
		onSetupViews();
		applyOrientation();
		// Added once and removed in onDestroy; orientation is reapplied on each change of the
		// setting.
		if (orientationObserver == null) {
			orientationObserver = (com.seldezo.config.ConfigEntry<?> source) -> {
				applyOrientation();
			};
			config.getScreenOrientation().addObserver(orientationObserver);
		}
		// The base returns false, so only subclasses that enable the header get the tracker.
		if (isHeaderEnabled()) {
			touchTracker = new com.seldezo.util.CoreLogger(4, 10, com.seldezo.core.CoreServices.resolveTime(), this::showDebugMenu);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume makes this the current instance and refreshes the resume time.
		currentActivity = new java.lang.ref.WeakReference<>(this);
		touchResumeTime();
		// When windowAnimating is set, the default window animations return 500 ms later rather
		// than at once; the flag is cleared either way.
		if (windowAnimating) {
			_uiRunner.runDelayed(() -> {
				getWindow().setWindowAnimations(com.seldezo.R.style.AnimationDefault);
			}, 500);
			windowAnimating = false;
		} else {
			getWindow().setWindowAnimations(com.seldezo.R.style.AnimationDefault);
		}
		// Full-screen activities skip the service refresh.
		if (!isFullScreen()) {
			ensureServiceRunning();
		}
		_overlays.get().onActivityResumed(this);
		showEmergencyHelper();
	}

	public void ensureServiceRunning() {
		com.seldezo.client.core.ClientCore core = com.seldezo.platform.ClientHolder.getClient();
		if (core != null) {
			// Does nothing unless both the client and the service instance exist.
			Svc helper = Svc.getInstance();
			if (helper != null) {
				helper.refreshBatteryOptimization();
				helper.onOverlaysChanged();
			}
		}
	}

	public boolean isFullScreen() {
		return false;
	}

	@Override
	public boolean isTrackingForeground() {
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		windowAnimating = false;
	}

	@Override
	public void onDestroy() {
		// The reference is cleared only if it still points here; a newer activity may already be
		// current.
		if (isCurrent()) {
			currentActivity = null;
		}
		if (orientationObserver != null) {
			config.getScreenOrientation().removeObserver(orientationObserver);
			orientationObserver = null;
		}
		dismissDialog();
		releaseToolbarController();
		super.onDestroy();
		windowAnimating = false;
		com.seldezo.ui.ViewUtils.onActivityDestroyed(this);
		// Extras are dropped only when finishing, so recreation after a configuration change keeps
		// them for the new instance.
		if (isFinishing()) {
			ActivityExtras extras = stateById.remove(instanceId);
			if (extras != null) {
				extras.clear();
			}
		}
		touchTracker = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events on an unusable activity are swallowed.
		if (!isUsable()) {
			return true;
		}
		// An exception from the framework's key handling still counts as handled.
		try {
			return super.onKeyDown(keyCode, event);
		} catch (Throwable ignored) {
		}
		return true;
	}

	@Override
	public void setTitle(CharSequence title) {
		try {
			super.setTitle(title);
		} catch (Throwable ignored) {
		}
		// The title also goes to the toolbar controller when one exists.
		if (toolbarController != null) {
			toolbarController.setSimpleTitle(title);
		}
	}

	@Override
	public void setTheme(int resid) {
		// The resid argument is ignored. The theme always comes from getThemeResId, followed by
		// the matching window background and the themeApplied flag.
		super.setTheme(getThemeResId());
		applyWindowBackground();
		markThemeApplied();
	}

	public int getThemeResId() {
		return isLightTheme() ? com.seldezo.R.style.White_NoActionBar : com.seldezo.R.style.Black_NoActionBar;
	}

	@Override
	public void setHomeUpEnabled(boolean enabled) {
		super.setHomeUpEnabled(enabled);
		if (toolbarController != null) {
			toolbarController.setTitleSpaceVisible(enabled);
		}
	}

	public void enableHomeUp() {
		setHomeUpEnabled(true);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs after every content change, so the toolbar controller appears as soon as a layout
		// with a toolbar is set, and home-up is enabled.
		setupToolbar();
		enableHomeUp();
	}

	@Override
	public void onPttBusEvent(Event event) {
		super.onPttBusEvent(event);
		int type = event.getType();
		// Types 7, 25, 69 and 181 refresh the toolbar, 92 finishes the activity, and every other
		// type is ignored after the base handling.
		if (type != 7 && type != 25 && type != 69) {
			if (type == 92) {
				finish();
				return;
			}
			if (type != 181) {
				return;
			}
		}
		refreshToolbar();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts on result code 49 with data. The named contact is looked up, and if it is a
		// Channel, completion is tracked and the import screen opens.
		if (resultCode == 49 && data != null) {
			String channelName = data.getStringExtra("channelName");
			Contact contact = _contactListProvider.get().findByName(channelName, 1);
			if (contact instanceof Channel) {
				Profile profile = contact.getProfile();
				// A missing category extra gives 0, and a missing work choice gives null.
				int categoryChoice = data.getIntExtra("extraCategoryChoiceAnalyticsValue", 0);
				String workChoice = data.getStringExtra("extraWorkChoiceAnalyticsValue");
				AnalyticsController controller = CoreServices.resolveAnalyticsController();
				Channel channel = (Channel) contact;
				controller.track(ContactEvents.questionnaireCompleted(channel,
						profile != null ? (ChannelProfile2) profile : null, Integer.valueOf(categoryChoice),
						workChoice));
				openImportUsers(channel);
			}
		}
	}

	@Override
	public void takeKeyEvents(boolean get) {
		try {
			super.takeKeyEvents(get);
		} catch (Throwable t) {
			com.seldezo.client.core.Log2.error("Can't set up ptt key in the main activity", t);
		}
	}

	public void showBlockDialog(final com.seldezo.contacts.Channel channel, final String user, String name, final Runnable done) {
		// Nothing is shown without an active account, a channel or a user name, or when the target
		// is the signed-in user.
		final com.seldezo.accounts.Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}
		if ((channel == null) || com.seldezo.platform.StringUtils.isEmpty(user)) {
			return;
		}
		String currentUserName = account.getUsername();
		if (com.seldezo.client.contacts.BaseContact2.namesEqual(user, currentUserName)) {
			return;
		}
		// Any open dialog is dismissed before the rights check, so it closes even when no block
		// dialog follows.
		dismissDialog();
		// Needs moderator rights, and refuses to act on the channel owner or another moderator.
		if (!channel.hasModeratorRights() || channel.isOwnedBy(user) || channel.hasModerator(user)) {
			return;
		}
		LanguageManager localization = com.seldezo.core.CoreServices.resolveLanguageManager();
		String title = localization.getString("block_title").replace("%user%", name);
		// Five fixed durations, shortest first, ending with the permanent one.
		java.util.List<BlockDuration> ll = new java.util.ArrayList<>();
		ll.add(BlockDuration.Time5Minutes.INSTANCE);
		ll.add(BlockDuration.Time1Hour.INSTANCE);
		ll.add(BlockDuration.Time5Hour.INSTANCE);
		ll.add(BlockDuration.Time1Day.INSTANCE);
		ll.add(BlockDuration.TimeForever.INSTANCE);
		// A selection acts only while _signInManager.isAuthenticatedConnected() is true and the item is a
		// BlockDuration. It goes through muteUser, which calls blockUser.
		showActionDialog(title, ll, (o, i) -> {
			if (_signInManager.isAuthenticatedConnected() && (o instanceof BlockDuration)) {
				long duration = ((BlockDuration) o).getTimeMillis();
				muteUser(channel, user, duration, done);
			}
			return null;
		});
	}

	public void showGagDialog(final com.seldezo.contacts.Channel channel, final String user, String name, final Runnable done) {
		final com.seldezo.accounts.Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}
		if ((channel == null) || com.seldezo.platform.StringUtils.isEmpty(user)) {
			return;
		}
		String currentUserName = account.getUsername();
		if (com.seldezo.client.contacts.BaseContact2.namesEqual(user, currentUserName)) {
			return;
		}
		dismissDialog();
		if (!channel.hasModeratorRights() || channel.isOwnedBy(user) || channel.hasModerator(user)) {
			return;
		}
		LanguageManager localization = com.seldezo.core.CoreServices.resolveLanguageManager();
		String title = localization.getString("gag_title").replace("%user%", name);
		java.util.List<BlockDuration> ll = new java.util.ArrayList<>();
		ll.add(BlockDuration.Time5Minutes.INSTANCE);
		ll.add(BlockDuration.Time1Hour.INSTANCE);
		ll.add(BlockDuration.Time5Hour.INSTANCE);
		ll.add(BlockDuration.Time1Day.INSTANCE);
		ll.add(BlockDuration.TimeForever.INSTANCE);
		// Same guards and durations as the block dialog; the chosen duration goes to setUserMuted
		// instead.
		showActionDialog(title, ll, (o, i) -> {
			if (_signInManager.isAuthenticatedConnected() && (o instanceof BlockDuration)) {
				long duration = ((BlockDuration) o).getTimeMillis();
				setUserMuted(channel, user, duration, done);
			}
			return null;
		});
	}

	public void setUserMuted(com.seldezo.contacts.Channel channel, String user, long duration, final Runnable done) {
		// done runs only when channel and user are valid, unlike kickChannelUser and
		// blockChannelUser, which always run it.
		if ((channel != null) && !com.seldezo.platform.StringUtils.isEmpty(user)) {
			_contactManager.muteUserForDuration(channel.getName(), user, duration);
			if (done != null) {
				done.run();
			}
		}
	}

	public void unblockUser(com.seldezo.contacts.Channel channel, String user, final Runnable done) {
		if ((channel != null) && !com.seldezo.platform.StringUtils.isEmpty(user)) {
			_contactManager.unblockUser(channel.getName(), user);
			if (done != null) {
				done.run();
			}
		}
	}

	public void muteUser(com.seldezo.contacts.Channel channel, String user, long duration, final Runnable done) {
		if ((channel != null) && !com.seldezo.platform.StringUtils.isEmpty(user)) {
			_contactManager.blockUserTemporarily(channel.getName(), user, duration);
			if (done != null) {
				done.run();
			}
		}
	}

	private void showActionDialog(String title, List<BlockDuration> items, Function2<? super DialogItem, Integer, Unit> onSelected) {
		// Any open dialog is replaced, and the new one is registered through setDialog before it
		// shows.
		dismissDialog();
		ChoiceListDialog dialog = new ChoiceListDialog(this);
		dialog.setTitle(title);
		dialog.setItems(items);
		dialog.setOnItemSelected(onSelected);
		setDialog(dialog);
		dialog.show();
	}

	public void setBadgeVisible(boolean visible, boolean animate) {
		// Acts only on a change of state while resumed; calls made while paused are dropped, and
		// badgeShown keeps its old value.
		if (badgeShown != visible && isResumed()) {
			badgeShown = visible;
			Animation animation;
			// Both fade directions last 500 ms; with animate false, the null animation clears any
			// earlier one on the badge.
			if (animate) {
				if (visible) {
					animation = new AlphaAnimation(0.0F, 1.0F);
				} else {
					animation = new AlphaAnimation(1.0F, 0.0F);
				}
				animation.setDuration(500L);
			} else {
				animation = null;
			}
			View badge = findViewById(com.seldezo.core.R.id.toolbar_badge);
			badge.setAnimation(animation);
			badge.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void showChannelQuestionnaire(Channel channel) {
		Account account = _activeAccount.get().invoke();
		// Only for non-enterprise accounts while isAuthenticatedConnected is true.
		if (account != null && !account.isEnterprise() && _signInManager.isAuthenticatedConnected() && channel != null) {
			Intent intent = new Intent(this, ConsumerChannelQuestionnaireActivity.class);
			intent.putExtra("channelName", channel.getName());
			// Request code 49; the result comes back through onActivityResult.
			startActivityForResult(intent, 49);
		}
	}

	public void openImportUsers(Channel channel) {
		Account account = _activeAccount.get().invoke();
		if (account != null && !account.isEnterprise() && _signInManager.isAuthenticatedConnected() && channel != null) {
			// Same conditions as the questionnaire, with request code 11.
			startActivityForResult(ImportUsersActivity.createIntent(this, false, false, channel.getName()), 11);
		}
	}

	public void showPhoneVerification(Channel channel) {
		Account account = _activeAccount.get().invoke();
		if (account != null) {
			AccountVerifier verifier = _accountVerifierProvider.get();
			// Shown only when a verifier exists and says the account needs verification.
			if (verifier != null && verifier.isVerificationRequired(account)) {
				LanguageManager localization = CoreServices.resolveLanguageManager();
				String title = localization.getString("verified_phone_required_title");
				// A required verification of 1 picks the to-speak message; the channel name
				// replaces %name%, styled as a link for the theme.
				CharSequence message = StyledText.replaceStyled(this,
						channel.getRequiredVerification() == 1 ? localization.getString("verified_phone_required_to_speak_message")
						: localization.getString("verified_phone_required_message"), "%name%", ContactNames.getFormattedName(channel),
						isLightTheme() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link);
				verifier.showVerification(this, "", channel.getName(), title, message, null, null);
			}
		}
	}

	public void inflateOptionsMenu(android.view.Menu menu) {
		// The menu is cleared first, so if inflation throws it stays empty.
		menu.clear();
		android.view.MenuInflater inflater = getMenuInflater();
		try {
			inflater.inflate(com.seldezo.R.menu.signup, menu);
		} catch (Throwable t) {
			com.seldezo.client.core.Log2.error("Can't inflate base options menu", t);
			return;
		}

		LanguageManager localization = com.seldezo.core.CoreServices.resolveLanguageManager();

		android.view.MenuItem item = com.seldezo.ui.ViewUtils.findMenuItem(menu, com.seldezo.R.id.menu_options);
		if (item != null) {
			item.setVisible(true);
			item.setTitle(localization.getString("menu_options"));
		}
		item = com.seldezo.ui.ViewUtils.findMenuItem(menu, com.seldezo.R.id.menu_developer);
		if (item != null) {
			// The developer entry is visible only while the debug menu is enabled, and its title
			// is not localized.
			item.setVisible(com.seldezo.client.core.DebugMenuActions.isEnabled());
			item.setTitle("Developer");
		}

		item = com.seldezo.ui.ViewUtils.findMenuItem(menu, com.seldezo.R.id.menu_exit);
		if (item != null) {
			item.setVisible(true);
			item.setTitle(localization.getString("menu_exit"));
		}
	}

	public boolean handleMenuItem(android.view.MenuItem item) {
		int id = item.getItemId();
		if (id == com.seldezo.R.id.menu_options) {
			openSettings();
			return true;
		}
		if (id == com.seldezo.R.id.menu_developer) {
			showDebugMenu();
			return true;
		}
		if (id == com.seldezo.R.id.menu_exit) {
			// Exit is tracked with whether the contact list has a network, as 1 or 0, before
			// exitApp runs.
			com.seldezo.core.CoreServices.resolveAnalyticsController().track(new com.seldezo.analytics.AnalyticsEvent2("app_exit")
					.put(
							"network",
							com.seldezo.analytics.AnalyticsIdHelper.INSTANCE.booleanToInt(
									com.seldezo.platform.ClientHolder.getClient() != null && com.seldezo.platform.ClientHolder.getClient().getContactList().hasNetwork()
							)
					)
			);
			exitApp();
			return true;
		}
		return false;
	}

	public void openSettings() {
		startActivity(new android.content.Intent(this, com.seldezo.ui.settings.root.SettingsRootActivity.class));
	}

	public long getRemainingCooldown() {
		// For example, cooldownUntil 5 000 at now 4 200 gives 800; at now 6 000 it gives 0, never
		// a negative value.
		if (cooldownUntil <= 0) {
			return 0;
		}
		return java.lang.Math.max(0, cooldownUntil - com.seldezo.util.TimeUtils.now());
	}

	public void extendCooldown(long duration) {
		if (duration >= 1L) {
			// Adds a 50 ms margin and only moves the end later; durations below 1 are ignored.
			// With now 1 000 and duration 200, the end becomes 1 250 unless a later end is already
			// set.
			long until = com.seldezo.util.TimeUtils.now() + duration + 50L;
			if (until > cooldownUntil) {
				cooldownUntil = until;
			}
		}
	}

	// Returns true when the same request id was seen less than 500 ms ago.
	public boolean isDuplicateRequest(int requestId) {
		long now = com.seldezo.util.TimeUtils.now();
		// A duplicate does not refresh the stored time, so the window counts from the last
		// accepted call: id 5 at 1 000 is accepted, at 1 300 is a duplicate, and at 1 600 is
		// accepted.
		if (requestId == lastRequestId && lastRequestTime + 500L > now) {
			return true;
		}
		lastRequestTime = now;
		lastRequestId = requestId;
		return false;
	}

	public void sendAlert(com.seldezo.contacts.Contact contact) {
		if ((contact == null) || (com.seldezo.platform.ClientHolder.getClient() == null)) {
			return;
		}
		// Any open dialog or menu closes before the checks.
		dismissDialogAndMenu();
		com.seldezo.util.BooleanHolder canSend = new com.seldezo.util.BooleanHolder();
		com.seldezo.utils.ErrorHolder reason = new com.seldezo.utils.ErrorHolder();
		if (contact instanceof com.seldezo.client.contacts.ContactUser) {
			final com.seldezo.messages.MessageEnvironment env = com.seldezo.core.CoreServices.resolveMessageEnvironment();
			// For users, nothing happens while the message environment is locked.
			if (!env.isLocked()) {
				if (_alertButtonVisibilityUseCase.canSendToContact(contact, canSend, reason, false, false, null)
						&& canSend.get()) {
					// The offline check answers asynchronously; its result is applied on the UI
					// thread, and only while the activity is still usable.
					_contactManager.checkOfflineAlert(contact, (canStartCall) -> {
						runOnUiThread(() -> {
							if (isUsable()) {
								if (canStartCall) {
									android.content.Intent intent = new android.content.Intent(this, SendAlertActivity.class);
									intent.putExtra(EXTRA_ID, contact.getId());
									startActivity(intent);
								} else {
									showMessage(_locale.getString("toast_alert_send_sign_in").replace("%name%", ContactNames.getFormattedName(contact)));
								}
							}
						});
						return Unit.INSTANCE;
					});
				} else {
					// A message appears only when the use case supplied a reason.
					if (reason.get() != null) {
						showMessage(reason.get());
					}
				}
			}
		} else if (contact instanceof com.seldezo.client.contacts.ChannelContact) {
			// Channels skip the lock and offline checks and open the alert screen directly.
			if (_alertButtonVisibilityUseCase.canSendToContact(contact, canSend, reason, false, false, null)
					&& canSend.get()) {
				android.content.Intent intent = new android.content.Intent(this, SendAlertActivity.class);
				intent.putExtra(EXTRA_ID, contact.getId());
				startActivity(intent);
			} else {
				if (reason.get() != null) {
					showMessage(reason.get());
				}
			}
		}
	}

	public void sendLocation(Contact contact) {
		if (contact == null || CoreServices.resolveMessageEnvironment().isLocked()) {
			return;
		}
		dismissDialogAndMenu();
		// With location services off, this ends with a message before any permission check.
		if (!com.seldezo.platform.DeviceUtils.isLocationEnabled(getApplicationContext())) {
			showMessageWithIcon(_locale.getString("send_location_disabled_error"), null);
			return;
		}
		Permissions permissions = CoreServices.resolvePermissions();
		if (permissions.hasLocationPermission()) {
			com.seldezo.ui.ViewUtils.shareLocation(this, contact, this::adjustVisibleCount);
			return;
		}
		if (permissions.hasLocationPermission()) {
			com.seldezo.ui.ViewUtils.shareLocation(this, contact, this::adjustVisibleCount);
			return;
		}
		// Read before the request. If the permission was already blocked before this attempt, the
		// settings dialog is shown; otherwise a toast asks for the permission.
		boolean blocked = permissions.isLocationPermissionBlocked(this);
		requestLocationPermission((granted, denied) -> {
			if (isUsable() && permissions.hasLocationPermission()) {
				com.seldezo.ui.ViewUtils.shareLocation(this, contact, this::adjustVisibleCount);
				return;
			}
			if (blocked) {
				showLocationPermissionError();
				return;
			}
			_uiManager.showToast(CoreServices.resolveLanguageManager().getString("send_location_location_permission"), (Drawable) null);
		});
	}

	private void showLocationPermissionError() {
		// Not shown on top of another dialog.
		if (isUsable() && !isFinishing() && !isDialogShowing()) {
			LanguageManager localization = CoreServices.resolveLanguageManager();
			String title = localization.getString("location_permission_error");
			String message = localization.getString("location_permission_error_info");
			PopupDialog popup = new PopupDialog(true, true, true, null);
			popup.setMessage(message);
			setDialog(popup.createDialog(this, title, null));
			popup.addPrimaryButton(localization.getString("location_permission_error_app_manager"), null, (di, i) -> {
				popup.dismiss();
				if (isUsable()) {
					com.seldezo.ui.ViewUtils.openAppSettings(this);
				}
			});
			popup.addSecondaryButton(localization.getString("button_close"), null, (di, i) -> popup.dismiss());
			popup.show();
			com.seldezo.ui.ViewUtils.setupDialog(popup.getDialog(), true);
		}
	}

	public void addContact(com.seldezo.client.contacts.ContactUser user) {
		com.seldezo.client.core.ClientCore core = com.seldezo.platform.ClientHolder.getClient();
		if (core != null) {
			// Only errors give feedback, mapped through getErrorMessage; success is silent.
			core.addContact(user, new com.seldezo.client.core.ClientCallback() {
				@Override
				public void onError(int error) {
					if (SeldezoActivity.this.isUsable()) {
						SeldezoActivity activity = SeldezoActivity.this;
						activity.showMessage(activity.getErrorMessage(error));
					}
				}

				@Override
				public void onSuccess() {
				}
			});
		}
	}

	public void sendImage(Contact contact, AttachmentSource source, String text, ChannelUser user) {
		// Request code 1 when none is given.
		sendImage(contact, source, text, user, 1);
	}

	public void sendImage(Contact contact, AttachmentSource source, String text, ChannelUser user, int requestCode) {
		if (contact != null && com.seldezo.platform.ClientHolder.getClient() != null) {
			Account account = _activeAccount.get().invoke();
			if (account != null) {
				MessageEnvironment environment = CoreServices.resolveMessageEnvironment();
				if (!environment.isLocked()) {
					dismissDialogAndMenu();
					com.seldezo.util.BooleanHolder canSend = new com.seldezo.util.BooleanHolder();
					com.seldezo.utils.ErrorHolder reason = new com.seldezo.utils.ErrorHolder();
					// Goes on only when the button is visible, sending is allowed and no reason
					// was set.
					if (_imageButtonVisibilityUseCase.isVisible(contact, canSend, reason, false, null) && canSend.get() && reason.get() == null) {
						// The check answers asynchronously, and its result is handled on the UI
						// thread.
						_uiManager.checkCanSendImage(contact, (canStart) -> {
							runOnUiThread(() -> {
								if (!canStart) {
									showMessage(CoreServices.resolveLanguageManager().getString("toast_image_send_sign_in")
											.replace("%name%", ContactNames.getFormattedName(contact)));
									return;
								}
								// The account is cloned so ImageSendEvents compares against the
								// account that was active when picking began.
								Account accountCopy = account.clone();
								// The environment's talk screen supplies the size limits for
								// scaling and compression.
								ImageSizeLimits limits = environment.getTalkScreen();
								_uiManager
										.pickImage(this,
										new ImageSendEvents(this, requestCode, accountCopy, contact, source, limits, environment, text, user),
										false, null);
							});
							return Unit.INSTANCE;
						});
						return;
					}
					if (reason.get() != null) {
						showMessage(reason.get());
					}
				}
			}
		}
	}

	public void reportContact(Contact contact) {
		Intent intent = new Intent(this, ReportActivity.class);
		String name = contact.getName();
		int type = contact.getType();
		// Types 1, 3 and 4 are reported as channels and 0 as a user; any other type returns
		// without starting the report screen, which uses request code 23.
		if (type != 1 && type != 3 && type != 4) {
			if (type != 0) {
				return;
			}
			intent.putExtra("user", name);
			intent.putExtra("type", "user");
		} else {
			intent.putExtra("channel", name);
			intent.putExtra("type", "channel");
		}
		intent.putExtra("displayName", CoreServices.resolveDisplayNames().getContactDisplayName(contact, null, true));
		startActivityForResult(intent, 23);
	}

	private static final String ASO_SIGNIN_CONFIRM = "aso_signin_confirm";
	private static final String ASO_LINK_PROGRESS = "aso_link_progress";

	public boolean restoreDialog(android.os.Bundle savedInstanceState) {
		// Returns true only when one of the three sign-in dialogs was rebuilt.
		if (savedInstanceState == null) {
			return false;
		}
		android.os.Bundle dialog = savedInstanceState.getBundle(SHOWN_DIALOG_KEY);
		if (dialog == null) {
			return false;
		}
		String key = dialog.getString(SHOWN_DIALOG_KEY);
		if (com.seldezo.utils.StringHelper.compare(key, ASO_LINK_PROGRESS) == 0) {
			// getSavedState with null returns the stored callback and removes it, and
			// showLinkProgress stores it again. A missing or already finished callback gives
			// false.
			return showLinkProgress((AsoLinkCallback)getSavedState(ASO_LINK_PROGRESS, null));
		}
		if (com.seldezo.utils.StringHelper.compare(key, ASO_SIGNIN_CONFIRM) == 0) {
			// Every value comes back from the bundle that showSignInConfirm wrote.
			SignInType signInType = SignInType.fromCode(dialog.getInt(SIGNIN_TYPE_KEY));
			String username = dialog.getString("username");
			String password = dialog.getString("password");
			String token = dialog.getString("token");
			com.seldezo.accounts.TokenType tt = com.seldezo.util.IntentExtras.getSerializable(dialog, "tokenType", com.seldezo.accounts.TokenType.class);
			String network = dialog.getString("com.seldezo.networkUrl");
			String networkName = dialog.getString("networkName");
			String displayName = dialog.getString(ASO_DISPLAY_NAME_KEY);
			com.seldezo.core.analytics.SignInContext signInAnalyticsContext = com.seldezo.util.IntentExtras.getSerializable(dialog, SIGNIN_ANALYTICS_KEY, com.seldezo.core.analytics.SignInContext.class);
			// A missing token type falls back to Seldezo.
			return showSignInConfirm(signInType, username, password, token, tt == null ? com.seldezo.accounts.TokenType.Seldezo : tt, network, networkName, displayName, signInAnalyticsContext);
		}
		if (com.seldezo.utils.StringHelper.compare(key, ASO_SIGNIN_PROGRESS) == 0) {
			// As with link progress, the sign-in callback is taken out of the extras and shown
			// again if still running.
			return showSignInProgress((SignInProgressCallback)getSavedState(ASO_SIGNIN_PROGRESS, null));
		}
		return false;
	}

	public void saveDialogState(android.os.Bundle savedInstanceState) {
		// Only the three sign-in dialogs are kept, matched by the value their builders put under
		// SHOWN_DIALOG_KEY; any other dialog is not saved.
		if (savedInstanceState != null) {
			if (getDialog() != null) {
				android.app.Dialog dialog = getDialog();
				if (dialog != null) {
					android.os.Bundle dialogBundle = dialog.onSaveInstanceState();
					String key = dialogBundle.getString(SHOWN_DIALOG_KEY);
					if (com.seldezo.utils.StringHelper.compare(key, ASO_LINK_PROGRESS) == 0) {
						savedInstanceState.putBundle(SHOWN_DIALOG_KEY, dialogBundle);
					} else if (com.seldezo.utils.StringHelper.compare(key, ASO_SIGNIN_CONFIRM) == 0) {
						savedInstanceState.putBundle(SHOWN_DIALOG_KEY, dialogBundle);
					} else if (com.seldezo.utils.StringHelper.compare(key, ASO_SIGNIN_PROGRESS) == 0) {
						savedInstanceState.putBundle(SHOWN_DIALOG_KEY, dialogBundle);
					}
				}
			}
		}
	}

	public void startAsoLink(String accountName, String networkUrl, com.seldezo.core.analytics.SignInContext signInContext) {
		// Clears any dialog and context menu first.
		dismissDialog();
		closeContextMenu();

		AsoLinkCallback callback = new AsoLinkCallback(SignInType.ASO, networkUrl, signInContext);
		com.seldezo.client.core.CredentialsFetcher fetcher = new com.seldezo.client.core.CredentialsFetcher(_uiRunner, callback);
		// Progress is shown and the callback bound before the request starts, so a result arriving
		// at any point finds the activity and dialog.
		showLinkProgress(callback);
		fetcher.requestCredentials(accountName);
	}

	private boolean showLinkProgress(AsoLinkCallback callback) {
		// A callback that has already finished is handled on the spot, and no progress is shown.
		if ((callback == null) || callback.handleResult()) {
			return false;
		}
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString(SHOWN_DIALOG_KEY, ASO_LINK_PROGRESS);
		LanguageManager localization = com.seldezo.core.CoreServices.resolveLanguageManager();
		// The status text appears only if a toolbar controller exists.
		setStatusText(localization.getString("aso_preparing"));
		ProgressDialogHelper dialog = getCurrentDialog();
		if (dialog != null) {
			dialog.setSavedState(bundle);
		}
		callback.bind(this, dialog);
		// Stored so restoreDialog can find it after recreation.
		getSavedState(ASO_LINK_PROGRESS, callback);
		return true;
	}

	// Stores the value for this activity instance, or removes the key when the value is null; returns the previous value.
	private Object getSavedState(String key, Object value) {
		if (key == null) {
			return null;
		}
		// With no entry for this id, reads and writes both return null and store nothing.
		ActivityExtras extras = stateById.get(instanceId);
		if (extras == null) {
			return null;
		}
		return extras.set(key, value);
	}

	public boolean handleQrResult(final int resultCode, final android.content.Intent data) {
		switch (resultCode) {
			// Only result code 16 is handled; any other code returns false.
			case 16:
				if (!isUsable() || isFinishing()) {
					return false;
				}
				String username = data.getStringExtra("username");
				// An empty password or token becomes null, and a missing token type falls back to
				// Seldezo below.
				String password = com.seldezo.platform.StringUtils.nullIfEmpty(data.getStringExtra("password"));
				String token = com.seldezo.platform.StringUtils.nullIfEmpty(data.getStringExtra("token"));
				com.seldezo.accounts.TokenType tokenType = com.seldezo.util.IntentExtras.getSerializable(data, "tokenType", com.seldezo.accounts.TokenType.class);
				String networkUrl = data.getStringExtra("com.seldezo.networkUrl");
				// The analytics context marks this as a QR sign-in.
				com.seldezo.core.analytics.SignInContext signInContext = new com.seldezo.core.analytics.SignInContext(com.seldezo.core.analytics.AnalyticsSource.QR_ASO);

				SeldezoActivity.this.startSignIn(SignInType.QR, username, password, token, tokenType == null ? com.seldezo.accounts.TokenType.Seldezo : tokenType, networkUrl, signInContext);

				return true;
		}
		return false;
	}

	private void startSignIn(SignInType signInType, String username, String password, String token, com.seldezo.accounts.TokenType tokenType, String networkUrl, com.seldezo.core.analytics.SignInContext signInContext) {
		SignInProgressCallback callback = new SignInProgressCallback(signInType);
		// Stored and shown before the sign-in is scheduled, so the callback can be restored if the
		// activity is recreated while waiting.
		getSavedState(ASO_SIGNIN_PROGRESS, callback);
		showSignInProgress(callback);

		// Sign-in waits until app initialization has finished and runs under ASO_TASK_KEY.
		_appInitDelayedAction.runWhenInitialized(ASO_TASK_KEY, () -> {
			com.seldezo.core.SignInManager manager = com.seldezo.core.CoreServices.resolveSignInManager();
			// The account is built from the credentials, with the current customization applied
			// before trySignIn.
			com.seldezo.accounts.Account account = com.seldezo.core.CoreServices.resolveAccounts().createWithToken(username, password, networkUrl, token, null, tokenType);
			account.applyCustomization(com.seldezo.core.CoreServices.resolveCustomizations().current(), "");
			// The callback is wrapped with the UI runner, so its result reaches the activity
			// through that runner.
			manager.trySignIn(account, com.seldezo.core.FetchCallback.wrapWithRunner(callback, _uiRunner), null, signInContext);
			return Unit.INSTANCE;
		});
	}

	private boolean showSignInConfirm(SignInType signInType, String username, String password, String token, com.seldezo.accounts.TokenType tokenType, String networkUrl, String networkName, String displayName, com.seldezo.core.analytics.SignInContext signInContext) {
		dismissDialog();
		closeOptionsMenu();

		LanguageManager localization = com.seldezo.core.CoreServices.resolveLanguageManager();
		String title = localization.getString("login_sign_in");
		// The with-network text is used only when a network name exists; an empty display name
		// falls back to the user name.
		String key = (networkName == null) ? "login_sign_in_as" : "login_sign_in_as_with_network";
		String name = com.seldezo.util.TextUtils2.isEmpty(displayName) ? username : displayName;
		String message = com.seldezo.utils.StringHelper.replace(localization.getString(key), "%username%", name);
		if (networkName != null) {
			message = com.seldezo.utils.StringHelper.replace(message, "%network%", networkName);
		}
		// Everything needed to rebuild this dialog goes into its saved state, which restoreDialog
		// reads back.
		android.os.Bundle state = new android.os.Bundle();
		state.putString(SHOWN_DIALOG_KEY, ASO_SIGNIN_CONFIRM);
		state.putInt(SIGNIN_TYPE_KEY, signInType.getCode());
		state.putSerializable(SIGNIN_ANALYTICS_KEY, signInContext);
		state.putString("username", username);
		state.putString("password", password);
		state.putString("token", token);
		state.putSerializable("tokenType", tokenType);
		state.putString("com.seldezo.networkUrl", networkUrl);
		state.putString("networkName", networkName);
		state.putString(ASO_DISPLAY_NAME_KEY, displayName);

		PopupDialog pd = new PopupDialog(true, true, true);
		pd.setSavedState(state);
		pd.setMessage(message);
		Dialog dialog = pd.createDialog(this, title, null);
		setDialog(dialog);
		// Cancel only closes the dialog; OK closes it and starts sign-in with the same values.
		pd.addSecondaryButton(localization.getString("button_cancel"), null, (DialogInterface di, int id) -> {
			closeDialog(pd);
		});
		pd.addPrimaryButton(localization.getString("button_ok"), null, (DialogInterface di1, int id1) -> {
			closeDialog(pd);
			startSignIn(signInType, username, password, token, tokenType, networkUrl, signInContext);
		});
		// setDialog is called again with the dialog that show returns.
		dialog = pd.show();
		com.seldezo.ui.ViewUtils.setupDialog(dialog, true);
		setDialog(dialog);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
		// Touches reach the tracker after normal dispatch, and the return value is unchanged.
		boolean ret = super.dispatchTouchEvent(ev);
		if (touchTracker != null) {
			touchTracker.onTouchEvent(ev);
		}
		return ret;
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Every interaction counts as a resume for isResumeStale.
		touchResumeTime();
	}

	private boolean showSignInProgress(SignInProgressCallback callback) {
		if ((callback == null) || callback.handleResult()) {
			return false;
		}
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString(SHOWN_DIALOG_KEY, ASO_SIGNIN_PROGRESS);
		LanguageManager localization = com.seldezo.core.CoreServices.resolveLanguageManager();
		setStatusText(localization.getString("initial_setup_downloading"));
		ProgressDialogHelper dialog = getCurrentDialog();
		if (dialog != null) {
			dialog.setSavedState(bundle);
		}
		callback.bind(this, dialog);
		getSavedState(ASO_SIGNIN_PROGRESS, callback);
		return true;
	}

	public Rect getScreenRect2() {
		Rect rc;
		// Without a window manager, an empty rect is returned.
		android.view.WindowManager wm = (android.view.WindowManager)getSystemService(WINDOW_SERVICE);
		if (wm != null) {
			android.view.Display display = wm.getDefaultDisplay();
			rc = new Rect(0, 0, display.getWidth(), display.getHeight());
		} else {
			rc = new Rect(0, 0, 0, 0);
		}
		return rc;
	}

	public void showLinkDialog(Context context, java.util.List<com.seldezo.core.links.LinkInfo> links) {
		// A null or empty list, or an activity that is unthemed, unusable or finishing, shows
		// nothing.
		if ((links == null) || links.isEmpty()) {
			return;
		}
		if (!themeApplied || !isUsable() || isFinishing()) {
			return;
		}

		dismissDialog();
		closeContextMenu();
		com.seldezo.ui.LinksMenuBuilder builder = new com.seldezo.ui.LinksMenuBuilder(links) {
			@Override
			public void onMenuDismissed(boolean withoutResults) {
				PopupDialog menu = getMenu();
				if (menu != null) {
					// The menu's dialog is dismissed only if it is still the current one.
					SeldezoActivity.this.dismissDialogIfCurrent(menu.getDialog());
				}
			}
		};
		final PopupDialog menu = builder.createMenu(context);
		Dialog dialog = menu != null ? menu.getDialog() : null;
		setDialog(dialog);
	}

	public void setStatusText(CharSequence text) {
		if (toolbarController != null) {
			toolbarController.setTitleDescription(text);
		}
	}

	private void showDebugMenuDialog(java.util.List<ActionItem> items) {
		// Rows show each item's name, left icon and right icon; a null icon name hides that icon.
		final ListPopupDialog popup = new ListPopupDialog(true, true) {

			@Override
			public int getItemCount() {
				return items.size();
			}

			@Override
			public void bindItemView(View view, int position) {
				((android.widget.TextView)view.findViewById(com.seldezo.R.id.name_text)).setText(items.get(position).getName());
				android.widget.ImageView iv = (android.widget.ImageView)view.findViewById(com.seldezo.R.id.info_icon);
				String name = items.get(position).getIcon();
				com.seldezo.core.images.ThemedIcons.setViewIcon(iv, name);
				iv.setVisibility(name != null ? View.VISIBLE : View.GONE);
				iv = view.findViewById(com.seldezo.R.id.extra_icon);
				name = items.get(position).getRightIcon();
				com.seldezo.core.images.ThemedIcons.setViewIcon(iv, name);
				iv.setVisibility((name == null) ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onItemClicked(View view, int position) {
				// Clicking a row runs its action, which in the top menu opens a submenu.
				items.get(position).getAction().invoke();
			}
		};

		// Open dialogs and menus close only once the list dialog exists; it is then shown and
		// registered.
		Dialog dialog = popup.createListDialog(this, null, com.seldezo.R.layout.menu_check);
		if (dialog != null) {
			dismissDialogAndMenu();
			dialog.show();
			setDialog(dialog);
		}
	}
}
