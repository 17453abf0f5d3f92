/*
 * Base screen for a contact search. Subclasses build the views in onCreateContent and run the
 * search in startSearch. Typing clears results and toggles the search button. The keyboard action,
 * the button and MSG_SEARCH messages all go through search, which drops repeats and calls made
 * while a search is running. onDestroy nulls the views, and null checks elsewhere make late
 * callbacks return early.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import androidx.core.widget.TextViewKt;

import com.seldezo.client.core.Log2;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.platform.StringUtils;

import kotlin.Unit;

public abstract class AddContactActivity extends SeldezoActivity implements SafeHandlerEvents {

	private static final boolean DEBUG = false;

	private static final int DELAY_MS = 1000;

	SearchAnimatorView searchAnimator;
	ClearButtonEditText searchField;
	ImageButton searchButton;
	ResultList resultList;

	private SafeHandler handler;
	private static final int MSG_SEARCH = 1;
	/**
	 * The text watcher sets this to null after an edit, so search then treats any non-empty query
	 * as new.
	 */
	String lastQuery = "";
	private boolean searching = false;
	boolean shouldFocusSearch;

	/**
	 * setSearching compares the current thread against this ID from onCreate to decide whether to
	 * repost to the UI thread.
	 */
	private long uiThreadId;

	@Override
	public void onPhoneLayoutChanged() {
		super.onPhoneLayoutChanged();
		ListUtils.recycle(resultList);
		updateListDivider();
		onResumeHelper();
	}

	public abstract void onCreateContent(Bundle savedInstanceState);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiThreadId = Thread.currentThread().getId();

		// On failure the activity logs, finishes and returns before any listener is attached,
		// since the code below dereferences searchField and searchButton.
		try {
			onCreateContent(savedInstanceState);
			// True only on a fresh start, not when restoring saved state, so focus and keyboard
			// are forced only the first time.
			shouldFocusSearch = savedInstanceState == null;
		} catch (Throwable t) {
			Log2.error("Can't start the add contact activity", t);
			finish();
			return;
		}
		handler = new SafeHandler(this);

		searchField.setClearButtonDrawable(ThemedIcons.loadIcon("ic_clear_text"));

		TextViewKt.doAfterTextChanged(searchField, editable -> {
			// Controls are not ready yet
			if (searchButton == null) {
				return Unit.INSTANCE;
			}

			// Example: with lastQuery "Bob", editing to "bob " trims to "bob" and is ignored;
			// editing to "Bo" clears the adapter, nulls lastQuery and enables the button because
			// the text is non-empty.
			String query = editable != null ? editable.toString().trim() : null;
			if (query == null || query.equalsIgnoreCase(lastQuery)) {
				return Unit.INSTANCE;
			}

			if (query.equals("")) {
				onSearchEmpty();
			}
			setProgress(true);
			if (resultList != null) {
				resultList.setAdapter(null);
			}
			lastQuery = null;
			setProgress(true);
			boolean enabled = !StringUtils.isNullOrEmpty(query);
			searchButton.setEnabled(enabled);
			searchButton.setFocusable(enabled);
			onQueryChanged(query);
			return Unit.INSTANCE;
		});

		searchField.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				KeyboardUtils.hideKeyboard(this);
			}
		});

		// Only the keyboard's search action is consumed; other actions return false and keep their
		// default handling.
		searchField.setOnEditorActionListener((v, actionId, event) -> {
			if (!isUsable() || searchField == null) {
				return false;
			}
			if (actionId != EditorInfo.IME_ACTION_SEARCH) {
				return false;
			}
			search(StringUtils.emptyIfNull(searchField.getText()).toString().trim());
			return true;
		});

		searchButton.setOnClickListener(v -> search(StringUtils.emptyIfNull(searchField.getText()).toString().trim()));
		ThemedIcons.setViewIcon(searchButton, "ic_search");
		searchButton.setEnabled(false);
		searchButton.setFocusable(false);
		searchButton.setVisibility(android.view.View.VISIBLE);

		setProgress(false);
		onPttEventEnd();
		updateListDivider();

		if (shouldFocusSearch) {
			searchField.requestFocus();
			searchField.postDelayed(() -> KeyboardUtils.showKeyboard(searchField), 100);
		}
	}

	public void onSearchEmpty() {
	}

	public void onQueryChanged(String query) {
	}

	public void setProgress(boolean value) {
	}

	public void resetSearch() {
		if (searchAnimator == null) {
			return;
		}
		onSearchReset();
		setProgress(true);
		setSearching(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onDestroyHelper();
		ListUtils.recycle(resultList);
		searchAnimator = null;
		resultList = null;
		searchField = null;
		searchButton = null;
		// handler stays null if onCreate returned early; removing MSG_SEARCH drops searches still
		// queued for this screen.
		if (handler != null) {
			handler.removeMessages(MSG_SEARCH);
		}
		onDestroyExtra();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	public abstract void startSearch(String query);

	public abstract void onResumeHelper();

	public abstract void onDestroyHelper();

	public abstract void onSearchReset();

	public abstract void onDestroyExtra();

	/**
	 * Compared case-insensitively with null treated as empty, so an empty query is skipped
	 * whenever lastQuery is empty or null.
	 */
	public void search(String query) {
		if (searching || query.equalsIgnoreCase(StringUtils.emptyIfNull(lastQuery))) {
			return;
		}
		KeyboardUtils.hideKeyboard(this);
		lastQuery = query;
		startSearch(query);
	}

	public void setSearching(boolean value) {
		// Off the UI thread it reposts itself and returns, so the flag and dialog changes only
		// happen on the thread recorded in onCreate.
		if (uiThreadId != Thread.currentThread().getId()) {
			runOnUiThread(() -> setSearching(value));
			return;
		}
		searching = value;
		if (searching) {
			showErrorMessage(CoreServices.resolveLanguageManager().getString("searching"));
		} else {
			clearDialogState();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isFinishing()) {
			KeyboardUtils.hideKeyboard(this);
		}
	}

	private void updateListDivider() {
		if (resultList == null) {
			return;
		}
		Drawable d = _uiManager.getListDivider(false, true, false);
		int w = _uiManager.getListDividerHeight();
		int r = _uiManager.getListOverscroll();
		// The first visible row is read before the divider changes and restored with setSelection,
		// keeping the list on the row that was at the top.
		int p = resultList.getFirstVisiblePosition();
		resultList.setDivider(d);
		resultList.setDividerHeight(w);
		resultList.setSelection(p);
		resultList.setBaseTopOverscroll(r);
		resultList.setBaseBottomOverscroll(r);
	}

	@Override
	public void handleRunnable(Runnable runnable) {
	}

	@Override
	public void onPttBusEvent(Event e) {
		super.onPttBusEvent(e);
		// 69 is the event type that requires the list to be rebuilt
		if ((searchAnimator == null) || (e.getEventType() != 69)) {
			return;
		}
		ListUtils.recycle(resultList);
		resetSearch();
		updateListDivider();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != MSG_SEARCH) {
			return;
		}
		if (!isUsable()) {
			return;
		}
		Object obj = message.obj;
		if (obj instanceof String) {
			search((String) obj);
		}
	}

	public void setAnimatedPage(boolean animated, int page) {
		if (searchAnimator == null) {
			return;
		}
		// Switching to the page already shown does nothing; if loading either animation throws,
		// both fall back to null and the switch is immediate.
		if (page == searchAnimator.getDisplayedChild()) {
			return;
		}
		Animation aIn = null;
		Animation aOut = null;
		if (animated) {
			try {
				aIn = AnimationUtils.loadAnimation(this, com.seldezo.R.anim.ani_in_fade);
				aOut = AnimationUtils.loadAnimation(this, com.seldezo.R.anim.ani_out_fade);
				long duration = ViewUtils.getAnimationDuration(getApplicationContext());
				aIn.setDuration(duration);
				aOut.setDuration(duration);
				aIn.setInterpolator(new DecelerateInterpolator());
				aOut.setInterpolator(new DecelerateInterpolator());
			} catch (Throwable ignored) {
				aIn = null;
				aOut = null;
			}
		}
		searchAnimator.setInAnimation(aIn);
		searchAnimator.setOutAnimation(aOut);
		searchAnimator.setDisplayedChild(page);
	}

}
