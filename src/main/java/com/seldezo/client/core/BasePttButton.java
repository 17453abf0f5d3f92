/*
 * Models one push-to-talk button: its id and name, its mode, its source type, its connect and
 * disconnect times, a background flag and, per bot, a map from button position to contact name.
 * Every read or write of that contact map locks the map itself. getAttributes hands out a copy of
 * the outer map only. writeToJson and readButtonContacts turn the state into JSON and back, and
 * copyTo carries the same fields to another instance. Subclasses supply isSupported,
 * isCompareNameAsId, hasButtonContacts and clone. The role checks here return fixed defaults.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.ContactList;
import com.seldezo.core.CoreServices;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.util.TextUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePttButton implements PttButton {
	
	protected String id;
	protected final String name;
	protected PttButtonMode mode;
	protected ButtonSource type;
	/**
	 * The outer key is the bot name and the inner key is the position as Integer.toString(pos).
	 * For example, position 3 for bot "b" is stored as {"b":{"3":contact}}. The inner maps are
	 * shared rather than copied when the outer map is copied or passed on.
	 */
	private final Map<String, Map<String, String>> buttonContacts = new HashMap<String, Map<String, String>>();
	protected long lastConnectTime;
	protected long lastDisconnectTime;
	protected boolean handleInBackground;

	public final static String BUTTON_CONTACTS_KEY = "buttonContacts";
	public final static String COMPARE_NAME_AS_ID_KEY = "compareNameAsId";
	public final static String KEEP_ENABLED_WHEN_SCREEN_LOCKED_KEY = "keepEnabledWhenScreenLocked";
	public final static String EMERGENCY_ONLY_KEY = "emergencyOnly";
	public final static String IS_EMERGENCY_KEY = "isEmergency";
	public final static String ID_KEY = "id";
	public final static String NAME_KEY = "name";
	public final static String TYPE_KEY = "type";
	public final static String MODE_KEY = "mode";
	public final static String LAST_CONNECT_TIME_KEY = "lastConnectTime";
	public final static String LAST_DISCONNECT_TIME_KEY = "lastDisconnectTime";
	public final static String HANDLE_IN_BACKGROUND_KEY = "handleInBackground";
	public final static String IS_AINA_KEY = "isAINA";

	public final static String USB_PTT_ID = "usb-ptt";
	public final static String USB_ID = "usb";

	/**
	 * Delegates to the five-argument constructor and then sets the two times, which otherwise stay
	 * 0.
	 */
	public BasePttButton(String id, String name, PttButtonMode mode, ButtonSource type, long lastConnectTime, long lastDisconnectTime, boolean handleInBackground) {
		this(id, name, mode, type, handleInBackground);
		this.lastConnectTime = lastConnectTime;
		this.lastDisconnectTime = lastDisconnectTime;
	}

	public BasePttButton(String id, String name, PttButtonMode mode, ButtonSource type, boolean handleInBackground) {
		this.id = id;
		this.name = name;
		this.mode = mode;
		this.type = type;
		this.handleInBackground = handleInBackground;
	}
	
	public void setHandleInBackground(boolean value) {
		handleInBackground = value;
	}

	public boolean isHandleInBackground() {
		return handleInBackground;
	}
	
	public void setLastDisconnectTime(long v) {
		lastDisconnectTime = v;
	}
	
	public void setLastConnectTime(long v) {
		lastConnectTime = v;
	}
	
	public void setType(ButtonSource type) {
		this.type = type;
	}

	@Override
	public void setAction(PttButtonMode mode) {
		this.mode = mode;
	}

	@Override
	public ButtonSource getType() {
		return type;
	}

	public abstract boolean isSupported();

	/** isSupported under the name isDefault reads; HardwareButton answers it apart. */
	public boolean isSupported2() {
		return isSupported();
	}

	public int getRole(int channelRole) {
		return 0;
	}

	@Override
	public boolean isBlocked() {
		return false;
	}

	public boolean isModeratorRole(int channelRole) {
		return false;
	}

	public boolean isOwnerRole(int channelRole) {
		return false;
	}

	public boolean isTrustRole(int channelRole) {
		return false;
	}

	public boolean isAdminRole(int channelRole) {
		return false;
	}

	@Override
	public boolean isAina() {
		return false;
	}

	@Override
	public boolean isPressed() {
		return false;
	}

	@Override
	public boolean isConnected() {
		return false;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public int getKeyCode() {
		int code = 0;
		try {
			// A null name becomes "", and any parse failure is swallowed so the code stays 0. For
			// example, the name "24" gives 24 and the name "usb" gives 0.
			code = Integer.parseInt(TextUtils2.emptyIfNull(getName()));
		} catch (Throwable t) {
		}
		return code;
	}

	public int getEmergencyFlag() {
		// Depends only on whether the subclass keeps button contacts, not on whether any are
		// stored.
		return hasButtonContacts() ? 1 : 0;
	}

	@Override
	public String getAddress() {
		// For example, id "AA:BB" and name "Clip" give "AA:BB (Clip)". toString returns the same
		// text.
		return this.id + " (" + this.name + ")";
	}

	/** The Bluetooth address of the button's device: its id, unless the button is matched by name. */
	public String getDeviceAddress() {
		return isCompareNameAsId() ? null : this.id;
	}

	/** Carries the state over to a clone that its constructor has built. */
	public void copyStateTo(BasePttButton dst) {
		copyTo(dst);
	}

	@Override
	public Map<String, Map<String, String>> getAttributes() {
		synchronized (buttonContacts) {
			return new HashMap<String, Map<String, String>>(buttonContacts);
		}
	}

	public void addButtonContact(int pos, String bot, String contact) {
		// Does nothing unless the subclass keeps contacts. An empty bot or contact is ignored, and
		// a repeated position overwrites the earlier contact.
		if (hasButtonContacts()) {
			if (TextUtils2.isEmpty(bot) || TextUtils2.isEmpty(contact)) {
				return;
			}
			synchronized (buttonContacts) {
				Map<String, String> posToContact = buttonContacts.get(bot);
				if (posToContact == null) {
					posToContact = new HashMap<String, String>();
				}
				posToContact.put(Integer.toString(pos), contact);
				// The put is what stores a newly created inner map; for an existing inner map it
				// just writes back the same object.
				buttonContacts.put(bot, posToContact);
			}
		}
	}

	@Override
	public String getButtonName(int pos, String bot) {
		// Unlike add and remove, this does not check hasButtonContacts; it reads whatever is
		// stored.
		if (TextUtils2.isEmpty(bot)) {
			return null;
		}
		synchronized (buttonContacts) {
			Map<String, String> posToContact = buttonContacts.get(bot);
			if (posToContact != null) {
				return posToContact.get(Integer.toString(pos));
			}
			return null;
		}
	}

	public void removeButtonContact(int pos, String bot) {
		// An unknown bot is a no-op. Removing the last position leaves an empty inner map under
		// the bot.
		if (hasButtonContacts()) {
			if (TextUtils2.isEmpty(bot)) {
				return;
			}
			synchronized (buttonContacts) {
				Map<String, String> posToContact = buttonContacts.get(bot);
				if (posToContact == null) {
					return;
				}
				posToContact.remove(Integer.toString(pos));
				buttonContacts.put(bot, posToContact);
			}
		}
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public String getIdentifier() {
		return this.id;
	}

	/** The name the buttons list shows: getIdentifier() is the stored id. */
	@Override
	public String getId() {
		return getDisplayName();
	}

	@Override
	public PttButtonMode getAction() {
		return this.mode;
	}

	@Override
	public boolean matches(PttButton btn) {
		if (btn == null) {
			return false;
		}
		// Identifiers are compared first, with null read as "", so two null ids match. The name
		// fallback depends only on this button's isCompareNameAsId, so a.matches(b) can differ
		// from b.matches(a).
		if (TextUtils2.emptyIfNull(this.getIdentifier()).equals(TextUtils2.emptyIfNull(btn.getIdentifier()))) {
			return true;
		}
		if (this.isCompareNameAsId() && TextUtils2.emptyIfNull(this.getName()).equals(TextUtils2.emptyIfNull(btn.getName()))) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void copyTo(PttButton dst) {
		// Copying to itself or to a non-BasePttButton does nothing. The name is final and the type
		// is not copied, so the target keeps its own.
		if (this == dst || (dst instanceof BasePttButton == false)) {
			return;
		}
		BasePttButton new_dst = (BasePttButton) dst;
		new_dst.setAction(this.mode);
		new_dst.setHandleInBackground(this.handleInBackground);
		new_dst.id = this.id;
		new_dst.lastConnectTime = this.lastConnectTime;
		new_dst.lastDisconnectTime = this.lastDisconnectTime;
		synchronized (buttonContacts) {
			// The target receives this button's outer entries, so both buttons end up holding the
			// same inner position maps.
			new_dst.setAttributes(this.buttonContacts);
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		writeToJson(jo);
		return jo;
	}

	@Override
	public void attachAccount(String bot, ContactList contactList) {
		synchronized (buttonContacts) {
			Map<String, String> posToContact = buttonContacts.get(bot);
			if (posToContact != null && !posToContact.isEmpty()) {
				HashSet<String> keysToRemove = new HashSet<String>();
				for (String key : posToContact.keySet()) {
					String contact = posToContact.get(key);
					if (contact != null) {
						if (contactList.findContact(contact) == null) {
							keysToRemove.add(key);
						}
					}
				}
				for (String key : keysToRemove) {
					posToContact.remove(key);
				}
				buttonContacts.put(bot, posToContact);
			}
		}
	}

	/**
	 * Connect and disconnect times are written only when positive, and contacts only when the
	 * subclass keeps them. A JSONException is swallowed, which can leave jo partly filled.
	 */
	public void writeToJson(JSONObject jo) {
		try {
			jo.put(NAME_KEY, getName());
			jo.put(TYPE_KEY, getType().name());
			jo.put(MODE_KEY, getAction().getCode());
			if (this.lastConnectTime > 0) {
				jo.put(LAST_CONNECT_TIME_KEY, this.lastConnectTime);
			}
			if (this.lastDisconnectTime > 0) {
				jo.put(LAST_DISCONNECT_TIME_KEY, this.lastDisconnectTime);
			}
			jo.put(COMPARE_NAME_AS_ID_KEY, this.isCompareNameAsId());
			jo.put(ID_KEY, getIdentifier());
			// The background key is written from isHardware(), which here returns
			// handleInBackground; a subclass that overrides isHardware changes what is saved.
			jo.put(HANDLE_IN_BACKGROUND_KEY, isHardware());
			if (this.hasButtonContacts()) {
				synchronized (buttonContacts) {
					JSONObject buttonContactsJson = new JSONObject();
					try {
						for (Map.Entry<String, Map<String, String>> e : buttonContacts.entrySet()) {
							Map<String, String> contactsMap = e.getValue();
							if (contactsMap == null) {
								continue;
							}
							JSONObject contactsJson = new JSONObject();
							for (Map.Entry<String, String> ee : contactsMap.entrySet()) {
								contactsJson.put(ee.getKey(), ee.getValue());
							}
							buttonContactsJson.put(e.getKey(), contactsJson);
						}
					} catch (Throwable t) {
					}
					jo.put(BUTTON_CONTACTS_KEY, buttonContactsJson);
				}
			}
		} catch (JSONException ex) {
		}
	}

	public void readButtonContacts(JSONObject jo) {
		try {
			// A missing key leaves the current contacts as they are. Because setAttributes runs
			// only after the whole object has parsed, any exception (for example a value that is
			// not an object) is logged and the current contacts stay unchanged.
			JSONObject jsonContacts = (JSONObject) jo.opt(BasePttButton.BUTTON_CONTACTS_KEY);
			if (jsonContacts == null) {
				return;
			}
			Map<String, Map<String, String>> contactsMap = new HashMap<String, Map<String, String>>();
			for (Iterator<String> iterator = jsonContacts.keys(); iterator.hasNext();) {
				String brand = iterator.next();
				JSONObject jsonContact = (JSONObject) jsonContacts.opt(brand);
				// A brand whose value is null or not an object is skipped.
				if (jsonContact == null) {
					continue;
				}
				Map<String, String> posToContacts = new HashMap<String, String>();
				for (Iterator<String> iterator2 = jsonContact.keys(); iterator2.hasNext();) {
					String position = iterator2.next();
					posToContacts.put(position, jsonContact.getString(position));
				}
				contactsMap.put(brand, posToContacts);
			}
			this.setAttributes(contactsMap);
		} catch (Throwable t) {
			CoreServices.resolveLogger().logWarning("(BUTTONS) Button contacts failure");
			CoreServices.resolveDiagnostics().logException(t);
		}
	}

	@Override
	public void setAttributes(Map<String, ? extends Map<String, String>> btnContacts) {
		// This identity check matters: clearing the map and then calling putAll with the same map
		// would empty it.
		if (buttonContacts == btnContacts) {
			return;
		}
		synchronized (buttonContacts) {
			buttonContacts.clear();
			if (btnContacts != null) {
				buttonContacts.putAll(btnContacts);
			}
		}
	}

	@Override
	public boolean isHardware() {
		return handleInBackground;
	}

	@Override
	public long getLastConnectTime() {
		return lastConnectTime;
	}

	@Override
	public boolean isReserved() {
		// Reserved means only the TOGGLE mode, just as locked below means only the DISABLED mode.
		return this.mode == PttButtonMode.TOGGLE;
	}

	@Override
	public boolean isLocked() {
		return this.mode == PttButtonMode.DISABLED;
	}

	@Override
	public long getLastDisconnectTime() {
		return lastDisconnectTime;
	}

	@Override
	public boolean isDefault() {
		// Goes through isSupported2 rather than isSupported, so a subclass can answer isDefault
		// differently.
		return isSupported2() && isHardware();
	}

	@Override
	public int getPriority() {
		// The priority follows the declaration order of the ButtonSource constants.
		return this.type.ordinal();
	}

	@Override
	public boolean equals(Object obj) {
		// Compares id and name with null read as "", plus mode, type and the background flag.
		// Times and contacts are ignored. hashCode uses the same fields, so equal buttons hash
		// alike.
		if (obj instanceof BasePttButton == false) {
			return false;
		}
		String id1 = TextUtils2.emptyIfNull(this.id);
		BasePttButton obj2 = (BasePttButton) obj;
		String id2 = TextUtils2.emptyIfNull(obj2.id);
		String name1 = TextUtils2.emptyIfNull(this.name);
		String name2 = TextUtils2.emptyIfNull(obj2.name);
		return id1.equals(id2) && name1.equals(name2) && this.mode == obj2.mode && this.type == obj2.type && this.handleInBackground == obj2.handleInBackground;
	}

	@Override
	public int hashCode() {
		return Objects.hash(TextUtils2.emptyIfNull(this.id), TextUtils2.emptyIfNull(this.name), this.mode, this.type, this.handleInBackground);
	}

	public abstract boolean isCompareNameAsId();

	public abstract boolean hasButtonContacts();

	@Override
	public abstract PttButton clone();
	
	@Override
	public String toString() {
		return getAddress();
	}
	
	@Override
	public void localize(Function1<? super String, String> localizeName) {
		Map<String, Map<String, String>> localizedByNameValues = new HashMap<>();
		synchronized (buttonContacts) {
			for (Map.Entry<String, Map<String, String>> e: buttonContacts.entrySet()) {
				String uniqueName = localizeName.invoke(e.getKey());
				if (uniqueName != null) {
					localizedByNameValues.put(uniqueName, e.getValue());
				}
			}
		}
		setAttributes(localizedByNameValues);
	}
	
}
