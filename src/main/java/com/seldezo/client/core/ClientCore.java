package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.contacts.ContactList2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.events.AccountUpdateEvent;
import com.seldezo.client.core.events.ContactRequest;
import com.seldezo.client.core.events.ChannelActionEvent;
import com.seldezo.client.core.events.ChannelUsersChangedEvent;
import com.seldezo.client.core.events.ConnectionStateEvent;
import com.seldezo.client.core.events.ContactListChangedEvent;
import com.seldezo.client.core.events.InvitationEvent;
import com.seldezo.client.core.events.SignInCompletedEvent;
import com.seldezo.client.core.events.SignInFailedEvent;
import com.seldezo.client.core.events.UsersLoadFailedEvent;
import com.seldezo.client.core.events.UsersLoadedEvent;
import com.seldezo.client.core.login.LoginSession;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.config.Config;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelAccess;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.ContactSource;
import com.seldezo.core.EventBusListener;
import com.seldezo.core.FetchCallback;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStateTracker;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SelectionSource;
import com.seldezo.core.SignInMode;
import com.seldezo.core.UiManager;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.WorkflowType;
import com.seldezo.core.analytics.AnalyticsSource;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.login.LoginErrorState;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageInContext;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginResult;
import com.seldezo.network.LoginServerException;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogue;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.ServerEvents;
import com.seldezo.network.SignInException;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.ui.favorites.FavoritesManager;
import com.seldezo.util.DeferredTrigger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;

import dagger.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The network client core: owns the sign-in state of the current account (login server, then a
 * supernode), the own status, and turns contact and channel operations into protocol requests.
 * Everything else is delegated to the collaborators it is built with.
 */
public class ClientCore {

	/** Connection states, also carried by ConnectionStateEvent. */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	/** Own status ranks (see UserStatus): 0 offline, 2 available, 3 busy. */
	public static final int STATUS_OFFLINE = 0;
	public static final int STATUS_AVAILABLE = 2;

	private final Config config;
	private final Alerter alerter;
	private final Accounts accounts;
	private final NotificationQueue notifier;
	private final Lazy<PhoneCallStateMonitor> phoneCallStateMonitor;
	private final UiManager uiManager;
	private final Lazy<ContactManager> contactManager;
	private final OnlineStateTracker onlineState;
	private final Lazy<NetworkCoreEnvironment> networkEnvironment;
	private final Lazy<MessageEnvironment> messageEnvironment;
	private final Lazy<PluginRegistry> pluginRegistry;
	private final ProfileManager smallImageCache;
	private final PersistingProfileCache largeImageCache;
	private final Provider<CommandRunner> commandRunner;
	private final Lazy<CrosslinkPictureCacheManager> crosslinkPictureCache;
	private final Provider<MessageImageLoader> messageImageLoader;
	private final Lazy<HistoryDownloader> historyDownloader;
	private final Lazy<UpsellTagManager> upsellTagManager;
	private final Logger logger;
	private final Crypto crypto;
	private final Lazy<Recents> recents;
	private final Lazy<Emergency> emergency;
	private final Lazy<AnalyticsController> analytics;
	private final Lazy<PowerManager> powerManager;
	private final Lazy<ForegroundActivityTracker> foregroundActivityTracker;
	private final Lazy<CodecFactory> codecFactory;
	private final Lazy<MessageNotificationManager> messageNotificationManager;
	private final Lazy<CallAlertFilter> callAlertFilter;
	private final Lazy<ChannelAutoDisconnect> channelAutoDisconnect;
	private final Lazy<ContactListProvider> contactListProvider;
	private final Lazy<FavoritesManager> favorites;
	private final MessageManager messageManager;

	private final List<EventBusListener> listeners = new CopyOnWriteArrayList<>();
	private final List<Runnable> runWhenSignedIn = new CopyOnWriteArrayList<>();
	private final LoginErrorState loginState = new LoginErrorState();
	private final Presence presence = new Presence();
	private final CallSetup callSetup = new CallSetup();

	private volatile Account account;
	private volatile int state = STATE_DISCONNECTED;
	private volatile int status = STATUS_AVAILABLE;
	private volatile boolean solo;
	private volatile String statusText;
	private volatile String sessionUser;
	private volatile LoginSession session;
	private volatile DeferredTrigger cancel;
	private volatile boolean reconnecting;
	private volatile boolean relogging;
	private volatile boolean firstSignIn;
	private volatile boolean switchingAccount;
	private volatile boolean signingOut;
	private volatile boolean exiting;
	private volatile boolean offlineMode;
	private volatile boolean alwaysShowContacts;
	private volatile boolean autoSignIn = true;
	private volatile boolean networkAvailable = true;
	private volatile boolean contactsLoaded;
	private volatile boolean sleepDisabled;
	private volatile long reconnectAt;
	private volatile String clientApp;
	private volatile Contact selectedContact;
	private volatile String selectedUserName;
	private volatile ChannelUser selectedUser;
	private volatile SelectionSource selectionSource = SelectionSource.None;
	private ConversationInviteHandler conversations;

	public ClientCore(
			Config config,
			Alerter alerter,
			Accounts accounts,
			NotificationQueue notifier,
			Lazy<PhoneCallStateMonitor> phoneCallStateMonitor,
			UiManager uiManager,
			Lazy<ContactManager> contactManager,
			OnlineStateTracker onlineState,
			Lazy<NetworkCoreEnvironment> networkEnvironment,
			Lazy<MessageEnvironment> messageEnvironment,
			Lazy<PluginRegistry> pluginRegistry,
			ProfileManager smallImageCache,
			PersistingProfileCache largeImageCache,
			Provider<CommandRunner> commandRunner,
			Lazy<CrosslinkPictureCacheManager> crosslinkPictureCache,
			Provider<MessageImageLoader> messageImageLoader,
			Lazy<HistoryDownloader> historyDownloader,
			Lazy<UpsellTagManager> upsellTagManager,
			Logger logger,
			Crypto crypto,
			Lazy<Recents> recents,
			Lazy<Emergency> emergency,
			Lazy<AnalyticsController> analytics,
			Lazy<PowerManager> powerManager,
			Lazy<ForegroundActivityTracker> foregroundActivityTracker,
			Lazy<CodecFactory> codecFactory,
			Lazy<MessageNotificationManager> messageNotificationManager,
			Lazy<CallAlertFilter> callAlertFilter,
			Lazy<ChannelAutoDisconnect> channelAutoDisconnect,
			Lazy<ContactListProvider> contactListProvider,
			Lazy<FavoritesManager> favorites,
			MessageManager messageManager) {
		this.config = config;
		this.alerter = alerter;
		this.accounts = accounts;
		this.notifier = notifier;
		this.phoneCallStateMonitor = phoneCallStateMonitor;
		this.uiManager = uiManager;
		this.contactManager = contactManager;
		this.onlineState = onlineState;
		this.networkEnvironment = networkEnvironment;
		this.messageEnvironment = messageEnvironment;
		this.pluginRegistry = pluginRegistry;
		this.smallImageCache = smallImageCache;
		this.largeImageCache = largeImageCache;
		this.commandRunner = commandRunner;
		this.crosslinkPictureCache = crosslinkPictureCache;
		this.messageImageLoader = messageImageLoader;
		this.historyDownloader = historyDownloader;
		this.upsellTagManager = upsellTagManager;
		this.logger = logger;
		this.crypto = crypto;
		this.recents = recents;
		this.emergency = emergency;
		this.analytics = analytics;
		this.powerManager = powerManager;
		this.foregroundActivityTracker = foregroundActivityTracker;
		this.codecFactory = codecFactory;
		this.messageNotificationManager = messageNotificationManager;
		this.callAlertFilter = callAlertFilter;
		this.channelAutoDisconnect = channelAutoDisconnect;
		this.contactListProvider = contactListProvider;
		this.favorites = favorites;
		this.messageManager = messageManager;
		AppContext.attach(this, networkEnvironment);
		// What the network layer reports back lands here.
		networkEnvironment.get().setCallbacks(
				() -> { relogin(status, false, true); return Unit.INSTANCE; },
				() -> { reconnect(); return Unit.INSTANCE; },
				(urgent, contact) -> { onContactChanged(contact); return Unit.INSTANCE; },
				channel -> { dispatchEvent(new ChannelUsersChangedEvent(channel.getName())); return Unit.INSTANCE; },
				contact -> { if (contact != null) onContactChanged(contact); return Unit.INSTANCE; },
				(profiles, missing, fromCache, network) -> {
					if (profiles != null && !fromCache) largeImageCache.store(profiles, network);
					scheduleUiRefresh();
					return Unit.INSTANCE;
				},
				(contact, changed) -> { onContactChanged(contact); return Unit.INSTANCE; });
	}

