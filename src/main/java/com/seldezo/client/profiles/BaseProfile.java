package com.seldezo.client.profiles;

import com.seldezo.util.TextUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of a user: about text, website, the kinds of channels searched for, and on shared
 * devices the callsign and whether the user manages shifts.
 */
public class BaseProfile extends ProfileDescriptor implements UserProfile {
	private static final String KEY_ABOUT = "about";
	private static final String KEY_WEBSITE = "website";
	private static final String KEY_SEARCH_TYPES = "search_types";
	private static final String KEY_CALLSIGN = "callsign";
	private static final String KEY_SHIFT_MANAGER = "shift_manager";
	private static final String KEY_NETWORK = "network";
	private static final String KEY_PAID = "paid";
	private static final String KEY_ACCOUNT_TRIAL = "account_trial";
	private static final String KEY_TRIAL_EXPIRATION = "trial_expiration";
	private static final String KEY_TRIAL_END = "trial_end";

	private String about;
	private String website;
	private String[] searchTypes;
	private String callsign;
	private boolean shiftManager;
	// The work network of the owner and its trial, as the profile server reports them (times in seconds).
	private String networkName;
	private boolean paid;
	private boolean accountTrial;
	private long trialExpiration;
	private long trialEnd;

	/** A profile read from JSON, or null without JSON. */
	public static BaseProfile fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		BaseProfile profile = new BaseProfile();
		profile.load(json);
		return profile;
	}

	/** The name shown for the profile's owner. */
	public String getProfileName() {
		return fullName;
	}

	@Override
	public String getDisplayName() {
		String n = getProfileName();
		return TextUtils2.isEmpty(n) ? name : n;
	}

	public String getAbout() {
		return about;
	}

	public String getWebsite() {
		return website;
	}

	public String[] getSearchTypes() {
		return searchTypes;
	}

	@Override
	public String getCallsign() {
		return callsign;
	}

	@Override
	public void setCallsign(String callsign) {
		this.callsign = callsign;
	}

	@Override
	public boolean isShiftManager() {
		return shiftManager;
	}

	@Override
	public BaseProfile clone() {
		BaseProfile copy = (BaseProfile) super.clone();
		copy.searchTypes = searchTypes != null ? searchTypes.clone() : null;
		return copy;
	}

	public String getNetworkName() {
		return networkName;
	}

	public boolean isPaid() {
		return paid;
	}

	public boolean hasAccountTrial() {
		return accountTrial;
	}

	public long getTrialExpiration() {
		return trialExpiration;
	}

	public long getTrialEnd() {
		return trialEnd;
	}

	@Override
	protected void readFields(JSONObject json) {
		about = TextUtils2.emptyToNull(json.optString(KEY_ABOUT, about != null ? about : ""));
		website = TextUtils2.emptyToNull(json.optString(KEY_WEBSITE, website != null ? website : ""));
		if (json.has(KEY_SEARCH_TYPES)) {
			JSONArray types = json.optJSONArray(KEY_SEARCH_TYPES);
			searchTypes = types != null ? new String[types.length()] : null;
			for (int i = 0; types != null && i < types.length(); i++) {
				searchTypes[i] = types.optString(i);
			}
		}
		callsign = TextUtils2.emptyToNull(json.optString(KEY_CALLSIGN, callsign != null ? callsign : ""));
		shiftManager = json.optBoolean(KEY_SHIFT_MANAGER, shiftManager);
		networkName = TextUtils2.emptyToNull(json.optString(KEY_NETWORK, networkName != null ? networkName : ""));
		paid = json.optBoolean(KEY_PAID, paid);
		accountTrial = json.optBoolean(KEY_ACCOUNT_TRIAL, accountTrial);
		trialExpiration = json.optLong(KEY_TRIAL_EXPIRATION, trialExpiration);
		trialEnd = json.optLong(KEY_TRIAL_END, trialEnd);
	}

	@Override
	protected void writeFields(JSONObject json) throws JSONException {
		if (about != null) {
			json.put(KEY_ABOUT, about);
		}
		if (website != null) {
			json.put(KEY_WEBSITE, website);
		}
		if (searchTypes != null) {
			JSONArray types = new JSONArray();
			for (String t : searchTypes) {
				types.put(t);
			}
			json.put(KEY_SEARCH_TYPES, types);
		}
		if (callsign != null) {
			json.put(KEY_CALLSIGN, callsign);
		}
		if (shiftManager) {
			json.put(KEY_SHIFT_MANAGER, true);
		}
		if (networkName != null) {
			json.put(KEY_NETWORK, networkName);
		}
		if (paid) {
			json.put(KEY_PAID, true);
		}
		if (accountTrial) {
			json.put(KEY_ACCOUNT_TRIAL, true);
		}
		if (trialExpiration != 0) {
			json.put(KEY_TRIAL_EXPIRATION, trialExpiration);
		}
		if (trialEnd != 0) {
			json.put(KEY_TRIAL_END, trialEnd);
		}
	}

	@Override
	protected void clearFields() {
		about = null;
		website = null;
		searchTypes = null;
		callsign = null;
		shiftManager = false;
		networkName = null;
		paid = false;
		accountTrial = false;
		trialExpiration = 0;
		trialEnd = 0;
	}
}
