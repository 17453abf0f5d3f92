package com.seldezo.client.profiles;

/**
 * A channel profile as the channel screens read it: what may be sent besides voice, and the
 * channel's upsell banner.
 */
public interface ChannelProfile extends com.seldezo.contacts.profiles.ChannelProfile, UpsellProfile {
	/** 0 when images can't be sent to the channel. */
	int getImagesMode();

	/** 0 when texts can't be sent to the channel. */
	int getTextsMode();
}
