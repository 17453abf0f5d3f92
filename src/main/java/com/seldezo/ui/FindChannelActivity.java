/*
 * Runs a channel search screen with two pages in a flipper: child 0 shows channel results for a
 * submitted query and child 1 shows suggestions. Typing schedules a debounced suggestion request
 * unless the text is already cached, while submitting runs a channel search whose results are
 * tagged against the account's contacts before they are shown. Both request kinds share one
 * recovery path: on a connection failure or timeout they retry once, first against the standard
 * address and then against a backup host, and the address that worked is kept in a static field
 * for later instances. The lists, scroll positions and the flipper page are written to the
 * saved-state bundle as JSON strings and read back on restore.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.analytics.ContactEvents;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.ChannelSearchRequest;
import com.seldezo.client.core.Log2;
import com.seldezo.client.core.SearchSuggestionsRequest;
import com.seldezo.client.core.events.ContactUpdateEvent;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.BackupServers;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.ErrorEvent;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.platform.ServerCustomization;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ActionResult;
import com.seldezo.util.IntentExtras;
import com.seldezo.util.NameUtils;
import com.seldezo.utils.Callback;
import com.seldezo.utils.TextUtils2;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one active channel request at a time; callbacks whose request no longer matches
 * activeSearchRequest are dropped, so a slower earlier search cannot overwrite newer results.
 */
public class FindChannelActivity extends SearchActivityBase {
	private LinearLayout noChannelsLayout;
	private TextView noChannelsText;
	private TextView noChannelsDescription;
	private TextView noChannelsLink;
	private ListView suggestionsList;
	/**
	 * Null while the user is typing or after a failed search; otherwise holds the last search
	 * results in server order.
	 */
	private List<Channel> channels;
	/**
	 * Typed-text suggestions; a non-null value, even an empty one, hides the recent and trending
	 * sections in refreshList.
	 */
	private List<String> suggestSearches;
	private List<String> trendingSearches;
	private List<String> recentSearches;
	private boolean showAllRecents = false;
	/**
	 * Cleared by onStopSearch, onCleanup and a final failure; onFailure treats null as a stopped
	 * search and neither retries nor touches the UI.
	 */
	private ChannelSearchRequest activeSearchRequest;
	/**
	 * Host used to build search URLs; null selects the standard address, and the retry path swaps
	 * in a backup host when the standard one fails.
	 */
	private String searchAddress;

	/**
	 * A new screen starts from the address that last produced a successful response in any earlier
	 * instance, so a working backup host is reused.
	 */
	public FindChannelActivity() {
		searchAddress = lastSearchAddress;
	}

	private void clearActiveSearch() {
		activeSearchRequest = null;
	}

	// ---------------------------------------------------------------------------
	// Data
	// ---------------------------------------------------------------------------

	private static final int MAX_VISIBLE_RECENTS = 3;
	private static final String KEY_FLIPPER_DISPLAYED_CHILD = "flipperDisplayedChild";
	private static final String KEY_CHANNELS = "channels";
	private static final String KEY_CHANNEL_SCROLL_POSITION = "channelScrollPosition";
	private static final String KEY_RECENT_CHANNEL_SEARCHES = "recentChannelSearches";
	private static final String KEY_TRENDING_SEARCHES = "trendingSearches";
	private static final String KEY_SUGGEST_SEARCHES = "suggestSearches";
	private static final String KEY_SHOW_ALL_RECENTS = "showAllRecents";
	private static final String KEY_SUGGEST_SCROLL_POSITION = "suggestScrollPosition";

	/**
	 * Written in every onSuccess of both request kinds and shared by all instances of this
	 * activity.
	 */
	private static String lastSearchAddress;
	/**
	 * Keyed by the exact typed text and filled only by successful SUGGEST responses; this class
	 * never removes entries, so a repeated query is answered without a new request.
	 */
	private final Map<String, List<String>> suggestionCache = new HashMap<String, List<String>>();
	private static final int MSG_SEARCH = 1;
	/**
	 * Debounce window: each keystroke cancels the pending MSG_SEARCH and posts a new one, so only
	 * text left unchanged for one second triggers a suggestion request.
	 */
	private static final int SEARCH_DELAY_MS = 1000;
	private SafeHandler handler;
	/**
	 * Remembered so refreshChannelResults can rebuild the result list only while the channel page
	 * is on screen.
	 */
	private DisplayMode displayedMode;
	/**
	 * Sent to the profile screen as "context"; set to SEARCH_CHANNEL by any edit and to POPULAR
	 * when a trending or typed suggestion is tapped.
	 */
	private ContactEvents.AddSource searchSource;

