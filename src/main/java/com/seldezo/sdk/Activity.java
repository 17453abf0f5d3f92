/*
 * Lets the user pick a contact from one to three tabs (users, channels, recents) named in the
 * launching PICK intent, and returns that contact to the caller. onCreate reads the intent extras
 * and parses the tab list. setupContent then builds the pages, but only once the app is
 * initialized and the activity has started; the pendingSetup flag makes it run a single time,
 * whether onCreate, onStart or bus event 175 calls it. One tab goes straight into the root view;
 * several tabs go into a ViewPager whose headers come from either a top tab strip or a TabHost,
 * depending on the theme. Each tab's list is filled lazily by updateCurrentTab, and events that
 * make data stale clear the loaded flags so the visible tab fills again. Picking a contact sets
 * the result, broadcasts the callback, updates any widget and finishes; closing without a pick
 * still reports the selected tab.
 */
package com.seldezo.sdk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldezo.R;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.ContactSource;
import com.seldezo.core.CoreServices;
import com.seldezo.core.OpenScreen;
import com.seldezo.core.SdkHelper;
import com.seldezo.events.Event;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.platform.StringUtils;
import com.seldezo.recents.Recents;
import com.seldezo.ui.ContactListPopulator;
import com.seldezo.ui.ContactsEmptyView;
import com.seldezo.ui.ContactsListView;
import com.seldezo.ui.ViewPagerTabView;
import com.seldezo.ui.ViewUtils;
import com.seldezo.ui.WidgetsManager;
import com.seldezo.ui.contacts.ContactsListHelper;
import com.seldezo.ui.viewpager.ViewPagerTabStrip;
import com.seldezo.ui.viewpager.ViewPagerTitleStrip;
import com.seldezo.utils.TextUtils2;

import dagger.Lazy;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements TabCreateListener so the top tab strip can ask this activity for each header view
 * through createTabView.
 */
public class Activity extends InjectableSeldezoActivity implements ViewPagerTitleStrip.TabCreateListener {

	/**
	 * Theme codes parsed from the THEME extra by themeFromString. The theme chooses the list
	 * dividers, whether a toolbar is set up, and which tab header layout is inflated.
	 */
	private final static int THEME_SELDEZO = 1;
	private final static int THEME_DEFAULT = 2;
	private final static int THEME_LIGHT = 3;
	private int theme;

	public final static String CONFIGURING_BUTTON_EXTRA = "configuringButton";

	/**
	 * True from onCreate until setupContent builds the pages, so the content is built only once
	 * even though setupContent is called from several places.
	 */
	private boolean pendingSetup;
	/**
	 * Set just before finish in onContactPicked, so onDestroy skips the no-pick callback and the
	 * widget tab update.
	 */
	private boolean pickedContact;
	/**
	 * -1 means the activity was not started for a widget; any other value enables the widget
	 * updates in onContactPicked and onDestroy.
	 */
	private int widgetId = -1;
	private String callbackAction;
	private String title;
	private boolean configuring;
	/**
	 * Null until onCreate parses the TABS extra, and null again after onDestroy. parseTabs ensures
	 * each tab type appears at most once.
	 */
	private ArrayList<Tab> tabs;
	private ViewPagerTabStrip topTabStrip;
	private ViewPager pager;
	private TabHost tabHost;

	@Inject
	protected Lazy<ContactSelector> contactSelectorProvider;

	@Inject
	protected Lazy<WidgetsManager> widgetsManagerProvider;

	@Inject
	protected javax.inject.Provider<SdkHelper> _sdkHelperProvider;

	@Inject
	protected HistoryListItemTranscriptionStateUseCase _transcriptionStateUseCase;

	@Inject
	protected Lazy<Recents> recentsProvider;

	/**
	 * One helper per tab type. Each is replaced every time its tab loads and is released in
	 * onDestroy.
	 */
	private ContactsListHelper recentsListHelper;
	private ContactsListHelper usersListHelper;
	private ContactsListHelper channelsListHelper;

