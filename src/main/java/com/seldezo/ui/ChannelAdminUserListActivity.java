/*
 * Shows one page of a channel's users for the list kind chosen by the type extra, and lets a
 * moderator act on a row from a popup menu. onCreate checks the extras and the channel's
 * permissions, binds the views and calls startSearch, which records the requested query and page
 * as pending. For administrators and moderators the names are read from the local channel on a
 * background task and posted as MSG_ITEMS; for the other kinds a paged ChannelUsersRequest is
 * posted back as MSG_RESPONSE. handleMessage routes these to handleNames or handleResponse, which
 * commit the pending query and page, build UserItem rows, then refresh the adapter, pager and
 * empty text and clear the loading flag. Bus events reset, reload or patch the list.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.core.ChannelUsersRequest;
import com.seldezo.client.core.Log2;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactRole;
import com.seldezo.core.CoreServices;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.AsyncTask;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.Callback;
import com.seldezo.utils.TextUtils2;

import dagger.Lazy;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Displays a channel's blocked users, trusted users, moderators, administrators, gagged users or alert subscribers.
 */
public class ChannelAdminUserListActivity extends InjectableActivity5 implements SafeHandlerEvents {

	/**
	 * Channel name. Empty to exit in any case.
	 */
	public static final String EXTRA_CHANNEL_NAME = "channel_name";

	/**
	 * List type: 1 blocked users, 2 trusted users, 3 moderators, 4 administrators, 5 gagged users, 6 alert subscribers.
	 * The list is only shown if the channel grants the matching permission.
	 */
	public static final String EXTRA_TYPE = "type";

	/**
	 * Set once in onCreate: the name is normalized and never null afterwards, and the type
	 * defaults to -1 when the extra is missing.
	 */
	private String channelName;
	private int type;
	
	/**
	 * True from startSearch until a result is handled; while set, searchIfOnline, searchFromInput
	 * and the pager buttons do nothing. uiThreadId is captured in onCreate so setLoading can tell
	 * when it runs off the UI thread.
	 */
	private boolean loading;
	private long uiThreadId;
	/**
	 * Zero-based page whose rows are shown; it changes only when a result is committed, while
	 * pendingPage holds the page that was asked for.
	 */
	private int page;
	/**
	 * When true, the next updateAdapter installs a new adapter, so the list starts again at its
	 * top; it is cleared after every updateAdapter.
	 */
	private boolean resetScroll;

	private View statusWrapper;
	private TextView statusText;
	private ImageButton previousButton;
	private ImageButton nextButton;
	
	private ClearButtonEditText nameText;
	private ImageButton searchButton;
	private TextView emptyText;
	private ContactsListView list;
	private SafeHandler handler;
	
	/**
	 * Rows of the current page, at most PAGE_SIZE of them; null means nothing is loaded or the
	 * results were discarded.
	 */
	private List<ListAdapter.Item> items;
	/**
	 * The first row of page p is at offset p * 50, for both server requests and local name lists.
	 */
	private static final int PAGE_SIZE = 50;
	private int pendingPage;
	/**
	 * Number of matching users across all pages, as reported by the server or counted from the
	 * filtered local names.
	 */
	private int totalCount;
	/**
	 * searchQuery is the query the shown items belong to and pendingQuery the one last requested;
	 * both are kept non-null.
	 */
	private String searchQuery = "";
	private String pendingQuery = "";
	/**
	 * Set when the last server request failed; it changes the empty text and hides the pager.
	 */
	private boolean searchError;
	
	/**
	 * What codes for the SafeHandler: a delayed search, a local name list and a server response.
	 */
	private static final int MSG_SEARCH = 1;
	private static final int MSG_ITEMS = 3;
	private static final int MSG_RESPONSE = 4;

	/**
	 * Resolved only when a server page is requested.
	 */
	@Inject
	protected Lazy<NetworkCoreEnvironment> _networkEnvironment;

	@Inject
	protected ContactManager contactManager;

	@Inject
	protected SignInManager signInManager;

	/**
	 * Drops a search that scheduleSearch queued but which has not run yet.
	 */
	private void cancelPendingSearch() {
		handler.removeMessages(MSG_SEARCH);
	}

	/**
	 * Reapplies divider and overscroll from _uiManager; the first visible position is read before
	 * setDivider and restored afterwards so a restyle keeps the scroll place.
	 */
	private void refreshListStyle() {
		if (list == null) {
			return;
		}
		Drawable divider = _uiManager.getListDivider(true, true, false);
		int height = _uiManager.getListDividerHeight();
		int overscroll = _uiManager.getListOverscroll();
		int sel = list.getFirstVisiblePosition();
		list.setDivider(divider);
		list.setDividerHeight(height);
		list.setSelection(sel);
		list.setBaseTopOverscroll(overscroll);
		list.setBaseBottomOverscroll(overscroll);
	}

	/**
	 * Looks the channel up in the active account's contacts; returns null when there is no active
	 * account or no match, and the cast expects the match to be a Channel.
	 */
	private Channel findChannel() {
		Account account = _activeAccount.get().invoke();
		return account != null ? (Channel) account.getContacts().findByName(channelName, 1) : null;
	}

	/**
	 * Used only to name the list kind in the startup error log; unknown types give null.
	 */
	private String typeName() {
		switch (type) {
		case 1:
			return "Blocked";
		case 2:
			return "Trusted";
		case 3:
			return "Moderators";
		case 4:
			return "Administrators";
		case 5:
			return "Gagged";
		case 6:
			return "AlertSubscribers";
		}
		return null;
	}

