package com.seldezo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.seldezo.client.core.ClientCore;
import com.seldezo.contacts.Contact;
import com.seldezo.events.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a page shown inside MainActivity (such as the talk page). It holds the activity, the
 * page's root view and the client, tracks whether the page is the selected one (as live data too),
 * keeps the dialogs the page opened so they can be closed together, and receives the activity's
 * lifecycle, theme, language, contact list, event and action bar calls. Subclasses override the
 * hooks they need.
 */
public abstract class MainPage {
	private MainActivity activity;
	private ViewGroup root;
	private final ClientCore client;
	private final MutableLiveData<Boolean> selectedState = new MutableLiveData<>(Boolean.FALSE);
	private final List<Dialog> dialogs = new ArrayList<>();

	protected MainPage(MainActivity activity, ViewGroup root, ClientCore client) {
		this.activity = activity;
		this.root = root;
		this.client = client;
	}

	/** The hosting activity; null once the page is destroyed. */
	public MainActivity getActivity() {
		return activity;
	}

	public ViewGroup getRoot() {
		return root;
	}

	public ClientCore getClient() {
		return client;
	}

	public boolean isSelected() {
		return Boolean.TRUE.equals(selectedState.getValue());
	}

	/** Selection as live data; it changes on the main thread, in setSelected. */
	public LiveData<Boolean> getSelectedState() {
		return selectedState;
	}

	/**
	 * Selects or deselects the page. Only a change is applied: it publishes the new state, then
	 * calls onFocused or onDeselected.
	 */
	public void setSelected(boolean selected) {
		if (selected == isSelected()) {
			return;
		}
		selectedState.setValue(selected);
		if (selected) {
			onFocused();
		} else {
			onDeselected();
		}
	}

	/** True while the hosting activity is resumed. */
	public boolean isActivityVisible() {
		MainActivity current = activity;
		return current != null && current.isVisibleToUser();
	}

	/**
	 * Keeps a dialog the page opened, and makes it the activity's current dialog, so that
	 * closeMenus (or the activity) can close it.
	 */
	public void registerDialog(Dialog dialog) {
		if (dialog == null) {
			return;
		}
		dialogs.add(dialog);
		MainActivity current = activity;
		if (current != null) {
			current.setDialog(dialog);
		}
	}

	/** Forgets a dialog that was dismissed; the activity drops it when it is still its current one. */
	public void unregisterDialog(Dialog dialog) {
		dialogs.remove(dialog);
		MainActivity current = activity;
		if (current != null) {
			current.dismissDialog(dialog);
		}
	}

	/** Closes every dialog the page registered and still open. */
	public void closeMenus() {
		List<Dialog> open = new ArrayList<>(dialogs);
		dialogs.clear();
		for (Dialog dialog : open) {
			MainActivity current = activity;
			if (current != null) {
				current.dismissDialogIfCurrent(dialog);
			}
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (IllegalArgumentException ignored) {
					// The window is already gone.
				}
			}
		}
	}

	/** Messages of the page's SafeHandler go to onHandlerMessage. */
	public void handleMessage(Message message) {
		onHandlerMessage(message);
	}

	public abstract void onHandlerMessage(Message message);

	/** Runs an action for the page; a page may override this to drop it. */
	public void runOnHandler(Runnable runnable) {
		runnable.run();
	}

	/** Closes the page's dialogs and releases the activity and the root view. */
	public void destroy() {
		closeMenus();
		activity = null;
		root = null;
	}

	/** A persistent page is kept by the activity rather than created again. */
	public abstract boolean isPersistent();

	public abstract void updateState();

	public abstract void onLanguageChanged();

	public abstract void onThemeChanged();

	public abstract void onFocused();

	public abstract void onDeselected();

	public abstract void onShown();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onActivityStarted();

	public abstract void onActivityStopped();

	/** Returns true when the page consumed the back press. */
	public abstract boolean handleBack();

	public abstract void onContactListChanged();

	public abstract void onContactSelected(Contact contact);

	public abstract void onOrientationChanged(boolean portrait);

	public abstract boolean isSearchOpen();

	public abstract String getSearchQuery();

	public abstract void saveState(Bundle bundle);

	public abstract void onEvent(Event event);

	/** Adds the page's items to the action bar. */
	public abstract void fillActionBar(ArrayList<ActionBarItem> list);

	public abstract boolean onActionBarItemClick(MenuItem item);

	public abstract void onActionBarClick();

	public abstract void onActionBarButtonLayout(View view, int itemId, int left, int top, int right, int bottom);
}
