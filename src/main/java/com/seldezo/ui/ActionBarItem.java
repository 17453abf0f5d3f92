package com.seldezo.ui;

/**
 * An item that a page puts into the action bar: its menu id, title, how it shows (the
 * MenuItem.SHOW_AS_ACTION_* flags), its themed icon, who handles it, whether it is enabled and
 * the number on its badge (0 for none).
 */
public class ActionBarItem {
	private final int id;
	private final String title;
	private final int showAsAction;
	private final String iconName;
	private final ActionBarButtonEvents events;
	private final boolean enabled;
	private int badge;

	public ActionBarItem(int id, String title, int showAsAction, String iconName, ActionBarButtonEvents events, boolean enabled) {
		this(id, title, showAsAction, iconName, events, enabled, 0);
	}

	public ActionBarItem(int id, String title, int showAsAction, String iconName, ActionBarButtonEvents events, boolean enabled, int badge) {
		this.id = id;
		this.title = title;
		this.showAsAction = showAsAction;
		this.iconName = iconName;
		this.events = events;
		this.enabled = enabled;
		this.badge = badge;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getShowAsAction() {
		return showAsAction;
	}

	public String getIconName() {
		return iconName;
	}

	public ActionBarButtonEvents getEvents() {
		return events;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getBadge() {
		return badge;
	}

	public void setBadge(int value) {
		badge = value;
	}
}