	//region Collaborators

	NetworkCoreEnvironment env() {
		return networkEnvironment.get();
	}

	public Alerter getAlerter() { return alerter; }
	public Emergency getEmergency() { return emergency.get(); }
	public Recents getRecents() { return recents.get(); }
	public MessageManager getMessageManager() { return messageManager; }
	public MessageManager getMessageState() { return messageManager; }
	public MessageManager getPttManager() { return messageManager; }
	public MessageManager getMediaController() { return messageManager; }
	public ProfileManager getSmallImageCache() { return smallImageCache; }
	public PersistingProfileCache getLargeImageCache() { return largeImageCache; }
	public Notifier getNotifier() { return invitationNotifier; }
	public Presence getPresence() { return presence; }
	public CallSetup getCallSetup() { return callSetup; }
	public LoginSession getSession() { return session; }
	public LoginErrorState getLoginState() { return loginState; }
	Logger getLogger() { return logger; }
	boolean isInBackground() { return onlineState.getInBackground(); }
	Crypto getCrypto() { return crypto; }

	public HistoryList getHistory() { return env().getHistory(); }
	/** The session's history; before a sign-in made one, the current account's history as it is kept (HistoryMonitor's). */
	public HistoryList getHistoryList() {
		HistoryList history = env().getHistory();
		return history != null ? history : com.seldezo.client.history.HistoryManager.create(getAccount().getRealm(), getAccount().getEmail());
	}

	/** Stops the history list of the session: it is no longer fed or kept. */
	public void stopHistoryList() {
		env().setHistory(null);
	}

	public synchronized ConversationInviteHandler getConnectionHelper() {
		if (conversations == null) {
			conversations = new ConversationInviteHandler(this, env());
		}
		return conversations;
	}

	public Adhocs getAdhocs() { return getConnectionHelper(); }

	/** Invitation notices: a new one is announced to the screens, which show it. */
	public class Notifier {
		/** Starts counting pending invitations afresh; the contact, if given, is the one just handled. */
		public void reset(Contact contact) {
			notifier.resetPendingCount();
		}

		public void notifyInvitation(Contact adhoc, String inviter) {
			logger.logDebug("Invited to " + adhoc + " by " + inviter);
			dispatchEvent(new InvitationEvent(1));
		}
	}

	private final Notifier invitationNotifier = new Notifier();

	/** The own presence: the selected contact and the status rank. */
	public class Presence {
		public boolean hasContact() { return selectedContact != null; }
		public int getStatus() { return status; }
	}

	/** The voice side as the talk screen sees it. */
	public class Playback {
		/** The incoming message that is playing now, if any. */
		public MessageInContext getActiveCall() {
			return messageManager.getCurrentContext();
		}

		/** The user's page was looked at: the user's state (unread messages) is brought up to date. */
		public void onUserViewed(User user) {
			contactManager.get().updateContactAfterChange(user);
		}

		public boolean matchesSelection(Contact contact, String userName, ChannelUser user, ChannelUser author,
				com.seldezo.contacts.SelectedContact selection) {
			return selection != null && messageManager.isMatchingSelected(contact, userName, user, author, selection);
		}
	}

	private final Playback playback = new Playback();

	public Playback getPlayback() { return playback; }

	/** Call setup keeps connections to the media server ready; reset drops and reopens them. */
	public class CallSetup {
		public void reset() {
			if (isAuthenticatedConnected()) {
				env().getServer().reconnect();
			}
		}
	}

	//endregion

	//region Account

	/** Picks the account to start with: the current one, else the default one. */
	public void setInitialAccount() {
		Account a = accounts.getCurrentAccount();
		account = (a != null) ? a : accounts.getDefaultAccount();
		if (account != null && account.isAutoSignIn() && autoSignIn) {
			startSignInWithDefaults();
		}
	}

	public Account getAccount() {
		Account a = account;
		return (a != null) ? a : accounts.getSecondaryAccount();
	}

	public Account getAccountInfo() { return getAccount(); }
	public Account getCurrentAccount() { return getAccount(); }
	public String getNetworkName() { return getAccount().getNetworkName(); }

	public String getUsername() { return getAccount().getUsername(); }
	public String getCurrentUsername() { return getUsername(); }
	public String getUserName() { return getUsername(); }

	/** The name the session is signed in under; null while signed out. */
	public String getSessionId() { return sessionUser; }

	/** Sets the custom status text and sends it with the current status. */
	public void setUsername(String text) {
		statusText = text;
		onlineState.setStatusMessage(text);
		sendStatus();
	}

	/** Whether the account is the one the client signs in with (SignInManager.isActive). */
	public boolean addAccount(Account a) {
		return a != null && getAccount().isUpgradeOf(a);
	}

	/** Makes the account current; a signed-in session is switched over to it. */
	public boolean activateAccount(Account a, boolean offline) {
		if (a == null) return false;
		boolean changed = !accounts.isCurrentAccount(a);
		accounts.setCurrentAccount(a);
		account = a;
		offlineMode = offline;
		if (changed && !offline && state != STATE_DISCONNECTED) {
			switchTo(a);
		}
		return changed;
	}

	/** Whether the account is the one signed in (SignInManager.isAccountSignedIn). */
	public boolean switchAccount2(Account a) {
		return a != null && isSignedIn() && getAccount().isSameAccount(a);
	}

	/** Signs out of the current account and into the given one. */
	private boolean switchTo(Account a) {
		if (a == null) return false;
		switchingAccount = true;
		try {
			disconnect(false);
			account = a;
			accounts.setCurrentAccount(a);
			return signIn(a, null, SignInMode.NORMAL, null);
		} finally {
			switchingAccount = false;
		}
	}

	public void setClientApp(String appName, String packageName) {
		clientApp = (appName == null) ? packageName : appName + " (" + packageName + ")";
		logger.logDebug("Client app: " + clientApp);
	}

	public boolean usesDisplayNames() {
		return config.showMessageDisplayNames().getValue();
	}

	/** A mesh account belongs to a work network (it has a network or sign-on address), not the public one. */
	public boolean isMesh() {
		return getAccount().isMuted();
	}

