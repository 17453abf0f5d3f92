package com.seldezo.contacts.profiles;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public profile of a user or a channel, as the profile server keeps it. Its version is the
 * time of the last change on the server; versions of 1 or less mean that no profile exists. The
 * picture has a version of its own.
 */
public interface Profile {
	String getName();

	void setName(String name);

	long getVersion();

	/** The version as the server numbers revisions: 0 unknown, 1 none, 2 empty, above that a real profile. */
	long getRevision();

	long getPictureVersion();

	boolean hasPicture();

	String getFullName();

	/** The full name up to its first space; the whole full name when it has none. */
	default String getFirstName() {
		String full = getFullName();
		if (full == null) {
			return null;
		}
		full = full.trim();
		int space = full.indexOf(' ');
		return space < 0 ? full : full.substring(0, space);
	}

	/** The full name after its first space; null when it has none. */
	default String getLastName() {
		String full = getFullName();
		if (full == null) {
			return null;
		}
		full = full.trim();
		int space = full.indexOf(' ');
		return space < 0 ? null : full.substring(space + 1).trim();
	}

	String getDisplayName();

	String getDescription();

	long getTimestamp();

	JSONObject toJson();

	/** The languages that channel searches of this profile's owner cover ("languages"); null when it names none. */
	default String[] getSearchTypes() {
		JSONObject json = toJson();
		JSONArray list = json != null ? json.optJSONArray("languages") : null;
		if (list == null) {
			return null;
		}
		String[] languages = new String[list.length()];
		for (int i = 0; i < languages.length; i++) {
			languages[i] = list.optString(i);
		}
		return languages;
	}

	/** Copies this profile's fields, name included, into target. */
	default void copyTo(com.seldezo.client.profiles.BaseProfile target) {
		if (target == null) {
			return;
		}
		target.update(this);
		target.setName(getName());
	}
}
