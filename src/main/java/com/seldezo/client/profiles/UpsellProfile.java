package com.seldezo.client.profiles;

/**
 * A profile that may carry an upsell banner: its text, the page it opens and the tag analytics
 * reports it under.
 */
public interface UpsellProfile {
	String getUpsellText();

	String getUpsellUrl();

	String getUpsellTag();
}
