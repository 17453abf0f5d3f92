/*
 * Represents a single user contact. It holds per-user fields such as the nickname, authorization
 * state, the echo flag, a channel user reference, job title, email, tags, a hidden flag, a hold
 * counter and an override status text. It also provides the text search used to filter contacts, a
 * JSON export of the persistent fields, and copy and clone support. Which of the alias and the
 * user name is shown first depends on whether the current client uses display names.
 */
package com.seldezo.client.contacts;

import com.seldezo.client.core.ClientCore;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.ProfileDescriptor;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.fuzzysearch.FuzzySearchUtils;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ActionResult;
import com.seldezo.utils.TextUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUser extends BaseContact2 implements User {

	private String status2;
	private boolean awaitingAuth;
	private boolean echo;
	/**
	 * Set from a ChannelUser by setGroup or setChannelUser, and read back as the channel user and
	 * for the crosslink text.
	 */
	private ContactAuthor group;
	private String jobTitle;
	private String email;
	private JSONArray tags;
	private boolean hidden = false;

	private int holdCount;
	// A status line shown in place of the user's own one, such as "you" on the own row.
	private String statusText;
	
	public ContactUser() {
		super(0);
	}

	public ContactUser(String name) {
		this(name, "", 0);
	}

	public ContactUser(String name, String fullName) {
		this(name, fullName, 0);
	}

	public ContactUser(String name, String fullName, int status) {
		super(0);
		this.name = name;
		conversationName = fullName;
		setStatus(status);
		// The echo flag is derived from the name only here; reset clears it to false.
		echo = ContactList2.isEcho(name);
		if (profile != null) {
			profile.setName(name);
		}
	}

	//
	// GROUP REFERENCE
	//

	public void setGroup(ContactAuthor value) {
		group = value;
	}

	/** Shows the user held by the slot (a copy, taken now) as this contact's channel user. */
	public void setChannelUser(MutableChannelUser value) {
		group = (value != null) ? value.getUser() : null;
	}
	
	@Override
	public ContactAuthor getChannelUser() {
		return group;
	}

	//
	// NICKNAME
	//

	@Override
	public String getUsername() {
		// Returns the nickname stored by setNickname, not the contact's name.
		return status2;
	}

	@Override
	public void setNickname(String value) {
		status2 = value;
	}

	@Override
	public String getAlias() {
		// A blocked user never shows the full name. The fallback order is the profile display
		// name, then the name, then an empty string, so a blocked user with full name "Ann B", no
		// display name and name "ann" gets "ann".
		if (StringUtils.isEmpty(conversationName) || isBlocked()) {
			String nickname = profile == null ? null : profile.getDisplayName();
			if (!StringUtils.isEmpty(nickname)) {
				return nickname;
			} else if (name != null) {
				return name;
			} else {
				return "";
			}
		}
		return conversationName;
	}

	//
	// AUTHORIZATION AND BLOCKING
	//
	
	@Override
	public boolean isAuthorized() {
		return !awaitingAuth;
	}

	@Override
	public void setAuthorized(boolean value) {
		awaitingAuth = !value;
		// Revoking authorization also drops the nickname and sets the status to 0.
		if (!value) {
			status2 = null;
			setStatus(0);
		}
	}

	@Override
	public boolean isBlocked() {
		// True when bit 0x4000 of flags is set.
		return ((flags & 0x4000L) == 16384L);
	}

	//
	// HOLD
	//

	@Override
	public boolean isNotHeld() {
		return holdCount == 0;
	}

	@Override
	public synchronized void adjustHold(boolean down) {
		if (down) {
			holdCount++;
		} else if (holdCount > 0) {
			holdCount--;
		}
	}

	//
	// SEARCH
	//

	
	@Override
	public boolean matches(String query, ActionResult lastCharactersMatched) {
		// Tries the full name, the job title, the profile display name and the name in that order,
		// each by substring or fuzzy match, and stops at the first hit. The out-value is the
		// negation of the flag tracked below. With a non-empty full name that does not match and a
		// hit only on the name, it is true; with an empty full name, no display name and a hit on
		// the name, it is false.
		boolean matched = true;
		boolean lastCharMatched = true;
		if (query != null) {
			matched = false;
			boolean lastCharSetFalse=false;
			boolean lastCharacterMatched=false;
			if (!StringUtils.isEmpty(conversationName)) {
				int ct = 0;
				if (TextUtils2.indexOf(conversationName,query) > -1 ||
						FuzzySearchUtils.matchesFuzzy(conversationName, query))
					ct++;
				if (ct > 0) {
					matched = true;
					lastCharacterMatched=true;
				}
			} else {
				lastCharacterMatched=false;
				lastCharSetFalse=true;
			}
			if(!matched && !StringUtils.isEmpty(jobTitle)) {
				int ct = 0;
				if (TextUtils2.indexOf(jobTitle, query) > -1 ||
								FuzzySearchUtils.matchesFuzzy(jobTitle, query))
					ct++;
				if (ct > 0) {
					matched = true;
					lastCharacterMatched=true;
				}
			}
			if (!matched) {
				String t = profile == null ? null : profile.getDisplayName();
				if (!StringUtils.isEmpty(t)) {
					int ct = 0;
					if (TextUtils2.indexOf(t, query) > -1 ||
								FuzzySearchUtils.matchesFuzzy(t, query))
						ct++;
					if (ct > 0) {
						matched = true;
						lastCharacterMatched=lastCharSetFalse;
					}
					lastCharSetFalse=false;
				}
			}
			if (!matched && name != null) {
				int ct = 0;
				if (TextUtils2.indexOf(name, query) > -1 ||
						FuzzySearchUtils.matchesFuzzy(name, query))
					ct++;
				if (ct > 0) {
					matched = true;
				}
				lastCharacterMatched=lastCharSetFalse;
			}
			lastCharMatched=lastCharacterMatched;
		}
		// With a null query everything matches and the out-value is false.
		if (lastCharactersMatched != null) {
			lastCharactersMatched.setValue(!lastCharMatched);
		}
		return matched;
	}

	
	//
	// TAGS
	//

	public void setTags(JSONArray tags) {
		this.tags = tags;
	}

	public JSONArray getTags() {
		return tags;
	}

	//
	// JOB TITLE
	//

	public void setJobTitle(String value) {
		jobTitle = value;
	}
	
	public String getJobTitle() {
		return jobTitle;
	}

	//
	// EMAIL
	//

	public void setEmail(String value) {
		email = value;
	}

	@Override
	public String getEmail() {
		return email;
	}

	//
	// HIDDEN
	//

	@Override
	public boolean isHidden() {
		return hidden;
	}
	
	public void setHidden(boolean value) {
		hidden = value;
	}

	//
	// OTHER
	//

	@Override
	public boolean isEcho() {
		return echo;
	}

	@Override
	public boolean isSecure() {
		// True when bit 0x100000 of the capabilities is set.
		return ((getCapabilities() & 0x100000) != 0);
	}

	@Override
	public boolean isListable() {
		return true;
	}

	/** Built-in users (such as the news bot) come with the app rather than the contact list. */
	public boolean isBuiltIn() {
		return false;
	}

	/** System users are the app's own, not people. */
	public boolean isSystemContact() {
		return false;
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	/** Networks that use display names show the alias rather than the user name. */
	private boolean isDisplayNamePreferred() {
		ClientCore client = ClientHolder.getClient();
		return client != null && client.usesDisplayNames();
	}

	/** The other of the two names: the user name where the alias is shown, else the alias. */
	public String getSecondaryName() {
		if (isDisplayNamePreferred()) {
			return StringUtils.emptyIfNull(getName());
		}
		return StringUtils.emptyIfNull(getAlias());
	}

	/** The company of the network the user comes from, for users linked in from another one. */
	public String getCrosslinkText() {
		return group != null ? group.getExtraInfo() : null;
	}

	public String getStatusText() {
		return statusText;
	}

	@Override
	public void setStatusText(String text) {
		statusText = text;
	}

	/**
	 * The counterpart of getSecondaryName: the alias when the client uses display names and the
	 * user name otherwise, so the two methods always return different fields.
	 */
	public String getTitleName() {
		if (isDisplayNamePreferred()) {
			return StringUtils.emptyIfNull(getAlias());
		}
		return StringUtils.emptyIfNull(getName());
	}

	@Override
	public String getTypeName() {
		return isEcho() ? "echo" : "user";
	}
	
	@Override
	public JSONObject toJson() {
		// Empty optional fields are left out and awaiting_auth is written as the string "true". A
		// JSONException is swallowed, so the object may be returned with only part of the fields.
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", name);
			obj.put("full_name", StringUtils.emptyIfNull(conversationName));
			if (awaitingAuth) {
				obj.put("awaiting_auth", "true");
			}
			if (!StringUtils.isEmpty(jobTitle)) {
				obj.put("job_title", jobTitle);
			}
			if (!StringUtils.isEmpty(email)) {
				obj.put(ProtocolMessages.EMAIL, email);
			}
			if (tags != null && tags.length() > 0) {
				obj.put("tags", tags);
			}
		} catch (JSONException ignored) {
		}
		return obj;
	}

	@Override
	public String toString() {
		return "user " + name;
	}

	@Override
	public Contact clone() {
		// Going through the constructor derives echo again from the name. The profile and tags are
		// then shared by reference rather than copied.
		ContactUser result = new ContactUser(name, conversationName, status);
		copyTo(result);
		result.status2 = status2;
		result.awaitingAuth = awaitingAuth;
		result.profile = profile;
		result.jobTitle = jobTitle;
		result.email = email;
		result.tags = tags;
		result.muted = muted;
		result.pinned = pinned;
		result.hidden = hidden;
		return result;
	}

	@Override
	public void copyTo(Contact dst) {
		// Only another ContactUser receives anything; for any other destination, even the base
		// fields are left untouched.
		if (dst instanceof ContactUser) {
			super.copyTo(dst);
			ContactUser dst2 = (ContactUser)dst;
			dst2.status2 = status2;
			dst2.hidden = hidden;
		}
	}

	@Override
	public void copyTo(BaseContact2 dst) {
		if (dst instanceof ContactUser) {
			super.copyTo(dst);
			ContactUser dst2 = (ContactUser)dst;
			dst2.status2 = status2;
			dst2.hidden = hidden;
		}
	}

	@Override
	public ProfileDescriptor createProfile() {
		return new BaseProfile();
	}

	@Override
	public void reset() {
		super.reset();
		status2 = null;
		awaitingAuth = false;
		echo = false;
		group = null;
		jobTitle = null;
		email = null;
		tags = null;
		hidden = false;
		// Cleared under the same lock that adjustHold uses, so it cannot interleave with a count
		// change.
		synchronized (this) {
			holdCount = 0;
		}
	}
}