	/** Connecting to channels is held back while the account runs in limited mode. */
	public boolean isConnectRestricted() { return isLimitedMode(); }

	public boolean isLimitedMode() {
		return getAccount().isTrialAccount() && !getAccount().isSubscriptionActive();
	}

	public boolean isSolo() { return solo; }

	public void changePassword(String newPassword, String oldPassword, Function0<Unit> onSuccess, Function1<Integer, Unit> onError) {
		final Account a = getAccount();
		commandRunner.get().post(() -> {
			Account changed = null;
			try {
				changed = env().getLoginServerConnector().changePassword(newPassword, oldPassword, a, a.getCustomization());
			} catch (LoginServerException e) {
				loginState.set(e.getErrorCode(), e.getError());
				logger.logError("Failed to change password", e);
			}
			if (changed != null) {
				account = changed;
				onSuccess.invoke();
			} else {
				onError.invoke(loginState.getCode());
			}
		});
	}

	public void createAccount(String username, String password, String email, String phone,
			Function1<Account, Unit> onSuccess, Function2<Integer, String, Unit> onFailure) {
		commandRunner.get().post(() -> {
			try {
				NetworkCoreEnvironment env = env();
				Account created = env.getLoginServerConnector().registerAccount(username, password, email, phone,
						env.getDeviceId(), env.getLanguage(), getAccount().getCustomization());
				if (created != null) {
					accounts.add(created);
					onSuccess.invoke(created);
				} else {
					onFailure.invoke(null, "registration failed");
				}
			} catch (LoginServerException e) {
				onFailure.invoke(e.getErrorCode(), e.getError() == null ? "" : e.getError());
			}
		});
	}

	//endregion

	//region Sign-in

	public boolean signIn(Account a, FetchCallback events, SignInMode mode, SignInContext context) {
		return startSignIn(a, null, mode, context, events, null, null);
	}

	public void signInWithCallbacks(Account a, String twoFACode, SignInMode mode, SignInContext context,
			WorkflowState workflowState, Function0<Unit> onSuccess, Function0<Unit> onError) {
		startSignIn(a, twoFACode, mode, context, null, onSuccess, onError);
	}

	public void signInWithWorkflow(Account a, SignInContext context, WorkflowState workflow) {
		startSignIn(a != null ? a : getAccount(), null, SignInMode.NORMAL, context, null, null, null);
	}

	/** Merges the SSO account into the stored ones and signs into the result. */
	public void signInSso(Account ssoAccount, Function0<Unit> onComplete) {
		Account merged = accounts.mergeSsoAccount(ssoAccount);
		startSignIn(merged != null ? merged : ssoAccount, null, SignInMode.NORMAL, null, null, onComplete, onComplete);
	}

	public void startSignInWithDefaults() {
		offlineMode = false;
		startSignIn(getAccount(), null, SignInMode.NORMAL, null, null, null, null);
	}

	/**
	 * Signs in again with the stored account, dropping the current session first unless one is being made; a session
	 * signed in and connected is kept as it is (a message restriction's change asks for this).
	 */
	public void relogin(int accountStatus, boolean trial, boolean force) {
		if (isAuthenticatedConnected() || (!force && state == STATE_CONNECTING)) return;
		relogging = true;
		disconnect(false);
		startSignIn(getAccount(), null, SignInMode.RECONNECT, null, null, null, null);
	}

	/** A push asks for the user while signed out: sign in when the user lets the app do so. */
	public void checkUser() {
		if (autoSignIn && !offlineMode && getAccount().isAutoSignIn()) {
			startSignInWithDefaults();
		}
	}

	public void reconnect() {
		reconnecting = true;
		startSignIn(getAccount(), null, SignInMode.RECONNECT, null, null, null, null);
	}

	/** Forgets a failed sign-in (SignInManager.resetState): its error and the time of the next try. */
	public void refreshSession() {
		loginState.clear();
		reconnectAt = 0;
	}

	/** Sends the own status and settings again, as after a network change. */
	public void refreshSession2() {
		sendSessionState();
	}

	/** Sends the session's settings and own status to the server, replacing what it holds. */
	public void sendSessionState() {
		sendStatus();
		new SendSettingsCommand(env()).post(null);
	}

	public void refreshSessionFlags(boolean ringerOff, boolean invalidateTimer) {
		if (invalidateTimer) reconnectAt = 0;
		if (isAuthenticatedConnected()) sendStatus();
	}

	private boolean startSignIn(final Account a, final String twoFACode, final SignInMode mode, final SignInContext context,
			final FetchCallback events, final Function0<Unit> onSuccess, final Function0<Unit> onError) {
		if (a == null || exiting) return false;
		if (state == STATE_CONNECTING) return false;
		account = a;
		final DeferredTrigger trigger = new DeferredTrigger();
		cancel = trigger;
		setState(STATE_CONNECTING);
		loginState.clear();
		commandRunner.get().post(() -> {
			boolean ok = false;
			try {
				ok = connect(a, twoFACode, mode == null ? SignInMode.NORMAL : mode, trigger);
			} catch (SignInException e) {
				loginState.set(e.getErrorCode(), e.getError());
			} catch (Throwable t) {
				loginState.set(-1, t.getMessage());
			}
			if (trigger.isTriggered() && cancel != trigger) {
				// A newer sign-in owns the state and the retry flags now: this one only reports its end.
				if (events != null) events.onError(FetchCallback.FetchError.NETWORK);
				if (onError != null) onError.invoke();
				if (events != null) events.onComplete();
				return;
			}
			reconnecting = false;
			relogging = false;
			if (trigger.isTriggered()) {
				ok = false;
			}
			if (ok) {
				setState(STATE_CONNECTED);
				dispatchEvent(new SignInCompletedEvent(account, firstSignIn, context != null ? context : new SignInContext(AnalyticsSource.AUTO)));
				sendStatus();
				// The account signed in is ready: a shift that waited for this sign-in starts (ShiftController).
				dispatchEvent(new ChannelActionEvent(67));
				for (Runnable r : runWhenSignedIn) {
					if (runWhenSignedIn.remove(r)) r.run();
				}
				if (events != null) events.onSuccess();
				if (onSuccess != null) onSuccess.invoke();
			} else {
				setState(STATE_DISCONNECTED);
				int delay = CoreConstants.getReconnectDelayMs();
				reconnectAt = System.currentTimeMillis() + delay;
				if (!trigger.isTriggered()) {
					String text = loginState.getText();
					dispatchEvent(new SignInFailedEvent(a, loginState.getCode(), text != null ? text : ""));
				}
				if (events != null) events.onError(FetchCallback.FetchError.NETWORK);
				if (onError != null) onError.invoke();
			}
			if (events != null) events.onComplete();
		});
		return true;
	}

