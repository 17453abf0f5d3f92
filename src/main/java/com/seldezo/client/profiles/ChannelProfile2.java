package com.seldezo.client.profiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of a channel: who may talk, whether images and texts may be sent, whether the
 * channel's extra features are on, and its upsell banner.
 */
public class ChannelProfile2 extends ProfileDescriptor implements ChannelProfile {
	private static final String KEY_ACCESS = "access";
	private static final String KEY_IMAGES = "images";
	private static final String KEY_TEXTS = "texts";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_UPSELL_TEXT = "upsell_text";
	private static final String KEY_UPSELL_URL = "upsell_url";
	private static final String KEY_UPSELL_TAG = "upsell_tag";

	private int accessLevel;
	private int imagesMode = 1;
	private int textsMode = 1;
	private boolean enabled;
	private String upsellText;
	private String upsellUrl;
	private String upsellTag;

	/** A profile read from JSON, or null without JSON. */
	public static ChannelProfile2 fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		ChannelProfile2 profile = new ChannelProfile2();
		profile.load(json);
		return profile;
	}

	@Override
	public int getAccessLevel() {
		return accessLevel;
	}

	/** Anyone may talk, without a trusted or moderator role. */
	@Override
	public boolean isAccessAllowed() {
		return accessLevel == 0;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public int getImagesMode() {
		return imagesMode;
	}

	@Override
	public int getTextsMode() {
		return textsMode;
	}

	@Override
	public String getUpsellText() {
		return upsellText;
	}

	@Override
	public String getUpsellUrl() {
		return upsellUrl;
	}

	@Override
	public String getUpsellTag() {
		return upsellTag;
	}

	@Override
	protected void readFields(JSONObject json) {
		accessLevel = json.optInt(KEY_ACCESS, accessLevel);
		imagesMode = json.optInt(KEY_IMAGES, imagesMode);
		textsMode = json.optInt(KEY_TEXTS, textsMode);
		enabled = json.optBoolean(KEY_ENABLED, enabled);
		upsellText = json.has(KEY_UPSELL_TEXT) ? json.optString(KEY_UPSELL_TEXT) : upsellText;
		upsellUrl = json.has(KEY_UPSELL_URL) ? json.optString(KEY_UPSELL_URL) : upsellUrl;
		upsellTag = json.has(KEY_UPSELL_TAG) ? json.optString(KEY_UPSELL_TAG) : upsellTag;
	}

	@Override
	protected void writeFields(JSONObject json) throws JSONException {
		json.put(KEY_ACCESS, accessLevel);
		json.put(KEY_IMAGES, imagesMode);
		json.put(KEY_TEXTS, textsMode);
		json.put(KEY_ENABLED, enabled);
		if (upsellText != null) {
			json.put(KEY_UPSELL_TEXT, upsellText);
		}
		if (upsellUrl != null) {
			json.put(KEY_UPSELL_URL, upsellUrl);
		}
		if (upsellTag != null) {
			json.put(KEY_UPSELL_TAG, upsellTag);
		}
	}

	@Override
	protected void clearFields() {
		accessLevel = 0;
		imagesMode = 1;
		textsMode = 1;
		enabled = false;
		upsellText = null;
		upsellUrl = null;
		upsellTag = null;
	}
}
