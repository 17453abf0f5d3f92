package com.seldezo.ui;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import androidx.core.widget.TextViewKt;

import com.seldezo.client.core.Log2;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.platform.StringUtils;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.Unit;

/**
 * Base of the search screen (FindChannelActivity): a search field with a search button over a
 * flipper of result pages. onCreateActivity must set the layout and assign flipper, searchEdit
 * and searchButton. Typing goes to onSearchTextChanged; the search action or the button runs
 * startSearch, which hands the trimmed text to onSearch. Also the Hilt base of
 * FindChannelActivity, which it injects.
 */
public abstract class SearchActivityBase extends SeldezoActivity implements SafeHandlerEvents {
	ViewFlipperEx flipper;
	ClearButtonEditText searchEdit;
	ImageButton searchButton;
	ResultList channelList;

	private boolean injected = false;
	private boolean searchActive = false;

	@Override
	public void injectMembers() {
		if (injected) {
			return;
		}
		injected = true;
		((FindChannelActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFindChannelActivity((FindChannelActivity) UnsafeCasts.<Object>unsafeCast(this));
	}

	public abstract void onCreateActivity(Bundle savedInstanceState);

	/**
	 * Sets the localized texts; runs after onCreateActivity and whenever the texts change.
	 */
	public abstract void updateTexts();

	public abstract void onSearch(String s);

	public abstract void onSearchTextChanged(String s);

	/**
	 * Called when a search ends or the screen stops, to drop the request in flight.
	 */
	public abstract void onStopSearch();

	public abstract void scrollToTop();

	/**
	 * Releases what the screen holds; called from onDestroy.
	 */
	public abstract void onCleanup();

	public abstract void onRunnable(Runnable runnable);

	public abstract void showChannelResults();

	public abstract void refreshChannelResults();

	/**
	 * Whether the screen can still take results: request callbacks that arrive later are dropped.
	 */
	public boolean isActive() {
		return !isFinishing() && !isDestroyed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			onCreateActivity(savedInstanceState);
		} catch (Throwable t) {
			Log2.error("Can't start the search activity", t);
			finish();
			return;
		}

		TextViewKt.doAfterTextChanged(searchEdit, editable -> {
			String s = editable != null ? editable.toString().trim() : "";
			boolean enabled = !s.isEmpty();
			searchButton.setEnabled(enabled);
			searchButton.setFocusable(enabled);
			scrollToTop();
			onSearchTextChanged(s);
			return Unit.INSTANCE;
		});
		searchEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId != EditorInfo.IME_ACTION_SEARCH || !isUsable()) {
				return false;
			}
			startSearch(StringUtils.emptyIfNull(searchEdit.getText()).toString());
			return true;
		});
		searchButton.setOnClickListener(v -> startSearch(StringUtils.emptyIfNull(searchEdit.getText()).toString()));
		ThemedIcons.setViewIcon(searchButton, "ic_search");
		boolean enabled = !StringUtils.isNullOrEmpty(searchEdit.getText());
		searchButton.setEnabled(enabled);
		searchButton.setFocusable(enabled);

		updateTexts();
	}

	/**
	 * Hides the keyboard and searches for the trimmed text; an empty text brings back the
	 * suggestions.
	 */
	public void startSearch(String text) {
		KeyboardUtils.hideKeyboard(this);
		onSearch(text == null ? "" : text.trim());
	}

	/**
	 * Shows the "searching" status while a search runs and clears it when the search ends.
	 */
	public void setSearchActive(boolean active) {
		if (searchActive == active) {
			return;
		}
		searchActive = active;
		if (active) {
			showErrorMessage(CoreServices.resolveLanguageManager().getString("searching"));
		} else {
			clearDialogState();
			onStopSearch();
		}
	}

	/**
	 * New results arrived: the search is over and the results page is rebuilt.
	 */
	public void onResultsChanged() {
		setSearchActive(false);
		showChannelResults();
	}

	/**
	 * Rebuilds the results page after a change to the results it shows. With rebuildAll the page
	 * is rebuilt even when it is not displayed.
	 */
	public void refreshResultsView(boolean rebuildAll) {
		if (rebuildAll) {
			showChannelResults();
		} else {
			refreshChannelResults();
		}
	}

	/**
	 * Shows page of the flipper; announce reads the new page out for accessibility.
	 */
	public void setDisplayedChild(boolean announce, int page) {
		if (flipper == null || flipper.getDisplayedChild() == page) {
			return;
		}
		flipper.setDisplayedChild(page);
		if (announce) {
			flipper.getChildAt(page).sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
		}
	}

	/**
	 * PTT bus events reach the screen here; event 69 (the lists need rebuilding) rebuilds the
	 * results.
	 */
	public void onEvent(Event e) {
		if (e.getEventType() == 69 && flipper != null) {
			refreshResultsView(true);
		}
	}

	@Override
	public void onPttBusEvent(Event e) {
		super.onPttBusEvent(e);
		onEvent(e);
	}

	@Override
	public void onPttEventEnd() {
		super.onPttEventEnd();
		if (searchEdit != null) {
			updateTexts();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isFinishing()) {
			setSearchActive(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onCleanup();
		flipper = null;
	}
}