	/**
	 * Reuses the current adapter only when one exists, items are loaded and no scroll reset is
	 * asked for; otherwise it installs a new adapter, even with null items, which also resets the
	 * scroll position.
	 */
	private void updateAdapter() {
		if (list != null) {
			ListAdapter adapter = ViewUtils.getListAdapter(list);
			if (adapter != null && items != null && !resetScroll) {
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}
			else {
				adapter = new ListAdapter();
				adapter.setItems(items);
				list.setAdapter(adapter);
			}
		}
		resetScroll = false;
	}

	/**
	 * Repeats the pending query and page; used when the local administrator or moderator list
	 * changes.
	 */
	private void searchIfOnline() {
		if (isUsable() && !loading && signInManager.isSignedIn()) {
			startSearch(pendingQuery, pendingPage);
		}
	}

	/**
	 * Queues MSG_SEARCH with no object after 1000 ms; handleMessage then calls startSearch(null,
	 * 0), so the reload is the unfiltered first page. Several events within that second queue
	 * several messages, but the first to run calls startSearch, which removes the rest.
	 */
	private void scheduleSearch() {
		handler.sendMessageDelayed(handler.obtainMessage(MSG_SEARCH), 1000);
	}

	/**
	 * Uses the trimmed, normalized input: a new query starts at page 0 and the same query keeps
	 * the current page. Nothing happens when the query is unchanged and items are already loaded.
	 */
	private void searchFromInput() {
		if (isUsable() && !loading && signInManager.isSignedIn()) {
			String newSearch = StringUtils.normalize(nameText.getText()).toString().trim();
			boolean sameSearch = newSearch.equals(searchQuery);
			if (items == null || !sameSearch) {
				startSearch(newSearch, sameSearch ? page : 0);
			}
		}
	}
	
	/**
	 * showEmpty is true when there is something to show: signed in, no error and a positive total.
	 * Then the empty text is hidden and the list shown.
	 */
	private void updateEmptyState() {
		if (list != null) {
			boolean isOnline = signInManager.isSignedIn();

			boolean showEmpty = isOnline && !searchError && totalCount > 0;
			boolean showList = showEmpty && items != null && totalCount > items.size();

			// The message is chosen in order: offline, error, no search match, empty.
			// Administrator and moderator lists have no error message because they are read
			// locally. Online with no query and null items, the text stays empty while loading.
			if (!showEmpty) {
				String text = "";
				LanguageManager lm = CoreServices.resolveLanguageManager();
				
				switch (type) {
				case 4:
					if (!isOnline)
						text = lm.getString("channel_administrators_offline");
					else if (!searchQuery.isEmpty())
						text = lm.getString("channel_administrators_search_none");
					else if (items != null)
						text = lm.getString("channel_administrators_empty");
					break;
				case 6:
					if (!isOnline)
						text = lm.getString("alert_channel_users_offline");
					else if (searchError)
						text = lm.getString("alert_channel_users_error");
					else if (!searchQuery.isEmpty())
						text = lm.getString("alert_channel_users_search_none");
					else if (items != null)
						text = lm.getString("alert_channel_users_empty");
					break;
				case 1:
					if (!isOnline)
						text = lm.getString("blocked_channel_users_offline");
					else if (searchError)
						text = lm.getString("blocked_channel_users_error");
					else if (!searchQuery.isEmpty())
						text = lm.getString("blocked_channel_users_search_none");
					else if (items != null)
						text = lm.getString("blocked_channel_users_empty");
					break;
				case 3:
					if (!isOnline)
						text = lm.getString("channel_moderators_offline");
					else if (!searchQuery.isEmpty())
						text = lm.getString("channel_moderators_search_none");
					else if (items != null)
						text = lm.getString("channel_moderators_empty");
					break;
				case 5:
					if (!isOnline)
						text = lm.getString("gagged_channel_users_offline");
					else if (searchError)
						text = lm.getString("gagged_channel_users_error");
					else if (!searchQuery.isEmpty())
						text = lm.getString("gagged_channel_users_search_none");
					else if (items != null)
						text = lm.getString("gagged_channel_users_empty");
					break;
				case 2:
					if (!isOnline)
						text = lm.getString("trusted_channel_users_offline");
					else if (searchError)
						text = lm.getString("trusted_channel_users_error");
					else if (!searchQuery.isEmpty())
						text = lm.getString("trusted_channel_users_search_none");
					else if (items != null)
						text = lm.getString("trusted_channel_users_empty");
					break;
				}
				emptyText.setText(text);
			}

			// Search input and button follow the sign-in state, so offline users cannot start a
			// search.
			nameText.setEnabled(isOnline);
			nameText.setFocusable(isOnline);
			searchButton.setEnabled(isOnline);
			searchButton.setFocusable(isOnline);
			emptyText.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
			list.setVisibility(showList ? View.VISIBLE : View.GONE);
			list.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
		}
	}

