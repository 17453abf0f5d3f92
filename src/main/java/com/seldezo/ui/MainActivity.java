package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.ClientCore;
import com.seldezo.config.Config;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.OpenScreen;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SelectionSource;
import com.seldezo.core.SelectionTarget;
import com.seldezo.core.UiManagerImpl;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.databinding.ActivityMainBinding;
import com.seldezo.di.PrimaryNetworkCoreQualifier;
import com.seldezo.di.SecondaryNetworkCoreQualifier;
import com.seldezo.dispatch.ui.DispatchViewModelFactory;
import com.seldezo.emergency.Emergency;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.QualityOfService;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.ClientHolder;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalytics;
import com.seldezo.ui.channelmanagement.domain.GetAllChannelUsersUseCase;
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase;
import com.seldezo.ui.favorites.FavoritesManager;
import com.seldezo.ui.settings.root.SettingsEnvironment;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The SDK's home screen. The flipper of activity_main holds the contacts tabs (recents, users,
 * channels); contacts picked there, from notifications or from other screens (the main intent with
 * UiManagerImpl's contact and screen extras) become the client's selection. The static helpers open
 * the profile, channel user and channel list screens for any activity.
 */
public class MainActivity extends MainActivityBase {
	private static MainActivity instance;

	@Inject SeldezoStarter appInit;
	@Inject Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCase;
	@Inject Provider<Navigator> navigator;
	@Inject DynamicLinkHandler _dynamicLinkHandler;
	@Inject Lazy<QualityOfService> _qosProvider;
	@Inject Lazy<Overlays> _overlaysProvider;
	@Inject ViewStateTextResolver _viewStateTextResolver;
	@Inject @PrimaryNetworkCoreQualifier Lazy<NetworkDialogueCore> _primaryNetworkCore;
	@Inject @SecondaryNetworkCoreQualifier Lazy<NetworkDialogueCore> _secondaryNetworkCore;
	@Inject Lazy<PluginRegistry> _pluginRegistryProvider;
	@Inject Lazy<ContactManager> _contactManagerProvider;
	@Inject Lazy<DetailsDlgMenuActionsHelper> _detailsDlgMenuActionsHelperProvider;
	@Inject Lazy<SettingsEnvironment> settingsRootEnvironment;
	@Inject DispatchViewModelFactory dispatchViewModelFactory;
	@Inject Lazy<MessageEnvironment> messageEnvironmentProvider;
	@Inject Lazy<Config> configProvider;
	@Inject Lazy<Diagnostics> _diagnosticsProvider;
	@Inject Lazy<PowerManager> _powerManagerProvider;
	@Inject Lazy<MessageNotificationManager> messageNotificationManagerProvider;
	@Inject BluetoothPairingAnalytics bluetoothPairingAnalyticEvents;
	@Inject Provider<HttpClient> httpClientFactory;
	@Inject ContactSelector contactSelector;
	@Inject CanCurrentUserSpeakInChannelUseCase canCurrentUserSpeakInChannelUseCase;
	@Inject ImageButtonVisibilityUseCase imageButtonVisibilityUseCase;
	@Inject ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase;
	@Inject GetAllChannelUsersUseCase getAllChannelUsersUseCase;
	@Inject Lazy<Alerter> alerterProvider;
	@Inject Lazy<FavoritesManager> favorites;
	@Inject EmergencyCancelHandler emergencyCancelHandler;
	@Inject EmergencyButtonAnimationHelper emergencyButtonAnimationHelper;
	@Inject Emergency emergency;

	private ActivityMainBinding binding;
	private MainActivityViewModel model;
	private ContactsTabsScreen contactsScreen;
	private TalkPage talkPage;
	/** Back on the talk page: its own back (menus, search, full screen), else back to the contacts tabs. */
	private final androidx.activity.OnBackPressedCallback talkBack = new androidx.activity.OnBackPressedCallback(false) {
		@Override
		public void handleOnBackPressed() {
			if (talkPage == null || !talkPage.handleBack()) {
				closeTalkScreen();
			}
		}
	};
	private boolean resumed;
	private long pausedTime;
	/** While resumed: the notifications' pending count, which shows the toolbar's badge. */
	private io.reactivex.rxjava3.disposables.Disposable notificationsCount;
	private final java.util.ArrayList<ActionBarItem> actionBarItems = new java.util.ArrayList<>();

	/** The home screen while it exists, else null. */
	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		binding = ActivityMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		model = new ViewModelProvider(this).get(MainActivityViewModel.class);
		binding.setModel(model);
		ViewGroup tabsHost = (ViewGroup) getLayoutInflater().inflate(R.layout.contacts_tabs_bottom, binding.flipper, false);
		binding.flipper.addView(tabsHost);
		contactsScreen = new ContactsTabsScreen(this, model, tabsHost, ClientHolder.getClient(), _pluginRegistryProvider,
				httpClientFactory, savedInstanceState);
		contactsScreen.onInit();
		updateTitle(null);
		ViewGroup talkRoot = (ViewGroup) getLayoutInflater().inflate(R.layout.details, binding.flipper, false);
		binding.flipper.addView(talkRoot);
		talkPage = createTalkPage(talkRoot, savedInstanceState);
		getOnBackPressedDispatcher().addCallback(this, talkBack);
		// The toolbar's badge shows while notifications are pending; a tap lists them.
		android.widget.TextView badge = findViewById(com.seldezo.core.R.id.toolbar_badge);
		badge.setText(CoreServices.resolveLanguageManager().getString("notifications_title"));
		badge.setOnClickListener(v -> startActivity(new Intent(this, NotificationsActivity.class)));
		handleIntent(getIntent());
	}

	/** The talk page (TalkPage) on [root], the details layout, with its view models and the activity's services. */
	private TalkPage createTalkPage(ViewGroup root, Bundle savedInstanceState) {
		ViewModelProvider models = new ViewModelProvider(this);
		ViewGroup contactPanel = root.findViewById(R.id.details_contact);
		com.seldezo.dispatch.ui.DispatchController dispatchController = new com.seldezo.dispatch.ui.DispatchController(
				dispatchViewModelFactory, navigator.get(), this, () -> {
					root.findViewById(R.id.details_button_actions).performClick();
					return kotlin.Unit.INSTANCE;
				}, root.findViewById(R.id.dispatch_banner_frame), contactPanel, contactPanel.findViewById(R.id.details_contact_inner));
		HistoryViewModel historyModel = models.get(HistoryViewModelMain.class);
		dagger.Lazy<ContactActionsProvider> contactActions = historyModel::getConnectionActions;
		return new TalkPage(this, root, savedInstanceState, dispatchController, ClientHolder.getClient(), _overlaysProvider,
				_pluginRegistryProvider, messageEnvironmentProvider, configProvider, historyModel,
				models.get(HistoryMessageIndicatorsViewModel.class), models.get(PttButtonViewModel.class), _viewStateTextResolver,
				contactActions, navigator.get(), bluetoothPairingAnalyticEvents, _activeAccount.get(), _contactManagerProvider.get(),
				_uiManager, contactSelector, _inactivityTimerProvider.get(), canCurrentUserSpeakInChannelUseCase,
				imageButtonVisibilityUseCase, emergencyCancelHandler, new EmergencyButtonAnimator(emergencyButtonAnimationHelper),
				new CallAlertAvailability(_alertButtonVisibilityUseCase), shouldShowCreateChannelUseCase, getAllChannelUsersUseCase,
				emergency);
	}

	/** Whether the talk screen (rather than the contacts tabs) is shown. */
	public boolean isTalkScreenShown() {
		return binding.flipper.getDisplayedChild() == 1;
	}

	/** The talk page, for the screen's own views; null once the activity is destroyed. */
	public TalkPage getTalkPage() {
		return talkPage;
	}

	/** Leaves the talk screen for the contacts tabs; the page's deselection clears the selected contact. */
	private void closeTalkScreen() {
		binding.flipper.setDisplayedChild(0);
		talkBack.setEnabled(false);
		talkPage.setSelected(false);
		contactsScreen.setVisible(resumed);
		contactsScreen.onActive();
		updateTitle(null);
		invalidateActionBar();
	}

	/** The toolbar names the talk screen's contact as its list row does (its status on its picture), else the contacts panel's title. */
	private void updateTitle(Contact contact) {
		setToolbarItem(new ToolbarItem(contact != null ? ContactNames.getContactName(contact) : contactsScreen.getTitle(), null, null,
				contact != null ? contact.getStatus() : 0, null, null));
	}

	@Override
	public boolean isTalkScreenHidden() {
		return !isTalkScreenShown();
	}

	/** Back on the contacts tabs: the panel's own back (its open search), else the screen finishes. */
	@Override
	public void finishTask() {
		if (!contactsScreen.hasMenu()) {
			super.finishTask();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		contactsScreen.setVisible(!isTalkScreenShown());
		contactsScreen.onActive();
		talkPage.onResume();
		refreshKeepScreenOn();
		notificationsCount = new ViewModelProvider(this).get(ContactsDlgUsersViewModel.class).notificationsCount()
				.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(count -> setBadgeVisible(count > 0, true));
	}

	@Override
	public void onStart() {
		super.onStart();
		talkPage.onActivityStarted();
	}

	@Override
	public void onStop() {
		talkPage.onActivityStopped();
		super.onStop();
	}

	@Override
	public void onPttBusEvent(com.seldezo.events.Event event) {
		super.onPttBusEvent(event);
		if (talkPage != null) {
			talkPage.onEvent(event);
		}
		if (contactsScreen != null) {
			contactsScreen.onEvent(event);
		}
		// Signed out (type 22) or the sign-in failed (type 2): the menu no longer offers Sign out. (ClientCore.setState's
		// ConnectionStateEvent comes in the contact list's batches, which these two cancel; signed in, type 1, the talk
		// page rebuilds the menu.)
		if (event.getType() == 2 || event.getType() == 22) {
			refreshMenu();
		}
		// An emergency key's countdown (type 153, its press gave no handler of its own): the dialog the talk page's
		// emergency button shows.
		if (event.getType() == 153) {
			onEmergencySent();
			showDialog(new EmergencyAlertDialog(_inactivityTimerProvider.get()).show(this, null));
		}
	}

	@Override
	public void onPause() {
		notificationsCount.dispose();
		resumed = false;
		pausedTime = System.currentTimeMillis();
		contactsScreen.onStop();
		contactsScreen.setVisible(false);
		talkPage.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		contactsScreen.onDestroyed();
		contactsScreen.detach();
		talkPage.destroy();
		talkPage = null;
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		inflateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return handleMenuItem(item) || super.onOptionsItemSelected(item);
	}

	/** The base menu plus the buttons of the contacts tabs, or the talk page's tabs and buttons. */
	@Override
	public void inflateOptionsMenu(android.view.Menu menu) {
		super.inflateOptionsMenu(menu);
		android.view.MenuItem signOut = menu.findItem(com.seldezo.core.R.id.menu_sign_out);
		if (signOut != null) {
			// A signed-out account stays current (offline): the item shows while it is signed in or signing in.
			ClientCore client = ClientHolder.getClient();
			signOut.setVisible(CoreServices.getAccounts().getCurrentAccount() != null && client != null && (client.isSignedIn() || client.isSigningIn()));
			signOut.setTitle(CoreServices.resolveLanguageManager().getString("menu_sign_out"));
		}
		// The plug-ins' items (on a shared device, the end-shift item in place of sign-out).
		_pluginRegistryProvider.get().prepareMenu(menu);
		java.util.ArrayList<MenuButton> buttons = new java.util.ArrayList<>();
		actionBarItems.clear();
		if (isTalkScreenShown()) {
			// The talk page's tabs (talk, users, history) and its add or report buttons.
			talkPage.fillActionBar(actionBarItems);
			for (ActionBarItem item : actionBarItems) {
				android.view.MenuItem menuItem = menu.add(android.view.Menu.NONE, item.getId(), android.view.Menu.NONE, item.getTitle());
				menuItem.setShowAsAction(item.getShowAsAction());
				menuItem.setEnabled(item.isEnabled());
				if (item.getIconName() != null) {
					menuItem.setIcon(com.seldezo.core.images.Icons.get(item.getIconName()));
				}
			}
			return;
		}
		contactsScreen.onButtonsAdded(buttons);
		for (MenuButton button : buttons) {
			button.addTo(menu);
			actionBarItems.add(new ActionBarItem(button.getId(), button.getTitle(), button.getShowAsAction(),
					button.getIconName(), null, button.getEnabled()));
		}
	}

	@Override
	public boolean handleMenuItem(android.view.MenuItem item) {
		if (_pluginRegistryProvider.get().onMenuItemSelected(item)) {
			return true;
		}
		com.seldezo.accounts.Account account = CoreServices.getAccounts().getCurrentAccount();
		if (item.getItemId() == com.seldezo.core.R.id.menu_sign_out && account != null) {
			// The current account signs out as AccountsViewModel signs one out.
			new com.seldezo.core.SignOutTask(account, configProvider.get(), CoreServices.getShifts(), com.seldezo.core.WorkflowType.SignOut.INSTANCE).execute();
			return true;
		}
		if (isTalkScreenShown()) {
			return talkPage.onActionBarItemClick(item) || super.handleMenuItem(item);
		}
		return contactsScreen.onMenuItemSelected(item) || super.handleMenuItem(item);
	}

	/**
	 * Opens the contact named by UiManagerImpl's extras on the screen they name, or the contact a notification's tap
	 * (NotificationIntents) or ContextHelper activates, by its name or id, on its history or talk tab.
	 */
	private void handleIntent(Intent intent) {
		String name = intent != null ? intent.getStringExtra(UiManagerImpl.EXTRA_CONTACT) : null;
		if (name == null && intent != null && intent.getBooleanExtra("com.seldezo.activateContact", false)) {
			name = intent.getStringExtra(intent.hasExtra("com.seldezo.contactId") ? "com.seldezo.contactId" : "com.seldezo.name");
		}
		ClientCore client = ClientHolder.getClient();
		if (name == null || client == null) {
			return;
		}
		// UiManagerImpl names the contact (a channel, a user); an id is looked up too.
		Contact contact = client.getContactsDirectory().findContact(name);
		if (contact == null) {
			contact = client.getContactsDirectory().findContactByName(name);
		}
		if (contact == null) {
			return;
		}
		String screenName = intent.getStringExtra(UiManagerImpl.EXTRA_SCREEN);
		OpenScreen screen = intent.getBooleanExtra("com.seldezo.openHistoryScreen", false) ? OpenScreen.HistoryScreen : OpenScreen.TalkScreen;
		for (OpenScreen s : OpenScreen.values()) {
			if (s.name().equals(screenName)) {
				screen = s;
			}
		}
		openTalkScreen(contact, intent.getStringExtra("subchannel"), null, screen, SelectionSource.None);
	}

	/** Makes [contact] (and in a channel the given user) the client's selection. */
	public void openTalkScreen(Contact contact, String subchannel, ChannelUser channelUser, OpenScreen screen, SelectionSource source) {
		ClientCore client = ClientHolder.getClient();
		if (contact == null || client == null) {
			return;
		}
		client.select(contact, subchannel, channelUser, source != null ? source : SelectionSource.None);
		// The talk page shows the contact selector's selection.
		contactSelector.setSelectedContact(contact, subchannel, channelUser, com.seldezo.core.ContactSource.None,
				screen != null ? screen : OpenScreen.TalkScreen);
		model.setHasNavigated(true);
		contactsScreen.onContactChanged(contact);
		// The talk screen shows the selection, on the tab [screen] names.
		if (!isTalkScreenShown()) {
			contactsScreen.onStop();
			contactsScreen.onHidden();
			contactsScreen.setVisible(false);
			binding.flipper.setDisplayedChild(1);
			talkBack.setEnabled(true);
		}
		talkPage.setSelected(true);
		talkPage.onContactSelected(contact);
		talkPage.onShown();
		if (screen == OpenScreen.HistoryScreen || screen == OpenScreen.TextingScreen) {
			talkPage.showHistory(true);
		} else {
			talkPage.showTalk();
		}
		updateTitle(contact);
		refreshMenu();
	}

	public void openContactScreen(Contact contact, String subchannel, ChannelUser channelUser, OpenScreen screen) {
		openTalkScreen(contact, subchannel, channelUser, screen, SelectionSource.None);
	}

	/** Opens [contact]; null (no contact, as the talk page's back asks) leaves the talk screen for the contacts tabs. */
	public void openContact(Contact contact, String subchannel, ChannelUser channelUser, SelectionTarget target) {
		if (contact == null) {
			closeTalkScreen();
			return;
		}
		openTalkScreen(contact, subchannel, channelUser, OpenScreen.TalkScreen, SelectionSource.None);
	}

	public void selectContactById(String id, String subchannel, ChannelUser channelUser, SelectionSource source) {
		ClientCore client = ClientHolder.getClient();
		if (client != null) {
			openTalkScreen(client.getContactsDirectory().findById(id), subchannel, channelUser, OpenScreen.TalkScreen, source);
		}
	}

	/** Selects another user (or none) in the selected channel. */
	public void updateChannelUserSelection(String channelName, String userName, ChannelUser channelUser) {
		ClientCore client = ClientHolder.getClient();
		Contact current = client != null ? client.getSelection().getContact() : null;
		if (current != null) {
			client.select(current, userName, channelUser, SelectionSource.None);
		}
	}

	/**
	 * Runs a contact menu action: alerts, pictures, the talk, history and texting screens, reports
	 * and invites (a group's add-users screen, a channel's address-book import). Returns whether
	 * the id was one of them.
	 */
	public boolean handleContactAction(Contact contact, int id, String subchannel, ChannelUser channelUser) {
		if (contact == null) {
			return false;
		}
		if (id == R.id.menu_send_default_alert || id == R.id.menu_send_alert) {
			sendAlert(contact);
		} else if (id == R.id.menu_send_camera_photo || id == R.id.menu_image_pick_camera) {
			sendImage(contact, AttachmentSource.CAMERA, null, channelUser);
		} else if (id == R.id.menu_send_library_photo || id == R.id.menu_image_pick_gallery || id == R.id.menu_send_image) {
			sendImage(contact, AttachmentSource.BROWSE, null, channelUser);
		} else if (id == R.id.menu_report || id == R.id.menu_report_user) {
			reportContact(contact);
		} else if (id == R.id.menu_show_talk || id == R.id.menu_open_talk) {
			openTalkScreen(contact, subchannel, channelUser, OpenScreen.TalkScreen, SelectionSource.None);
		} else if (id == R.id.menu_show_history) {
			openTalkScreen(contact, subchannel, channelUser, OpenScreen.HistoryScreen, SelectionSource.None);
		} else if (id == R.id.menu_text) {
			openTalkScreen(contact, subchannel, channelUser, OpenScreen.TextingScreen, SelectionSource.None);
		} else if (id == R.id.menu_channel_invite && contact instanceof com.seldezo.contacts.Adhoc) {
			startActivity(new Intent(this, AdhocAddUsersActivity.class).putExtra(AdhocAddUsersActivity.EXTRA_ID, contact.getName()));
		} else if (id == R.id.menu_channel_invite && contact instanceof com.seldezo.contacts.Channel) {
			openImportUsers((com.seldezo.contacts.Channel) contact);
		} else {
			return false;
		}
		return true;
	}

	/** A channel made from the add-channel screen (its result 14) gets the questionnaire on what it is for. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 13 && resultCode == 14 && data != null) {
			showChannelQuestionnaire(_contactListProvider.get().findChannel(data.getStringExtra("contact_name")));
		}
	}

	/** A menu id on the selected contact. */
	public boolean handleClick(int id) {
		ClientCore client = ClientHolder.getClient();
		Contact current = client != null ? client.getSelection().getContact() : null;
		return handleContactAction(current, id, null, null);
	}

	public void reportChannelUser(ChannelContact channel, String userName) {
		Intent intent = new Intent(this, ReportActivity.class);
		intent.putExtra("user", userName);
		intent.putExtra("channel", channel.getName());
		intent.putExtra("type", "user");
		intent.putExtra("displayName", CoreServices.resolveDisplayNames().getUserDisplayName(userName, null, true));
		startActivityForResult(intent, 23);
	}

	public boolean isVisibleToUser() {
		return resumed;
	}

	public boolean isPortrait() {
		return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public boolean isWideLayout() {
		return _uiManager.isWide();
	}

	public void refreshMenu() {
		invalidateOptionsMenu();
	}

	public void invalidateActionBar() {
		invalidateOptionsMenu();
		refreshToolbar();
	}

	public void updateActionBar() {
		refreshToolbar();
	}

	/** The floating connection status steps aside while the toolbar shows a search. */
	public void refreshOverlays() {
		ActionBarController toolbar = getToolbarController();
		boolean searching = toolbar != null && toolbar.hasSearchListener();
		binding.connectionStatusFloating.getRoot().setVisibility(searching ? View.GONE : View.VISIBLE);
	}

	/** Drops [dialog] as the current dialog (closing it) when it still is the current one. */
	public void dismissDialogIfCurrent(android.app.Dialog dialog) {
		if (dialog != null && getDialog() == dialog) {
			dismissDialog();
		}
	}

	public void closeDialogs() {
		dismissDialog();
		_uiManager.dismissDialogs();
	}

	/** Until when history counts as seen: now while the screen is shown, else when it was last left. */
	public long getHistoryTime() {
		return resumed ? System.currentTimeMillis() : pausedTime;
	}

	public void showToast(CharSequence text) {
		_uiManager.showToast(text, null);
	}

	public void requestMicrophone(com.seldezo.core.PermissionRequestResult result) {
		requestPermissions(false, java.util.Collections.singleton(android.Manifest.permission.RECORD_AUDIO), result);
	}

	public void showMicrophoneError() {
		showMicPermissionError();
	}

	/** Leaves the emergency by [method], then shows [contact] (may be null) on [target]. */
	public void handleEmergencyAction(com.seldezo.emergency.ExitMethod method, Contact contact, String subchannel,
			ChannelUser channelUser, OpenScreen target) {
		emergency.exitEmergencyWith(method, contact, subchannel, channelUser, target);
	}

	/** Adds workspace users to the channel called [channelName]. */
	public void openAddUsers(String channelName) {
		Intent intent = new Intent(this, com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity.class);
		intent.putExtra(com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity.EXTRA_CHANNEL_NAME, channelName);
		startActivity(intent);
	}

	/** The selected channel's profile, where it is managed. */
	public void openChannelManagement() {
		ClientCore client = ClientHolder.getClient();
		Contact current = client != null ? client.getSelection().getContact() : null;
		if (current != null) {
			openProfile(this, current);
		}
	}

	/** The connection quality as last measured, with response time and jitter. */
	public void showConnectionQuality() {
		QualityOfService qos = _qosProvider.get();
		com.seldezo.network.ConnectionQuality quality = qos.getStatistics();
		String name = quality != null ? quality.getDiagnosticString() : com.seldezo.network.ConnectionQuality.UNKNOWN.getDiagnosticString();
		showDialogMessage(CoreServices.resolveLanguageManager().getString("menu_qos") + ": " + name + " ("
				+ qos.getResponseTime() + " / " + qos.getJitter() + " ms)", null);
	}

	/** The toolbar item with [id] as the menu was last built, or null. */
	public ActionBarItem getActionBarItem(int id) {
		for (ActionBarItem item : actionBarItems) {
			if (item.getId() == id) {
				return item;
			}
		}
		return null;
	}

	/** The emergency button went down: open dialogs make way for it. */
	public void onEmergencyPressed() {
		closeDialogs();
		resetInactivityTimer();
	}

	/** The emergency has started: the menu and the screen-on state follow it. */
	public void onEmergencySent() {
		refreshMenu();
		refreshKeepScreenOn();
	}

	/** Makes [dialog], already shown, the current dialog in place of any other. */
	public void showDialog(android.app.Dialog dialog) {
		if (dialog != null) {
			dismissDialog();
			setDialog(dialog);
		}
	}

	/** The home screen's flipper animates as long as the page's tabs do. */
	public void setTabAnimationDuration(long duration) {
		if (binding.flipper.getInAnimation() != null) {
			binding.flipper.getInAnimation().setDuration(duration);
		}
		if (binding.flipper.getOutAnimation() != null) {
			binding.flipper.getOutAnimation().setDuration(duration);
		}
	}

	/** Asks for a new name: a conversation is renamed for all, a user gets it as nickname. */
	public void renameContact(Contact contact) {
		ClientCore client = ClientHolder.getClient();
		if (contact == null || client == null) {
			return;
		}
		com.seldezo.localization.LanguageManager language = CoreServices.resolveLanguageManager();
		android.widget.EditText edit = new android.widget.EditText(this);
		edit.setText(contact.getDisplayName());
		edit.selectAll();
		PopupDialog popup = new PopupDialog(false, true, true);
		android.app.Dialog dialog = popup.createDialog(this, language.getString(contact instanceof com.seldezo.contacts.Adhoc
				? "menu_rename_adhoc" : "menu_rename_contact"), edit);
		if (dialog == null) {
			return;
		}
		popup.addPrimaryButton(language.getString("button_ok"), null, (di, which) -> {
			String name = edit.getText().toString().trim();
			if (!name.isEmpty()) {
				if (contact instanceof com.seldezo.contacts.Adhoc) {
					client.getAdhocs().renameAdhoc((com.seldezo.contacts.Adhoc) contact, name);
				} else if (contact instanceof com.seldezo.contacts.User) {
					((com.seldezo.contacts.User) contact).setNickname(name);
				}
			}
			popup.dismiss();
		});
		popup.addSecondaryButton(language.getString("button_cancel"), null, (di, which) -> popup.dismiss());
		dismissDialog();
		setDialog(dialog);
		dialog.show();
	}

	public static void openProfile(Context context, Contact contact) {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString());
		intent.putExtra("contact_name", contact.getName());
		intent.putExtra("contact_type", contact.getType());
		context.startActivity(intent);
	}

	public static void showContactProfile(Context context, Contact contact) {
		openProfile(context, contact);
	}

	/** The profile of a user as seen in [channelName]. */
	public static void openChannelUserProfile(Context context, String userName, String channelName) {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString());
		intent.putExtra("contact_name", userName);
		intent.putExtra("contact_type", 0);
		intent.putExtra("channel", channelName);
		context.startActivity(intent);
	}

	public static void showChannelUserProfile(Context context, String userName, String channelName) {
		openChannelUserProfile(context, userName, channelName);
	}

	public static void showUserProfile(Context context, String userName, String channelName) {
		openChannelUserProfile(context, userName, channelName);
	}

	/** The signed-in user's own profile (outside mesh mode, where TalkPage calls it). */
	public static void openOwnProfile(Context context, String name, int type) {
		context.startActivity(ProfileActivity.createIntentForAccount(context));
	}

	/** The user list of a channel; [type] picks the list (users, moderators, blocked...). */
	public static void openChannelList(Context context, String channelName, int type) {
		Intent intent = new Intent(context, ChannelAdminUserListActivity.class);
		intent.putExtra(ChannelAdminUserListActivity.EXTRA_CHANNEL_NAME, channelName);
		intent.putExtra(ChannelAdminUserListActivity.EXTRA_TYPE, type);
		context.startActivity(intent);
	}

	/** Opens the contact called [name] of [type] on the home screen. */
	public static void showContact(Context context, String name, int type) {
		ClientCore client = ClientHolder.getClient();
		Contact contact = client != null ? client.getContactsDirectory().findContact(name, type) : null;
		if (contact != null) {
			CoreServices.getUiManager().openContact(contact);
		}
	}

	public static void showNameSelected(Context context, String name, int type) {
		showContact(context, name, type);
	}

	/** Sends a location to [contact]; [emergencyId] ties it to an emergency, null for none. */
	public static void sendLocation(Contact contact, double latitude, double longitude, String address, double accuracy, String emergencyId) {
		CoreServices.getMessageEnvironment().sendLocation(contact, latitude, longitude, address != null ? address : "",
				accuracy, emergencyId != null ? emergencyId : "", null);
	}
}
