/*
 * A channel message item: each constructor sets the channel flag, and the item keeps its own user
 * and text. Its direction lives in incomingFlag, which isIncomingMessage reads, while the base
 * incoming field is true from the longer constructors and false from the one-argument one.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.CoreServices;
import com.seldezo.util.TimeUtils;

public class ChannelMessageItem extends BaseHistoryItem {
	public ChannelMessageItem(boolean incoming) {
		this.incomingFlag = incoming;
		this.channel = true;
	}

	public ChannelMessageItem(boolean incoming, String title, ChannelUser user, String text) {
		// Stamps the current time and takes a fresh id from the crypto service as the hash;
		// validHash replaces it unless it has 32 characters.
		this(TimeUtils.now(), CoreServices.resolveCrypto().generateId(), incoming, title, user, text);
	}
	
	public ChannelMessageItem(long time, String hash, boolean incoming, String title, ChannelUser user, String text) {
		super(time, true, hash);
		this.incomingFlag = incoming;
		this.name = title;
		this.channel = true;
		this.user = user;
		this.text = text;
	}
	
	@Override
	public boolean isIncomingMessage() {
		return this.incomingFlag;
	}

	@Override
	public int getType() {
		return 32;
	}
	
	@Override
	public void setUser(ChannelUser value) {
		this.user = value;
	}

	@Override
	public String getText() {
		return this.text;
	}

	@Override
	public void setText(String value) {
		this.text = value;
	}

	@Override
	public ChannelUser getUser() {
		return user;
	}

	private final boolean incomingFlag;
	private ChannelUser user;
	private String text;
}
