/*
 * Abstract controller for one contact list tab: it finds the list, empty view and floating action
 * button inside a given root view and keeps them in step with a plug-in button supplied by the
 * subclass. refresh swaps in a new plug-in button, subscribes to its state and reapplies the FAB
 * visibility, label, extension and icon plus the empty state, while scrolling to rest rechecks
 * extension. Subclasses provide the header, plug-in button, empty-state data and icons. release
 * detaches listeners and drops the view and activity references, after which every update method
 * returns without acting.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.plugins.PlugInUiButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.StateFlow;

public abstract class ContactListPanel {
	
	/**
	 * Set true in the static block, which skips the null-activity checks in the empty-state button
	 * listener.
	 */
	private static final boolean assertionsOff;
	
	public enum PanelType {
		NONE { @Override public String toString() { return "None"; }},
		RECENT { @Override public String toString() { return "Recents"; }},
		USERS { @Override public String toString() { return "Users"; }},
		CHANNELS {@Override public String toString() { return "Channels"; }},
		WORK {@Override public String toString() { return "ZW"; }};

		/**
		 * Maps a stored ordinal back to its type; NONE and any unknown value, such as 7 or -1,
		 * give NONE, while 2 gives USERS.
		 */
		public static PanelType fromOrdinal(int type) {
			if (type == RECENT.ordinal()) return RECENT;
			if (type == USERS.ordinal()) return USERS;
			if (type == CHANNELS.ordinal()) return CHANNELS;
			if (type == WORK.ordinal()) return WORK;
			return NONE;
		}
	}

	private PlugInUiButton pluginButton;
	private CompositeDisposable disposables;
	
	private View rootView;
	private LinearLayoutEx parentLayout;
	private ContactsListView listView;
	final private PanelType type;
	private ExtendedFloatingActionButton fab;
	private View headerView;

	private boolean visible = true;
	private Activity activity;

	private AbsListView.OnScrollListener scrollListener;

	public ContactListPanel(PanelType type, View view, final Activity activity) {
		this.activity = activity;
		this.type = type;
		this.rootView = view;

		// The header is created before the list lookup, so it exists even when the early return
		// below is taken.
		headerView = createHeaderView();

		listView = (ContactsListView)view.findViewById(R.id.contacts_list);

		// Without a contacts list the panel keeps no layout, FAB or scroll listener; the null
		// checks in the update methods rely on this.
		if (listView == null) {
			return;
		}
		parentLayout = (LinearLayoutEx)view.findViewById(R.id.fabParent);
		fab = parentLayout.findViewById(R.id.fab);
		fab.setOnClickListener(v -> {
			// Reads the field at click time, so clicks after release, which clears activity, do
			// nothing.
			if (pluginButton != null && this.activity != null) {
				pluginButton.start(this.activity);
			}
		});

		View emptyView = getEmptyView();
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}

		if (headerView != null) {
			ContactsListView listView = getListView();
			if (listView != null) {
				listView.addHeader(headerView);
			}
		}

		scrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Extension is rechecked only once scrolling comes to rest, not on every scroll
				// callback.
				if (scrollState == SCROLL_STATE_IDLE) {
					ContactListPanel.this.updateFabExtension();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
		};
		listView.addScrollListener(scrollListener);

		// No plug-in button exists yet at this point, so this hides the FAB until refresh supplies
		// one.
		updateFabVisibility();
	}

	static {
		assertionsOff = true;
	}

	public ContactsEmptyView getEmptyView() {
		return rootView ==null? null : (ContactsEmptyView)rootView.findViewById(R.id.contacts_empty);
	}
	
	public LinearLayoutEx getParentLayout() {
		return parentLayout;
	}
	
	public ContactsListView getListView()
	{
		return listView;
	}

	public PanelType getType()
	{
		return type;
	}
	
	public View getRootView() {
		return rootView;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public void refresh() {
		// The old subscription and button are torn down first, so only the current button's state
		// drives the FAB.
		if (disposables != null) {
			disposables.dispose();
			disposables = null;
		}

		if (pluginButton != null) {
			pluginButton.stop();
		}
		pluginButton = createPluginButton();
		if (pluginButton != null) {
			disposables = new CompositeDisposable();
			// Bursts of state changes are debounced and repeated values dropped before the FAB is
			// updated on the main thread, where the view must be touched.
			disposables.add(pluginButton.getStateSubject()
				.debounce(50, TimeUnit.MICROSECONDS)
				.distinctUntilChanged()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(r -> updateFabVisibility()));
		}

		updateFabVisibility();
		updateFabText();
		updateFabExtension();
		updateEmptyState();
		updateFabIcon();
	}

	public void release() {
		activity = null;

		ContactListItem2.releaseList(listView);
		rootView = null;

		if (parentLayout != null) {
			parentLayout.setSizeEvents(null);
			parentLayout = null;
		}

		if (listView != null) {
			listView.removeScrollListener(scrollListener);
			listView = null;
		}

		if (fab != null) {
			fab.setOnClickListener(null);
			fab = null;
		}

		headerView = null;
		if (disposables != null) {
			disposables.dispose();
			disposables = null;
		}

		if (pluginButton != null) {
			pluginButton.stop();
			pluginButton = null;
		}
		activity = null;
	}

	public void updateEmptyState() {
		ContactsEmptyView emptyView = getEmptyView();
		EmptyState state = getRecentItem();
		if (emptyView == null || state == null) {
			return;
		}

		String title = state.getTitle();
		String body = state.getBody();
		emptyView.setTitleText(title);
		emptyView.setBodyText(body);
		if (type == PanelType.RECENT) {
			bindEmptyState(emptyView, state);
		}
	}

	public abstract View createHeaderView();
	public abstract PlugInUiButton createPluginButton();
	public abstract EmptyState getRecentItem();
	public abstract StateFlow<ListUiState> getState();
	public abstract String getHeaderText();
	public abstract Drawable getFabIcon();
	public abstract Drawable createPlaceholderIcon();

	private Integer getEmptyImageResId() {
		if (activity != null) {
			// A dark theme picks the light image and any other theme the dark one; without an
			// activity the dark image is used.
			return com.seldezo.util.ActivityPermissionsHelper.isDarkTheme(activity) ? com.seldezo.core.R.drawable.recents_empty_state_light : com.seldezo.core.R.drawable.recents_empty_state_dark;
		}
		return com.seldezo.core.R.drawable.recents_empty_state_dark;
	}

	private String getFabText() {
		return (pluginButton != null) ? pluginButton.getLabel() : null;
	}

	private boolean shouldShowFab() {
		return (pluginButton != null) && pluginButton.isVisible();
	}

	private boolean canExtendFab() {
		return (pluginButton != null) && pluginButton.isEnabled();
	}

	@Override
	public String toString() {
		return type.toString();
	}

	public void updateFabIcon() {
		if (fab == null) {
			return;
		}
		fab.setIcon(getFabIcon());
	}

	public void updateFabExtension() {
		if (fab == null) {
			return;
		}

		boolean extend = false;
		AdapterView<?> listView = getListView();
		// Extends only when the plug-in button is enabled and the list shows one of its last two
		// positions: with a count of 20, a last visible position of 18 extends and 17 shrinks.
		if (canExtendFab() && listView != null) {
			if (listView.getLastVisiblePosition() >= listView.getCount() - 2) {
				extend = true;
			}
		}

		if (extend) {
			fab.extend();
		} else {
			fab.shrink();
		}
	}

	public void updateFabText() {
		if (fab == null) {
			return;
		}

		String text = getFabText();
		fab.setContentDescription(text);
		fab.setText(text);
	}

	public void updateFabVisibility() {
		if (fab != null) {
			int visibility = shouldShowFab() ? View.VISIBLE : View.GONE;
			// Visibility is set only when it changes, and extension is recomputed each time the
			// FAB becomes visible.
			if (visibility != fab.getVisibility()) {
				fab.setVisibility(visibility);
				if (visibility == View.VISIBLE) {
					updateFabExtension();
				}
			}
		}
	}

	public void updateHeaderText() {
		if (headerView == null) {
			return;
		}

		TextView header = headerView.findViewById(R.id.text);
		header.setText(getHeaderText());
	}

	private void bindEmptyState(
		ContactsEmptyView emptyView,
		EmptyState state
	) {
		// A minimal state shows text only; otherwise the image and a button appear, the button
		// opening adhoc creation tagged with the RECENTS source or the user import screen, chosen
		// by isCreateAdhoc.
		if (state.isMinimal()) {
			emptyView.setImage(null);
			emptyView.showButton(false, null);
		} else {
			emptyView.setImage(getEmptyImageResId());
			emptyView.showButton(true, state.getButtonText());
			emptyView.setButtonClickListener(v -> {
				if (state.isCreateAdhoc()) {
					if (!assertionsOff && activity == null) {
						throw new AssertionError();
					}
					Intent i = new Intent(activity, AdhocCreateNewActivity.class);
					i.putExtra("source", com.seldezo.analytics.ContactEvents.AddSource.RECENTS);
					activity.startActivity(i);
				} else {
					if (!assertionsOff && activity == null) {
						throw new AssertionError();
					}
					activity.startActivity(new Intent(activity, ImportUsersActivity.class));
				}
			});
		}
	}

	public void setVisible(boolean value) {
		visible = value;
	}
}
