package com.seldezo.contacts.profiles;

/**
 * The profile of a channel: besides its description, who may talk without being a moderator.
 */
public interface ChannelProfile extends Profile {
	/** 0 anyone may talk, 1 trusted users only, 2 moderators only. */
	int getAccessLevel();

	boolean isAccessAllowed();

	boolean isEnabled();
}