	private void updatePagerState() {
		if (list != null) {

			// The pager appears only when the total exceeds the rows on this page. Example: page
			// 1, 50 rows, total 120 gives "51 - 100" and "120"; previous is enabled since page >
			// 0, and next since 120 > 2 * 50.
			boolean showStatus = !searchError && items != null && !items.isEmpty() && totalCount > items.size();
			if (showStatus) {
				String text = "";
				LanguageManager lm = CoreServices.resolveLanguageManager();

				switch (type) {
				case 4:
					text = lm.getString("channel_administrators_shown");
					break;
				case 6:
					text = lm.getString("alert_channel_users_shown");
					break;
				case 1:
					text = lm.getString("blocked_channel_users_shown");
					break;
				case 3:
					text = lm.getString("channel_moderators_shown");
					break;
				case 5:
					text = lm.getString("gagged_channel_users_shown");
					break;
				case 2:
					text = lm.getString("trusted_channel_users_shown");
					break;
				}
				
				// The page offset is computed in long so a large page number cannot overflow int
				// before formatting.
				String currentText = NumberFormat.getInstance().format(page * (long) PAGE_SIZE + 1) + " - " +
					NumberFormat.getInstance().format(page * (long) PAGE_SIZE + items.size());
				String totalText = NumberFormat.getInstance().format(totalCount);
				text = text.replace("%count%", currentText);
				text = text.replace("%total%", totalText);

				statusText.setText(text);

				previousButton.setEnabled(page > 0);
				nextButton.setEnabled(totalCount > (page + 1) * PAGE_SIZE);
			}
			statusWrapper.setVisibility(showStatus ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Runs on a background AsyncTask. A missing channel closes the activity on the UI thread. If
	 * the channel's user list is not complete yet, a request is started unless one is pending,
	 * loading is cleared and nothing is posted, so the shown items stay as they were.
	 */
	private void loadAdminList(String query) {
		new AsyncTask("get channel admin list") {
			@Override
			public void doInBackground() {
				Channel ch = findChannel();
				if (ch == null) {
					runOnUiThread(() -> {
						if (isUsable()) {
							finish();
						}
					});
					return;
				}
				
				if (!ch.isUserListComplete()) {
					if (!ch.getUserList().isPending()) {
						contactManager.requestChannelUsers(ch);
					}
					setLoading(false);
					return;
				}

				// This local list shadows the field of the same name; it holds names, not rows.
				ArrayList<String> items = new ArrayList<String>();

				List<String> names = null;
				// Only administrators and moderators are read here; for any other type names stays
				// null and an empty list is posted.
				switch (type) {
				case 4:
					names = ch.getAdminNames();
					break;
				case 3:
					names = ch.getModeratorNames();
					break;
				}
				if (names != null) {
					for (int i = 0; i < names.size(); i++) {
						String name = names.get(i);
						if (StringUtils.isEmpty(name))
							continue;
						// An empty query keeps every non-empty name; otherwise a name is kept only
						// when compareNames returns 0 for it.
						if ((StringUtils.isEmpty(query)) || (TextUtils2.compareNames(name, query) == 0))
							items.add(name);
					}
				}

				// The whole filtered list is posted; handleNames cuts out the page on the UI
				// thread.
				handler.sendMessage(handler.obtainMessage(MSG_ITEMS, items));
			}
		}.start();
	}

	/**
	 * Called from background tasks too, so it reposts itself to the UI thread when the current
	 * thread is not the one recorded in onCreate.
	 */
	private void setLoading(boolean value) {
		if (uiThreadId != Thread.currentThread().getId()) {
			runOnUiThread(() -> setLoading(value));
			return;
		}
		loading = value;
		View list = this.list;
		if (list != null)
			list.setEnabled(!value);
		setToolbarBusy(value);
	}
	
	@Override
	public void onPttEventEnd() {
		if (list == null) {
			return;
		}

		// Update header text.
		String hint = "";
		String title = "";
		LanguageManager lm = CoreServices.resolveLanguageManager();
		switch (type) {
		case 4:
			title = lm.getString("administrators");
			break;
		case 6:
			hint = lm.getString("alert_channel_users_search_hint");
			title = lm.getString("alert_channel_users");
			break;
		case 1:
			hint = lm.getString("blocked_channel_users_search_hint");
			title = lm.getString("blocked_channel_users");
			break;
		case 3:
			title = lm.getString("moderators");
			break;
		case 5:
			hint = lm.getString("gagged_channel_users_search_hint");
			title = lm.getString("gagged_channel_users");
			break;
		case 2:
			hint = lm.getString("trusted_channel_users_search_hint");
			title = lm.getString("trusted_channel_users");
			break;
		}
		supportInvalidateOptionsMenu();
		// The title strings carry a %channel% placeholder that is filled with the channel name.
		setTitle(TextUtils2.replaceTemplate(title, "%channel%", channelName));

		searchButton.setContentDescription(lm.getString("button_search"));
		nameText.setHint(ViewUtils.emptyToNull(hint));

		updatePagerState();
		updateEmptyState();
		updateAdapter();
	}

	@Override
	public void onPhoneLayoutChanged() {
		super.onPhoneLayoutChanged();
		if (list == null) {
			return;
		}
		list.setAdapter(null);
		updateAdapter();
		refreshListStyle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Recorded before anything can call setLoading, which compares against it.
		uiThreadId = Thread.currentThread().getId();
		handler = new SafeHandler(this);
		channelName = StringUtils.emptyIfNull(StringUtils.normalize(getIntent().getStringExtra(EXTRA_CHANNEL_NAME)));
		type = getIntent().getIntExtra(EXTRA_TYPE, -1);

		if (!channelName.isEmpty()) {
			switch (type) {
			case 4:
			case 6:
			case 1:
			case 3:
			case 5:
			case 2:
				// Make sure the user has permissions to view this list
				boolean dc = true;
				Channel ch = findChannel();
				if (ch != null) {
					switch (type) {
					case 6:
					case 1:
					case 5:
					case 2:
						dc = !ch.hasModeratorRights();
						break;
					case 3:
						dc = !ch.canViewModerators();
						break;
					case 4:
						dc = !ch.canViewAdministrators();
						break;
					}
				}

				if (dc) {
					// No permissions - exiting.
					finish();
					return;
				}

				int row = 0, col = 0;
				// Any failure while inflating or finding a view is logged with the list kind and
				// closes the activity.
				try {
					setContentView(R.layout.activity_channel_admin_user_list);

					row = R.id.empty;
					emptyText = (TextView)findViewById(row);

					col = R.id.name_text;
					nameText = (ClearButtonEditText)findViewById(col);
					
					row = R.id.search;
					searchButton = (ImageButton)findViewById(row);
					
					row = R.id.status_wrapper;
					statusWrapper = findViewById(row);
					
					row = R.id.status;
					statusText = (TextView)statusWrapper.findViewById(row);
					
					row = R.id.previous;
					previousButton = (ImageButton)statusWrapper.findViewById(row);

					row = R.id.next;
					nextButton = (ImageButton)statusWrapper.findViewById(row);
					
					row = R.id.list;
					list = (ContactsListView)findViewById(row);
					
					// Turns a missing view into an error so the catch below handles it like any
					// other startup failure.
					if ((emptyText == null) || 
						(nameText == null) ||
						(searchButton == null) ||
						(statusWrapper == null) ||
						(statusText == null) ||
						(list == null) ||
						(previousButton == null) ||
						(nextButton == null)
						)
						throw new UnknownError("can't find a control");
					
				} catch (Throwable t) {
					Log2.error("Can't start channel " + this.typeName() + " activity", t);
					finish();
					return;
				}
				
				updateEmptyState();
				// The row id is passed to showItemMenu, which uses it as an adapter position and
				// checks its range.
				list.setOnItemLongClickListener((parent, view, position, id) -> {
					showItemMenu((int)id);
					return true;
				});
				// Opens the user's profile in the context of this channel; ids outside the loaded
				// items and rows without a username are ignored.
				list.setOnItemClickListener((parent, view, position, id) -> {
					if (items == null || id < 0 || id >= items.size()) {
						return;
					}
					ChannelUsersRequest.ChannelUser user = ((UserItem)items.get((int)id)).getUser();
					if (user == null) {
						return;
					}
					String username = user.getUsername();
					if (StringUtils.isEmpty(username)) {
						return;
					}
					MainActivity.showUserProfile(ChannelAdminUserListActivity.this, username, channelName);
				});
				// Any edit discards loaded results or a shown error so the list never shows rows
				// for a query other than the text in the box; the new search runs only on the
				// search action or button.
				TextViewKt.doAfterTextChanged(nameText, s -> {
					if (list == null) {
						return Unit.INSTANCE;
					}
					if (items != null || searchError) {
						items = null;
						searchQuery = "";
						searchError = false;
						updateEmptyState();
						updatePagerState();
						list.setAdapter(null);
					}
					return Unit.INSTANCE;
				});
				nameText.setOnFocusChangeListener((v, hasFocus) -> {
						if (!hasFocus) {
							KeyboardUtils.hideKeyboard(ChannelAdminUserListActivity.this);
						}
					});
				// Only the IME search action is consumed; returning false leaves other actions to
				// the default handling.
				nameText.setOnEditorActionListener((v, actionId, event) -> {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						searchFromInput();
						return true;
					}
					return false;
				});
				nameText.setClearButtonDrawable(ThemedIcons.loadIconOfType("ic_clear_text", IconColor.DEFAULT));
				// Ignored while loading; resetScroll makes the new page start at its top.
				previousButton.setOnClickListener(view -> {
						if (!isUsable() || loading) {
							return;
						}
						if (page > 0) {
							resetScroll = true;
							startSearch(searchQuery, page - 1);
						}
					});
				ThemedIcons.setViewIcon(previousButton, "ic_navigate_previous");
				nextButton.setOnClickListener(view -> {
						if (!isUsable() || loading) {
							return;
						}
						// Example: total 100 gives 100 / 50 = 2, so from page 1 a request for page
						// 2 can be made; that page is empty, and requestPage or handleNames then
						// falls back to the last page, 1.
						if (page < totalCount / PAGE_SIZE) {
							resetScroll = true;
							startSearch(searchQuery, page + 1);
						}
					});
				ThemedIcons.setViewIcon(nextButton, "ic_navigate_next");
				searchButton.setOnClickListener(view -> searchFromInput());
				ThemedIcons.setViewIcon(searchButton, "ic_search");
				searchButton.setEnabled(false);
				searchButton.setFocusable(false);
				onPttEventEnd();
				refreshListStyle();
				// A null query becomes empty, and since items are still null this always loads
				// page 0.
				startSearch(null, 0);
				return;
			}
		}

		// if wrong extra params, don't even try to display.
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancel a delayed search.
		cancelPendingSearch();
		KeyboardUtils.hideKeyboard(this);
		
		// Recycle the list items.
		if (list != null) {
			ContactListItem2.recycleList(list);
			list.setOnItemLongClickListener(null);
			list.setOnItemClickListener(null);
		}
		emptyText = null;
		nameText = null;
		searchButton = null;
		previousButton = null;
		nextButton = null;
		list = null;
		statusWrapper = null;
		statusText = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items.
		return true;
	}

	@Override
	public void handleRunnable(Runnable runnable) {
	}

	@Override
	public void onResume() {
		super.onResume();
		String screenName = null;
		switch (type) {
		case 4:
			screenName = "Admins";
			break;
		case 6:
			screenName = "AlertSubscribers";
			break;
		case 1:
			screenName = "BlockedUsers";
			break;
		case 3:
			screenName = "Moderators";
			break;
		case 5:
			screenName = "MutedUsers";
			break;
		case 2:
			screenName = "TrustedUsers";
			break;
		}
		if (screenName != null) {
			CoreServices.resolveAnalyticsController().logScreen(screenName);
		}
	}

	/**
	 * Opens a one-item action popup for a row. No menu appears for the signed-in user's own row or
	 * for users whose roles pass ContactAuthor.isAuthorRoleSet. Alert subscribers are offered a
	 * block; every other kind offers the removal that matches the list.
	 */
	private void showItemMenu(final int pos) {
		if (list == null) {
			return;
		}
		ListAdapter adapter = ViewUtils.getListAdapter(list);
		if (adapter == null || pos < 0 || pos >= adapter.getCount()) {
			return;
		}

		// Closes any dialog already shown before a new one is built.
		dismissDialog();
		
		Object item = adapter.getItem(pos);
		if (!(item instanceof UserItem)) {
			return;
		}

		UserItem imp = (UserItem)item;
		ChannelUsersRequest.ChannelUser user = imp.getUser();
		if (user == null) {
			return;
		}
		final String username = user.getUsername();
		Account a = _activeAccount.get().invoke();
		String name = (a != null) ? a.getUsername() : null;
		if (StringUtils.isEmpty(username)) {
			return;
		}
		// name is null when there is no active account; the check after this then compares the
		// row's username with null.
		if (BaseContact2.namesEqual(username, name)
			|| ContactAuthor.isAuthorRoleSet(user.getRoles())) {
			return;
		}
		final ArrayList<Callback> menuItems = new ArrayList<Callback>();
		switch (type) {
		case 1:
			menuItems.add(new Callback(R.id.menu_unblock_user));
			break;
		case 6:
			menuItems.add(new Callback(R.id.menu_block_user));
			break;
		case 5:
			menuItems.add(new Callback(R.id.menu_rem_gag));
			break;
		case 2:
			menuItems.add(new Callback(R.id.menu_rem_trust));
			break;
		case 4:
			menuItems.add(new Callback(R.id.menu_rem_admin));
			break;
		case 3:
			menuItems.add(new Callback(R.id.menu_rem_moder));
			break;
		}

		// An anonymous popup whose items are enabled only while the sign-in session is open; it
		// listens to the bus while shown.
		ListPopupDialog d = new ListPopupDialog(true, true) {
			private Disposable subscription;
			@Override
			public int getItemCount() {
				return menuItems.size();
			}

			@Override
			public boolean isItemEnabled(int id) {
				return ((id >= 0) && (id < menuItems.size())) && signInManager.isSessionOpen();
			}

			@Override
			public void bindItemView(View view, int id) {
				String text = null;
				String bitmap = null;
				// imageId holds the menu command id, or 0 for an id out of range, in which case no
				// branch matches and text and icon stay null.
				int imageId = (id >= 0 && id < menuItems.size()) ? menuItems.get(id).getId() : 0;
				LanguageManager lm = CoreServices.resolveLanguageManager();

				if (imageId == R.id.menu_unblock_user) {
					text = lm.getString("unblock");
					bitmap = "ic_unblock_user";
				}
				else if (imageId == R.id.menu_rem_gag) {
					text = lm.getString("menu_remove_gagged");
					bitmap = "ic_ungag_user";
				}
				else if (imageId == R.id.menu_rem_trust) {
					text = lm.getString("menu_remove_trusted");
					bitmap = "ic_trust_user";
				}
				else if (imageId == R.id.menu_block_user) {
					text = lm.getString("block");
					bitmap = "ic_block_user";
				}
				else if (imageId == R.id.menu_rem_moder) {
					text = lm.getString("menu_remove_moderator");
					bitmap = "ic_remove_moderator";
				}
				else if (imageId == R.id.menu_rem_admin) {
					text = lm.getString("menu_remove_admin");
					bitmap = "ic_remove_administrator";
				}
				ImageView image = (ImageView)view.findViewById(R.id.info_icon);
				TextView textView = (TextView)view.findViewById(R.id.name_text);

				textView.setText(text);
				image.setVisibility((bitmap != null) ? View.VISIBLE : View.GONE);
				ThemedIcons.setViewIcon(image, bitmap);
				
				boolean enabled = isItemEnabled(id);
				image.setEnabled(enabled);
				view.setEnabled(enabled);
			}

			@Override
			public void onItemClicked(View view, int id) {
				// Sends the action for this list kind to ContactManager; the command must also
				// match the kind. The list is not changed here.
				if ((id < 0) || (id >= menuItems.size()) || (channelName == null))
					return;
				int cmd = menuItems.get(id).getId();

				switch (type) {
				case 1:
					if (cmd == R.id.menu_unblock_user) {
						contactManager.unblockUser(channelName, username);
					}
					break;
				case 6:
					if (cmd == R.id.menu_block_user) {
						contactManager.blockUser(channelName, username);
					}
					break;
				case 5:
					if (cmd == R.id.menu_rem_gag) {
						contactManager.unmuteUser(channelName, username);
					}
					break;
				case 2:
					if (cmd == R.id.menu_rem_trust) {
						contactManager.removeTrusted(channelName, username);
					}
					break;
				case 4:
					if (cmd == R.id.menu_rem_admin) {
						contactManager.removeAdmin(channelName, username);
					}
					break;
				case 3:
					if (cmd == R.id.menu_rem_moder) {
						contactManager.removeModerator(channelName, username);
					}
					break;
				}
			}

			@Override
			public void onShow() {
				// While shown, the listed bus event types call refreshItems so enabled states
				// follow the session. For an alert-subscriber list, a channel admin event for this
				// channel with subtype 5 or 7 closes the popup.
				subscription = _pttBusProvider.get().subscribe((e) -> {
					switch (e.getEventType()) {
					case 0:
					case 1:
					case 54:
						refreshItems();
						break;
					case 21:
					case 22:
					case 23:
					case 24:
						refreshItems();
						break;
					case 85:
						if (type == 6) {
							ChannelAdminUserListEvent evt = (ChannelAdminUserListEvent)e;
							if (BaseContact2.namesEqual(evt.getChannelName(), channelName)) {
								switch (evt.getSubtype()) {
								case 5:
								case 7:
									dismiss();
									break;
								}
							}
						}
						break;
					}
					return Unit.INSTANCE;
				});
			}

			@Override
			public void onDismiss() {
				// Clears the activity's dialog reference only if it still points to this dialog,
				// then ends the bus subscription opened in onShow.
				ChannelAdminUserListActivity.this.dismissDialogIfCurrent(getDialog());
				if (subscription != null) {
					subscription.dispose();
					subscription = null;
				}
			}

		};
		
		// The popup is titled with the row's username.
		setDialog(d.showListDialog(this, username, R.layout.menu_check));
	}

	@Override
	public void onPttBusEvent(Event e) {
		super.onPttBusEvent(e);

		switch (e.getEventType()) {
			case 1:
				// All queued messages are removed first, so results posted before the reset are
				// not applied afterwards.
				handler.removeMessages(MSG_SEARCH);
				handler.removeMessages(MSG_ITEMS);
				handler.removeMessages(MSG_RESPONSE);
				String oldSearch = searchQuery;
				searchError = false;
				searchQuery = "";
				items = null;
				totalCount = 0;
				
				if (list != null) {
					list.setAdapter(null);
					updatePagerState();
					updateEmptyState();
					startSearch(oldSearch, 0);
				}
				break;
				
			case 22:
			case 23:
				handler.removeMessages(MSG_SEARCH);
				handler.removeMessages(MSG_ITEMS);
				handler.removeMessages(MSG_RESPONSE);
				searchQuery = "";
				searchError = false;
				items = null;
				
				if (list != null) {
					list.setAdapter(null);
					updatePagerState();
					updateEmptyState();
				}
				break;

			case 69:
				ContactListItem2.recycleList(list);
				if (list != null) {
					list.setAdapter(null);
					updateAdapter();
					refreshListStyle();
				}
				break;
			
			// admin list was updated for a channel
			case 85:
				// Events for other channels are ignored.
				ChannelAdminUserListEvent evt = (ChannelAdminUserListEvent)e;
				if (!BaseContact2.namesEqual(evt.getChannelName(), channelName)) {
					return;
				}
				int subtype = evt.getSubtype();
				switch (type) {
				
				// if moderator list is changed, reload it
				case 3:
					// Administrator and moderator lists reload at once through searchIfOnline with
					// the pending query and page; the server-backed kinds below use the delayed
					// scheduleSearch.
					if ((subtype == 5) || (subtype == 6)) {
						items = null;
						searchIfOnline();
					}
					break;
				
				// if admin list is changed, reload it
				case 4:
					if ((subtype == 7) || (subtype == 8)) {
						items = null;
						searchIfOnline();
					}
					break;
					
				case 1:
					if ((subtype == 1) || (subtype == 2)) {
						items = null;
						scheduleSearch();
					}
					break;
					
				case 2:
					if ((subtype == 3) || (subtype == 4)) {
						items = null;
						scheduleSearch();
					}
					break;
					
				case 5:
					if ((subtype == 9) || (subtype == 10)) {
						items = null;
						scheduleSearch();
					}
					break;
					
				// For alert subscribers, only subtypes 1 and 2 cause a reload; the role subtypes
				// change the matching row's user roles in place.
				case 6:
					if ((subtype == 1) || (subtype == 2)) {
						items = null;
						scheduleSearch();
					} else {
						// update roles on the fly rather than reloading the entire list from server
						switch (subtype) {
							case 7:
								updateRoles(evt.getUserName(), Collections.singletonList(ContactRole.ROLE_ADMIN), null);
								break;
							case 8:
								updateRoles(evt.getUserName(), null, Collections.singletonList(ContactRole.ROLE_ADMIN));
								break;
							case 5:
								updateRoles(evt.getUserName(), Collections.singletonList(ContactRole.ROLE_MODER), null);
								break;
							case 6:
								updateRoles(evt.getUserName(), null, Collections.singletonList(ContactRole.ROLE_MODER));
								break;
						}
					}
					break;
				}
				break;
		}
	}

	/**
	 * Update local Channel User roles
	 *
	 * @param name            - user name
	 * @param rolesToAdd      - roles to add
	 * @param rolesToSubtract - roles to remove
	 */
	private void updateRoles(String name, List<ContactRole> rolesToAdd, List<ContactRole> rolesToSubtract) {
		// Nothing to patch until a page is loaded.
		if (items == null) {
			return;
		}
		// Each row is cast to UserItem; only the first row whose username matches is changed.
		for (int i = 0; i < items.size(); i++) {
			ChannelUsersRequest.ChannelUser u = ((UserItem) items.get(i)).getUser();
			if (u != null && BaseContact2.namesEqual(u.getUsername(), name)) {
				List<ContactRole> newRoles = ContactAuthor.applyRoleChanges(u.getRoles(), rolesToAdd, rolesToSubtract);
				u.setRoles(newRoles);
				break;
			}
		}
	}
	
	/**
	 * Starts a load unless it would repeat what is shown. Already queued searches and results are
	 * removed so they cannot overwrite the new request. The pending query and page are kept even
	 * if the views are gone.
	 */
	private void startSearch(String query, int page) {
		handler.removeMessages(MSG_SEARCH);
		handler.removeMessages(MSG_ITEMS);
		handler.removeMessages(MSG_RESPONSE);

		pendingQuery = StringUtils.emptyIfNull(StringUtils.normalize(query));
		pendingPage = page;

		if (list == null) {
			return;
		}

		query = StringUtils.emptyIfNull(StringUtils.normalize(query));

		// Queries are compared ignoring case. While loading, only a page change forces a reload.
		// Example: same query, items loaded, adapter set, same page gives no reload; a different
		// page always reloads.
		boolean reload = (!loading && ((!query.equalsIgnoreCase(searchQuery)) || (searchError) || (items == null) || (list.getAdapter() == null))) || (this.page != page);

		if (reload) {
			setLoading(true);
			KeyboardUtils.hideKeyboard(this);

			// Admins and moderators come from the channel itself; other lists are requested from the server.
			switch (type) {
			case 3:
			case 4:
				loadAdminList(query);
				break;
			default:
				requestPage(query, page, false);
				break;
			}
		}
	}

	/**
	 * Requests p * 50 rows from offset p * 50. If a later page comes back empty, the last page is
	 * computed from the total and tried once. Example: total 120 and p = 5 gives np = 119 / 50 =
	 * 2; total 0 gives -1 / 50 = 0 in Java.
	 */
	private void requestPage(final String query, final int p, final boolean attemptedLoadLastPage) {
		final ChannelUsersRequest request = new ChannelUsersRequest(
			_networkEnvironment.get(),
			type,
			channelName,
			p * PAGE_SIZE,
			PAGE_SIZE,
			query
		);
		request.execute(null, () -> {
			if (!request.isSuccessful()) {
				Log2.warn("Failed to get channel " + ChannelUsersRequest.UserListType.nameOf(type) + " list (" + request.getErrorMessage() + ")");
			}
			// attemptedLoadLastPage limits the fallback to one extra request.
			if (!attemptedLoadLastPage && request.isSuccessful() && request.getItemCount() == 0 && p > 0) {
				int np = (request.getTotalCount() - 1) / PAGE_SIZE;
				pendingPage = np;
				resetScroll = true;
				requestPage(query, np, true);
				return;
			}
			// Failed and successful requests are both posted; handleResponse tells them apart.
			handler.sendMessage(handler.obtainMessage(MSG_RESPONSE, request));
		});
	}

	private void handleResponse(ChannelUsersRequest request) {
		// Drops responses that arrive after the activity is no longer usable or its views are
		// released.
		if (!isUsable() || list == null) return;

		// A failure clears the rows, total and page so the error text replaces the list.
		searchError = !request.isSuccessful();
		searchQuery = pendingQuery;
		if (searchError) {
			totalCount = 0;
			page = 0;
			items = null;
			resetScroll = false;
		} else {
			final List<ChannelUsersRequest.ChannelUser> resultItems = request.getUsers();
			totalCount = request.getTotalCount();
			page = pendingPage;
			final ArrayList<ListAdapter.Item> listItems = new ArrayList<ListAdapter.Item>();
			if (resultItems != null) {
				listItems.ensureCapacity(PAGE_SIZE);
				boolean dark = isSystemDarkTheme();
				Channel channel = findChannel();
				for (int i = 0; i < resultItems.size(); i++) {
					ChannelUsersRequest.ChannelUser user = resultItems.get(i);
					// The channel owner's row gets ROLE_OWNER added to its roles, so ownership is
					// known even when the server's roles omit it.
					if (channel != null && BaseContact2.namesEqual(user.getUsername(), channel.getOwner())) {
						user.setRoles(ContactAuthor.applyRoleChanges(user.getRoles(), Collections.singletonList(ContactRole.ROLE_OWNER), null));
					}
					ContactListItem2 current = new UserItem(user, type, channel, _activeAccount.get());
					current.setContactState(ContactPictureHelper.findOrCreateContact(user.getUsername()), ContactListItem2.ContactListMode.CHANNEL_ADMIN, true, dark);
					listItems.add(current);
				}
			}

			items = listItems;
			updateAdapter();
		}

		updatePagerState();
		updateEmptyState();
		setLoading(false);
	}

	@Override
	public void handleMessage(Message msg) {
		Object o = msg.obj;
		switch (msg.what) {
		case MSG_SEARCH:
			startSearch((String)o, 0);
			break;
		case MSG_RESPONSE:
			handleResponse((ChannelUsersRequest)o);
			break;
		case MSG_ITEMS:
			handleNames((List<String>)o);
		}
	}
	
	/**
	 * Pages a local name list. A page past the end is clamped: 120 names and pendingPage 3 gives
	 * 150 >= 120, so page = 119 / 50 = 2 and rows 100 to 119 are shown. An empty list gives page 0
	 * and no rows.
	 */
	private void handleNames(List<String> names) {
		if (!isUsable() || (list == null))
			return;
			
		searchQuery = pendingQuery;
		totalCount = names.size();
		if (totalCount == 0) {
			page = 0;
		} else {
			page = pendingPage;
			if (page * PAGE_SIZE >= totalCount) {
				page = (totalCount - 1) / PAGE_SIZE;
				pendingPage = page;
				resetScroll = true;
			}
		}
		ArrayList<ListAdapter.Item> result = new ArrayList<ListAdapter.Item>(PAGE_SIZE);
		boolean dark = isSystemDarkTheme();
		Channel ch = findChannel();
		for (int i = page * PAGE_SIZE; (i < (page + 1) * PAGE_SIZE) && (i < names.size()); i++) {
			String name = names.get(i);
			UserItem ili = new UserItem(new ChannelUsersRequest.ChannelUser(name), type, ch, _activeAccount.get());
			ili.setContactState(ContactPictureHelper.findOrCreateContact(name), ContactListItem2.ContactListMode.CHANNEL_ADMIN, true, dark);
			result.add(ili);
		}

		items = result;
		updateAdapter();
		updatePagerState();
		updateEmptyState();
		setLoading(false);
	}
	
	/**
	 * Row for one channel user. The list kind picks the icon and which time, subtitle and badge
	 * texts appear; the channel is used only for the owner and administrator badge.
	 */
	public static class UserItem extends ContactListItem2 {
		public UserItem(ChannelUsersRequest.ChannelUser item, int type, Channel channel, GetActiveAccountUseCase activeAccountUseCase) {
			super(activeAccountUseCase);
			this.item = item;
			this.type = type;
			this.channel = channel;
		}
		
		private ChannelUsersRequest.ChannelUser item;
		private int type;
		private Channel channel;
		
		@Override
		public void clearRequests() {
			super.clearRequests();
			type = 0;
			item = null;
			channel = null;
		}
		
		public ChannelUsersRequest.ChannelUser getUser() {
			return item;
		}

		@Override
		public boolean isPictureEnabled(boolean selected) {
			return selected || ((contact != null) && contact.getStatus() != 0);
		}
		
		@Override
		public CharSequence getPrimaryText() {
			Contact c = contact;
			return (c != null) ? ContactPictureHelper.getProfileDisplayName(c, c.getName()) : null;
		}
		
		@Override
		public int getViewType() {
			return ContactListItem2.ListItemKind.USER.ordinal();
		}
		
		private CharSequence getAlertSubtitle() {
			// Alert-subscriber rows map alert modes 1 to 3 to a string; any other mode, or another
			// list kind, gives null.
			if ((contact == null) || (item == null) || (type != 6))
				return null;
			LanguageManager lm = CoreServices.resolveLanguageManager();
			int alertMode = item.getAlertMode();
			if (alertMode == 1) {
				return lm.getString("profile_alerts_receive_connect");
			}
			if (alertMode == 2) {
				return lm.getString("profile_alerts_receive_online");
			}
			if (alertMode == 3) {
				return lm.getString("profile_alerts_receive_all");
			}
			return null;
		}
		
		@Override
		public void styleTextView(TextView v) {
			CharSequence c = getAlertSubtitle();
			v.setText(c);
		}

		@Override
		public CharSequence getAlignedText(TextView contactStatus) {
			if ((type == 1) || (type == 5)) {
				// Only blocked and gagged rows show a remaining time, and only when it is still
				// positive after subtracting getSyncedTime(). The text is then aligned to the end.
				long u = item.getExpiryTime();
				if (u > 0) {
					u -= TimeUtils.getSyncedTime();
					if (u > 0) {
						contactStatus.setGravity((contactStatus.getGravity() & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) | Gravity.END);
						return CoreServices.resolveLanguageManager().formatCooldown(u);
					}
				}
			}

			return super.getAlignedText(contactStatus);
		}

		@Override
		public CharSequence getDetailText(boolean selected) {
			if ((type == 1) || (type == 5)) {
				long timestamp = item.getTimestamp();
				long u = TimeUtils.getSyncedTime() - timestamp;
				if (u > 0) {
					if (u < 24 * 60 * 60 * 1000) {
						return CoreServices.resolveLanguageManager().formatDuration(u, 2, true, false, false);
					} else {
						u = TimeUtils.toLocalFileTime(timestamp);
						return TimeUtils.formatDate(u) + " " + TimeUtils.formatDateTime(u);
					}
				}
			}
			return null;
		}
		
		@Override
		public Drawable getIconDrawable(boolean selected) {
			String image = null;
			switch (type) {
			case 4:
				image = "ic_administrator";
				break;
			case 6:
				image = "ic_channel_alert_subscriber";
				break;
			case 1:
				image = "ic_blocked_user";
				break;
			case 3:
				image = "ic_moderator";
				break;
			case 5:
				image = "ic_gagged_user";
				break;
			case 2:
				image = "ic_trusted_user";
				break;
			}
			return ThemedIcons.loadIcon(image);
		}

		@Override
		public Drawable getInfoDrawable(View view) {
			if (item == null)
				return null;
			if ((type != 1) && (type != 5))
				return null;
			String username = item.getDisplayName();
			if (StringUtils.isEmpty(username))
				return null;
			String bitmap = null;
			if (channel != null) {
				if (!StringUtils.isEmpty(username)) {
					if (BaseContact2.namesEqual(username, channel.getOwner()))
						bitmap = "ic_owner";
					else if (channel.hasAdmin(username))
						bitmap = "ic_administrator";
				}
			}
			if (bitmap == null)
				bitmap = "ic_moderator";
			Drawable i = ThemedIcons.loadIconOfType(bitmap, IconColor.DEFAULT_SECONDARY);
			if(i != null) {
				int size = ContactPictureHelper.getListItemTextSize();
				i.setBounds(0, 0, size, size);
			}
			return i;
		}
		
		@Override
		public CharSequence getSubtitle(View view) {
			Contact contact = this.contact;
			return (contact != null) ? contact.getName() : null;
		}
		
		@Override
		public CharSequence getInfoText() {
			if ((contact == null) || (item == null) || ((type != 1) && (type != 5))) {
				return null;
			}
			return item.getDisplayName();
		}
	}
}
