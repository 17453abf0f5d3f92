/*
 * Base activity for a list screen whose rows are loaded by a subclass through loadItems and
 * handled through the abstract intent, event, click and long-press hooks. onCreate sets the title
 * and hint, styles the dividers and starts the first reloadList. reloadList hands the load to the
 * executor from CoreServices.resolvePowerManager() and applies the items on the UI thread, with
 * pendingLoads deciding whether the toolbar shows busy. Language, accessibility and layout changes
 * and bus event 69 call resetAdapter, which rebinds the current items without reloading them.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;

import java.util.List;

public abstract class UserListActivity extends ActionBarListActivity {

    public abstract String getTopic();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This turns off the list's own empty-view switching. Once items arrive, reloadList shows
		// either the list or the empty view itself.
		getListView().setEmptyView(null);
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row id, cast to int, is passed rather than the position. Returning true
				// consumes the long press, so no click follows it.
				onItemLongPressed((int)id);
				return true;
			}
		});

		// The hint stays hidden until the first load finishes, so it does not flash before the
		// items are known.
		getEmptyView().setVisibility(View.GONE);
		Intent intent = getIntent();
		handleIntent(intent, savedInstanceState);
		// Sets the title and hint text before the first load starts.
		onPttEventEnd();
		applyDividerStyle();
		reloadList();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ContactListItem2.clearListView(getListView());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onResume()
	{
	    super.onResume();
	    if ( getTopic() != null )
        {
            CoreServices.resolveAnalyticsController().trackScreen( getTopic() );
        }
	}

	@Override
	public void onPttBusEvent(Event event)
	{
		super.onPttBusEvent(event);
		switch (event.getEventType()) {
			// Only event type 69 is absorbed here, and only to rebind. Every other type goes to
			// the subclass's handleEvent after the base class has seen it.
			case 69:
				resetAdapter();
				break;
			default:
				handleEvent(event);
				break;
		}
	}

	@Override
	public void onPttEventEnd() {
		LanguageManager localeManager = CoreServices.resolveLanguageManager();
		setTitle(getTitleText(localeManager));
		getEmptyView().setText(getHintText(localeManager));
		resetAdapter();
	}

	@Override
	public void onAccessibilityChanged(boolean isEnabled)
	{
		// This only rebinds. Items keep the accessibility flag they were loaded with until the
		// next reloadList.
		resetAdapter();
	}

	@Override
	public void onPhoneLayoutChanged()
	{
		super.onPhoneLayoutChanged();
		applyDividerStyle();
		resetAdapter();
	}

	public void refreshItems()
	{
		if (!isActivityAlive())
			return;
		ListAdapter adapter = getAdapter();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void reloadList() {
		if (!isActivityAlive())
			return;
		// Every call adds one pending load, and each result subtracts one on the UI thread. With
		// two reloads in flight the count goes 2, 1, 0, and the toolbar stays busy until the
		// second result lands.
		pendingLoads++;
		if (getAdapter() == null)
			setToolbarBusy(pendingLoads > 0);
		// Accessibility and theme are read before the task is handed off. The search text is read
		// inside the task when it runs.
		final boolean a11y = _accessibilityManager.isEnabled();
		final boolean isDarkTheme = isSystemDarkTheme();
        CoreServices.resolvePowerManager().execute(() ->
		{
		    String search = getSearchText();
            // addDirs is the inverse of isDirectoryHidden, so directory rows are requested unless
            // a subclass hides them.
            final List<? extends ListAdapter.Item> items = loadItems(search, a11y, !isDirectoryHidden(), isDarkTheme);
			runOnUiThread(() ->
			{
			    // The count is decremented before the alive check, so it stays balanced even when
			    // the activity has gone meanwhile.
			    pendingLoads--;
			    if (!isActivityAlive())
			        return;
                ListAdapter adapter = getAdapter();
                if (adapter != null)
                {
                    // Results apply in the order the loads finish, so the last one to finish
                    // decides the list.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    adapter = new ListAdapter();
                    adapter.setItems(items);
                    setAdapter(adapter);
                }
                // A null result is treated like an empty one: the list hides and the hint shows.
                getListView().setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
                getEmptyView().setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
                setToolbarBusy(pendingLoads > 0);
			});
		}, "refresh");
	}

	public void resetAdapter()
	{
		ListAdapter adapter = getAdapter();
		// The same adapter is detached and reattached. With no adapter nothing is set, so this
		// never creates one.
		setAdapter(null);
		if (adapter != null)
			setAdapter(adapter);
	}

	public abstract void handleIntent(Intent intent, Bundle savedInstanceState);

	public abstract void handleEvent(Event event);

	public abstract String getTitleText(LanguageManager localeManager);

	public abstract String getHintText(LanguageManager localeManager);

	public abstract void onContactClicked(View view, ContactListItem2 item, Contact contact, String name);

	public abstract String getSearchText();

	public abstract List<? extends ListAdapter.Item> loadItems(String search, boolean a11y, boolean addDirs, boolean isDarkTheme);

	/** A list that hides directory rows overrides this; by default loadItems may add them. */
	public boolean isDirectoryHidden() {
		return false;
	}

	public abstract void onItemLongPressed(int index);

	@Override
	public void onItemClick(ListView l, View v, int position, long id) {
		// The row is looked up by id, not position. Only ContactListItem2 rows with a contact and
		// a non-null name reach onContactClicked; all other rows are ignored.
		Object cli = getAdapter().getItem((int)id);
		if (cli instanceof ContactListItem2) {
			ContactListItem2 item = (ContactListItem2)cli;
			Contact contact = item.getContact();
			if (contact != null) {
				String name = contact.getName();
				if (name != null) {
					onContactClicked(v, item, contact, name);
				}
			}
		}
	}

	private void applyDividerStyle() {
		ContactsListView listView = getListView();
		if (listView == null)
			return;
		Drawable divider = _uiManager.getListDivider(true, true, false);
		int dividerHeight = _uiManager.getListDividerHeight();
		int overlap = _uiManager.getListOverscroll();
		// The first visible position is kept and restored after the divider change, so the list
		// does not jump.
		int scrollPos = listView.getFirstVisiblePosition();
		listView.setDivider(divider);
		listView.setDividerHeight(dividerHeight);
		listView.setSelection(scrollPos);
		listView.setBaseTopOverscroll(overlap);
		listView.setBaseBottomOverscroll(overlap);
	}

	// Number of background list loads still running
	private int pendingLoads;

}