	public enum DisplayMode {
		SUGGEST,
		CHANNEL,
	}

	@Inject
	protected Lazy<LoginServerConnector> loginServerConnectorProvider;

	// ---------------------------------------------------------------------------
	// Polymorphism
	// ---------------------------------------------------------------------------

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		// The layout must be set before the findViewById calls below, which assume these ids exist
		// in it.
		setContentView(R.layout.activity_find_channel);

		flipper = (ViewFlipperEx)findViewById(R.id.find_channel_flipper);
		searchEdit = (ClearButtonEditText)findViewById(R.id.find_channel_name);
		searchButton = (ImageButton)findViewById(R.id.find_channel_search);
		channelList = (ResultList)findViewById(R.id.find_channel_list);
		noChannelsLayout = (LinearLayout)findViewById(R.id.find_channel_no_channels_found_layout);
		noChannelsText = (TextView)findViewById(R.id.find_channel_no_channels_found);
		noChannelsDescription = (TextView)findViewById(R.id.find_channel_no_channels_found_description);
		noChannelsLink = (TextView)findViewById(R.id.find_channel_no_channels_found_link);
		suggestionsList = (ListView)findViewById(R.id.find_channel_suggestions_list);

		// Opens the profile screen in add mode for a tapped channel result, passing the search
		// row's details as extras.
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof ContactListItem2) {
					Contact contact = ((ContactListItem2)item).getContact();
					if (contact instanceof ChannelContact) {
						ChannelContact c = (ChannelContact)contact;
						Intent i = new Intent(FindChannelActivity.this, ProfileActivity.class);
						i.putExtra("type", ProfileActivity.ProfileMode.ADD.toString());
						i.putExtra("contact_name", c.getName());
						i.putExtra("contact_type", c.getType());
						i.putExtra("channel_info", true);
						i.putExtra("channel_about", c.getDescription());
						i.putExtra("channel_owner", c.getOwner());
						i.putExtra("channel_subscribers", c.getSubscriberCount());
						i.putExtra("channel_type", c.getEffectiveLevel());
						i.putExtra("channel_pass_protected", c.isPasswordProtected());
						i.putExtra("context", searchSource);
						// With no active account nothing is started, so a tap on a result does
						// nothing.
						Account a = _activeAccount.get().invoke();
						if (a != null) {
							Contact exists = a.getContacts().findContact(c);
							Profile profile = null;
							// An existing contact's profile wins; otherwise a cached profile is
							// used only when its revision equals the one in the search result,
							// e.g. cache revision 4 against result revision 3 gives no profile.
							if (exists != null) {
								profile = exists.getProfile();
							} else {
								profile = _uiManager.getProfileCache().findProfile(NameUtils.normalize(c.getName()), a.getNetworkUrl(), c.getType());
								Profile other = c.getProfile();
								// the cached profile is only used if it matches the one in the search result
								if (profile == null || other == null || profile.getRevision() != other.getRevision()) {
									profile = null;
								}
							}
							// Only revisions 1 or above 2 are attached: revision 1, 3 or 7 sends
							// the profile JSON, while 0 or 2 sends none.
							if (profile != null && (profile.getRevision() == 1 || profile.getRevision() > 2)) {
								i.putExtra("contact_profile", profile.toJson().toString());
							}
							startActivityForResult(i, 13);
						}
					}
				}
			}
		});

		// Any text change marks later adds as coming from a typed search; the suggestion click
		// sets the source after setText for this reason.
		TextViewKt.doOnTextChanged(searchEdit, (charSequence, i, i1, i2) -> {
			searchSource = ContactEvents.AddSource.SEARCH_CHANNEL;
			return Unit.INSTANCE;
		});

		suggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof ContactListItem2) {
					// The "more" row expands the recent list in place instead of searching.
					if (item instanceof SearchSuggestionMoreItem) {
						showAllRecents = true;
						refreshList();
					} else if (item instanceof SearchSuggestionItem) {
						SearchSuggestionItem suggestionItem = (SearchSuggestionItem)item;
						String s = suggestionItem.getText();
						if (s == null) {
							return;
						}
						// The source is assigned after setText because setText fires the
						// text-changed callback above, which would otherwise reset it to
						// SEARCH_CHANNEL.
						searchEdit.setText(s);
						SearchSuggestionItem.SuggestionType type = suggestionItem.getType();
						searchSource = type == SearchSuggestionItem.SuggestionType.POPULAR ?
							ContactEvents.AddSource.POPULAR :
							ContactEvents.AddSource.SEARCH_CHANNEL;
						startSearch(s);
						// Moves the cursor to the end of the inserted suggestion text.
						searchEdit.setSelection(StringUtils.toNonNull(searchEdit.getText()).length());
					}
				}
			}
		});

		// A long press opens the clear-recents menu only when recents exist, the row is a
		// suggestion, the row lies within the visible recent range and no typed suggestions are
		// displayed; every path consumes the event.
		suggestionsList.setOnItemLongClickListener((parent, view, position, id) -> {
			if (recentSearches == null || recentSearches.isEmpty()) {
				return true;
			}

			Object item = parent.getAdapter().getItem(position);
			if (!(item instanceof SearchSuggestionItem)) {
				return true;
			}

			if (id > recentSearches.size()) {
				return true;
			}

			if (!showAllRecents && recentSearches.size() > 3 && id >= 3) {
				return true;
			}

			// While typed suggestions are displayed the rows are not recents, so no menu is
			// offered.
			if (suggestSearches != null && suggestSearches.size() > 0) {
				return true;
			}

			showRecentsMenu();
			return true;
		});

		// Messages posted through this handler reach handleMessage, which acts only on MSG_SEARCH.
		handler = new SafeHandler(this);

		// On a fresh start recents come from account settings and trending is fetched; after a
		// restart onRestoreInstanceState fills these fields instead.
		if (savedInstanceState == null) {
			AccountSettings as = _activeAccount.get().invoke().getSettings();
			setRecentSearches(as.getRecentChannelSearches());
			loadTrendingSearches();
			setDisplayedMode(false, DisplayMode.SUGGEST);
		}
	}

	@Override
	public void updateTexts() {
		LanguageManager lm = CoreServices.resolveLanguageManager();
		setTitle(lm.getString("add_channel_title"));
		searchButton.setContentDescription(lm.getString("button_search"));
		searchEdit.setHint(ViewUtils.formatHint(lm.getString("add_channel_enter_name")));
		updateNoChannelsView();
	}

	private void setSuggestions(List<String> suggestSearches) {
		this.suggestSearches = suggestSearches;
		refreshList();
	}

	private void setTrendingSearches(List<String> trendingSearches) {
		this.trendingSearches = trendingSearches;
		refreshList();
	}

	/**
	 * Empties the shared list in place, collapses the expanded view and calls resetSettings on the
	 * account settings before redrawing.
	 */
	private void clearRecentSearches() {
		showAllRecents = false;
		AccountSettings as = _activeAccount.get().invoke().getSettings();
		recentSearches.clear();
		as.resetSettings();
		refreshList();
	}

	private void setRecentSearches(List<String> recentSearches) {
		this.recentSearches = recentSearches;
		refreshList();
	}

	/**
	 * Rebuilds the suggestion page from the current fields; either typed suggestions alone, or a
	 * recent section followed by a trending section, each with a header only when its list is
	 * non-empty.
	 */
	private void refreshList() {
		ArrayList<ListAdapter.Item> newItems = new ArrayList<ListAdapter.Item>();
		LanguageManager lm = CoreServices.resolveLanguageManager();
		boolean darkTheme = isSystemDarkTheme();

		List<String> exa = suggestSearches;
		if (exa != null) {
			for (int i = 0; i < exa.size(); i++) {
				newItems.add(ContactListItem2.createSearchSuggestion(exa.get(i), darkTheme, SearchSuggestionItem.SuggestionType.POPULAR, _activeAccount.get()));
			}
		} else {
			List<String> exa2 = recentSearches;
			boolean showRecents = exa2 != null && exa2.size() > 0;
			if (showRecents) {
				newItems.add(ContactListItem2.createSeparator(lm.getString("add_channel_recent_searches"), null, false, 0, darkTheme, _activeAccount.get()));
				// With five recents and showAllRecents false, two rows are shown plus a "more"
				// row; with exactly three all three are shown and no "more" row is added.
				int count = showAllRecents || exa2.size() <= MAX_VISIBLE_RECENTS ? exa2.size() : MAX_VISIBLE_RECENTS - 1;
				for (int i = 0; i < count; i++) {
					newItems.add(ContactListItem2.createSearchSuggestion(exa2.get(i), darkTheme, SearchSuggestionItem.SuggestionType.RECENT, _activeAccount.get()));
				}

				if (!showAllRecents && exa2.size() > MAX_VISIBLE_RECENTS) {
					newItems.add(ContactListItem2.createSearchSuggestionMore(darkTheme, _activeAccount.get()));
				}
			}
			exa2 = trendingSearches;
			boolean showTrending = exa2 != null && exa2.size() > 0;
			if (showTrending) {
				newItems.add(ContactListItem2.createSeparator(lm.getString("add_channel_trending_searches"), null, false, 0, darkTheme, _activeAccount.get()));
				for (int i = 0; i < exa2.size(); i++) {
					newItems.add(ContactListItem2.createSearchSuggestion(exa2.get(i), darkTheme, SearchSuggestionItem.SuggestionType.POPULAR, _activeAccount.get()));
				}
			}
		}

		// The adapter is created once; later calls release the old rows with clearItems before
		// swapping in the new ones and notifying the list.
		ListAdapter adapter = ViewUtils.getListAdapter(suggestionsList);
		if (adapter == null) {
			adapter = new ListAdapter();
			adapter.setItems(newItems);
			suggestionsList.setAdapter(adapter);
		} else {
			List<ListAdapter.Item> oldItems = adapter.getItems();
			ContactListItem2.clearItems(oldItems);
			adapter.setItems(newItems);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each result is marked as in contacts when the active account already has a channel of that
	 * name, and then takes that contact's profile; with no account every result is marked as not
	 * in contacts.
	 */
	private void setChannels(List<Channel> channels) {
		this.channels = channels;
		updateNoChannelsView();
		Account a = _activeAccount.get().invoke();
		if (channels != null) {
			for (int i = 0; i < channels.size(); i++) {
				Channel c = channels.get(i);
				Channel contact = a != null ? a.getContacts().findChannel(c.getName()) : null;

				// mark channels that are already in the contact list
				c.setInContacts(contact != null);
				if (contact != null) {
					c.updateProfile(contact.getProfile());
				}
			}
		}
		// The no-results text is refreshed before this call so it reflects whether the active
		// request failed.
		onResultsChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		CoreServices.resolveAnalyticsController().trackScreen("FindChannel");
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Child 0 is the channel page and child 1 the suggestion page, matching setDisplayedMode.
		int displayedChild = savedInstanceState.getInt(KEY_FLIPPER_DISPLAYED_CHILD);
		DisplayMode displayMode = displayedChild == 0 ? DisplayMode.CHANNEL : DisplayMode.SUGGEST;
		setDisplayedMode(false, displayMode);

		// Any parse error in this and the following blocks is logged and the affected list keeps
		// its current value.
		String jsonString = savedInstanceState.getString(KEY_CHANNELS);
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			List<Channel> channelList = new ArrayList<Channel>();
			for (int i = 0; i < jsonArray.length(); i++) {
				channelList.add(ChannelContact.fromJson2(jsonArray.getJSONObject(i)));
			}
			setChannels(channelList);
		} catch (Exception ex) {
			Log2.error("Error parsing channels", ex);
		}

		Parcelable positionParcelable = IntentExtras.getParcelable(savedInstanceState, KEY_CHANNEL_SCROLL_POSITION, Parcelable.class);
		channelList.onRestoreInstanceState(positionParcelable);

		jsonString = savedInstanceState.getString(KEY_RECENT_CHANNEL_SEARCHES);
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			ArrayList<String> searchList = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				searchList.add(jsonArray.getString(i));
			}
			recentSearches = searchList;
		} catch (Exception ex) {
			Log2.error("Error parsing suggest searches", ex);
		}

		jsonString = savedInstanceState.getString(KEY_TRENDING_SEARCHES);
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			ArrayList<String> searchList = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				searchList.add(jsonArray.getString(i));
			}
			trendingSearches = searchList;
		} catch (Exception ex) {
			Log2.error("Error parsing trending searches", ex);
		}

		// Typed suggestions are restored only when the search box holds text, as
		// onSearchTextChanged clears them for empty text.
		if (!StringUtils.isNullOrEmpty(searchEdit.getText())) {
			jsonString = savedInstanceState.getString(KEY_SUGGEST_SEARCHES);
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				ArrayList<String> searchList = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					searchList.add(jsonArray.getString(i));
				}
				suggestSearches = searchList;
			} catch (Exception ex) {
				Log2.error("Error parsing suggest searches", ex);
			}
		}

		// refreshList must run after every list field and the expanded flag are restored, and
		// before the scroll position is applied to the rebuilt rows.
		showAllRecents = savedInstanceState.getBoolean(KEY_SHOW_ALL_RECENTS);
		refreshList();
		Parcelable suggestPositionBundle = IntentExtras.getParcelable(savedInstanceState, KEY_SUGGEST_SCROLL_POSITION, Parcelable.class);
		suggestionsList.onRestoreInstanceState(suggestPositionBundle);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The flipper's page index is saved, not displayedMode; restore maps it back.
		outState.putInt(KEY_FLIPPER_DISPLAYED_CHILD, flipper.getDisplayedChild());

		// Channels are saved only when present, so a restored screen after typing shows no stale
		// results.
		if (channels != null) {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < channels.size(); i++) {
				JSONObject jsonObject = channels.get(i).toJson();
				jsonArray.put(jsonObject);
			}
			outState.putString(KEY_CHANNELS, jsonArray.toString());
		}

		outState.putParcelable(KEY_CHANNEL_SCROLL_POSITION, channelList.onSaveInstanceState());

		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < recentSearches.size(); i++) {
			String suggestion = recentSearches.get(i);
			jsonArray.put(suggestion);
		}
		outState.putString(KEY_RECENT_CHANNEL_SEARCHES, jsonArray.toString());

		if (trendingSearches != null) {
			jsonArray = new JSONArray();
			for (int i = 0; i < trendingSearches.size(); i++) {
				String suggestion = trendingSearches.get(i);
				jsonArray.put(suggestion);
			}
			outState.putString(KEY_TRENDING_SEARCHES, jsonArray.toString());
		}

		if (suggestSearches != null) {
			jsonArray = new JSONArray();
			for (int i = 0; i < suggestSearches.size(); i++) {
				String suggestion = suggestSearches.get(i);
				jsonArray.put(suggestion);
			}
			outState.putString(KEY_SUGGEST_SEARCHES, jsonArray.toString());
		}

		outState.putParcelable(KEY_SUGGEST_SCROLL_POSITION, suggestionsList.onSaveInstanceState());
		outState.putBoolean(KEY_SHOW_ALL_RECENTS, showAllRecents);
	}

	@Override
	public void onEvent(Event e) {
		super.onEvent(e);

		// Events can arrive before onCreateActivity has bound the views; without the flipper
		// nothing here can be updated.
		if (flipper == null) {
			return;
		}

		switch (e.getEventType()) {
			// Shows a duplicate message only for error code 15 of event type 4.
			case 4: {
				if (((ErrorEvent)e).getErrorCode() == 15) {
					showMessage(CoreServices.resolveLanguageManager().getString("add_channel_duplicate"));
				}
			} break;
			// For event type 101, removes the first result row of contact type 1 whose normalized
			// name matches the event's name, then redraws the result view.
			case 101: {
				if (!isActive()) {
					return;
				}
				ResultList lst = channelList;
				if (lst == null) {
					return;
				}
				ListAdapter adapter = ViewUtils.getListAdapter(lst);
				if (adapter == null) {
					return;
				}
				List<ListAdapter.Item> items = adapter.getItems();
				if (items == null) {
					return;
				}
				for (int i = 0; i < items.size(); i++) {
					Contact contact = ((ContactListItem2)items.get(i)).getContact();
					if (contact != null && contact.getType() == 1) {
						if (NameUtils.normalize(contact.getName()).equals(NameUtils.normalize(((ContactUpdateEvent)e).getName()))) {
							// The loop stops after removing one row, so the index shift from
							// remove does not skip an entry.
							items.remove(i);
							adapter.notifyDataSetChanged();
							refreshResultsView(false);
							break;
						}
					}
				}
			} break;
		}
	}

	@Override
	public void onStopSearch() {
		clearActiveSearch();
	}

	@Override
	public void scrollToTop() {
		suggestionsList.setSelection(0);
	}

	@Override
	public void onCleanup() {
		noChannelsText = null;
		clearActiveSearch();
		activeSearchRequest = null;
		if (handler != null) {
			handler.removeMessages(MSG_SEARCH);
		}
	}

	@Override
	public void onSearch(String s) {
		// Any in-flight channel request is orphaned here, so its callbacks no longer match
		// activeSearchRequest.
		clearActiveSearch();
		// Records the query in account settings first so the recent list shown on the suggestion
		// page includes it.
		saveLastSearch(s);
		if (flipper != null) {
			// An empty query returns to suggestions instead of searching.
			if (StringUtils.isNullOrEmpty(s)) {
				setSearchActive(false);
				setDisplayedMode(true, DisplayMode.SUGGEST);
			} else {
				setSearchActive(true);
				searchChannels(s);
			}
		}

		// A pending debounced suggestion request would replace the page after the search started,
		// so it is cancelled.
		if (handler != null) {
			handler.removeMessages(MSG_SEARCH);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 14 from the profile screen is passed back to this screen's caller and this
		// screen finishes; the base handler still runs for every result.
		if (resultCode == 14) {
			setResult(14, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRunnable(Runnable runnable) {
	}

	@Override
	public void handleMessage(Message message) {
		// A message delivered after the screen became inactive is dropped without a request.
		if (message.what == MSG_SEARCH && isActive()) {
			loadSuggestions((String) message.obj);
		}
	}

	@Override
	public void onSearchTextChanged(String s) {
		// Editing the text discards previous results, so a later restore or refresh does not show
		// them.
		channels = null;
		setDisplayedMode(true, DisplayMode.SUGGEST);
		// Empty text cancels any pending request and falls back to recent and trending searches.
		if (s.equals("")) {
			suggestSearches = null;
			handler.removeMessages(MSG_SEARCH);
			refreshList();
		} else {
			// A cached query is shown immediately without waiting for the debounce delay.
			if (suggestionCache.containsKey(s)) {
				suggestSearches = suggestionCache.get(s);
				refreshList();
			} else {
				if (handler != null) {
					handler.removeMessages(MSG_SEARCH);
					handler.sendMessageDelayed(handler.obtainMessage(MSG_SEARCH, s), SEARCH_DELAY_MS);
				}
			}
		}
	}

	@Override
	public void showChannelResults() {
		ResultList lst = channelList;
		if (lst == null) {
			return;
		}
		// Copied to a local so the whole rebuild uses one list even if the field is reassigned
		// meanwhile.
		List<Channel> channels = this.channels;

		ListAdapter adapter = ViewUtils.getListAdapter(lst);
		if (adapter == null) {
			adapter = new ListAdapter();
		}

		// prepare the new channel list
		ArrayList<ListAdapter.Item> newItems = new ArrayList<ListAdapter.Item>();
		// Only ChannelContact entries produce rows; other Channel types are skipped.
		if (channels != null && channels.size() > 0) {
			boolean darkTheme = isSystemDarkTheme();
			for (int i = 0; i < channels.size(); i++) {
				Channel channel = channels.get(i);
				if (channel instanceof ChannelContact) {
					ContactListItem2 contactItem = ContactListItem2.createChannelSearchRow(((ChannelContact)channel), ContactListItem2.ContactListMode.ADD_CHANNEL, false, darkTheme, _activeAccount.get());
					newItems.add(contactItem);
				}
			}
		}

		// set & dispose the old items
		List<ListAdapter.Item> oldItems = adapter.getItems();
		// New items are set before the old ones are released, so the adapter never holds released
		// rows.
		adapter.setItems(newItems);
		ContactListItem2.clearItems(oldItems);

		channelList.setAdapter(adapter);
		// Switching after the adapter is set lets setDisplayedMode pick between the list and the
		// no-results layout from the new item count.
		setDisplayedMode(true, DisplayMode.CHANNEL);
	}

	@Override
	public void refreshChannelResults() {
		// Results are rebuilt only while the channel page is visible; on the suggestion page the
		// call does nothing.
		if (displayedMode == DisplayMode.CHANNEL) {
			showChannelResults();
		}
	}

	private void saveLastSearch(String search) {
		AccountSettings as = _activeAccount.get().invoke().getSettings();
		as.setSearch(search);
		setRecentSearches(as.getRecentChannelSearches());
	}

	private void updateNoChannelsView() {
		LanguageManager lm = CoreServices.resolveLanguageManager();
		// A failed active request shows an error line alone; otherwise the no-results text shows a
		// description and a link that clears the query and returns to suggestions.
		if (activeSearchRequest != null && activeSearchRequest.hasFailed()) {
			noChannelsDescription.setVisibility(View.GONE);
			noChannelsLink.setVisibility(View.GONE);
			noChannelsText.setText(lm.getString("add_channel_search_error"));
		} else {
			noChannelsDescription.setVisibility(View.VISIBLE);
			noChannelsLink.setVisibility(View.VISIBLE);
			noChannelsText.setText(lm.getString("add_channel_no_channels_found"));
			noChannelsDescription.setText(lm.getString("add_channel_no_channels_found_description"));
			String caption = lm.getString("add_channel_no_channels_found_link");
			Clickify.setClickableSpanText(noChannelsLink, caption, null, (widget, text) -> {
				searchEdit.setText("");
				setDisplayedMode(false, DisplayMode.SUGGEST);
			});
		}
	}

	/**
	 * Builds the search URL from the current address and starts a request that becomes
	 * activeSearchRequest.
	 */
	private void searchChannels(String search) {
		String url = ServerCustomization.buildFindChannelsUrl(searchAddress, search, true, true, true, false, null);
		// One-shot retry flag shared by every start of this request, so after the first retry a
		// second connection failure goes straight to clearing results.
		ActionResult dns = new ActionResult(true);
		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}
		// A copy of the account at request time; a retry happens only if isUpgradeOf passes
		// against the account active at failure time.
		Account refAccount = account.clone();
		ChannelSearchRequest request = new ChannelSearchRequest() {
			@Override
			public void onSuccess(ChannelSearchRequest request, String error, List<Channel> newChannels) {
				// Recorded before the hop to the UI thread, so the address is kept even when the
				// screen has closed meanwhile.
				lastSearchAddress = searchAddress;
				runOnUiThread(() -> {
					if (!isActive() || isFinishing()) {
						return;
					}
					// Results from a request that was replaced or stopped are ignored.
					if (request == activeSearchRequest) {
						setChannels(newChannels);
					}
				});
			}

			@Override
			public void onFailure(ChannelSearchRequest request, String error) {
				if (activeSearchRequest == null) {
					return;
				}

				// retry once, first with the standard address and then with an alternate one
				if (isConnectionFailed() || isTimedOut()) {
					// The standard-address URL is tried when it differs from the failed one,
					// compared against the error text; otherwise a backup server configuration is
					// requested and its host is tried if non-empty and different.
					if (dns.get() && refAccount.isUpgradeOf(_activeAccount.get().invoke())) {
						dns.set(false);
						String guess = ServerCustomization.buildFindChannelsUrl(null, search, true, true, true, false, null);
						if (!TextUtils2.sameText(error, guess)) {
							Log2.info("(SEARCH) Retrying with standard address");
							runOnUiThread(() -> {
								if (!isActive()) {
									return;
								}
								searchAddress = null;
								start(guess);
							});
							return;
						} else {
							Log2.info("(SEARCH) Requesting alternate config");
							// This request runs on the thread that delivered onFailure, before any
							// switch to the UI thread.
							BackupServers configuration = loginServerConnectorProvider.get().requestBackupServers(CoreServices.resolveCustomizations().getCurrent(), null);
							if (configuration != null) {
								Log2.debug("(SEARCH) Received alternate config");
								String host = configuration.getHost();
								if (!StringUtils.isNullOrEmpty(host) && !TextUtils2.sameText(error, host)) {
									Log2.info("(SEARCH) Retrying with alternate address");
									runOnUiThread(() -> {
										if (!isActive()) {
											return;
										}
										searchAddress = host;
										String url = ServerCustomization.buildFindChannelsUrl(host, search, true, true, true, false, null);
										start(url);
									});
									return;
								}
							} else {
								Log2.debug("(SEARCH) Failed to get alternate config");
							}
						}
					}
				}
				// Reached when no retry applies; only the still-active request clears results and
				// itself, which lets the no-results view show.
				runOnUiThread(() -> {
					if (!isActive() || isFinishing()) {
						return;
					}
					if (request == activeSearchRequest) {
						setChannels(null);
						clearActiveSearch();
					}
				});
			}
		};
		activeSearchRequest = request;
		request.start(url);
	}

	private void loadSuggestions(String search) {
		requestSearch(search, ServerCustomization.SearchMode.SUGGEST);
	}

	private void loadTrendingSearches() {
		requestSearch(null, ServerCustomization.SearchMode.TRENDING);
	}

	/**
	 * Shared by suggestion and trending fetches; the mode decides the URL and which field the
	 * response fills.
	 */
	private void requestSearch(final String query, final ServerCustomization.SearchMode mode) {
		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}
		String[] profileTypes = account.getProfile().getSearchTypes();
		// Search types come from the account profile; when it has none, the UI language alone is
		// used, e.g. a null array gives one entry with the current language.
		final String[] types = profileTypes == null || profileTypes.length <= 0 ? new String[]{_uiManager.getLanguage()} : profileTypes;
		String url = ServerCustomization.buildSearchUrl(searchAddress, query, types, mode);
		// Same one-shot retry flag as in searchChannels; unlike that path there is no
		// active-request check, so every response is applied.
		ActionResult dns = new ActionResult(true);
		final Account refAccount = account.clone();
		SearchSuggestionsRequest request = new SearchSuggestionsRequest() {
			@Override
			public void onSuccess(SearchSuggestionsRequest request, String error, List<String> newResults) {
				lastSearchAddress = searchAddress;
				runOnUiThread(() -> {
					if (!isActive() || isFinishing()) {
						return;
					}
					switch (mode) {
						case SUGGEST:
							// Only suggestion responses are cached, under the query that produced
							// them.
							suggestionCache.put(query, newResults);
							setSuggestions(newResults);
							break;
						default:
							setTrendingSearches(newResults);
					}
				});
			}

			@Override
			public void onFailure(SearchSuggestionsRequest request, String error) {

				// retry once, first with the standard address and then with an alternate one
				if (isConnectionFailed() || isTimedOut()) {
					// The same retry order as the channel search: standard address first, then the
					// backup host, each at most once per request.
					if (dns.get() && refAccount.isUpgradeOf(_activeAccount.get().invoke())) {
						dns.set(false);
						String guess = ServerCustomization.buildSearchUrl(null, query, types, mode);
						if (!TextUtils2.sameText(error, guess)) {
							Log2.info("(SEARCH SUGGESTIONS) Retrying with standard address");
							runOnUiThread(() -> {
								if (!isActive()) {
									return;
								}
								searchAddress = null;
								start(guess);
							});
							return;
						} else {
							Log2.info("(SEARCH SUGGESTIONS) Requesting alternate config");
							BackupServers configuration = loginServerConnectorProvider.get().requestBackupServers(CoreServices.resolveCustomizations().getCurrent(), null);
							if (configuration != null) {
								Log2.debug("(SEARCH SUGGESTIONS) Received alternate config");
								String host = configuration.getHost();
								if (!StringUtils.isNullOrEmpty(host) && !TextUtils2.sameText(error, host)) {
									Log2.info("(SEARCH SUGGESTIONS) Retrying with alternate address");
									runOnUiThread(() -> {
										if (!isActive()) {
											return;
										}
										searchAddress = host;
										String url = ServerCustomization.buildSearchUrl(host, query, types, mode);
										start(url);
									});
									return;
								}
							} else {
								Log2.debug("(SEARCH SUGGESTIONS) Failed to get alternate config");
							}
						}
					}
				}
				// A final failure sets the list to null, so the page falls back to recent and
				// trending for suggestions, or drops the trending section.
				runOnUiThread(() -> {
					if (!isActive() || isFinishing()) {
						return;
					}
					switch (mode) {
						case SUGGEST:
							setSuggestions(null);
							break;
						default:
							setTrendingSearches(null);
					}
				});
			}
		};
		request.start(url);
	}

	/**
	 * The mode field is updated before the page switch so refreshChannelResults sees the new mode.
	 */
	private void setDisplayedMode(boolean announce, DisplayMode displayMode) {
		displayedMode = displayMode;
		switch (displayMode) {
			case CHANNEL: {
				ListAdapter adapter = ViewUtils.getListAdapter(channelList);
				// With no adapter yet the list stays visible and the no-results layout hidden;
				// only an existing empty adapter shows the no-results layout.
				channelList.setVisibility(adapter == null || adapter.getCount() != 0 ? View.VISIBLE : View.GONE);
				noChannelsLayout.setVisibility(adapter == null || adapter.getCount() != 0 ? View.GONE : View.VISIBLE);
				setDisplayedChild(announce, 0);
				break;
			}
			default: {
				setDisplayedChild(announce, 1);
				break;
			}
		}
	}

	/**
	 * Shows a dialog with a single entry that deletes all recent searches.
	 */
	private void showRecentsMenu() {
		ArrayList<Callback> items = new ArrayList<>();
		items.add(new Callback(R.id.menu_delete_all_recent_searches));
		LanguageManager l = CoreServices.resolveLanguageManager();
		setDialog(new ListPopupDialog(true, true) {
			@Override
			public void onItemClicked(View view, int position) {
				// Positions outside the item list are ignored.
				if (position < 0 || position > items.size()) {
					return;
				}
				if (items.get(position).getId() == R.id.menu_delete_all_recent_searches) {
					clearRecentSearches();
				}
			}

			@Override
			public void bindItemView(View cv, int position) {
				String resString = null;
				String resIcon = null;
				ImageView icon = (ImageView)cv.findViewById(R.id.info_icon);
				TextView text = (TextView)cv.findViewById(R.id.name_text);
				// Rows with an unknown id are bound with no text and a hidden icon.
				if (position >= 0 && position < items.size() && items.get(position).getId() == R.id.menu_delete_all_recent_searches) {
					resString = l.getString("menu_delete_all_recent_searches");
					resIcon = "ic_clear_text";
				}
				text.setText(resString);
				icon.setVisibility(resIcon != null ? View.VISIBLE : View.GONE);
				ThemedIcons.setViewIcon(icon, resIcon);
				icon.setEnabled(true);
				cv.setEnabled(true);
			}

			@Override
			public int getItemCount() {
				return items.size();
			}
		}.showListDialog(this, l.getString("add_channel_recent_searches"), R.layout.menu_check));
	}
}
