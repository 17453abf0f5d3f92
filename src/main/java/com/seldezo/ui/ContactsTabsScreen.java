/*
 * Shows the contact tabs (recents, users, channels and, when the account qualifies, a work tab) as
 * ViewPager pages with a Compose bottom navigation bar, plus link and console banners above them.
 * The tabs list is the single ordered source for the pager adapter, the nav bar and every lookup
 * by type, and the main view model's navigation state mirrors the selected tab's type. The
 * constructor builds the three fixed panels, wires the adapter and observers, then restores the
 * saved tab. Subscription state changes rebuild the tab list to add, replace or drop the work tab.
 * Toolbar search forwards trimmed text to the users or channels view model's filter, and detach
 * releases everything and nulls the fields the callbacks check.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.ClientCore;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.FirebaseFlags;
import com.seldezo.analytics.AnalyticsEvent2;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.CoreServices;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.platform.StringUtils;
import com.seldezo.plugins.PlugInUiButton;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity;
import com.seldezo.ui.bottomNavigation.BottomNavigationBarKt;
import com.seldezo.ui.callbacks.ViewSizeEvents;
import com.seldezo.ui.contacts.WorkPromoContent;
import com.seldezo.ui.contacts.WorkSubscriptionTiersView;
import com.seldezo.ui.contacts.WorkTabContent;
import com.seldezo.ui.iap.view.TrialCounterDrawable;
import com.seldezo.ui.iap.viewmodel.SubscriptionViewModel;
import com.seldezo.ui.iap.viewmodel.WorkTabViewState;
import com.seldezo.ui.workDomainFlow.model.WorkDomainState;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.TextUtils2;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public class ContactsTabsScreen extends ActivityPanel implements ActionBarController.SearchHost, ViewSizeEvents {

	/**
	 * Bundle keys written by onRestoreState and read back by restoreSavedTab; the account key ties
	 * a saved tab to the account that saved it.
	 */
	private static final String ACCOUNT_KEY = "account";
	private static final String SCREEN_KEY = "screen";

	protected final Lazy<PluginRegistry> pluginRegistry;

	/**
	 * Steps run in order: panels are added to tabs before the adapter reads its size, the view
	 * models exist before refreshTabs and search handling, and the bundle is kept in savedState
	 * only for the restoreSavedTab call at the end.
	 */
	public ContactsTabsScreen(MainActivity activity, MainActivityViewModel model, ViewGroup host, ClientCore client, Lazy<PluginRegistry> pluginRegistry, Provider<HttpClient> httpClientProvider, Bundle bundle) {
		super(activity, host, client);
		this.pluginRegistry = pluginRegistry;
		this.savedState = bundle;
		mainViewModel = model;

		LayoutInflater li = activity.getLayoutInflater();
		// Each page inflates its own contacts_page with no parent, because the adapter adds the
		// root view to the pager itself in instantiateItem.
		View contactsRootView = li.inflate(R.layout.contacts_page, null);
		final RecentsTab recentsTab = new RecentsTab(contactsRootView, activity, this, activity._locale, activity.config, activity._pttBusProvider.get(), activity._signInManager, activity._contactManager) {
			@Override
			public Drawable createPlaceholderIcon() {
				return loadTabIcon("ic_recents");
			}
		};
		tabs.add(recentsTab);

		View usersRootView = li.inflate(R.layout.contacts_page, null);
		final ContactsDlgUsersPage usersPage = new ContactsDlgUsersPage(usersRootView, activity, this, activity._pluginRegistryProvider, httpClientProvider) {
			@Override
			public Drawable createPlaceholderIcon() {
				return loadTabIcon("ic_person");
			}
		};
		tabs.add(usersPage);

		View channelsRootView = li.inflate(R.layout.contacts_page, null);
		final ChannelsListBase channelsPage = new ChannelsListBase(channelsRootView, activity, this, activity._pttBusProvider.get(), activity.configProvider.get()) {
			@Override
			public Drawable createPlaceholderIcon() {
				return loadTabIcon("ic_people");
			}
		};
		tabs.add(channelsPage);

		// Registers this screen as the size listener of each page, so onOverscrollChanged can
		// match the sender against a tab's parent layout.
		setSizeEventsView(recentsTab.getParentLayout());
		setSizeEventsView(usersPage.getParentLayout());
		setSizeEventsView(channelsPage.getParentLayout());

		// Pager

		pager = host.findViewById(R.id.Pager);
		bannerText = host.findViewById(R.id.banner);
		consoleBannerContainer = host.findViewById(R.id.console_banner_container);

		SubscriptionViewModel iapModel = model.getIapModel();

		// Banner content is filled first, then updateBannerVisibility picks which banner the
		// current tab shows, then the analytics test group is set for the new state.
		iapModel.getWorkDomainStateLive().observe(activity, state -> {
			if (state instanceof WorkDomainState.NetworkLink) {
				showLinkBanner((WorkDomainState.NetworkLink) state);
			} else if (state instanceof WorkDomainState.ConsoleSignIn) {
				showConsoleBanner((WorkDomainState.ConsoleSignIn) state);
			}

			updateBannerVisibility(currentTab());
			updateDomainBanner(state);
		});

		// The pager's page objects are the panels themselves: instantiateItem adds the panel's
		// root view and isViewFromObject compares against it. getItemPosition finds a panel by
		// identity and returns POSITION_NONE for one no longer in tabs, so notifyDataSetChanged
		// destroys removed pages.
		pagerAdapter = new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(((ContactListPanel)object).getRootView());
			}

			@Override
			public int getCount() {
				return tabs.size();
			}

			@Override
			public int getItemPosition(Object object) {
				for (int i = 0; i < tabs.size(); i++) {
					if (object == tabs.get(i))
						return i;
				}
				return POSITION_NONE;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				if ((position < 0) || (position >= tabs.size()))
					return null;
				return tabs.get(position).getHeaderText();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ContactListPanel tab = tabs.get(position);
				container.addView(tab.getRootView());
				return tab;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == ((ContactListPanel)object).getRootView();
			}
		};

		pager.setAdapter(pagerAdapter);
		// A limit of 100 keeps every page instantiated for any realistic tab count, so switching
		// tabs never goes through destroyItem.
		pager.setOffscreenPageLimit(100);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// The adapter is null after detach, so a late selection event does nothing.
				if (pagerAdapter == null) {
					return;
				}

				// Closing search first means a filter typed on one tab never carries over to the
				// next one.
				stopSearch();

				if ((index < 0) || (index >= tabs.size()))
					return;

				ContactListPanel tab = tabs.get(index);
				// Only the three fixed tab types reload on selection; the work tab has no case
				// here.
				switch (tab.getType()) {
					case RECENT:
						recentsTab.reload();
						break;
					case USERS:
						usersPage.reloadList();
						break;
					case CHANNELS:
						channelsPage.reload();
						break;
				}

				activity.refreshMenu();
				trackPageView();
				updateBannerVisibility(tab);
				String title = "";
				// The title comes from the adapter's page title, with a null title turned into an
				// empty string, and becomes the pager's spoken description before focus is
				// announced.
				if (index < pagerAdapter.getCount())
					title = StringUtils.toAccessibleText(java.util.Objects.toString(pagerAdapter.getPageTitle(index), ""));
				pager.setContentDescription(title);
				pager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				mainViewModel.getNavigationState().setValue(tab.getType());
			}
		});

		refreshDividers();

		Config config = CoreServices.resolveConfig();
		showAdminBannerEntry = config.showAdminBanner();
		showWorkBannerEntry = config.showWorkBanner();
		// The work banner flag can change outside the UI thread, so the tab refresh is posted to
		// it; detach clears this observer.
		showWorkBannerEntry.addObserver((changed) -> {
			activity.runOnUiThread(() -> {
				refreshTabs();
			});
		});

		// Both view models are scoped to the activity, so the filters live as long as it does and
		// stopSearch must clear them explicitly.
		ViewModelProvider provider = new ViewModelProvider(activity);
		channelsViewModel = provider.get(ContactsDlgChannelsViewModel.class);
		usersViewModel = provider.get(ContactsDlgUsersViewModel.class);

		refreshTabs();

		// Trial state changes drive adding, locking and removing the work tab through
		// onTrialStateChanged.
		iapModel.getUiStateLive().observe(activity, this::onTrialStateChanged);

		navBarView = host.findViewById(R.id.compose_nav_bar);

		updateNavBar();

		restoreSavedTab();

		// The bundle applies only to this first restore; later restoreSavedTab calls find no saved
		// state and fall back to the default tab.
		savedState = null;
	}

	/**
	 * setSearchListener reports whether the listener was installed; overlays and menu are
	 * refreshed only then.
	 */
	private void showSearch() {
		MainActivity activity = getActivity();
		if (activity == null)
			return;
		ActionBarController toolbar = activity.getToolbarController();
		if (toolbar == null)
			return;
		if (toolbar.setSearchListener(this)) {
			activity.refreshOverlays();
			activity.refreshMenu();
		}
	}

	/**
	 * Returns true only when a search was open and has now been closed; both view models' filters
	 * are cleared so the lists show everything again.
	 */
	private boolean stopSearch() {
		MainActivity activity = getActivity();
		if (activity == null)
			return false;
		ActionBarController toolbar = activity.getToolbarController();
		if (toolbar == null || !toolbar.hasSearchListener())
			return false;
		toolbar.setSearchListener((ActionBarController.SearchHost) null);
		activity.refreshOverlays();
		activity.refreshMenu();
		channelsViewModel.clearFilter();
		usersViewModel.clearFilter();
		return true;
	}

	/**
	 * Order here is the pager's page order; the nav bar receives this same list object.
	 */
	private final List<ContactListPanel> tabs = new ArrayList<ContactListPanel>();
	/**
	 * Type last reported to analytics; setting it to NONE makes the next trackPageView report the
	 * current tab again.
	 */
	private ContactListPanel.PanelType lastTabType = ContactListPanel.PanelType.NONE;

	/**
	 * Last work tab state handled; an equal state arriving again is ignored so tabs are not
	 * rebuilt for nothing.
	 */
	private WorkTabViewState cachedBannerState;

	@Override
	public Contact getContact() {
		if (!isVisible())
			return null;
		ContactListPanel.PanelType type = currentTabType();
		ContactListPanel tab = findTab(type);
		if (tab == null)
			return null;
		ContactsListView list = tab.getListView();
		if ((list == null) || !list.isFocused())
			return null;
		Contact selected = ViewUtils.getSelectedContact(list);
		if (selected == null)
			return null;
		requestUpdate();
		selected = ViewUtils.getContact(list, (int)list.getSelectedItemId());
		if (selected == null)
			return null;
		ContactList contactList = CoreServices.resolveAccounts().getCurrent().getContacts();
		return contactList.find(selected);
	}

	@Override
	public String getTitle() {
		Shifts shifts = CoreServices.resolveShifts();
		Account account = CoreServices.resolveAccounts().getCurrent();
		// The display name is shown only while shifts are enabled; otherwise, or when the name is
		// empty, the realm is shown.
		if ((shifts == null) || !shifts.isEnabled().getValue() || StringUtils.isNullOrEmpty(account.getProfile().getDisplayName()))
			return account.getRealm();
		return account.getProfile().getDisplayName();
	}

	@Override
	public boolean isEditing() {
		SeldezoActivity activity = getActivity();
		ActionBarController toolbar = activity != null ? activity.getToolbarController() : null;
		return toolbar != null && toolbar.hasSearchListener();
	}

	@Override
	public void onInit() {
		stopSearch();
		requestUpdate();
		lastTabType = ContactListPanel.PanelType.NONE;
	}

	@Override
	public void onHidden() {
		// A hidden panel keeps no search open.
		stopSearch();
	}

	@Override
	public boolean hasMenu() {
		return stopSearch();
	}

	@Override
	public void onDestroyed() {
		updateTitle();
		trackPageView();
	}

	@Override
	public void detach() {
		super.detach();

		for (ContactListPanel p : tabs) {
			View root = p.getRootView();
			p.release();
			ViewUtils.releaseView(root);
		}
		tabs.clear();
		if (pager != null) {
			pager.setAdapter(null);
			pager.clearOnPageChangeListeners();
			pager = null;
		}
		pagerAdapter = null;
		if (showAdminBannerEntry != null) {
			showAdminBannerEntry.clearObservers();
			showAdminBannerEntry = null;
		}
		if (showWorkBannerEntry != null) {
			showWorkBannerEntry.clearObservers();
			showWorkBannerEntry = null;
		}
		if (contactsList != null) {
			contactsList.release();
			contactsList = null;
		}
		bannerText = null;
		consoleBannerContainer = null;
	}

	@Override
	public String getSearchHint() {
		ContactListPanel.PanelType type = currentTabType();
		if (type == ContactListPanel.PanelType.USERS)
			return CoreServices.resolveLanguageManager().getString("search_in_users");
		if (type == ContactListPanel.PanelType.CHANNELS)
			return CoreServices.resolveLanguageManager().getString("search_in_channels");
		return null;
	}

	@Override
	public int getMaxLength() {
		// Search text is capped at 64 characters.
		return 64;
	}

	@Override
	public void onStop() {
		if (!isVisible())
			return;
		lastTabType = ContactListPanel.PanelType.NONE;
	}

	@Override
	public void onActive() {
		if (!isVisible())
			return;
		trackPageView();
		mainViewModel.getIapModel().onResume();
	}

	@Override
	public void onSearchTextChanged(String query) {
		ContactListPanel tab = currentTab();
		if (tab == null)
			return;
		query = query.trim();
		if (((tab.getType() == ContactListPanel.PanelType.USERS) ||
			(tab.getType() == ContactListPanel.PanelType.CHANNELS)) && (tab.getListView() != null)) {
			if (tab.getType() == ContactListPanel.PanelType.CHANNELS) {
				channelsViewModel.setFilter(query);
			} else {
				usersViewModel.setFilter(query);
			}
		}
	}

	/**
	 * Reapplies the theme's divider and overscroll to each tab's list; the first visible row is
	 * read before and reselected after the divider change so the list keeps its place.
	 */
	private void refreshDividers() {
		if (getActivity() == null)
			return;

		UiManager uiManager = CoreServices.resolveUiManager();
		Drawable div = uiManager.getListDivider(false, true, false);
		int divH = uiManager.getListDividerHeight();
		int ta = uiManager.getListOverscroll();

		for (ContactListPanel tab : tabs) {
			ContactsListView list = tab.getListView();
			if (list != null) {
				int p = list.getFirstVisiblePosition();
				list.setDivider(div);
				list.setDividerHeight(divH);
				list.setSelection(p);
				list.setBaseTopOverscroll(ta);
				list.setBaseBottomOverscroll(ta);
			}
		}
	}

	private void setSizeEventsView(LinearLayoutEx view) {
		// Pages without a parent layout get no size events.
		if (view == null)
			return;
		view.setSizeEvents(this);
	}
	@Override
	public void onOverscrollChanged(View sender, int viewHeight, int windowHeight) {
		for (ContactListPanel tab : tabs) {
			if (sender != tab.getParentLayout())
				continue;
			ContactsListView list = tab.getListView();
			if (list != null) {
				list.setOverscrollBottom(windowHeight);
			}
			break;
		}
	}

	@Override
	public void onOrientationChanged(boolean confirmed) {
		refreshDividers();
		notifyTabsChanged();
		updateNavBar();

		CoreServices.resolveRunner().postDelayed(() -> {
			for (ContactListPanel tab : tabs) {
				tab.updateFabVisibility();
			}
		}, 50);
	}

	private final ContactsDlgChannelsViewModel channelsViewModel;

	private final ContactsDlgUsersViewModel usersViewModel;

	/**
	 * Handles a new work tab state: rebuildTabs first adds, replaces or drops the work panel by
	 * account. If the state is not shown, any remaining work tab is removed and, if it was
	 * current, the fallback tab is selected. If shown and locked, the work tab is selected and
	 * every other tab hidden; if shown and unlocked, every tab including work is made visible.
	 * Headers, menu and nav bar are then refreshed.
	 */
	private void onTrialStateChanged(WorkTabViewState state) {
		MainActivity activity = getActivity();
		if (activity == null)
			return;

		if (cachedBannerState != null && cachedBannerState.equals(state))
			return;

		cachedBannerState = state;

		rebuildTabs();

		int idx = indexOfTab(ContactListPanel.PanelType.WORK);

		if (!state.getShown()) {
			if (idx < 0)
				return;
			ContactListPanel tab = currentTab();
			ContactListPanel t = tabs.remove(idx);
			pagerAdapter.notifyDataSetChanged();

			// The selection moves only when the removed panel was the one on screen.
			if (tab == t) {
				selectTabWithFallback(ContactListPanel.PanelType.NONE);
			}
		} else {
			for (ContactListPanel tab : tabs) {
				if (tab.getType() == ContactListPanel.PanelType.WORK && state.getLocked()) {
					selectTabWithFallback(ContactListPanel.PanelType.WORK);
				} else {
					boolean isVisible = !state.getLocked();
					tab.setVisible(isVisible);
				}
			}
		}

		notifyTabsChanged();
		activity.refreshMenu();
		updateNavBar();
	}

	/**
	 * Records which banner test group the user is in; states other than console sign-in and
	 * control leave the property as it was.
	 */
	private void updateDomainBanner(WorkDomainState state) {
		if (state instanceof WorkDomainState.ConsoleSignIn) {
			CoreServices.resolveAnalyticsController().setUserProperties(Map.of("secondary_test_group", "banner_console_sign_in_test"));
		} else if (state instanceof WorkDomainState.Control) {
			CoreServices.resolveAnalyticsController().setUserProperties(Map.of("secondary_test_group", "banner_console_sign_in_control"));
		}
	}

	/**
	 * Runs only while signing in or signed in. The saved tab is used only when the bundle's
	 * account key equals the current account's id key and that tab type exists; otherwise NONE
	 * makes selectTabWithFallback choose the default.
	 */
	private void restoreSavedTab() {
		if (pager == null)
			return;

		if (!CoreServices.resolveSignInManager().isSigningIn() && !CoreServices.resolveSignInManager().isSignedIn())
			return;

		ContactListPanel.PanelType type = ContactListPanel.PanelType.NONE;
		if (savedState != null) {
			Account account = CoreServices.resolveAccounts().getCurrent();
			if (!StringUtils.isNullOrEmpty(account.getUsername())) {
				String realm = savedState.getString(ACCOUNT_KEY);
				if (account.getIdKey() != null && account.getIdKey().equals(realm)) {
					// A missing screen entry reads as -1; the findTab check below rejects any type
					// not present in tabs.
					type = ContactListPanel.PanelType.fromOrdinal(savedState.getInt(SCREEN_KEY, -1));
					if (findTab(type) == null)
						type = ContactListPanel.PanelType.NONE;
				}
			}
		}
		selectTabWithFallback(type);
	}

	private Bundle savedState;

	@Override
	public void onRestoreState(Bundle returned) {
		if (!isVisible())
			return;
		Account account = CoreServices.resolveAccounts().getCurrent();
		if (StringUtils.isNullOrEmpty(account.getUsername()))
			return;
		returned.putInt(SCREEN_KEY, currentTabType().ordinal());
		returned.putString(ACCOUNT_KEY, account.getIdKey());
	}

	@Override
	public void onButtonsAdded(ArrayList<MenuButton> actions) {
		SeldezoActivity activity = getActivity();
		if (!isVisible() || (activity == null))
			return;
		LanguageManager lang = CoreServices.resolveLanguageManager();
		boolean search = false;
		ActionBarController toolbar = activity.getToolbarController();
		if (toolbar != null)
			search = toolbar.hasSearchListener();
		ContactListPanel.PanelType type = currentTabType();

		Account account = CoreServices.resolveAccounts().getCurrent();
		ContactList contacts = account.getContacts();
		if (type == ContactListPanel.PanelType.USERS) {
			if (!search && (contacts.userCount() > 1))
				actions.add(new MenuButton(R.id.menu_search_user, lang.getString("search_in_users"), 2, "ic_search", null, true));
		} else if (type == ContactListPanel.PanelType.CHANNELS) {
			if (!search && (contacts.channelCount() > 1))
				actions.add(new MenuButton(R.id.menu_search_channel, lang.getString("search_in_channels"), 2, "ic_search", null, true));
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		if (!isVisible())
			return false;
		ContactListPanel.PanelType type = currentTabType();
		if (type == ContactListPanel.PanelType.USERS) {
			if (item.getItemId() == R.id.menu_search_user) {
				showSearch();
				return true;
			}
		} else if (type == ContactListPanel.PanelType.CHANNELS) {
			if (item.getItemId() == R.id.menu_search_channel) {
				showSearch();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onEvent(Event event) {
		switch (event.getEventType()) {
			case 7:
			case 62:
				pauseTabs();
				// The users' and channels' rows follow a contact's change (its status, as the server tells it; a contact deleted) as it comes.
				ContactListPanel users = findTab(ContactListPanel.PanelType.USERS);
				if (users instanceof ContactsDlgUsersPage)
					((ContactsDlgUsersPage) users).reloadList();
				ContactListPanel channels = findTab(ContactListPanel.PanelType.CHANNELS);
				if (channels instanceof ChannelsListBase)
					((ChannelsListBase) channels).reload();
				break;

			case 142:
			case 166:
				refreshTabs();
				restoreSavedTab();
				if (event.getEventType() == 142) {
					rebuildTabs();
				}
				break;

			case 69:
				refreshDividers();
				break;
		}
	}

	private final MainActivityViewModel mainViewModel;

	/**
	 * Content behind the work tab; owned here, released when replaced in createWorkTab and in
	 * detach.
	 */
	private WorkTabContent contactsList;
	private final MutableStateFlow<ListUiState> bannerStateFlow = StateFlowUtils.create(new ListUiState(0, false));
	/**
	 * Link banner text and console banner container; both are nulled in detach.
	 */
	private TextView bannerText;
	private ConstraintLayout consoleBannerContainer;

	/**
	 * Returns null when no tab of that type is in the list.
	 */
	private ContactListPanel findTab(ContactListPanel.PanelType type) {
		int idx = indexOfTab(type);
		if (idx < 0 || idx >= tabs.size())
			return null;
		return tabs.get(idx);
	}

	private ConfigEntry<Boolean> showAdminBannerEntry;
	private ConfigEntry<Boolean> showWorkBannerEntry;

	/**
	 * A text-only UI gets a transparent drawable, so tabs still have an icon without any artwork.
	 */
	private Drawable loadTabIcon(String iconName) {
		if (DeviceInfo.isTextOnlyUi())
			return new ColorDrawable(Color.TRANSPARENT);
		return ThemedIcons.loadDrawable(iconName, IconColor.WHITE,
			TextFormatter.getDimensionPixelSize(R.dimen.contacts_tab_icon_size));
	}

	private ViewPager pager;
	private PagerAdapter pagerAdapter;
	private final ComposeView navBarView;

	/**
	 * First visible tab in list order, or USERS when no tab is visible.
	 */
	private ContactListPanel.PanelType firstEnabledTabType() {
		for (ContactListPanel panel : tabs) {
			if (panel.isVisible())
				return panel.getType();
		}
		return ContactListPanel.PanelType.USERS;
	}

	/**
	 * Hands the live tabs list and the navigation state to the Compose bar; taps come back through
	 * selectTabUnit. Called again whenever tabs or their headers change.
	 */
	private void updateNavBar() {
		MainActivity activity = getActivity();
		if (navBarView == null || activity == null) {
			return;
		}

		BottomNavigationBarKt.setup(navBarView,
				activity,
				tabs,
				mainViewModel.getNavigationState(),
				this::selectTabUnit);
	}

	/**
	 * Preference order: users for a first-login, muted, verified account with no contacts while
	 * the new-conversations variant flag is on, then recents if there are any, then users, then
	 * channels, then users. An account with recents and users opens on RECENT.
	 */
	private ContactListPanel.PanelType defaultTabType() {
		Account account = CoreServices.resolveAccounts().getCurrent();
		ContactList contacts = account.getContacts();

		if (FirebaseFlags.getSharedInstance().isNewConversationsVariant1() &&
			account.isFirstLogin() &&
			account.isMuted() &&
			account.isVerified() &&
			contacts.isEmpty()) {
			return ContactListPanel.PanelType.USERS;
		}

		if (CoreServices.resolveRecents().hasItems()) {
			return ContactListPanel.PanelType.RECENT;
		}

		if (contacts.hasUsers()) {
			return ContactListPanel.PanelType.USERS;
		}

		if (contacts.hasAnyChannels()) {
			return ContactListPanel.PanelType.CHANNELS;
		}

		return ContactListPanel.PanelType.USERS;
	}

	/**
	 * Index of the first tab with that type, or -1 when none matches.
	 */
	private int indexOfTab(ContactListPanel.PanelType type) {
		for (int i = 0; i < tabs.size(); ++i) {
			ContactListPanel tab = tabs.get(i);
			if (tab.getType() == type) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Hidden tabs cannot be selected; for a visible one the pager moves and the navigation state
	 * follows.
	 */
	public void selectTab(ContactListPanel.PanelType type) {
		int tab = indexOfTab(type);
		if (!tabs.get(tab).isVisible()) {
			return;
		}
		pager.setCurrentItem(tab);
		mainViewModel.getNavigationState().setValue(type);
	}

	private void refreshTabs() {
		for (ContactListPanel tab : tabs) {
			tab.refresh();
		}
	}

	/**
	 * Falls back when the type is null, absent or hidden: first to defaultTabType, then, if that
	 * tab is hidden, to the first visible tab. With work locked and WORK missing, RECENT is
	 * hidden, so the first visible tab is chosen. The pager switches without animation.
	 */
	private void selectTabWithFallback(ContactListPanel.PanelType type) {
		if (pager == null) {
			return;
		}

		int idx = indexOfTab(type);
		if (type == null || idx < 0 || !tabs.get(idx).isVisible()) {
			type = defaultTabType();

			idx = indexOfTab(type);
			if (!tabs.get(idx).isVisible()) {
				type = firstEnabledTabType();
			}
		}

		mainViewModel.getNavigationState().setValue(type);
		pager.setCurrentItem(indexOfTab(type), false);
	}

	/**
	 * With a work panel, every old WORK entry is dropped and the kept tabs plus the new panel form
	 * the list. Without one, WORK entries are dropped and the remaining tabs made visible again.
	 * The adapter is notified and set again so pages are re-instantiated, and the previous tab's
	 * type is reselected.
	 */
	private void rebuildTabs() {
		MainActivity activity = getActivity();

		if (activity == null)
			return;

		ContactListPanel workTab = createWorkTab();

		List<ContactListPanel> rebuiltTabs = new ArrayList<>();

		if (workTab != null) {
			List<ContactListPanel> keptTabs = new ArrayList<>();
			for (ContactListPanel tab : tabs) {
				if (tab.getType() != ContactListPanel.PanelType.WORK)
					keptTabs.add(tab);
			}
			rebuiltTabs = ListUtils.plus(keptTabs, workTab);
		} else {
			for (ContactListPanel tab : tabs) {
				if (tab.getType() == ContactListPanel.PanelType.WORK)
					continue;
				tab.setVisible(true);
				rebuiltTabs.add(tab);
			}
		}

		ContactListPanel lastSelectedTab = currentTab();
		tabs.clear();
		tabs.addAll(rebuiltTabs);

		pagerAdapter.notifyDataSetChanged();
		pager.setAdapter(pagerAdapter);

		selectTabWithFallback(lastSelectedTab.getType());
	}

	@Nullable
	private ContactListPanel createWorkTab() {
		MainActivity activity = getActivity();

		if (activity == null)
			return null;

		Account account = CoreServices.resolveAccounts().getCurrent();

		// Muted accounts with work enabled get the subscription tiers view, and unmuted accounts
		// get the promo. Muted accounts without work get no work tab. Earlier content is released
		// here; contactsList holds the most recently created content, which detach releases.
		if (contactsList != null) {
			contactsList.release();
			contactsList = null;
		}
		if (account.isMuted() && account.getContacts().isNetworkEnabled()) {
			contactsList = new WorkSubscriptionTiersView(mainViewModel.getIapModel(), CoreServices.resolveUiManager());
		} else if (!account.isMuted()) {
			contactsList = new WorkPromoContent(mainViewModel.getIapModel(),
				CoreServices.resolveLanguageManager(), CoreServices.resolveUiManager(),
				CoreServices.resolveSignInManager(), CoreServices.resolveAccounts(),
				CoreServices.resolveLogger(), CoreServices.resolveFirebaseConfig());
		} else return null;

		ContactListPanel workTabPanel = new ContactListPanel(ContactListPanel.PanelType.WORK, contactsList.createView(activity), activity) {
			@Nullable
			@Override
			public PlugInUiButton createPluginButton() {
				return null;
			}

			@Nullable
			@Override
			public View createHeaderView() {
				return null;
			}

			@Nullable
			@Override
			public Drawable getFabIcon() {
				return null;
			}

			@Nullable
			@Override
			public StateFlow<ListUiState> getState() {
				return null;
			}

			@Override
			public EmptyStateModel getRecentItem() {
				return new EmptyStateModel();
			}

			@Override
			public String getHeaderText() {
				String text = mainViewModel.getIapModel().getTabTextLive().getValue();
				return TextUtils2.emptyIfNull(text);
			}

			// Cached per panel so later icon requests update one drawable's counter instead of
			// creating a new one.
			private TrialCounterDrawable trialIcon = null;

			@Override
			public Drawable createPlaceholderIcon() {
				// The counter icon is used only outside text-only UI and while the state has a
				// counter; otherwise the plain work icon is returned.
				WorkTabViewState state = mainViewModel.getIapModel().getUiStateLive().getValue();

				if (!DeviceInfo.isTextOnlyUi() && state != null && state.getCounter() != null) {
					if (trialIcon != null) {
						trialIcon.setCounter(state.getCounter());
						return trialIcon;
					} else {
						TrialCounterDrawable newIcon = new TrialCounterDrawable(
							loadTabIcon("ic_work_trial_counter"),
							26, 73, 15, 56, true);
						newIcon.setCounter(state.getCounter());
						trialIcon = newIcon;
						return newIcon;
					}
				}

				return loadTabIcon("ic_work");
			}
		};
		return workTabPanel;
	}

	/**
	 * Each tab re-reads its header text; the work tab reads the subscription model's current text.
	 */
	private void notifyTabsChanged() {
		for (ContactListPanel tab : tabs) {
			tab.updateHeaderText();
		}
	}

	private void updateFabTexts() {
		for (ContactListPanel tab : tabs) {
			tab.updateFabText();
		}
	}

	/**
	 * Updates every tab's empty state.
	 */
	private void pauseTabs() {
		for (ContactListPanel tab : tabs) {
			tab.updateEmptyState();
		}
	}

	@Override
	public void updateContent() {
		if (pager == null)
			return;

		pauseTabs();
		notifyTabsChanged();
		updateFabTexts();
		updateNavBar();
	}

	/**
	 * Null when the pager is gone or its index lies outside tabs, as after the list is cleared.
	 */
	public ContactListPanel currentTab() {
		if (pager == null) {
			return null;
		}
		int idx = pager.getCurrentItem();
		if ((idx < 0) || (idx >= tabs.size()))
			return null;
		return tabs.get(idx);
	}

	public ContactListPanel.PanelType currentTabType() {
		ContactListPanel tab = currentTab();
		if (tab == null)
			return ContactListPanel.PanelType.NONE;
		return tab.getType();
	}

	/**
	 * The banner text's "%network%" tag is replaced by the link. A click asks the subscription
	 * model to refresh, then opens the link in a browser as a new task.
	 */
	private void showLinkBanner(WorkDomainState.NetworkLink state) {
		if (bannerText == null) {
			return;
		}

		final String prefix = state.getBanner().getText();
		final String url = state.getBanner().getLink();

		SpannableStringBuilder text = com.seldezo.ui.ViewUtils.buildSpannable(prefix, 37, tag -> {
			if ("%network%".equals(tag))
				return url;
			return null;
		});

		Clickify.setClickableSpanText(bannerText, true, text, url, (match, view) -> {
			mainViewModel.getIapModel().requestRefresh();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(browserIntent);
		}, false);
	}

	/**
	 * Fills icon and title from the state; the subtext's presence decides whether the second line
	 * shows, the "action_needed" or "reminder" analytics value and the extra 1 or 2 passed to the
	 * benefits screen. An impression is tracked on every call.
	 */
	private void showConsoleBanner(WorkDomainState.ConsoleSignIn state) {
		String iconName;
		String text;
		String subtext;

		if (consoleBannerContainer == null) {
			return;
		}

		ImageView icon = consoleBannerContainer.findViewById(R.id.console_banner_icon);
		TextView topText = consoleBannerContainer.findViewById(R.id.console_banner_text);
		TextView bodyText = consoleBannerContainer.findViewById(R.id.console_banner_subtext);

		iconName = state.getBanner().getIcon();
		text = state.getBanner().getText();
		subtext = state.getBanner().getSubtext();

		ThemedIcons.setViewIconOfType(icon, iconName, IconColor.WHITE);
		topText.setText(text);
		if (subtext != null) {
			bodyText.setVisibility(View.VISIBLE);
			bodyText.setText(subtext);
		} else {
			bodyText.setVisibility(View.GONE);
		}

		consoleBannerContainer.setOnClickListener((c) -> {
			CoreServices.resolveAnalyticsController().trackEvent(
				new AnalyticsEvent2(currentTab().getType().name())
					.put("banner_feature", "console_access")
					.put("action_intent", "console_sign_in")
					.put("content_type", "new_screen")
					.put("banner_state", subtext != null ? "action_needed" : "reminder"));
			c.getContext().startActivity(
				new Intent(c.getContext(), AdminConsoleBenefitsActivity.class)
					.putExtra("ADMIN_BANNER_STATE", subtext != null ? 1 : 2));
		});

		CoreServices.resolveAnalyticsController().trackEvent(new AnalyticsEvent2("console_sign_in"));
	}

	/**
	 * The work tab or a control state hides both banners; a link state shows only the text banner
	 * and a console state only the console banner. Any other state leaves visibility as it was.
	 */
	private void updateBannerVisibility(ContactListPanel tab) {
		if (tab == null)
			return;
		WorkDomainState state = mainViewModel.getIapModel().getWorkDomainStateLive().getValue();
		boolean paidContactsWorkCaseCondition = tab.getType() == ContactListPanel.PanelType.WORK;

		if (state instanceof WorkDomainState.Control || paidContactsWorkCaseCondition) {
			bannerText.setVisibility(View.GONE);
			consoleBannerContainer.setVisibility(View.GONE);
		} else if (state instanceof WorkDomainState.NetworkLink) {
			bannerText.setVisibility(View.VISIBLE);
			consoleBannerContainer.setVisibility(View.GONE);
		} else if (state instanceof WorkDomainState.ConsoleSignIn) {
			bannerText.setVisibility(View.GONE);
			consoleBannerContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reports a screen once per tab change, only when visible, with a pager and signed in. The
	 * work tab is logged by the subscription model; NONE reports nothing but is still recorded.
	 */
	private void trackPageView() {
		if (!isVisible() || (pager == null))
			return;
		if (!CoreServices.resolveSignInManager().isSignedIn())
			return;
		ContactListPanel.PanelType type = currentTabType();
		if (lastTabType == type)
			return;
		if (type == ContactListPanel.PanelType.RECENT) {
			CoreServices.resolveAnalyticsController().trackScreen("Recents");
		} else if (type == ContactListPanel.PanelType.USERS) {
			CoreServices.resolveAnalyticsController().trackScreen("Contacts");
		} else if (type == ContactListPanel.PanelType.CHANNELS) {
			CoreServices.resolveAnalyticsController().trackScreen("Channels");
		} else if (type == ContactListPanel.PanelType.WORK) {
			mainViewModel.getIapModel().logScreenView();
		}
		lastTabType = type;
	}

	/**
	 * Adapts selectTab to the Unit-returning callback the Compose nav bar expects.
	 */
	private Unit selectTabUnit(ContactListPanel.PanelType type) {
		selectTab(type);
		return Unit.INSTANCE;
	}

}
