package com.seldezo.client.contacts;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Crosslink;
import com.seldezo.plugins.dispatch.DispatchCall;

import org.json.JSONObject;

/**
 * A channel user slot that is refilled in place: copyFrom takes a copy of another channel user,
 * clear empties it. An empty slot answers as an unknown user (no name, no roles). The talk page
 * keeps one for the user shown in its secondary panel.
 */
public class MutableChannelUser implements ChannelUser {
	private ContactAuthor user;

	public void clear() {
		user = null;
	}

	/** Copies the user's name, roles, flags and crosslink; null clears the slot. */
	public void copyFrom(ChannelUser source) {
		user = (source == null) ? null : ContactAuthor.create(source.getName(), source.getDisplayName(), source.getRoles(),
				source.getFlags(), source.getCrosslink(), source.getCrosslinkSender());
	}

	/** The copy currently held, or null. */
	public ContactAuthor getUser() {
		return user;
	}

	@Override
	public String getName() {
		return (user != null) ? user.getName() : null;
	}

	@Override
	public ChannelUser copy() {
		return (user != null) ? user.copy() : null;
	}

	@Override
	public JSONObject toJson() {
		return (user != null) ? user.toJson() : null;
	}

	@Override
	public String getSortName() {
		return (user != null) ? user.getSortName() : null;
	}

	@Override
	public String getUserId() {
		return (user != null) ? user.getUserId() : null;
	}

	@Override
	public String getExtraInfo() {
		return (user != null) ? user.getExtraInfo() : null;
	}

	@Override
	public int getFlags() {
		return (user != null) ? user.getFlags() : 0;
	}

	@Override
	public int getAccessLevel() {
		return (user != null) ? user.getAccessLevel() : 0;
	}

	@Override
	public int getRoles() {
		return (user != null) ? user.getRoles() : 0;
	}

	@Override
	public long getTimestamp() {
		return (user != null) ? user.getTimestamp() : 0;
	}

	@Override
	public boolean addRole(ContactRole role) {
		return (user != null) && user.addRole(role);
	}

	@Override
	public boolean removeRole(ContactRole role) {
		return (user != null) && user.removeRole(role);
	}

	@Override
	public boolean hasRole(ContactRole role) {
		return (user != null) && user.hasRole(role);
	}

	@Override
	public boolean canUse(ContactRole role) {
		return (user != null) && user.canUse(role);
	}

	@Override
	public boolean hasName(String name) {
		return (user != null) && user.hasName(name);
	}

	@Override
	public boolean isModerator() {
		return (user != null) && user.isModerator();
	}

	@Override
	public void setModerator(boolean moder) {
		if (user != null) {
			user.setModerator(moder);
		}
	}

	@Override
	public void setGagged(boolean gag) {
		if (user != null) {
			user.setGagged(gag);
		}
	}

	@Override
	public boolean isAdmin() {
		return (user != null) && user.isAdmin();
	}

	@Override
	public void setAdmin(boolean admin) {
		if (user != null) {
			user.setAdmin(admin);
		}
	}

	@Override
	public boolean isGagged() {
		return (user != null) && user.isGagged();
	}

	@Override
	public boolean isOnline() {
		return (user != null) && user.isOnline();
	}

	@Override
	public boolean isTrusted() {
		return (user != null) && user.isTrusted();
	}

	@Override
	public boolean isOwner() {
		return (user != null) && user.isOwner();
	}

	@Override
	public void setTrusted(boolean trust) {
		if (user != null) {
			user.setTrusted(trust);
		}
	}

	@Override
	public boolean isSpeaker() {
		return (user != null) && user.isSpeaker();
	}

	@Override
	public void setSpeaker(boolean speaker) {
		if (user != null) {
			user.setSpeaker(speaker);
		}
	}

	@Override
	public boolean isListener() {
		return (user != null) && user.isListener();
	}

	@Override
	public void setListener(boolean listener) {
		if (user != null) {
			user.setListener(listener);
		}
	}

	@Override
	public boolean isPassive() {
		return (user != null) && user.isPassive();
	}

	@Override
	public String getFullName() {
		return (user != null) ? user.getFullName() : null;
	}

	@Override
	public String getCrosslinkSender() {
		return (user != null) ? user.getCrosslinkSender() : null;
	}

	@Override
	public Crosslink getCrosslink() {
		return (user != null) ? user.getCrosslink() : null;
	}

	@Override
	public String getDisplayText() {
		return (user != null) ? user.getDisplayText() : null;
	}

	@Override
	public String getDisplayName() {
		return (user != null) ? user.getDisplayName() : null;
	}

	@Override
	public int getStatus() {
		return (user != null) ? user.getStatus() : 0;
	}

	@Override
	public String getSubtitle() {
		return (user != null) ? user.getSubtitle() : null;
	}

	@Override
	public DispatchCall getDispatchCall() {
		return (user != null) ? user.getDispatchCall() : null;
	}

	@Override
	public int getPriority() {
		return (user != null) ? user.getPriority() : 0;
	}
}