	/**
	 * Login server, then a supernode, then the contact subscription. The session of another account
	 * ends first; the account signed in is kept among the accounts and made the current one, which
	 * the network environment works for.
	 */
	private boolean connect(Account a, String twoFACode, SignInMode mode, DeferredTrigger trigger) throws Exception {
		NetworkCoreEnvironment env = env();
		LoginSession old = session;
		if (sessionUser != null && old != null && !old.getAccount().isUpgradeOf(a)) {
			endSession(old.getAccount());
		}
		downloadServersConfig(a);
		// The account's key pair, made anew when it is stale (Account.hasKeyPair), goes out with the logon.
		a.hasKeyPair();
		LoginResult result = env.getLoginServerConnector().signIn(a, env.getDeviceId(), twoFACode, env.getLanguage(),
				trigger, mode, a.getCustomization(), config, accounts);
		if (result == null) return false;
		account = result.getAccount();
		session = result.getLoginResponse();
		firstSignIn = accounts.findSame(account) == null;
		accounts.add(account);
		accounts.setCurrentAccount(account);
		accounts.save();
		// The signed-in account's history is kept until stopHistoryList drops it.
		if (env.getHistory() == null) {
			com.seldezo.client.history.HistoryManager history = com.seldezo.client.history.HistoryManager.create(account.getRealm(), account.getEmail());
			// The history screens follow its changes through the bus (event 43).
			history.addCallback(item -> com.seldezo.core.CoreServices.getPttBus().post(new com.seldezo.client.core.events.HistoryChangedEvent(null,
					item != null ? java.util.List.of(item) : null, null, false)));
			env.setHistory(history);
		}
		String user = account.getUsername();
		String network = account.getNetworkName();
		// The pipe the supernode dialogue opens is handed to the server, which reports to these events;
		// UDP is left out where the settings say TCP only for the network in use.
		boolean tcpOnly = (com.seldezo.platform.NetworkManager.getInstance().isWifi() ? config.getWifiTcpOnly() : config.getMobileTcpOnly()).getValue();
		env.getUdpTransport().connect(user, network, serverEvents, env.getQualityOfService(), env.getNetworkPort(), tcpOnly,
				env.getToken(), null, false);
		// The supernode knows the session by user name and device; connect also ends an older
		// session of the same user unless this is a reconnect.
		env.getSupernodes().connect(mode != SignInMode.RECONNECT, user, env.getDeviceId(), session != null && session.isTls(), trigger);
		sessionUser = user;
		contactsLoaded = false;
		// The contact list of the logon reply is stored as the account's contacts and loaded from there.
		JSONObject contactList = session != null ? session.getJson().optJSONObject(ProtocolMessages.CONTACT_LIST) : null;
		if (contactList != null) {
			// Its settings are the network's config for the app (the server's values, such as enableMobileChannelManagement).
			JSONObject settings = contactList.optJSONObject(ProtocolMessages.SETTINGS);
			config.overrideNetworkConfig(settings != null ? settings : new JSONObject());
			account.mergeJson(contactList);
			getContactsDirectory().loadAccount(account.getCustomJson(), account.getConfigJson(), account);
			// The emergency channel the server gives the account is the one its emergency button sends to.
			if (account.isEmergencyEnabled()) config.emergencyChannelName().setValue(account.getEmergencyChannelName());
		}
		// The channels kept connected connect on the new session, as the list's connect button connects one.
		for (Contact c : getContactsDirectory().getAllContacts()) {
			if (c instanceof ChannelContact && ((ChannelContact) c).isConnected()) refreshChannel((Channel) c, null, null);
		}
		SubscribeRequest subscribe = new SubscribeRequest(env);
		subscribe.execute(null, () -> {
			contactsLoaded = true;
			dispatchEvent(contactsChanged(null));
		});
		return true;
	}

	/**
	 * A network account that has no servers config yet downloads it from its network address (OemServerConfig) and
	 * keeps it: the customization it signs in with names the network's login servers.
	 */
	private void downloadServersConfig(Account a) throws Exception {
		if (com.seldezo.util.TextUtils2.isEmpty(a.getNetworkUrl()) || a.getCustomization().hasOverrides()) return;
		com.seldezo.platform.OemServerConfig customization = new com.seldezo.platform.OemServerConfig(null, false);
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		String[] loaded = new String[1];
		customization.validateServer(com.seldezo.platform.OemServerConfig.buildServersConfigUrl(
				com.seldezo.platform.OemServerConfig.normalizeServerUrl(a.getNetworkUrl())), true, env().getLoginServerConnector(),
				new com.seldezo.core.CustomizationFetchCallback() {
					@Override
					public void onFetchError(String config) {
						loaded[0] = config;
						done.countDown();
					}

					@Override
					public void onFetchErrorCode(com.seldezo.core.FetchError error) {
						done.countDown();
					}
				});
		done.await(70, java.util.concurrent.TimeUnit.SECONDS);
		if (loaded[0] == null)
			throw new com.seldezo.network.SignInException(com.seldezo.network.LoginServerConnectorImpl.ERROR_CONNECT, a.getNetworkUrl(), false);
		a.applyCustomization(customization, loaded[0]);
	}

	public void cancelSignIn() {
		DeferredTrigger t = cancel;
		if (t != null) t.trigger();
		if (state == STATE_CONNECTING) setState(STATE_DISCONNECTED);
	}

	public void disconnectWithReason() {
		Account a = getAccount();
		disconnect(true);
		// The account is signed out: the shift controller, the service and the buttons hear of it.
		dispatchEvent(new AccountUpdateEvent(a, true));
	}

	private void disconnect(boolean cancelPending) {
		if (cancelPending) cancelSignIn();
		LoginSession s = session;
		endSession(s != null ? s.getAccount() : getAccount());
		setState(STATE_DISCONNECTED);
	}

	/** Signs the session's account out of the supernode and the login server, and drops the pipe. */
	private void endSession(Account sessionAccount) {
		NetworkCoreEnvironment env = env();
		signingOut = true;
		try {
			if (sessionUser != null) {
				env.getSupernodes().logout(sessionUser, env.getDeviceId());
				env.getLoginServerConnector().logOutAccount(sessionAccount);
			}
			env.disconnect();
		} finally {
			signingOut = false;
		}
		sessionUser = null;
		session = null;
		contactsLoaded = false;
	}

	public void signOut() {
		autoSignIn = false;
		disconnect(true);
		env().clearState();
	}

	public void resetState() {
		loginState.clear();
		selectedContact = null;
		status = STATUS_AVAILABLE;
		solo = false;
		statusText = null;
		reconnectAt = 0;
	}

	public void resetConnectionAsync() {
		commandRunner.get().post(() -> {
			disconnect(false);
			if (autoSignIn && !offlineMode) startSignInWithDefaults();
		});
	}

	public void shutdown() {
		exiting = true;
		disconnect(true);
		env().getServer().release();
	}

	public void exitApp() {
		shutdown();
		uiManager.dismissDialogs();
	}

	public void runWhenSignedIn(Runnable r, WorkflowType type) {
		if (r == null) return;
		if (isAuthenticatedConnected()) {
			r.run();
		} else {
			runWhenSignedIn.add(r);
		}
	}

	/** A pending sign-in: the contact is added once signed in. */
	public void addContactLater(String username) {
		runWhenSignedIn(() -> addUser(username), WorkflowType.SignOut.INSTANCE);
	}

	public void onTimeout() {
		if (isAuthenticatedConnected() && !env().getServer().isRunning()) {
			reconnect();
		}
	}

	public void stopKeepAlive2() {
		env().getServer().suspend();
	}

	//endregion

	//region State

	private void setState(int newState) {
		if (state == newState) return;
		state = newState;
		config.entry("online", false).setValue(newState == STATE_CONNECTED); // the network environment's isOnline
		dispatchEvent(new ConnectionStateEvent(false, false, false, newState == STATE_CONNECTED));
	}