	/**
	 * Divider drawables are replaced only for the Seldezo theme; other themes keep the dividers
	 * from the layout. Overscroll padding is applied for every theme. Tabs whose page is not
	 * inflated yet have no list and are skipped.
	 */
	private void updateListStyles() {
		boolean seldezo = theme == THEME_SELDEZO;
		if (seldezo) {
			Drawable d = _uiManager.getListDivider(false, true, false);
			int height = _uiManager.getListDividerHeight();
			for (Tab tab : tabs) {
				ListView lv = tab.getContactsList();
				if (lv != null) {
					lv.setDivider(d);
					lv.setDividerHeight(height);
				}
			}
		}

		int padding = _uiManager.getListOverscroll();
		for (Tab tab : tabs) {
			ContactsListView lv = tab.getContactsList();
			if (lv != null) {
				lv.setBaseTopOverscroll(padding);
				lv.setBaseBottomOverscroll(padding);
			}
		}
	}

	/**
	 * The Tab objects themselves act as the adapter's page keys. instantiateItem attaches the
	 * tab's prebuilt page to the pager, and isViewFromObject matches a view by identity against
	 * that page. An out-of-range position yields null instead of throwing.
	 */
	private PagerAdapter createPagerAdapter() {
		return new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup parent, int position, Object object) {
				// Destroy the page.
				Tab tab = (Tab)object;
				parent.removeView(tab.getPage());
			}
			@Override
			public Object instantiateItem(ViewGroup parent, int position) {
				// Instantiate the page.
				ArrayList<Tab> t = tabs;
				if (t == null)
					return null;
				if ((position >= 0) && (position < t.size())) {
					Tab tab = t.get(position);
					parent.addView(tab.getPage());
					return tab;
				}
				return null;
			}
			@Override
			public CharSequence getPageTitle(int position) {
				// Page title.
				ArrayList<Tab> t = tabs;
				if (t == null)
					return null;
				if ((position >= 0) && (position < t.size())) {
					Tab tab = t.get(position);
					return tab.getTitle();
				}
				return null;
			}
			@Override
			public int getCount() {
				// The number of tabs.
				return (tabs == null ? 0 : tabs.size());
			}
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return (view == ((Tab)object).getPage());
			}
			// Returns the tab's current index so pages keep their place after a data change. An
			// object not in the list reports POSITION_UNCHANGED rather than POSITION_NONE, so the
			// adapter never asks for a page to be removed.
			@Override
			public int getItemPosition(Object object) {
				ArrayList<Tab> t = tabs;
				if (t != null) {
					for (int i = 0; i < t.size(); i++) {
						if (object == t.get(i))
							return i;
					}
				}
				return PagerAdapter.POSITION_UNCHANGED;
			}
		};
	}

	private ViewPager.OnPageChangeListener createPageChangeListener() {
		return new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Update current tab.
				if (tabs == null)
					return;
				// Runs before the header comparison so that the cancel result already names the
				// tab that has just been scrolled to.
				updateResult();

				// Comparing against the header breaks the loop between pager and header. selectTab
				// moves the header, the TabHost listener calls selectTab again, and once both show
				// the same index nothing changes.
				int current = -1;
				if (topTabStrip != null)
					current = topTabStrip.getCheckedId();
				else if (tabHost != null)
					current = tabHost.getCurrentTab();
				if (position != current) {
					updateCurrentTab();

					// Update pager content description.
					if ((position >= 0) && (position < tabs.size())) {
						String desc = StringUtils.emptyIfNull(tabs.get(position).getTitle());
						pager.setContentDescription(desc);
						// Announces the new page title to accessibility services when the user
						// swipes.
						pager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					}

					if (topTabStrip != null)
						topTabStrip.setCheckedId(position);
					else if (tabHost != null)
						tabHost.setCurrentTab(position);
				}
			}
		};
	}

	/**
	 * A single tab is returned even though there is no pager. With several tabs the pager's
	 * current item decides. Before setup, or while the pager is out of range, the result is null.
	 */
	private Tab getSelectedTab() {
		if (tabs == null)
			return null;
		if (tabs.size() == 1)
			return tabs.get(0);
		if (pager != null) {
			int p = pager.getCurrentItem();
			if ((p >= 0) && (p < tabs.size()))
				return tabs.get(p);
		}
		return null;
	}

	/**
	 * Precondition chain: the app must be initialized, an intent must exist, the activity must be
	 * started, and setup must still be pending. If any of these fails, a later call from onStart
	 * or event 175 tries again.
	 */
	private void setupContent() {
		Intent intent = getIntent();
		if (!_uiManager.isAppInitialized() || (intent == null))
			return;
		if (!isStarted())
			return;
		if (!pendingSetup)
			return;
		// Cleared before building so that a re-entrant call made during setup returns straight
		// away.
		pendingSetup = false;

		// The TAB extra picks the starting tab, matched by type. For example, with TABS
		// "users,recents" and TAB "recents", defaultIndex becomes 1. A missing or unknown TAB
		// leaves index 0.
		Tab defaultTab = Tab.parse(intent.getStringExtra("TAB"));
		int defaultIndex = 0;

		LayoutInflater inflater = getLayoutInflater();
		AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id, cast to int, locates the contact. findTab maps the clicked list back
				// to its tab.
				Contact c = ViewUtils.getContact(parent, (int)id);
				onContactPicked(findTab(parent), c);
			}
		};
		for (int i = 0; i < tabs.size(); i++) {
			Tab tab = tabs.get(i);
			// Every tab gets its own inflated page, and all lists share one click listener.
			tab.setPage(inflater.inflate(R.layout.contacts_page, null));
			AdapterView list = tab.getContactsList();
			if (list != null)
				list.setOnItemClickListener(itemClick);
			if ((defaultTab != null) && (defaultTab.getType() == tab.getType()))
				defaultIndex = i;
		}

		ViewGroup root = (ViewGroup)findViewById(R.id.root);
		// In the single-tab case pager, topTabStrip and tabHost all stay null, so updateCurrentTab
		// and getSelectedTab fall back to index 0.
		if (tabs.size() == 1) {
			// Single tab: it's simple.
			Tab tab = tabs.get(0);
			root.addView(tab.getPage());
			updateResult();
		}
		else {
			// Multiple tabs: this is where the fun begins.
			if (theme == THEME_SELDEZO) {
				getLayoutInflater().inflate(R.layout.contacts_tabs_top, root);
				pager = (ViewPager)findViewById(R.id.Pager);
				topTabStrip = (ViewPagerTabStrip)findViewById(R.id.TopTabs);
				topTabStrip.setTabCreateListener(this);
				topTabStrip.setFocusable(false);
				topTabStrip.setViewPager(pager);
			}
			else {
				// View management.
				getLayoutInflater().inflate(R.layout.contacts_tabs, root);
				pager = (ViewPager)findViewById(R.id.Pager);

				// Tab host setup.
				tabHost = (TabHost)findViewById(android.R.id.tabhost);
				tabHost.setup();
				tabHost.setFocusable(false);

				// Tab headers.
				TabHost.TabContentFactory dummyContent = new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String tag) {
						return new TextView(Activity.this);
					}
				};
				for (int i = 0; i < tabs.size(); i++) {
					Tab tab = tabs.get(i);
					// The indicator text is left blank here. Tab.updateViews fills the title
					// through the titleView captured below.
					tabHost.addTab(tabHost.newTabSpec("").setIndicator("").setContent(dummyContent));
					View container = tabHost.getTabWidget().getChildAt(i);
					if (container != null) {
						View icon = container.findViewById(android.R.id.icon);
						if (icon != null)
							icon.setVisibility(View.GONE);
						TextView titleView = (TextView)container.findViewById(android.R.id.title);
						if (titleView != null) {
							titleView.setGravity(Gravity.CENTER);
							ViewGroup parent = (ViewGroup)titleView.getParent();
							// Removing and re-adding the title makes it the last child of its
							// parent.
							parent.removeView(titleView);
							parent.addView(titleView);
							ViewGroup.LayoutParams lp = titleView.getLayoutParams();
							// The title fills the header's height so that its centered gravity
							// places the text in the middle vertically.
							lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
						}
						tab.setTitleView(titleView);
					}
				}

				// Listen for tab changes.
				tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					@Override
					public void onTabChanged(String tabId) {
						// A header tap moves the pager with smooth scrolling.
						selectTab(tabHost.getCurrentTab(), true);
					}
				});
			}

			// Pager adapter.
			pager.setOffscreenPageLimit(100);
			pager.setAdapter(createPagerAdapter());
		}

		// Sets the activity title, writes the header texts and marks every tab unloaded before the
		// first load.
		onPttEventEnd();
		updateListStyles();
		// Jumps to the default tab without animation. The page change listener is added
		// afterwards, so this initial selection does not run onPageSelected.
		selectTab(defaultIndex, false);

		if (pager != null) {
			pager.addOnPageChangeListener(createPageChangeListener());
			updateResult();
		}

		// Loads the list of whichever tab is now visible.
		updateCurrentTab();
	}

	@Override
	public void onPttEventEnd() {
		// Activity title.
		setTitle(getTitleText());

		// Tabs.
		if (tabs == null)
			return;
		// refresh also clears the loaded flag, so the updateCurrentTab below fills the visible tab
		// again.
		for (Tab tab : tabs)
			tab.refresh();
		updateCurrentTab();
	}

	/**
	 * Precedence: the explicit EXTRA_TITLE, then the dialog title of a lone tab, then the generic
	 * selection title.
	 */
	private CharSequence getTitleText() {
		// Explicit title from the intent.
		if (!StringUtils.isNullOrEmpty(title))
			return title;
		if ((tabs != null) && (tabs.size() == 1))
			return tabs.get(0).getDialogTitle();
		return CoreServices.resolveLanguageManager().getString("select_contact_title");
	}

	@Override
	public boolean shouldSetupToolbar() {
		return theme == THEME_SELDEZO;
	}

	@Override
	public void onPhoneLayoutChanged() {
		super.onPhoneLayoutChanged();
		if (tabs == null)
			return;
		// Reset all page views.
		for (Tab tab : tabs) {
			tab.setLoaded(false);
			// Without an adapter the rows are built again for the new layout when the tab loads.
			ContactsListView lv = tab.getContactsList();
			if (lv != null)
				lv.setAdapter(null);
		}
		updateListStyles();
		updateCurrentTab();
	}

	@Override
	public void onPttBusEvent(Event ev) {
		super.onPttBusEvent(ev);
		// The first group of event types invalidates every tab. 175 runs the deferred setup. 55
		// and 56 invalidate only the recents tab.
		switch (ev.getEventType()) {
			case 1:
			case 7:
			case 69:
			case 22:
			case 23: {
				resetLoadedTabs();
				updateCurrentTab();
				break;
			}
			case 175: {
				setupContent();
				break;
			}
			case 55:
			case 56: {
				// Reloads only when a recents tab actually exists.
				if (markTabUnloaded(Tab.TYPE_RECENTS))
					updateCurrentTab();
				break;
			}
		}
	}

	@Override
	public boolean isTrackingForeground() {
		return false;
	}

	public boolean isHomeAsUpEnabled() {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The theme is set before super.onCreate so that shouldSetupToolbar, which reads it, already
	 * has its value if the base class asks for it during creation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		theme = (intent == null ? THEME_DEFAULT : themeFromString(intent.getStringExtra("THEME")));
		super.onCreate(savedInstanceState);
		if (intent == null) {
			finish();
			return;
		}
		// Only the PICK action is accepted; any other action finishes the activity immediately.
		if (TextUtils2.compare("android.intent.action.PICK", intent.getAction()) != 0) {
			finish();
			return;
		}
		// If TABS is absent or names no known tab, there is nothing to show, so the activity
		// finishes.
		tabs = parseTabs(intent);
		if (tabs == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_pick_contact);
		setHomeUpEnabled(isHomeAsUpEnabled());
		pendingSetup = true;
		pickedContact = false;
		callbackAction = null;
		widgetId = intent.getIntExtra("com.seldezo.WIDGET_ID", -1);
		callbackAction = intent.getStringExtra("CALLBACK");
		title = intent.getStringExtra(Intent.EXTRA_TITLE);
		configuring = intent.getBooleanExtra(CONFIGURING_BUTTON_EXTRA, false);

		final Window window = getWindow();
		// Lets the picker appear over the lock screen and dismiss the keyguard.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setupContent();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The content waits for a started activity (and the app's readiness, event 175).
		setupContent();
	}

	/**
	 * Matching is case-insensitive, so "light" and "Light" both give THEME_LIGHT. Null or unknown
	 * values give THEME_DEFAULT.
	 */
	private static int themeFromString(String s) {
		if (s == null)
			return THEME_DEFAULT;
		s = StringUtils.toUpperCase(s);
		switch (s) {
			case "SELDEZO":
				return THEME_SELDEZO;
			case "LIGHT":
				return THEME_LIGHT;
			default:
				return THEME_DEFAULT;
		}
	}

	@Override
	public void onDestroy() {
		// Without a pick, the callback broadcast carries only the selected tab id and no contact,
		// and a widget records the last tab viewed.
		if (!pickedContact) {
			final Tab t = getSelectedTab();
			if (!StringUtils.isNullOrEmpty(callbackAction)) {
				Intent callback = new Intent(callbackAction);
				if (t != null)
					callback.putExtra("TAB", t.getTabId());
				sendBroadcast(callback);
			}
			if ((widgetId != -1) && (t != null))
				widgetsManagerProvider.get().setTab(t.getTabId());
		}
		// The helpers, headers and tab views are released after super.onDestroy. Setting tabs to
		// null makes later event handlers return early.
		super.onDestroy();
		if (recentsListHelper != null) {
			recentsListHelper.release();
			recentsListHelper = null;
		}
		if (usersListHelper != null) {
			usersListHelper.release();
			usersListHelper = null;
		}
		if (channelsListHelper != null) {
			channelsListHelper.release();
			channelsListHelper = null;
		}

		if (topTabStrip != null)
			topTabStrip.removeAllViews();
		if (tabHost != null)
			tabHost.clearAllTabs();
		if (tabs != null) {
			for (Tab tab : tabs)
				tab.clear();
			tabs = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	private void resetLoadedTabs() {
		if (tabs == null)
			return;
		for (Tab t : tabs)
			t.setLoaded(false);
	}

	/**
	 * Brings the pager and whichever header exists to the same index, touching only those that
	 * differ. This check ends the listener round trips between them.
	 */
	private void selectTab(int index, boolean smooth) {
		if (pager != null) {
			if (index != pager.getCurrentItem())
				pager.setCurrentItem(index, smooth);
		}
		if (topTabStrip != null) {
			if (index != topTabStrip.getCheckedId())
				topTabStrip.setCheckedId(index);
		}
		if (tabHost != null) {
			if (index != tabHost.getCurrentTab())
				tabHost.setCurrentTab(index);
		}
		updateCurrentTab();
	}

	/**
	 * The result stays RESULT_CANCELED but carries the TAB extra, so the caller learns the last
	 * tab even without a pick. onContactPicked overwrites it with RESULT_OK.
	 */
	private void updateResult() {
		Intent result = new Intent();
		Tab t = getSelectedTab();
		if (t != null)
			result.putExtra("TAB", t.getTabId());
		setResult(RESULT_CANCELED, result);
	}

	/**
	 * Loads only the visible tab, and only if it is not already loaded. The old helper for that
	 * type is released before a new one is made. An index out of range does nothing.
	 */
	private void updateCurrentTab() {
		if (tabs == null)
			return;
		int index = 0;
		if (pager != null)
			index = pager.getCurrentItem();
		if ((index < 0) || (index >= tabs.size()))
			return;

		Tab tab = tabs.get(index);
		if (tab.isLoaded())
			return;
		switch (tab.getType()) {
			case Tab.TYPE_USERS: {
				if (usersListHelper != null)
					usersListHelper.release();
				usersListHelper = new ContactsListHelper(CoreServices.resolveRunner(),
						CoreServices.resolvePowerManager().getBackgroundRunner());
				ContactListPopulator.populateUsers(usersListHelper, tab.getContactsList(), true, _activeAccount.get());
				break;
			}
			case Tab.TYPE_CHANNELS: {
				if (channelsListHelper != null)
					channelsListHelper.release();
				channelsListHelper = new ContactsListHelper(CoreServices.resolveRunner(),
						CoreServices.resolvePowerManager().getBackgroundRunner());
				ContactListPopulator.populateChannels(channelsListHelper, tab.getContactsList(), true, _activeAccount.get());
				break;
			}
			case Tab.TYPE_RECENTS: {
				if (recentsListHelper != null)
					recentsListHelper.release();
				recentsListHelper = new ContactsListHelper(CoreServices.resolveRunner(),
						CoreServices.resolvePowerManager().getBackgroundRunner());
				ContactListPopulator.populateRecents(recentsListHelper, tab.getContactsList(), true, true, _transcriptionStateUseCase, _activeAccount.get(), recentsProvider.get());
				break;
			}
		}
		// The flag is set for every type, including any tab type without a case, so the next call
		// returns early.
		tab.setLoaded(true);
	}

	/**
	 * Each type occurs at most once, so the loop stops at the first match. It returns whether such
	 * a tab exists, so callers reload only when needed.
	 */
	private boolean markTabUnloaded(int type) {
		if (tabs == null)
			return false;
		for (Tab tab : tabs) {
			if (tab.getType() == type) {
				tab.setLoaded(false);
				return true;
			}
		}
		return false;
	}

	private void onContactPicked(Tab t, Contact c) {
		if ((t == null) || (c == null))
			return;

		Intent result = new Intent();
		SdkHelper helper = _sdkHelperProvider.get();
		// The result and callback carry the contact only when an SdkHelper is available; the
		// widget update below runs either way.
		if (helper != null) {
			helper.fillContact(result, c, null, null, null);
			result.putExtra("TAB", t.getTabId());
			setResult(RESULT_OK, result);
			if (!StringUtils.isNullOrEmpty(callbackAction)) {
				Intent callback = new Intent(callbackAction);
				helper.fillContact(callback, c, null, null, null);
				callback.putExtra("TAB", t.getTabId());
				sendBroadcast(callback);
			}
		}

		if (widgetId != -1) {
			WidgetsManager m = widgetsManagerProvider.get();
			m.setContact(widgetId, c);
			m.update();
			m.setTab(t.getTabId());
		}
		// Set before finish so that onDestroy skips its no-pick branch.
		pickedContact = true;
		finish();

		// For an ordinary pick, meaning neither widget configuration nor a button being
		// configured, the contact also becomes the selected contact and the talk screen opens.
		if (!configuring && (widgetId == -1))
			contactSelectorProvider.get().setSelectedContact(c, null, null, ContactSource.None, OpenScreen.TalkScreen);
	}

	private Tab findTab(View v) {
		if ((v == null) || (tabs == null))
			return null;
		for (Tab t : tabs) {
			if (t.getContactsList() == v)
				return t;
		}
		return null;
	}

	/**
	 * The top strip calls this once per index. The new view is handed to the tab, which writes its
	 * title into it at once.
	 */
	@Override
	public View createTabView(int index) {
		// Called by the top tab bar.
		LayoutInflater inflater = LayoutInflater.from(this);
		ViewPagerTabView v = (ViewPagerTabView)inflater.inflate(R.layout.contacts_tab_top, null);
		if ((index >= 0) && (index < tabs.size()))
			tabs.get(index).setTabView(v);
		return v;
	}

	/**
	 * Parses a comma-separated, case-insensitive list. Unknown names are skipped, and repeated
	 * types are dropped through a bitmask. Example: "users, Recents,users,foo" gives types 1, then
	 * 5; the second "users" has 5&1 != 0 and is dropped, giving [USERS, RECENTS]. It returns null
	 * rather than an empty list when nothing is valid.
	 */
	private static ArrayList<Tab> parseTabs(Intent intent) {
		if (intent == null)
			return null;
		String tabsString = intent.getStringExtra("TABS");
		if (tabsString == null)
			return null;
		String[] tabsArray = tabsString.split(",");
		if (tabsArray == null)
			return null;
		ArrayList<Tab> result = null;
		int types = 0;
		for (String sTab : tabsArray) {
			Tab tab = Tab.parse(sTab);
			if ((tab != null) && ((tab.getType() & types) == 0)) {
				types = types | tab.getType();
				if (result == null)
					result = new ArrayList<Tab>();
				result.add(tab);
			}
		}
		return result;
	}

	/**
	 * Holds one tab's type, id, language-string keys, inflated page, header views and lazy-load
	 * flag.
	 */
	public static class Tab {
		/**
		 * Each type is a distinct bit, so parseTabs can OR them into a set.
		 */
		public final static int TYPE_USERS = 1;
		public final static int TYPE_CHANNELS = 2;
		public final static int TYPE_RECENTS = 4;

		private String tabId;
		private int type;

		private String titleKey;
		private String dialogTitleKey;

		private View page;
		private boolean loaded;

		private ViewPagerTabView tabView;
		private TextView titleView;

		private Tab(int type, String tabId) {
			super();
			this.type = type;
			this.tabId = tabId;
		}

		/**
		 * The tab id is the trimmed, upper-cased name. For example, " users" gives "USERS", and
		 * that id is written into TAB extras. Unknown names give null.
		 */
		public static Tab parse(String s) {
			if (s == null)
				return null;
			s = StringUtils.toUpperCase(s.trim());
			Tab t = null;
			switch (s) {
				case "USERS":
					t = new Tab(TYPE_USERS, s);
					t.titleKey = "contacts_users";
					t.dialogTitleKey = "select_contact_users_title";
					break;
				case "CHANNELS":
					t = new Tab(TYPE_CHANNELS, s);
					t.titleKey = "contacts_channels";
					t.dialogTitleKey = "select_contact_channels_title";
					break;
				case "RECENTS":
					t = new Tab(TYPE_RECENTS, s);
					t.titleKey = "recents";
					t.dialogTitleKey = "select_contact_recents_title";
					break;
			}
			return t;
		}

		private void updateViews() {
			// Bottom and top tab headers.
			if (titleView != null)
				titleView.setText(getTitle());
			if (tabView != null)
				tabView.setTabText(getTitle(), false);
		}

		public ContactsListView getContactsList() {
			// List view, if any.
			if (page == null)
				return null;
			return (ContactsListView)page.findViewById(R.id.contacts_list);
		}

		public String getTabId() {
			return tabId;
		}

		public String getTitle() {
			// Tab title.
			return CoreServices.resolveLanguageManager().getString(titleKey);
		}

		public CharSequence getDialogTitle() {
			// The title for the activity when a single tab has been selected.
			return CoreServices.resolveLanguageManager().getString(dialogTitleKey);
		}

		public int getType() {
			return type;
		}

		public View getPage() {
			return page;
		}

		public boolean isLoaded() {
			return loaded;
		}

		/**
		 * Drops the view references during onDestroy.
		 */
		public void clear() {
			page = null;
			titleView = null;
			tabView = null;
		}

		/**
		 * Rewrites the header texts, for example after a language change, and forces the list to
		 * be loaded again.
		 */
		public void refresh() {
			updateViews();
			loaded = false;
		}

		/**
		 * The page must contain fabParent and contacts_empty, which the picker hides.
		 */
		public void setPage(View page) {
			this.page = page;
			page.findViewById(R.id.fabParent).setVisibility(View.GONE);
			page.findViewById(R.id.contacts_empty).setVisibility(View.GONE);
		}

		public ContactsEmptyView getEmptyView() {
			if (page == null)
				return null;
			return (ContactsEmptyView)page.findViewById(R.id.contacts_empty);
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

		/**
		 * The header is created after the tab exists, so its text is written immediately.
		 */
		public void setTabView(ViewPagerTabView tabView) {
			this.tabView = tabView;
			updateViews();
		}

		public void setLoaded(boolean value) {
			this.loaded = value;
		}
	}
}
