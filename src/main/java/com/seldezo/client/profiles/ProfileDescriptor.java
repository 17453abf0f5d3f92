package com.seldezo.client.profiles;

import com.seldezo.contacts.profiles.Profile;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.util.Compare;
import com.seldezo.util.TextUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every profile has, read from and written to the profile server's JSON. Subclasses
 * add their own fields through {@link #readFields} and {@link #writeFields}.
 */
public abstract class ProfileDescriptor implements Profile, Cloneable {
	protected static final String KEY_VERSION = ProtocolMessages.TS;
	protected static final String KEY_PICTURE_VERSION = "picture_ts";
	protected static final String KEY_FULL_NAME = ProtocolMessages.FULL_NAME;
	protected static final String KEY_DESCRIPTION = ProtocolMessages.DESCRIPTION;

	private static Compare nameComparator;

	protected String name;
	protected long version;
	protected long pictureVersion;
	protected String fullName;
	protected String description;

	/**
	 * Orders profiles, and finds them among names, by name ignoring case.
	 */
	public static Compare nameComparator() {
		Compare c = nameComparator;
		if (c == null) {
			c = (lhs, rhs) -> TextUtils2.compare(nameOf(lhs), nameOf(rhs));
			nameComparator = c;
		}
		return c;
	}

	private static String nameOf(Object o) {
		if (o instanceof Profile) {
			return TextUtils2.emptyIfNull(((Profile) o).getName());
		}
		return o instanceof String ? (String) o : "";
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public long getVersion() {
		return version;
	}

	@Override
	public long getRevision() {
		return version;
	}

	@Override
	public long getPictureVersion() {
		return pictureVersion;
	}

	@Override
	public boolean hasPicture() {
		return pictureVersion > 1;
	}

	@Override
	public String getFullName() {
		return fullName;
	}

	@Override
	public String getDisplayName() {
		return TextUtils2.isEmpty(fullName) ? name : fullName;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public long getTimestamp() {
		return version;
	}

	/** Forgets every field except the name. */
	public void clear() {
		version = 0;
		pictureVersion = 0;
		fullName = null;
		description = null;
		clearFields();
	}

	/**
	 * Takes the fields of another profile; returns whether anything changed. A profile of another
	 * kind gives only the common fields.
	 */
	public boolean update(Profile other) {
		if (other == null) {
			return false;
		}
		JSONObject before = toJson();
		version = other.getVersion();
		pictureVersion = other.getPictureVersion();
		fullName = other.getFullName();
		description = other.getDescription();
		if (other.getClass() == getClass()) {
			readFields(((ProfileDescriptor) other).toJson());
		}
		return !before.toString().equals(toJson().toString());
	}

	/** Copies this profile's fields, name included, into another of the same kind. */
	public void copyTo(ProfileDescriptor target) {
		if (target == null) {
			return;
		}
		target.update(this);
		target.setName(name);
	}

	public void copyFrom(ProfileDescriptor source) {
		if (source != null) {
			source.copyTo(this);
		}
	}

	/** Reads the fields from a JSON object as stored or as sent by the server. */
	public void load(JSONObject json) {
		if (json == null) {
			return;
		}
		version = json.optLong(KEY_VERSION, version);
		pictureVersion = json.optLong(KEY_PICTURE_VERSION, pictureVersion);
		fullName = TextUtils2.emptyToNull(json.optString(KEY_FULL_NAME, fullName != null ? fullName : ""));
		description = TextUtils2.emptyToNull(json.optString(KEY_DESCRIPTION, description != null ? description : ""));
		readFields(json);
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_VERSION, version);
			json.put(KEY_PICTURE_VERSION, pictureVersion);
			if (fullName != null) {
				json.put(KEY_FULL_NAME, fullName);
			}
			if (description != null) {
				json.put(KEY_DESCRIPTION, description);
			}
			writeFields(json);
		} catch (JSONException ignored) {
			// Keys and values are plain, put can't fail.
		}
		return json;
	}

	@Override
	public ProfileDescriptor clone() {
		try {
			return (ProfileDescriptor) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	protected abstract void readFields(JSONObject json);

	protected abstract void writeFields(JSONObject json) throws JSONException;

	protected abstract void clearFields();
}