	public boolean isAuthenticatedConnected() { return state == STATE_CONNECTED; }
	public boolean isSignedIn() { return state == STATE_CONNECTED; }
	public boolean isAuthenticated() { return sessionUser != null; }
	public boolean isConnecting2() { return state == STATE_CONNECTING; }
	public boolean isSigningIn() { return state == STATE_CONNECTING; }
	public boolean isDisconnected() { return state == STATE_DISCONNECTED; }
	public boolean isSignedOut() { return state == STATE_DISCONNECTED && !autoSignIn; }
	public boolean isOnline() { return state != STATE_DISCONNECTED; }
	public boolean isExiting() { return exiting; }
	public boolean isSwitchingAccount() { return switchingAccount; }
	public boolean isSigningOut() { return signingOut; }
	public boolean isReconnecting() { return reconnecting; }
	public boolean isRelogging() { return relogging; }
	public boolean isPendingLogin() { return !runWhenSignedIn.isEmpty() && state != STATE_CONNECTED; }
	public boolean isReady() { return contactsLoaded; }
	public boolean isSessionOpen() { return session != null; }
	/** True while the user has chosen to be offline: the session is kept but not signed in. */
	public boolean isOfflineMode() { return offlineMode; }
	public boolean getOfflineMode() { return offlineMode; }
	public void setOfflineMode(boolean value) { offlineMode = value; }
	public boolean isAlwaysShowContacts() { return alwaysShowContacts; }
	public void setAlwaysShowContacts(boolean value) { alwaysShowContacts = value; }
	/**
	 * Auto sign-in that the device's management (MDM config) set up: the app signs the managed account in, and the user
	 * adds no contacts or channels (AddUserUiButton, AddChannelButton).
	 */
	public boolean isAutoLoginEnabled() { return autoSignIn && getAccount().isAutoSignInEnabled() && config.getMdmAccountEntry().isSet(); }
	public void setAutoSignIn(boolean value) {
		autoSignIn = value;
		getAccount().setAutoSignIn(value);
	}
	public boolean isMessageEnvReady() { return isAuthenticatedConnected() && messageEnvironment.get() != null; }
	/** Whether the session's history is kept in its storage (the history settings' choices are available then). */
	public boolean isMessagesPending() {
		HistoryList history = env().getHistory();
		return history != null && !history.isReadOnly();
	}
	public boolean isTalking() { return messageManager.getOutgoingMessage() != null; }
	public boolean isHistoryEnabled() { return env().getHistory() != null; }
	/** Speak permissions are checked once the contact list (with the channels' rules) is loaded. */
	public boolean isSpeakPermissionCheckEnabled() { return contactsLoaded; }
	public boolean isBackgroundAllowed() { return getAccount().isOfflineAllowed(); }
	public boolean hasActiveContact() { return selectedContact != null; }
	/** A location fix is of use to the client only while signed in; then the updates may stop. */
	public boolean hasLocationFix() { return isAuthenticatedConnected(); }

	/** The own status as shown: the rank while online, offline otherwise. */
	public int getOwnStatus() { return isOnline() ? status : STATUS_OFFLINE; }

	public int getConnectionState2() { return isAuthenticatedConnected() || isConnecting2() ? status : STATUS_OFFLINE; }
	public int getConnectionStatus() { return getConnectionState2(); }

	public int getSecondsUntilReconnect() {
		long left = reconnectAt - System.currentTimeMillis();
		return left > 0 ? (int) ((left + 999) / 1000) : 0;
	}

	public int getDisconnectTimeoutSeconds() {
		return CoreConstants.getDisconnectTimeoutMs() / 1000;
	}

	/** Auto-disconnect applies while signed in and not held awake. */
	public boolean shouldAutoDisconnect() {
		return isAuthenticatedConnected() && !sleepDisabled && channelAutoDisconnect.get().isEnabled();
	}

	/** Returns whether sleep was disabled before; the media server sleeps only when allowed. */
	public boolean setSleepDisabled(boolean disabled) {
		boolean was = sleepDisabled;
		sleepDisabled = disabled;
		env().getServer().setSleeping(!disabled);
		return was;
	}

	public void setPhoneCallMonitoring(boolean enabled) {
		if (enabled) phoneCallStateMonitor.get().start(); else phoneCallStateMonitor.get().stop();
	}

	public void startCommandRunner() {
		CommandRunner runner = commandRunner.get();
		if (!runner.isRunning()) runner.start();
	}

	public void scheduleUiRefresh() {
		dispatchEvent(contactsChanged(null));
	}

	/** A network change: reconnect when it comes back, stop retrying while it is gone. */
	public void onNetworkChanged(boolean available, int rank, int type, boolean initial) {
		boolean was = networkAvailable;
		networkAvailable = available;
		if (!available) {
			if (state == STATE_CONNECTING) cancelSignIn();
			return;
		}
		if ((!was || !initial) && autoSignIn && !offlineMode && !exiting && state == STATE_DISCONNECTED && getAccount().isAutoSignIn()) {
			startSignInWithDefaults();
		} else if (!was && isAuthenticatedConnected()) {
			env().getServer().reconnect();
		}
	}

	//endregion

	//region Status

	/** Sets the own status rank; solo marks the locked (solo) form of available. */
	public void setRank(int rank, boolean solo) {
		this.status = rank;
		this.solo = solo;
		sendStatus();
		// Event 0: the own status changed (Svc's status notification, the widgets and the menus show it anew).
		dispatchEvent(new ChannelActionEvent(0));
	}

	private void sendStatus() {
		if (!isAuthenticatedConnected()) return;
		env().getSupernodes().setStatus(status, statusText, env().getLanguage(), null, null, null, cancel);
	}

	//endregion

	//region Events

	public void addListener(EventBusListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void dispatchEvent(ChannelActionEvent event) {
		for (EventBusListener l : listeners) {
			l.onEvent(event);
		}
	}

	/** Dispatches the event later, on the command runner. */
	public void postEvent(ChannelActionEvent event) {
		commandRunner.get().post(() -> dispatchEvent(event));
	}

	public void sendEvent(ChannelActionEvent event) {
		dispatchEvent(event);
	}

	public void post(Runnable r) {
		commandRunner.get().post(r);
	}

	//endregion

	//region Server events

	/** Pushes from the supernode: voice goes to the message manager, commands to their handlers. */
	private final ServerEvents serverEvents = new ServerEvents() {
		private volatile int incomingMessageId;

		@Override
		public void onStart() {
			logger.logDebug("(SN) Session started");
		}

		@Override
		public void onStop() {
			logger.logDebug("(SN) Session stopped");
			setState(STATE_DISCONNECTED);
		}

		@Override
		public void onPause() {
			messageManager.pause();
		}

		@Override
		public void onSessionEnd() {
			disconnect(false);
			if (autoSignIn && !offlineMode && !exiting) reconnect();
		}

		@Override
		public RsaKeyPair getRsaKeyPair() {
			return env().getRsaKeyPair();
		}

		@Override
		public ServerAddress getLastPacket() {
			return env().getActiveSupernode();
		}

		@Override
		public void onData(int pid, int length, byte[] buffer) {
			byte[] data = new byte[length];
			System.arraycopy(buffer, 0, data, 0, length);
			messageManager.addPacket(incomingMessageId, pid, data);
		}

		@Override
		public boolean onCommand(boolean fromPipe, Connection connection, ProtocolParser parser, JSONObject json) {
			String command = json.optString("command");
			if ("conversation_invite".equals(command)) {
				return getConnectionHelper().receiveInvitation(json) != null;
			}
			if ("conversation_update".equals(command)) {
				getConnectionHelper().handleConversationUpdate(false, parser, json);
				return true;
			}
			if ("add_contact".equals(command) && json.has("author")) {
				// A user asks to become a contact: the request waits in the notifications until answered.
				String author = json.optString("author");
				notifier.addEvent(new ContactRequest(author, json.optString("author_full_name", author), json.optLong("ts") * 1000));
				return true;
			}
			if ("contact_invitation_response".equals(command)) {
				onContactRequestAnswered(json.optString("user"), json.optBoolean("accepted"));
				return true;
			}
			if (ProtocolMessages.CHANNEL_UPDATE.equals(command)) {
				Channel channel = channel(json.optString("name"));
				if (channel != null) applyChannelItem(channel, json);
				return true;
			}
			if (ProtocolMessages.STATUS_UPDATE.equals(command)) {
				// A contact's status changed: the lists and the talk screen show it.
				Contact user = getContactsDirectory().findUser(json.optString("user"));
				if (user != null) {
					user.setStatus(ProtocolMessages.getStatusId(json.optString("status")));
					env().notifyContact(false, user);
				}
				return true;
			}
			if ("kicked".equals(command) || "disconnect".equals(command)) {
				disconnect(false);
				return true;
			}
			MessageEnvironment environment = messageEnvironment.get();
			if (!environment.isCommandSupported(command, json)) return false;
			environment.handleCommand(fromPipe, parser, json, command);
			return true;
		}

		@Override
		public boolean onError(String error) {
			logger.logWarning("(SN) " + error);
			return false;
		}

		@Override
		public boolean onMessage(ProtocolParser parser, JSONObject json) {
			incomingMessageId = json.optInt("message_id", incomingMessageId);
			return onCommand(true, null, parser, json);
		}

		@Override
		public ServerAddress buildResponse(ProtocolParser parser, JSONObject json) {
			return env().getActiveSupernode();
		}

		@Override
		public void onTimeout() {
			ClientCore.this.onTimeout();
		}

		@Override
		public void onLogout() {
			disconnect(false);
		}

		@Override
		public boolean isLoggedIn() {
			return isAuthenticatedConnected();
		}

		@Override
		public boolean isReady() {
			return contactsLoaded;
		}

		@Override
		public void onReconnect() {
			refreshSession2();
		}
	};

	//endregion

	//region Contacts

	public ContactList2 getContactsDirectory() {
		return (ContactList2) contactListProvider.get().getOrCreateContactList(getAccount());
	}

	public ContactList2 getContactList() { return getContactsDirectory(); }
	public ContactList2 getContacts() { return getContactsDirectory(); }

	private Channel channel(String name) {
		Contact c = getContactsDirectory().findChannel(name);
		return (c instanceof Channel) ? (Channel) c : null;
	}

	private void send(NetworkDialogue request) {
		request.execute(null, null);
	}

	/**
	 * Once the server took the command, the channel's user is trusted or gagged as the server has it, and the channel's
	 * screens hear of the user's changed list (event 85, numbered as they read it: blocked, trusted, moderators, admins,
	 * muted, each given then taken; a kick changes no list); a failure is shown to the user as a system message (event
	 * 45) with its error.
	 */
	private void trust(String channel, int command, String user, long duration) {
		TrustRequest request = new TrustRequest(env(), channel(channel), command, user, duration);
		int change = new int[] { 0, 1, 2, 5, 6, 7, 8, 3, 4, 9, 10, 0 }[command];
		request.execute(null, () -> {
			if (request.getError() != null) {
				logger.logWarning("(CHANNEL) Command " + command + " for " + user + " in " + channel + " failed: " + request.getError());
				dispatchEvent(new com.seldezo.client.core.events.TalkTextAlertEvent(com.seldezo.events.SystemMessageType.TT_CUSTOM_TEXT,
						request.getError(), channel(channel), user, null, 0));
			} else if (change != 0) {
				Channel c = channel(channel);
				if (c != null) {
					if ((change == 3 || change == 4) && c.getUser(user) != null) c.getUser(user).setTrusted(change == 3);
					if (change == 9) c.addGag(user);
					if (change == 10) c.removeGag(user);
					env().handleChannelUsers(c);
				}
				dispatchEvent(new com.seldezo.client.core.events.ChannelAdminUserListEvent(channel, user, change, change));
			}
		});
	}

	public void addUserToChannel(String channel, String user) { trust(channel, TrustRequest.Commands.ADD_TRUSTED, user, 0); }
	public void removeUserFromChannel(String channel, String user) { trust(channel, TrustRequest.Commands.REMOVE_TRUSTED, user, 0); }
	public void promoteUserInChannel(String channel, String user) { trust(channel, TrustRequest.Commands.ADD_MODERATOR, user, 0); }
	public void demoteUserInChannel(String channel, String user) { trust(channel, TrustRequest.Commands.REMOVE_MODERATOR, user, 0); }
	public void addAdmin(String channel, String user) { trust(channel, TrustRequest.Commands.ADD_ADMIN, user, 0); }
	public void removeAdmin(String channel, String user) { trust(channel, TrustRequest.Commands.REMOVE_ADMIN, user, 0); }
	public void kickUserFromChannel(String channel, String user) { trust(channel, TrustRequest.Commands.CHANNEL_KICK, user, 0); }
	public void blockUser(String channel, String user) { trust(channel, TrustRequest.Commands.CHANNEL_BLOCK, user, 0); }
	public void unblockUser(String channel, String user) { trust(channel, TrustRequest.Commands.CHANNEL_UNBLOCK, user, 0); }
	public void blockUserTemporarily(String channel, String user, long durationMs) { trust(channel, TrustRequest.Commands.CHANNEL_BLOCK, user, durationMs); }
	public void muteUserTemporarily(String channel, String user, long durationMs) { trust(channel, TrustRequest.Commands.CHANNEL_MUTE, user, durationMs); }
	public void unmuteUser(String channel, String user) { trust(channel, TrustRequest.Commands.CHANNEL_UNMUTE, user, 0); }
	public void setUserMuted(String channel, String user) { trust(channel, TrustRequest.Commands.CHANNEL_MUTE, user, 0); }
	/** Mutes [user] for this account alone (its own muted users, kept with it; isFavorite adds, removeChannel takes out); the server hears nothing. */
	public void updateUserStatus(String channel, String user, boolean mute) {
		if (mute) getAccount().getSettings().isFavorite(user); else getAccount().getSettings().removeChannel(user);
	}

	public void addUser(String name) { send(AddContactRequest.createInvite(env(), name, null)); }

	/** Invites [name] as a contact, at once or, with [whenSignedIn], once signed in; [source] is where it was asked. */
	public void addContact(String name, boolean whenSignedIn, com.seldezo.analytics.AddContactAnalytics.Source source) {
		logger.logEntry("Add contact " + name + " from " + source.getValue());
		if (whenSignedIn) {
			addContactLater(name);
		} else {
			addUser(name);
		}
	}

	public void addUsers(List<String> names) {
		for (String name : names) addUser(name);
	}

	public void addContact(ContactUser user, ClientCallback callback) {
		final AddContactRequest request = AddContactRequest.createInvite(env(), user.getName(), null);
		request.execute(null, () -> {
			if (request.getError() == null) callback.onSuccess(); else callback.onError(request.getResultCode());
		});
	}

	public void deleteUser(String name) { remove(new DeclineContactRequest(env(), name), name, Contact.TYPE_0); }
	public void removeUsers(List<String> names) { send(new DeclineContactRequest(env(), names)); }
	public void ignoreUser(String name) { block(new BlockContactRequest(env(), name), name, true); }
	public void unignoreUser(String name) { block(new UnblockContactRequest(env(), name), name, false); }

	/** Once the server took the (un)block, the account's blocked users change and the screens hear of it (event 75). */
	private void block(DeclineContactRequest request, String name, boolean block) {
		request.execute(null, () -> {
			if (request.getError() != null) return;
			getContactsDirectory().setBlocked(name, block);
			dispatchEvent(new ChannelActionEvent(75));
		});
	}

	public void setUserAuthorized(String username, boolean authorized, Object analyticsSource) {
		if (authorized) addUser(username); else deleteUser(username);
		// An answered contact request leaves the notifications; an accepted one is a contact from now on.
		if (notifier.removeEventByKey(username) != null && authorized) onContactRequestAnswered(username, true);
	}

	/** The user answered this account's contact request: an accepted one becomes a contact. */
	private void onContactRequestAnswered(String username, boolean accepted) {
		if (!accepted || username.isEmpty()) return;
		Contact contact = getContactsDirectory().findOrCreateByName(username, 0);
		if (contact instanceof User) ((User) contact).setAuthorized(true);
		onContactsUpdated();
	}

	public void acceptInvitations(List<String> senders, List<String> invitationCodes) {
		for (int i = 0; i < senders.size(); i++) {
			String code = (invitationCodes != null && i < invitationCodes.size()) ? invitationCodes.get(i) : null;
			send(AddContactRequest.createInvite(env(), senders.get(i), code));
		}
	}

	public void useInvitationCode(String code, int count) {
		try {
			JSONObject json = new JSONObject().put("command", "use_invite").put("code", code).put("count", count);
			send(new RawCommandRequest(env(), com.seldezo.utils.TextUtils2.toUtf8(json.toString())));
		} catch (org.json.JSONException e) {
			logger.logError("Can't build invite command", e);
		}
	}

	/** Reminds an invited user of the pending invitation with a call alert. */
	public void sendPendingInvitationAlert(String name) {
		User user = getContactsDirectory().findUser(name);
		if (user != null) messageEnvironment.get().sendUserAlert(user, "", null, false);
	}

	public void deleteContact(Contact contact) {
		if (contact instanceof Channel) {
			removeChannel((Channel) contact);
		} else {
			deleteUser(contact.getName());
		}
	}

	public void setContactMuted(Contact contact, Function1<Boolean, Unit> onResult) {
		boolean mute = !contact.isMuted();
		setContactAvailable(contact, !mute);
		if (onResult != null) onResult.invoke(mute);
	}

	public void setContactAvailable(Contact contact, boolean available) {
		env().setContactAvailable(contact, available);
		onContactChanged(contact);
	}

	public void reloadContacts() {
		commandRunner.get().post(() -> env().getLoginServerConnector().refreshAccount(getAccount(), true, true));
	}

	/**
	 * Takes address book entries in: those that have an account on the service are added as
	 * contacts, the others join the list of people who can be invited.
	 */
	public void importAddressBook(List<AddressBookContact> contacts) {
		List<AddressBookContact> invitable = notifier.copyContacts();
		if (invitable == null) invitable = new ArrayList<>();
		for (AddressBookContact c : contacts) {
			String username = c.getSeldezoUsername();
			if (username != null && !username.isEmpty()) {
				addUser(username);
			} else if (!invitable.contains(c)) {
				invitable.add(c);
			}
		}
		notifier.setContacts(invitable);
	}

	public Contact findContactLenient(Contact contact) {
		return (contact == null) ? null : getContactsDirectory().findContact(contact.getName(), contact.getType());
	}

	public boolean isContactOnline(Contact contact, boolean strict) {
		return contact != null && contact.getStatus() > (strict ? STATUS_AVAILABLE - 1 : STATUS_OFFLINE);
	}

	//endregion

	//region Channels

	public void addChannel(String name, String passhash, boolean introPlayed, Object source) {
		final AddContactRequest request = AddContactRequest.createChannel(env(), name, passhash);
		request.execute(null, () -> {
			if (request.getError() != null) return;
			// The server took the channel: it is one of the account's contacts from now on.
			getContactsDirectory().findOrCreateByName(name, Contact.TYPE_1);
			onContactsUpdated();
		});
	}

	public void addChannels(List<String> names, List<String> passwordHashes) {
		for (int i = 0; i < names.size(); i++) {
			addChannel(names.get(i), (passwordHashes != null && i < passwordHashes.size()) ? passwordHashes.get(i) : null, false, null);
		}
	}

	public void removeChannel(Channel channel) { deleteChannel(channel.getName()); }

	public void removeChannels(List<String> channels) {
		for (String c : channels) deleteChannel(c);
	}

	public void deleteChannel(String channel) { remove(new RemoveChannelRequest(env(), channel), channel, Contact.TYPE_1); }

	/** Once the server took the removal, the contact leaves the account's contacts (as closeContact takes it out) and the screens hear of it. */
	private void remove(NetworkDialogue request, String name, int type) {
		request.execute(null, () -> {
			Contact contact = getContactsDirectory().findContact(name, type);
			if (request.getError() != null || contact == null) return;
			closeContact(contact);
			onContactsUpdated();
		});
	}

	public void joinChannel(String name) { channelConnect(name, null, false); }
	public void joinChannelWithPassword(String name, String passhash) { channelConnect(name, passhash, false); }
	public void leaveChannel(String name, String passhash) { send(new PartUnsubscribeRequest(env(), name)); }
	public void disconnectChannel(String name) { send(new PartUnsubscribeRequest(env(), name)); }

	public void subscribeToChannel(Channel channel) { send(new SubscribeRequest(env(), channel)); }

	public void unsubscribeFromChannel(Channel channel) {
		send(new UnsubscribeContactsRequest(env(), Collections.<Contact>singletonList(channel)));
	}

	public void setChannelEnabled(Channel channel, boolean enable) {
		if (enable) subscribeToChannel(channel); else unsubscribeFromChannel(channel);
	}

	public void setChannelActive(Channel channel, boolean active) {
		setContactAvailable(channel, active);
	}

	public void muteChannel(Channel channel, boolean mute) {
		setContactAvailable(channel, !mute);
	}

	/** Sets the channel's alert level on the server; onResult gets whether the server took it. */
	public void setChannelMuted(Channel channel, int alerts, Function1<Boolean, Unit> onResult) {
		final ChannelAlertRequest request = new ChannelAlertRequest(env(), channel, alerts);
		request.execute(null, () -> {
			if (onResult != null) onResult.invoke(request.getError() == null);
		});
	}

	/** Loads the users of a channel into its user list and tells the screens how it went. */
	public void requestChannelUsers(String channelName) {
		final Contact contact = getContactsDirectory().findChannel(channelName);
		if (!(contact instanceof ChannelContact)) return;
		final ChannelContact channel = (ChannelContact) contact;
		final ChannelUsersRequest request = new ChannelUsersRequest(env(), ChannelUsersRequest.UserListType.ALL, channelName, 0, 0, null);
		channel.getUserList().setPending(true);
		request.execute(null, () -> {
			channel.getUserList().setPending(false);
			if (request.isSuccessful()) {
				List<ChannelUser> users = new ArrayList<>();
				for (ChannelUsersRequest.ChannelUser u : request.getUsers()) {
					users.add(ContactAuthor.create(u.getUsername(), null));
				}
				channel.getUserList().setUsers(users);
				dispatchEvent(new UsersLoadedEvent(channel));
			} else {
				dispatchEvent(new UsersLoadFailedEvent(channel));
			}
		});
	}

	/** Subscribes the channel (connecting, status 6); the server's answer lists it with the status it takes. */
	public void refreshChannel(Channel channel, Runnable onSuccess, Runnable onFailure) {
		final SubscribeRequest request = new SubscribeRequest(env(), channel) {
			@Override
			public void onResponseAccepted(ConnectionAttempt p) {
				org.json.JSONArray channels;
				try {
					channels = new JSONObject(p.response.getCommand()).optJSONArray("channels");
				} catch (org.json.JSONException e) {
					return;
				}
				for (int i = 0; channels != null && i < channels.length(); i++) {
					JSONObject item = channels.optJSONObject(i);
					if (item != null && Contact.namesEqual(item.optString("name"), channel.getName())) applyChannelItem(channel, item);
				}
			}
		};
		request.execute(null, () -> {
			Runnable r = (request.getError() == null) ? onSuccess : onFailure;
			if (r != null) r.run();
		});
	}

	/**
	 * A channel as the server gives it (its item in a subscribe reply, the channel_connect reply, a channel_update push):
	 * its status where given, its online and subscriber counts, and the users who came online or went offline. A channel
	 * without a key gets it from the key store, as ConnectRequest fetches it, so that its first text, picture, alert or
	 * command goes out encrypted for it.
	 */
	private void applyChannelItem(Channel channel, JSONObject item) {
		if (item.has("status")) channel.setStatus(ProtocolMessages.getStatusId(item.optString("status")));
		if (channel instanceof ChannelContact) {
			ChannelContact c = (ChannelContact) channel;
			if (item.has(ProtocolMessages.ONLINE_COUNT)) c.setOnlineCount(item.optInt(ProtocolMessages.ONLINE_COUNT));
			if (item.has(ProtocolMessages.INFO_SUBSCRIBERS)) c.setSubscriberCount(item.optInt(ProtocolMessages.INFO_SUBSCRIBERS));
			if (c.getUserList().applyUpdate(null, item.optJSONArray(ProtocolMessages.USERS_ONLINE),
					item.optJSONArray(ProtocolMessages.USERS_OFFLINE), getContactsDirectory(), channel))
				env().handleChannelUsers(channel);
		}
		env().notifyContact(false, channel);
		if (channel.getPublicKey() == null && channel.getEncryptionMode() == 0) commandRunner.get().post(() -> {
			if (channel.getPublicKey() == null) channel.setPublicKey(AppContext.getKeyStore().getContactKey(channel));
		});
	}

	/** Joins a channel or group; the server's reply gives its status and counts. */
	private void channelConnect(String name, String passhash, boolean passive) {
		send(new ChannelConnectRequest(env(), name, passhash, passive) {
			@Override
			public void onResponse(ConnectionAttempt attempt) {
				super.onResponse(attempt);
				Contact contact = getContactsDirectory().findContactByName(name);
				if (getError() == null && contact instanceof Channel) {
					Channel channel = (Channel) contact;
					try {
						applyChannelItem(channel, new JSONObject(attempt.response.getCommand()));
					} catch (org.json.JSONException ignored) {
					}
				}
			}
		});
	}

	public void createChannel(String name, String description, ChannelAccess type, String password, ChannelOperationEvents events) {
		commandRunner.get().post(() -> {
			int error = env().getLoginServerConnector().createChannel(getAccount(), name, description, type, password, null);
			if (error == 0) {
				addChannel(name, null, false, null);
				if (events != null) events.onSuccess(name);
			} else if (events != null) {
				events.onError(name, error);
			}
		});
	}

	public void updateChannel(String name, String description, ChannelAccess type, boolean setPasswordProtected,
			boolean passwordProtected, String password, ChannelOperationEvents events) {
		commandRunner.get().post(() -> {
			int error = env().getLoginServerConnector().createProtectedChannel(getAccount(), name, description, type,
					setPasswordProtected, passwordProtected, password);
			if (events == null) return;
			if (error == 0) events.onSuccess(name); else events.onError(name, error);
		});
	}

	public void startChannelEmergency(String channel, boolean emergencyOn) {
		Channel ch = channel(channel);
		if (ch != null) send(new ChannelAlertRequest(env(), ch, emergencyOn ? 2 : 1));
	}

	public void stopChannelEmergency(Channel channel, boolean emergencyOn) {
		send(new ChannelAlertRequest(env(), channel, 1));
	}

	//endregion

	//region Talking and selection

	public void selectContact(Contact contact) {
		select(contact, null, null, SelectionSource.None);
	}

	/** Selects a contact, and in a channel one of its users by object or by name. */
	public void select(Contact contact, String userName, ChannelUser user, SelectionSource source) {
		selectedContact = contact;
		selectedUserName = userName;
		selectedUser = user;
		selectionSource = source;
		dispatchEvent(contactsChanged(contact));
	}

	public CurrentSelection getSelection() {
		return new CurrentSelection(selectedContact, selectedUserName, selectedUser, selectionSource);
	}

	/** A chat can be opened with a contact that is in the contact list. */
	public boolean canOpenChat(String contactName, boolean channel) {
		ContactList2 list = getContactsDirectory();
		return (channel ? list.findChannel(contactName) : list.findUser(contactName)) != null;
	}

	/** Selects the last contact talked with, else the first channel; forced also while one is selected. */
	public void selectDefaultContact(boolean force) {
		if (selectedContact != null && !force) return;
		Contact c = messageManager.getLastContact();
		if (c != null) selectContact(c);
	}

	public void startDefaultContactTimer() {
		commandRunner.get().postDelayed(() -> selectDefaultContact(false), CoreConstants.getIdleTimeoutMs());
	}

	public void startTalk(Contact contact, ContactSource source) {
		selectContact(contact);
		connectContact(contact.getName(), null, false);
	}

	public void startTalkWithUser(Contact contact, String channelName, String subchannel, ContactSource source) {
		select(contact, subchannel, null, SelectionSource.None);
		connectContact(contact.getName(), null, false);
	}

	/** Connects the contact; a channel or group takes the status that the server's answer gives it. */
	public void connectContact(String name, String passhash, boolean passive) {
		channelConnect(name, passhash, passive);
	}

	public void closeContact(Contact contact) {
		if (selectedContact == contact) selectedContact = null;
		getContactsDirectory().removeContact(contact);
	}

	public void updateContactState(Contact contact, boolean connected) {
		env().setContactAvailable(contact, connected);
	}

	/** A contact's state changed: the message manager and the screens hear of it. */
	public void onContactChanged(Contact contact) {
		messageManager.onContactChanged(contact);
		dispatchEvent(contactsChanged(contact));
	}

	public void onContactsUpdated() {
		contactsLoaded = true;
		dispatchEvent(contactsChanged(null));
	}

	/** Type 7, as its listeners read it: a change of the contact list, of one contact or (null) of all of it. */
	private ContactListChangedEvent contactsChanged(Contact contact) {
		ContactListChangedEvent event = new ContactListChangedEvent(false, false, contact == null, getOwnStatus());
		if (contact != null) event.addContact(contact);
		return event;
	}

	/** Reviews an image waiting in the channel it was posted to. */
	public void approveImage(HistoryItem item, boolean approved, ImageApproval.Listener listener) {
		Contact c = item.getContact(getContactsDirectory());
		new ImageApproval(env(), (c != null) ? c.getName() : null, item, approved, listener).start();
	}

	//endregion
}
