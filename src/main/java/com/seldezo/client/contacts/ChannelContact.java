/*
 * Represents one channel in the client's contact list and answers both the contact-side interface
 * and the Channel interface from one set of fields. Server data arrives through fromJson2,
 * setStatusFlags, setStatus and the setters, and leaves through toJson; copyStateTo, copyTo and
 * clone push the same fields into another ChannelContact. Role bits live in roleFlags and local
 * display bits in localFlags. The speaker, muted, moderator and listener name lists are each
 * guarded by synchronizing on the list itself, and the matching ChannelUser entries in userList
 * get the same change. Status 0 clears per-connection state, and setUsers, updateSpeaker and the
 * active-speaker role methods do nothing while the status is 0.
 */
package com.seldezo.client.contacts;

import com.seldezo.audio.EncoderConfig;
import com.seldezo.client.history.ChannelUserMessageItem;
import com.seldezo.client.profiles.ChannelProfile2;
import com.seldezo.client.profiles.ProfileDescriptor;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelAccess;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.DisplayInfo;
import com.seldezo.contacts.OnlineUsers;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.ChannelProfile;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.dispatch.DispatchCallQueue;
import com.seldezo.platform.StringUtils;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.plugins.dispatch.DispatchInfo;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many of the Channel methods near the end forward to the contact-side accessors above, so both
 * views of a channel read the same fields and a setter on one side is seen through the other.
 */
public class ChannelContact extends BaseContact2 implements DispatchChannel, Channel
{
	/**
	 * Keys shared by toJson and fromJson2. AUTO_AWAY_KEY, NO_WHISPER_KEY and
	 * REQUIRED_VERIFICATION_KEY are written only when set, and the reader's optBoolean and optInt
	 * defaults of false and 0 stand in when they are absent. CHANNEL_TYPE_KEY carries the
	 * ChannelAccess level and falls back to the OPEN level on read.
	 */
	public final static String CHANNEL_TYPE_KEY = "channelType";
	public final static String PRIORITY_MODE_KEY = "priorityMode";
	public final static String AUTO_AWAY_KEY = "auto_away";
	public final static String NO_WHISPER_KEY = "no_whisper";
	public final static String PASSWORD_PROTECTED_KEY = "passwordProtected";
	public final static String REQUIRED_VERIFICATION_KEY = "verification";

	/**
	 * Length of the window that getActivityTimeLeft counts down from pendingSince, in the units of
	 * getTickCount. setStatus(6) stamps pendingSince and setStatus(2) clears it.
	 */
	private final static int ACTIVITY_WINDOW_MS = 5000;

	/**
	 * 1000 * 15 = 15000 ticks. isReconnectDue reports a reconnect once status 6 has lasted this
	 * long since stateChangedAt.
	 */
	protected final static int IDLE_TIMEOUT_MS = 1000 * 15;

	public ChannelContact(String name, boolean isOwner, boolean isConnected)
	{
		// The full name stays null and the channel level is 1. Owner and connected come from the
		// caller.
		this(name, null, isOwner, isConnected, 1);
	}
	
	public ChannelContact(String name, boolean isOwner, boolean isConnected, int channelTypeLevel)
	{
		this(name, null, isOwner, isConnected, channelTypeLevel);
	}

	/**
	 * Every other constructor ends here. userList and the four name lists are final and created
	 * only once, so reset, setChannelMode and setStatus clear them in place, and a list returned
	 * by getUserList stays the live one.
	 */
	public ChannelContact(String name, String fullName, boolean isOwner, boolean isConnected, int channelLevel)
	{
		super(channelLevel);

		this.name = name;
		conversationName = fullName;
		// Only the owner bit can be set here. Trust, admin, moderator and muted are added later
		// through setRoleFlags or the role setters.
		roleFlags = isOwner ? ContactRole.ROLE_OWNER.getFlag() : 0;
		connected = isConnected;
		userList = new ChannelUserList();
		speakers = new ArrayList<String>();
		mutedUsers = new ArrayList<String>();
		moderators = new ArrayList<String>();
		listeners = new ArrayList<String>();

		// The inherited profile may already exist when this runs; when it does, it takes the
		// channel name.
		if (profile != null)
			profile.setName(name);
	}

	/**
	 * Builds a connected, non-owner channel at level 1. fromJson2 creates its result this way
	 * before filling in the rest.
	 */
	public ChannelContact(String channel)
	{
		this(channel, null, false, true, 1);
	}

	public ChannelContact(String channel, String conversationName)
	{
		this(channel, conversationName, false, true, 1);
	}

	public int getOfflineCount()
	{
		return offlineCount;
	}

	/**
	 * Adds the online and offline counts as last set, so 3 online and 7 offline give 10.
	 * subscriberCount is kept apart and is not part of this sum.
	 */
	public int getTotalCount()
	{
		return onlineCount + offlineCount;
	}

	public boolean isLocked()
	{
		return false;
	}

	public boolean isDefaultChannel()
	{
		return defaultChannel;
	}

	public boolean isVoiceEnabled()
	{
		return voiceEnabled;
	}

	/**
	 * Unlike isImagesEnabled, which ignores pendingAction and returns the stored field, this
	 * reports the pending value. getVoiceOnly relies on this pending-aware form.
	 */
	public boolean isImagesAllowed()
	{
		// A pending change of the images setting takes precedence
		PendingAction pa = pendingAction;
		// Reading pendingAction once into pa keeps the kind check and hasTarget on the same object
		// even if the field is replaced between them.
		if ((pa != null) && (pa.getKind() == 4))
			return pa.hasTarget();
		return imagesEnabled;
	}

	/**
	 * Uses the same pattern with kind 5. ignoresUntrusted and getVisitorAllowed read only the
	 * stored field, so they do not see a pending change.
	 */
	public boolean isIgnoringUntrusted()
	{
		// A pending change of the untrusted users setting takes precedence
		PendingAction pa = pendingAction;
		if ((pa != null) && (pa.getKind() == 5))
			return pa.hasTarget();
		return ignoreUntrusted;
	}

	public EncoderConfig getEncoderConfig()
	{
		return encoderConfig;
	}

	public void setEncoderConfig(EncoderConfig config)
	{
		encoderConfig = config;
	}

	public int getIndexInList()
	{
		return indexInList;
	}

	public void setIndexInList(int index)
	{
		indexInList = index;
	}

	public boolean isPasswordProtected()
	{
		return passwordProtected;
	}

	/**
	 * A null or empty hash counts as no password. setPasswordHash stores an empty string as null,
	 * so both cases look the same here.
	 */
	public boolean hasPassword()
	{
		return (!StringUtils.isNullOrEmpty(passwordHash));
	}

	public void setCrosslinks(List<Crosslink> value)
	{
		crosslinks = value;
	}

	/**
	 * Returns null for both a null and an empty list; otherwise returns a new ArrayList. Callers
	 * can add to or remove from that list without touching crosslinks, although the Crosslink
	 * objects in it are shared.
	 */
	public List<Crosslink> getCrosslinksCopy()
	{
		List<Crosslink> c = crosslinks;
		return ((c == null) || c.isEmpty()) ? null : new ArrayList<Crosslink>(c);
	}

	public void setCrosslink(Crosslink newLink)
	{
		crosslink = newLink;
	}

	@Override
	public Crosslink getCrosslink()
	{
		return crosslink;
	}

	public void setAudioLimit(int limit)
	{
		audioLimit = limit;
	}

	@Override
	public int getAudioLimit()
	{
		return audioLimit;
	}

	public void setOnlineCount(int value)
	{
		onlineCount = value;
	}

	public void setOfflineCount(int value)
	{
		offlineCount = value;
	}

	public void setIgnoreUntrusted(boolean value)
	{
		ignoreUntrusted = value;
	}

	/**
	 * Bit 2 sits in the low 16 bits of localFlags, which copyStateTo and copyTo drop through
	 * UpdateFlags.UPPER_MASK, so the silenced state does not carry over to a copy.
	 */
	public void setSilenced(boolean silenced)
	{
		if (silenced)
			localFlags |= UpdateFlags.BIT_2;
		else
			localFlags &= ~UpdateFlags.BIT_2;
	}

	@Override
	public boolean isSilenced()
	{
		return (localFlags & UpdateFlags.BIT_2) != 0;
	}

	public void setImagesEnabled(boolean imagesEnabled)
	{
		this.imagesEnabled = imagesEnabled;
	}

	@Override
	public boolean isImagesEnabled()
	{
		return imagesEnabled;
	}

	public void setVoiceEnabled(boolean voiceEnabled)
	{
		this.voiceEnabled = voiceEnabled;
	}

	public void setDefaultChannel(boolean isDefaultChannel)
	{
		defaultChannel = isDefaultChannel;
	}

	public void setPriorityMode(boolean value)
	{
		priorityMode = value;
	}

	@Override
	public boolean isPriorityMode()
	{
		return priorityMode;
	}

	public void setAllowTextMessages(boolean value)
	{
		allowTextMessages = value;
	}

	@Override
	public boolean areTextMessagesAllowed()
	{
		return allowTextMessages;
	}

	/**
	 * Moderator rights grant access outright. Otherwise the profile must be a ChannelProfile2 that
	 * allows access. A protected channel then lets in only trusted accounts, a broadcast channel
	 * refuses, and an open channel admits. For example, an untrusted account in PROTECTED gets
	 * false, a trusted one gets true, and a non-ChannelProfile2 profile always gives false to
	 * non-moderators.
	 */
	public boolean canAccess()
	{
		if (hasModeratorRights())
			return true;

		if ((profile instanceof ChannelProfile2) && ((ChannelProfile2)profile).isAccessAllowed())
		{
			if (isProtected())
				return isTrusted();
			return !isBroadcast();
		}

		return false;
	}

	@Override
	public int getStatus()
	{
		return status;
	}

	/**
	 * Because the role bits take part, gaining or losing the trust bit alone makes two otherwise
	 * equal channel contacts compare as different. Any contact that is not a ChannelContact fails.
	 */
	@Override
	public boolean isSameAs(Contact contact)
	{
		if (!super.isSameAs(contact))
			return false;

		// Channel contacts also compare their roles.
		return ((contact instanceof ChannelContact) && (roleFlags == ((ChannelContact)contact).roleFlags));
	}
	
	/**
	 * ChannelProfile2 is the profile type that canAccess, isFeatureEnabled and getImagesMode check
	 * for.
	 */
	@Override
	public ProfileDescriptor createProfile()
	{
		return new ChannelProfile2();
	}

	@Override
	public boolean isProtected()
	{
		return (mode == ChannelAccess.PROTECTED) || (mode == ChannelAccess.PROTECTED_PLUS);
	}

	@Override
	public boolean isChannel()
	{
		return true;
	}

	/**
	 * Whether dispatchInfo is present decides dispatch versus ordinary channel. getTypeName, the
	 * DISPATCH key in toJson, getCanDispatch and supportsCallHistory all follow this test.
	 */
	@Override
	public boolean isDispatchChannel()
	{
		return (dispatchInfo != null);
	}

	@Override
	public boolean isNonDispatchChannel()
	{
		return (dispatchInfo == null);
	}

	@Override
	public DispatchInfo getDispatchInfo()
	{
		return dispatchInfo;
	}

	@Override
	public String getTypeName()
	{
		if (dispatchInfo != null)
			return "dispatch_channel";
		return "channel";
	}

	@Override
	public DisplayInfo getDisplayInfo()
	{
		// For a dispatch channel, appends an entry that carries the dispatch id; for any other
		// channel, passes null to append.
		return super.getDisplayInfo().append((dispatchInfo != null) ? new DisplayInfo(dispatchInfo.getId(), null) : null);
	}

	@Override
	public ChannelUserList getUserList()
	{
		return userList;
	}

	/**
	 * Null or empty names return null before userList is consulted.
	 */
	@Override
	public ChannelUser getUser(String u)
	{
		if ((StringUtils.isNullOrEmpty(u)))
			return null;
		
		return userList.getUser(u);
	}

	@Override
	public ChannelUser findUser(User u)
	{ 
		return (u != null) ? getUser(u.getName()) : null;
	}

	@Override
	public boolean hasUser(String username)
	{
		return userList.getUser(username) != null;
	}

	@Override
	public List<String> getUserNames()
	{
		return userList.getUserNames();
	}

	@Override
	public void setUserListComplete(boolean value)
	{
		userList.setComplete(value);
	}

	@Override
	public boolean isUserListComplete()
	{
		return userList.isComplete();
	}
	
	@Override
	public int getSubscriberCount()
	{
		return subscriberCount;
	}

	@Override
	public void setSubscriberCount(int value)
	{
		subscriberCount = value;
	}

	@Override
	public int getOnlineCount()
	{
		return onlineCount;
	}

	@Override
	public int getOnlineUsersCount()
	{
		return onlineCount;
	}

	@Override
	public void setActiveCount(int value)
	{
		activeCount = value;
	}

	@Override
	public int getActiveCount()
	{
		return activeCount;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	/**
	 * null is stored as an empty string through emptyIfNull. reset and applyProfile store the
	 * description in the same way.
	 */
	@Override
	public void setDescription(String value)
	{
		description = StringUtils.emptyIfNull(value);
	}

	@Override
	public boolean isPinned()
	{
		return isPinned;
	}

	@Override
	public void setPinned(boolean value)
	{
		isPinned = value;
	}

	@Override
	public boolean isHidden()
	{
		return isHidden;
	}

	@Override
	public void setHidden(boolean value)
	{
		isHidden = value;
	}

	@Override
	public int getMaxUsers()
	{
		return maxUsers;
	}

	@Override
	public void setMaxUsers(int value)
	{
		maxUsers = value;
	}

	@Override
	public String getOwner()
	{
		return owner;
	}

	@Override
	public void setOwner(String value)
	{
		owner = value;
	}

	@Override
	public ChannelAccess getChannelMode()
	{
		return mode;
	}

	/**
	 * PROTECTED and PROTECTED_PLUS count as one state, and the user list is reset only when a
	 * change crosses between that state and any other mode. OPEN to PROTECTED resets it. PROTECTED
	 * to PROTECTED_PLUS and OPEN to BROADCAST do not. setStatusFlags calls this on every flags
	 * update.
	 */
	public void setChannelMode(ChannelAccess m)
	{
		int oldState = ((mode == ChannelAccess.PROTECTED) || (mode == ChannelAccess.PROTECTED_PLUS)) ? 1 : 0;
		int newState = ((m == ChannelAccess.PROTECTED) || (m == ChannelAccess.PROTECTED_PLUS)) ? 1 : 0;
		if (oldState != newState)
			userList.reset();

		mode = m;
	}

	@Override
	public int getRoleFlags()
	{
		return roleFlags;
	}

	/**
	 * Only the first matching branch applies. OWNER|MUTED becomes OWNER. ADMIN|MODER|MUTED becomes
	 * ADMIN. OWNER|ADMIN|MODER keeps all three bits, because the owner branch clears only muted.
	 * The trust bit passes through untouched in every case.
	 */
	@Override
	public void setRoleFlags(int flags)
	{
		// Higher roles exclude the lower ones
		if ((ContactRole.ROLE_OWNER.getFlag() & flags) != 0)
			flags &= ~ContactRole.ROLE_MUTED.getFlag();
		else if ((ContactRole.ROLE_ADMIN.getFlag() & flags) != 0)
			flags &= ~(ContactRole.ROLE_MODER.getFlag() | ContactRole.ROLE_MUTED.getFlag());
		else if ((ContactRole.ROLE_MODER.getFlag() & flags) != 0)
			flags &= ~ContactRole.ROLE_MUTED.getFlag();
		roleFlags = flags;
	}

	/**
	 * Returns 0 when no expiry is set or it has already passed. For example, an expiry of 10000
	 * read at now() = 7500 gives 2500.
	 */
	@Override
	public long getExpiryTimeLeft()
	{
		if (expiryTime > 0)
		{
			long now = getTime().now();
			long expiry = expiryTime;
			if (now < expiry)
				return expiry - now;
		}
		return 0;
	}

	@Override
	public long getExpiryTime()
	{
		return expiryTime;
	}

	/**
	 * Zero and negative values are both stored as 0, which getExpiryTimeLeft treats as no expiry.
	 */
	@Override
	public void setExpiryTime(long value)
	{
		expiryTime = (value > 0) ? value : 0;		
	}

	@Override
	public long getConnectedAt()
	{
		return connectedAt;
	}

	@Override
	public void setConnectedAt(long value)
	{
		connectedAt = value;
	}

	@Override
	public boolean ignoresUntrusted()
	{
		return ignoreUntrusted;
	}

	@Override
	public boolean isTrusted()
	{
		return (roleFlags & ContactRole.ROLE_TRUST.getFlag()) != 0;
	}

	@Override
	public boolean isOwnerOrAdmin()
	{
		return ((roleFlags & ContactRole.ROLE_OWNER.getFlag()) != 0) || 
			   ((roleFlags & ContactRole.ROLE_ADMIN.getFlag()) != 0);
	}

	@Override
	public boolean isOwner()
	{
		return (roleFlags & ContactRole.ROLE_OWNER.getFlag()) != 0;
	}

	@Override
	public boolean isAdmin()
	{
		return (roleFlags & ContactRole.ROLE_ADMIN.getFlag()) != 0;
	}

	@Override
	public boolean isModerator()
	{
		return (roleFlags & ContactRole.ROLE_MODER.getFlag()) != 0;
	}

	@Override
	public boolean hasModeratorRights()
	{
		return ((roleFlags & ContactRole.ROLE_OWNER.getFlag()) != 0) || 
			   ((roleFlags & ContactRole.ROLE_ADMIN.getFlag()) != 0) ||
			   ((roleFlags & ContactRole.ROLE_MODER.getFlag()) != 0);
	}

	/**
	 * Compares case-insensitively. A null or empty name is never the owner. A null owner is
	 * treated as empty, so it matches no non-empty name.
	 */
	@Override
	public boolean isOwnedBy(String from)
	{
		return (!StringUtils.isNullOrEmpty(from)) && StringUtils.emptyIfNull(owner).equalsIgnoreCase(from);
	}

	@Override
	public boolean isMuted()
	{
		return (roleFlags & ContactRole.ROLE_MUTED.getFlag()) != 0;
	}

	/**
	 * Setting owner also clears muted, as setRoleFlags does. Clearing owner leaves the other bits
	 * as they are.
	 */
	@Override
	public void setIsOwner(boolean value)
	{
		if (value)
			roleFlags = (roleFlags | ContactRole.ROLE_OWNER.getFlag()) & ~ContactRole.ROLE_MUTED.getFlag();
		else
			roleFlags &= ~ContactRole.ROLE_OWNER.getFlag();
	}

	@Override
	public void setAdmin(boolean value)
	{
		// Setting admin clears moderator and muted. setModerator clears admin, so whichever of
		// these two setters is called last decides which of the two bits remains.
		if (value)
			roleFlags = (roleFlags | ContactRole.ROLE_ADMIN.getFlag()) & ~(ContactRole.ROLE_MODER.getFlag() | ContactRole.ROLE_MUTED.getFlag());
		else
			roleFlags &= ~ContactRole.ROLE_ADMIN.getFlag();
	}

	@Override
	public void setModerator(boolean value)
	{
		if (value)
			roleFlags = (roleFlags | ContactRole.ROLE_MODER.getFlag()) & ~(ContactRole.ROLE_ADMIN.getFlag() | ContactRole.ROLE_MUTED.getFlag());
		else
			roleFlags &= ~ContactRole.ROLE_MODER.getFlag();
	}

	@Override
	public void setTrusted(boolean value)
	{
		if (value)
			roleFlags |= ContactRole.ROLE_TRUST.getFlag();
		else
			roleFlags &= ~ContactRole.ROLE_TRUST.getFlag();
	}

	@Override
	public void setMuted(boolean value)
	{
		// Sets or clears only the muted bit and does not consult the other roles, unlike
		// setRoleFlags, setIsOwner, setAdmin and setModerator.
		if (value)
			roleFlags |= ContactRole.ROLE_MUTED.getFlag();
		else
			roleFlags &= ~ContactRole.ROLE_MUTED.getFlag();
	}

	@Override
	public boolean supportsImages()
	{
		return true;
	}

	@Override
	public boolean isConnected()
	{
		return connected;
	}

	@Override
	public void setEnabled(boolean value)
	{
		connected = value;
	}

	@Override
	public String getPasswordHash()
	{
		return passwordHash;
	}

	@Override
	public boolean isPasswordRequired()
	{
		return passwordProtected || hasPassword();
	}

	@Override
	public int getTalkLimit()
	{
		return talkLimit;
	}

	@Override
	public void setTalkLimit(int value)
	{
		talkLimit = value;
	}

	/**
	 * "type" 1 and "channel" true mark the object as a channel. The images, ignore_untrusted,
	 * auto-away, no-whisper and verification entries are written only when they differ from their
	 * defaults. A JSONException leaves the object with the keys put up to that point. fromJson2
	 * does not read back connected, full_name, passwordonlyhash, images, allow_text_messages or
	 * ignore_untrusted, so after a round trip those take their constructor defaults.
	 */
	@Override
	public JSONObject toJson()
	{
		JSONObject item = new JSONObject();

		try 
		{
			item.put("type", 1);
			item.put("name", name);
			item.put("full_name", StringUtils.emptyIfNull(conversationName));
			item.put("channel", true);
			item.put("connected", connected);
			String hash = passwordHash;
			if (hash != null)
				item.put("passwordonlyhash", hash);
			// Writing images only when false means an absent key stands for images enabled.
			if (imagesEnabled == false)
				item.put("images", false);
			item.put("allow_text_messages", allowTextMessages);
			if (ignoreUntrusted)
				item.put("ignore_untrusted", true);
			if (autoAway)
				item.put(AUTO_AWAY_KEY, true);
			if (noWhisper)
				item.put(NO_WHISPER_KEY, true);
			if (requiredVerification != 0)
				item.put(REQUIRED_VERIFICATION_KEY, requiredVerification);
			item.put("owner", owner);
			item.put("subscribers", getSubscriberCount());
			item.put("onlineCount", getOnlineUsersCount());
			item.put("description", getDescription());
			item.put(CHANNEL_TYPE_KEY, getChannelMode().getLevel());
			item.put(PASSWORD_PROTECTED_KEY, isPasswordProtected());
			item.put(PRIORITY_MODE_KEY, priorityMode);
			ProfileDescriptor p = profile;
			if (p != null)
				item.put("profile", p.toJson());
			// Only a boolean marker is written. The queue's contents are not serialized, and
			// fromJson2 builds a fresh active DispatchCallQueue when it sees the marker.
			if (dispatchInfo != null)
				item.put(com.seldezo.network.ProtocolMessages.DISPATCH, true);
		} 
		catch (JSONException e1) { }

		return item;
	}
	
	/**
	 * Returns null for a null object, a missing or empty name, or a name ContactNameRules marks as
	 * reserved. Otherwise the channel is built connected and non-owner, and the remaining fields
	 * are filled from opt* lookups with their defaults.
	 */
	public static ChannelContact fromJson2(JSONObject o)
	{
		if (o == null)
			return null;

		String name = o.optString("name", "");
		if (StringUtils.isNullOrEmpty(name))
			return null;
		if (ContactNameRules.isReserved(name))
			return null;

		ChannelContact result = new ChannelContact(name);

		result.setSubscriberCount(o.optInt("subscribers"));
		result.setOwner(o.optString("owner"));
		// A missing channel type falls back to the OPEN level. The converted mode goes through
		// setChannelMode, which on this fresh channel resets the user list only if the mode is
		// protected.
		result.setChannelMode(ChannelAccess.fromLevel(o.optInt(CHANNEL_TYPE_KEY, ChannelAccess.OPEN.getLevel())));
		// An absent or false flag calls setPasswordProtected(false), which also clears any
		// password hash.
		result.setPasswordProtected(o.optBoolean(PASSWORD_PROTECTED_KEY));
		result.setDescription(o.optString("description"));
		result.setOnlineCount(o.optInt("onlineCount"));
		result.setTimestamp(0L);
		result.setPriorityMode(o.optBoolean(PRIORITY_MODE_KEY));
		result.setAutoAway(o.optBoolean(AUTO_AWAY_KEY));
		result.setNoWhisper(o.optBoolean(NO_WHISPER_KEY));
		result.setRequiredVerification(o.optInt(REQUIRED_VERIFICATION_KEY));

		JSONObject p = o.optJSONObject("profile");
		if (p != null)
		{
			result.setProfile(ChannelProfile2.fromJson(p));
		}
		// A dispatch channel: its members see the queue of its calls.
		if (o.optBoolean(com.seldezo.network.ProtocolMessages.DISPATCH))
		{
			DispatchCallQueue queue = new DispatchCallQueue();
			queue.setActive(true);
			result.setDispatchInfo(queue);
		}

		return result;
	}

	/**
	 * Status comes from the base class. For a channel target, only roleFlags is added on top;
	 * every other channel field is left alone.
	 */
	@Override
	public void copyInfoTo(Contact other)
	{
		super.copyStatusTo(other);

		if (other instanceof ChannelContact)
		{
			ChannelContact channel = (ChannelContact)other;
			channel.roleFlags = roleFlags;
		}
	}

	/**
	 * A base copy is made only between channel contacts. clone calls this first and then copyTo.
	 */
	@Override
	public void copyBaseTo(BaseContact2 other)
	{
		if (other instanceof ChannelContact)
			super.copyTo(other);
	}

	/**
	 * Acts only on the current active speaker, and only when its name matches. It is ignored while
	 * the status is 0 or when the name is empty.
	 */
	@Override
	public void removeActiveSpeakerRole(String userName, ContactRole role)
	{
		if (status == 0)
			return;
		if (StringUtils.isNullOrEmpty(userName))
			return;

		ChannelUser user = activeSpeaker;
		if ((user != null) && (user.hasName(userName)))
			activeSpeaker.removeRole(role);
	}

	@Override
	public void addActiveSpeakerRole(String userName, ContactRole role)
	{
		if (status == 0)
			return;
		if (StringUtils.isNullOrEmpty(userName))
			return;

		ChannelUser user = activeSpeaker;
		if ((user != null) && (user.hasName(userName)))
			activeSpeaker.addRole(role);
	}

	/**
	 * Ignored while the status is 0. This also applies when copyToChannel pushes users into a
	 * disconnected target.
	 */
	@Override
	public void setUsers(List<? extends ChannelUser> users)
	{
		if (status == 0)
			return;
		userList.setUsers(users);
	}

	@Override
	public boolean supportsVoice()
	{
		return true;
	}

	@Override
	public boolean isListenOnly()
	{
		return listenOnly;
	}

	// The channel's options as the SDK reports them; most are settings kept above.

	/** Visitors are the untrusted users, whom the channel lets talk unless it ignores them. */
	@Override
	public boolean getVisitorAllowed()
	{
		return !ignoresUntrusted();
	}

	@Override
	public boolean getAutoAway()
	{
		return autoAway;
	}

	public void setAutoAway(boolean value)
	{
		autoAway = value;
	}

	@Override
	public boolean getNoWhisper()
	{
		return noWhisper;
	}

	public void setNoWhisper(boolean value)
	{
		noWhisper = value;
	}

	@Override
	public boolean getNoText()
	{
		return !areTextMessagesAllowed();
	}

	@Override
	public boolean getReadOnly()
	{
		return isListenOnly();
	}

	/**
	 * Returns the statusFlags last stored by setStatusFlags or a copy, whose bits StateFlags
	 * names.
	 */
	@Override
	public int getRaw()
	{
		return getStatusFlags();
	}

	@Override
	public boolean getCanDispatch()
	{
		return isDispatchChannel();
	}

	@Override
	public void setListenOnly(boolean value)
	{
		listenOnly = value;
	}

	@Override
	public ChannelUser getLastSpeaker()
	{
		return lastSpeaker;
	}

	@Override
	public ChannelUser getActiveSpeaker()
	{
		return activeSpeaker;
	}

	/**
	 * Clears the speaker only when the current one has this name, so a call for another user
	 * leaves a newer active speaker in place.
	 */
	@Override
	public void clearActiveSpeaker(String name)
	{
		if (StringUtils.isNullOrEmpty(name))
			return;

		ChannelUser ou = activeSpeaker;
		if ((ou != null) && (ou.hasName(name)))
			activeSpeaker = null;
	}

	/**
	 * lastSpeaker follows user on every accepted call, but activeSpeaker moves only for
	 * non-passive users. A passive user therefore becomes the last speaker while the previous
	 * active speaker stays set. Nothing changes while the status is 0 or when user is null.
	 */
	public void updateSpeaker(ChannelUser user, String previousUserName, ChannelUser userWasSpeaking, ChannelUserMessageItem history)
	{
		if (status == 0)
			return;
		if (user == null)
			return;

		lastSpeaker = user;
		if (!user.isPassive())
			activeSpeaker = user;
	}

	/**
	 * Handles four cases. Both null does nothing. A null info drops the current object. With none
	 * held, the given object itself is adopted. With both present, the held object is updated in
	 * place through updateFrom, so anyone holding the old reference sees the change.
	 */
	@Override
	public void setDispatchInfo(DispatchInfo info)
	{
		DispatchInfo d = dispatchInfo;
		if ((d == null) && (info == null))
			return;

		if (info == null)
		{
			dispatchInfo = null;
			return;
		}

		if (d == null)
		{
			dispatchInfo = info;
			return;
		}

		d.updateFrom(info);
	}

	/**
	 * Making a user a speaker also takes the name out of the muted and listener lists and clears
	 * activeSpeaker if it is that user. In this method, each list lock is taken and released in
	 * turn, never nested. The ChannelUser flag is set only when the user is already in userList;
	 * the name list covers users who are not.
	 */
	@Override
	public void addSpeaker(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			user.setSpeaker(true);
		synchronized (speakers)
		{
			ArrayUtils.add(speakers, username);
		}
		synchronized (mutedUsers)
		{
			ArrayUtils.remove(mutedUsers, username);
		}
		synchronized (listeners)
		{
			ArrayUtils.remove(listeners, username);
		}
		ChannelUser active = activeSpeaker;
		if ((active != null) && active.hasName(username))
			activeSpeaker = null;
	}

	@Override
	public void removeSpeaker(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			user.setSpeaker(false);
		synchronized (speakers)
		{
			ArrayUtils.remove(speakers, username);
		}
	}

	@Override
	public List<String> getSpeakers()
	{
		synchronized (speakers)
		{
			return new ArrayList<String>(speakers);
		}
	}

	/**
	 * Replaces the contents in place and sorts them with the name comparator. A null list leaves
	 * the list empty. The add and remove methods do not re-sort.
	 */
	@Override
	public void setSpeakers(List<String> list)
	{
		synchronized (speakers)
		{
			speakers.clear();
			if (list != null)
			{
				speakers.addAll(list);
				speakers.sort(TextUtils2.getNameComparator());
			}
		}
	}

	/**
	 * This mirrors addSpeaker: a muted name leaves the speaker and listener lists, and if it is
	 * the active speaker that slot is cleared.
	 */
	@Override
	public void addMutedUser(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			user.setGagged(true);
		synchronized (speakers)
		{
			ArrayUtils.remove(speakers, username);
		}
		synchronized (listeners)
		{
			ArrayUtils.remove(listeners, username);
		}
		synchronized (mutedUsers)
		{
			ArrayUtils.add(mutedUsers, username);
		}
		ChannelUser active = activeSpeaker;
		if ((active != null) && active.hasName(username))
			activeSpeaker = null;
	}

	/**
	 * Takes the name only out of the muted list. The user does not return to the speaker or
	 * listener list it left in addMutedUser.
	 */
	@Override
	public void removeMutedUser(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			user.setGagged(false);
		synchronized (mutedUsers)
		{
			ArrayUtils.remove(mutedUsers, username);
		}
	}

	@Override
	public List<String> getMutedUsers()
	{
		synchronized (mutedUsers)
		{
			return new ArrayList<String>(mutedUsers);
		}
	}

	@Override
	public void setMutedUsers(List<String> list)
	{
		synchronized (mutedUsers)
		{
			mutedUsers.clear();
			if (list != null)
			{
				mutedUsers.addAll(list);
				mutedUsers.sort(TextUtils2.getNameComparator());
			}
		}
	}

	/**
	 * Moderators are tracked apart from the other three lists, so adding one does not remove the
	 * name from the speaker, muted or listener lists.
	 */
	@Override
	public void addModerator(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			user.setModerator(true);
		synchronized (moderators)
		{
			ArrayUtils.add(moderators, username);
		}
	}

	@Override
	public void removeModerator(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			user.setModerator(false);
		synchronized (moderators)
		{
			ArrayUtils.remove(moderators, username);
		}
	}

	@Override
	public List<String> getModerators()
	{
		synchronized (moderators)
		{
			return new ArrayList<String>(moderators);
		}
	}

	@Override
	public void setModerators(List<String> list)
	{
		synchronized (moderators)
		{
			moderators.clear();
			if (list != null)
			{
				moderators.addAll(list);
				moderators.sort(TextUtils2.getNameComparator());
			}
		}
	}

	@Override
	public void addListener(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			user.setListener(true);
		synchronized (listeners)
		{
			ArrayUtils.add(listeners, username);
		}
	}

	@Override
	public void removeListener(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			user.setListener(false);
		synchronized (listeners)
		{
			ArrayUtils.remove(listeners, username);
		}
	}

	@Override
	public List<String> getListeners()
	{
		synchronized (listeners)
		{
			return new ArrayList<String>(listeners);
		}
	}

	@Override
	public void setListeners(List<String> list)
	{
		synchronized (listeners)
		{
			listeners.clear();
			if (list != null)
			{
				listeners.addAll(list);
				listeners.sort(TextUtils2.getNameComparator());
			}
		}
	}

	/**
	 * Passes this channel's live lists to the target's setters while holding each list's lock. A
	 * ChannelContact target copies the contents into its own lists, so no list ends up shared. A
	 * target whose status is 0 ignores setUsers, so it receives the name lists but not the users.
	 */
	@Override
	public void copyToChannel(Channel channel)
	{
		if (channel == null)
			return;

		new ChannelUserList();
		synchronized (listeners)
		{
			channel.setListeners(listeners);
		}
		synchronized (moderators)
		{
			channel.setModerators(moderators);
		}
		synchronized (mutedUsers)
		{
			channel.setMutedUsers(mutedUsers);
		}
		synchronized (speakers)
		{
			channel.setSpeakers(speakers);
		}
		synchronized (userList)
		{
			channel.setUsers(userList.getAllUsers());
		}
	}

	/**
	 * The result is true only when the target's connected flag differed. The other fields are
	 * overwritten without affecting the result. Unlike copyTo, it leaves the target's statusFlags,
	 * stateFlags2, maxUsers, connectedAt and crosslinks alone.
	 */
	@Override
	public boolean copyStateTo(BaseContact2 other)
	{
		super.copyStateTo(other);
		boolean changed = false;

		if (other instanceof ChannelContact)
		{
			ChannelContact channel = (ChannelContact)other;

			if (channel.connected != connected)
			{
				channel.connected = connected;
				changed = true;
			}

			channel.activeCount = activeCount;
			channel.onlineCount = onlineCount;
			channel.offlineCount = offlineCount;
			channel.subscriberCount = subscriberCount;
			channel.description = description;
			channel.owner = owner;
			channel.passwordHash = passwordHash;
			channel.isPinned = isPinned;
			channel.isHidden = isHidden;
			channel.passwordProtected = passwordProtected;
			channel.mode = mode;
			channel.roleFlags = roleFlags;
			channel.expiryTime = expiryTime;
			// UPPER_MASK keeps only bits 16 to 31. Update flags 16 and 17 therefore carry over,
			// while update flag 1 and the silenced bit start cleared on the target.
			channel.localFlags = localFlags & UpdateFlags.UPPER_MASK;
			channel.profile = profile;
			channel.ignoreUntrusted = ignoreUntrusted;
			channel.defaultChannel = defaultChannel;
			channel.voiceEnabled = voiceEnabled;
			channel.imagesEnabled = imagesEnabled;
			channel.allowTextMessages = allowTextMessages;
			channel.indexInList = indexInList;
			channel.listenOnly = listenOnly;
			channel.autoAway = autoAway;
			channel.noWhisper = noWhisper;
			channel.lastSpeaker = lastSpeaker;
			channel.activeSpeaker = activeSpeaker;
			channel.talkLimit = talkLimit;
			channel.priorityMode = priorityMode;
			channel.encoderConfig = encoderConfig;
			channel.audioLimit = audioLimit;

			copyToChannel(channel);
			// The target gets a new DispatchCallQueue built from this one, not the same object, so
			// a later setDispatchInfo on either side updates only its own queue.
			channel.dispatchInfo = wrapDispatchInfo();
		}

		return changed;
	}

	@Override
	public void copyTo(Contact to)
	{
		if (to instanceof ChannelContact)
			copyTo((ChannelContact) to);
		else
			super.copyTo(to);
	}

	/**
	 * copyToChannel runs first and returns at once on a null target, so a null channel is a no-op.
	 * profile, lastSpeaker, activeSpeaker, encoderConfig and the crosslinks list are shared by
	 * reference.
	 */
	public void copyTo(ChannelContact channel)
	{
		copyToChannel(channel);

		if (channel == null)
			return;

		channel.activeCount = activeCount;
		channel.onlineCount = onlineCount;
		channel.offlineCount = offlineCount;
		channel.subscriberCount = subscriberCount;
		channel.description = description;
		channel.owner = owner;
		channel.passwordHash = passwordHash;
		channel.isPinned = isPinned;
		channel.isHidden = isHidden;
		channel.passwordProtected = passwordProtected;
		channel.mode = mode;
		channel.roleFlags = roleFlags;
		channel.expiryTime = expiryTime;
		channel.localFlags = localFlags & UpdateFlags.UPPER_MASK;
		channel.connected = connected;
		channel.profile = profile;
		channel.ignoreUntrusted = ignoreUntrusted;
		channel.defaultChannel = defaultChannel;
		channel.voiceEnabled = voiceEnabled;
		channel.imagesEnabled = imagesEnabled;
		channel.allowTextMessages = allowTextMessages;
		channel.indexInList = indexInList;
		channel.listenOnly = listenOnly;
		channel.autoAway = autoAway;
		channel.noWhisper = noWhisper;
		channel.lastSpeaker = lastSpeaker;
		channel.activeSpeaker = activeSpeaker;
		channel.statusFlags = statusFlags;
		channel.stateFlags2 = stateFlags2;
		channel.maxUsers = maxUsers;
		channel.connectedAt = connectedAt;
		channel.crosslink = crosslink;
		channel.crosslinks = crosslinks;
		channel.talkLimit = talkLimit;
		channel.priorityMode = priorityMode;
		channel.encoderConfig = encoderConfig;
		channel.audioLimit = audioLimit;
		channel.dispatchInfo = wrapDispatchInfo();
	}

	/**
	 * The copy starts from the name, the owner bit and connected. copyBaseTo then copyTo fill in
	 * the rest. The settings that copySettingsTo handles, and the invited and banned names, are
	 * not carried over.
	 */
	@Override
	public Contact clone()
	{
		ChannelContact copy = new ChannelContact(name, isOwner(), connected);
		copyBaseTo(copy);
		copyTo(copy);
		return copy;
	}

	@Override
	public String toString()
	{
		return "channel " + name;
	}

	/**
	 * Returns the channel to its constructed defaults and empties the lists in place.
	 * priorityMode, autoAway, noWhisper, listenOnly, defaultChannel, dispatchInfo, crosslinks,
	 * encoderConfig and the Channel settings below keep their values.
	 */
	@Override
	public void reset()
	{
		super.reset();

		activeCount = 0;
		onlineCount = 0;
		offlineCount = 0;
		subscriberCount = 0;
		userList.reset();
		synchronized (listeners)
		{
			listeners.clear();
		}
		synchronized (moderators)
		{
			moderators.clear();
		}
		synchronized (mutedUsers)
		{
			mutedUsers.clear();
		}
		synchronized (speakers)
		{
			speakers.clear();
		}
		// A reset channel is marked connected again, matching the single-name constructors.
		connected = true;
		stateChangedAt = 0;		// For reconnect timeout
		description = "";
		owner = "";
		passwordHash = null;
		isPinned = false;
		isHidden = false;
		localFlags = 0;
		ignoreUntrusted = false;
		voiceEnabled = true;
		imagesEnabled = true;
		allowTextMessages = true;
		indexInList = -1;
		lastSpeaker = null;
		activeSpeaker = null;
		passwordProtected = false;
		mode = ChannelAccess.OPEN;
		roleFlags = 0;
		expiryTime = 0;
		statusFlags = 0;
		stateFlags2 = 0;
		maxUsers = 0;
		connectedAt = 0;
		talkLimit = 0;
		audioLimit = 0;
	}

	/**
	 * Deactivating also drops ignoreUntrusted. Both directions clear update flag 1 and the
	 * silenced bit and set indexInList to -1. The return value is the base class's own answer.
	 */
	@Override
	public boolean setActive(boolean value)
	{
		boolean changed = super.setActive(value);
		if (!value)
			ignoreUntrusted = false;
		setUpdateFlag1(false);
		setSilenced(false);
		indexInList = -1;
		return changed;
	}

	/**
	 * With forDefault, the answer comes from stateFlags2 bit 16. Otherwise it comes from the
	 * profile, which must be null or a ChannelProfile2 for the cast to succeed; null gives false.
	 */
	@Override
	public boolean isFeatureEnabled(boolean forDefault)
	{
		if (forDefault)
			return isStateBit16();
		ChannelProfile2 p = (ChannelProfile2)profile;
		return (p != null) && p.isEnabled();
	}

	/**
	 * Empty input is stored as null, so hasPassword and isPasswordRequired see no password.
	 */
	public void setPasswordHash(String hash)
	{
		if (StringUtils.isNullOrEmpty(hash))
			passwordHash = null;
		else
			passwordHash = hash;
	}

	/**
	 * Turning protection off also discards the hash; turning it on keeps whatever hash is stored.
	 * A setStatusFlags call without StateFlags.BIT_1 therefore clears a stored hash.
	 */
	public void setPasswordProtected(boolean value)
	{
		passwordProtected = value;
		if (!value)
			setPasswordHash(null);
	}

	/**
	 * pendingSince 0 means no window. A negative delta, with the clock behind the stamp, reports
	 * the full 5000. Past 5000 the result is 0. For example, pendingSince 40000 read at tick 41200
	 * gives a delta of 1200 and a result of 3800.
	 */
	@Override
	public int getActivityTimeLeft()
	{
		if (pendingSince == 0)
			return 0;

		long delta = getTime().getTickCount() - pendingSince;
		if (delta < 0)
			return ACTIVITY_WINDOW_MS;
		else if (delta > ACTIVITY_WINDOW_MS)
			return 0;
		else
			return (int)(ACTIVITY_WINDOW_MS - delta);
	}

	/**
	 * Order matters: the raw flags are stored first, then the password bit, then the mode. For
	 * example, flags 1|4 = 5 make the channel password-protected and PROTECTED. Flags 0 make it
	 * OPEN, clear the hash, and may reset the user list through setChannelMode.
	 */
	@Override
	public void setStatusFlags(int flags)
	{
		statusFlags = flags;
		setPasswordProtected(ChannelContact.hasPasswordFlag(flags));
		setChannelMode(ChannelContact.channelModeFromFlags(flags));
	}

	/**
	 * Broadcast takes precedence, then protected-plus, then protected. Flags 2|4 give BROADCAST,
	 * flags 12 give PROTECTED_PLUS, and flags 4 give PROTECTED.
	 */
	private static ChannelAccess channelModeFromFlags(int flags)
	{
		if ((flags & StateFlags.BIT_2) != 0)
			return ChannelAccess.BROADCAST;
		if ((flags & StateFlags.BIT_8) != 0)
			return ChannelAccess.PROTECTED_PLUS;
		if ((flags & StateFlags.BIT_4) != 0)
			return ChannelAccess.PROTECTED;
		return ChannelAccess.OPEN;
	}

	@Override
	public void setUpdateFlag1(boolean value) 
	{
		if (value)
			localFlags |= UpdateFlags.BIT_1;
		else
			localFlags &= ~UpdateFlags.BIT_1;
	}

	@Override
	public boolean isUpdateFlag1() 
	{
		return (localFlags & UpdateFlags.BIT_1) != 0;
	}

	/**
	 * After the base class applies the profile, the description is taken from the profile that is
	 * now held, with null stored as empty, whenever that profile is a ChannelProfile.
	 */
	public boolean applyProfile(ProfileDescriptor descriptor)
	{
		boolean result = super.applyProfile((Profile)descriptor);
		ProfileDescriptor p = profile;
		if (p instanceof ChannelProfile)
			description = StringUtils.emptyIfNull(p.getDescription());
		return result;
	}

	@Override
	public boolean setProfile(ProfileDescriptor descriptor)
	{
		boolean result = super.applyProfile(descriptor);
		ProfileDescriptor p = profile;
		if (p instanceof ChannelProfile)
			description = StringUtils.emptyIfNull(p.getDescription());
		return result;
	}

	/**
	 * The ChannelUser flag wins whenever the user is in userList; the name list is consulted only
	 * for users who are not. So a loaded user with the speaker flag false answers false even if
	 * the name is still in speakers. isUserMuted, isUserListener and isUserModerator follow the
	 * same order.
	 */
	@Override
	public boolean isUserSpeaker(String username) 
	{
		if (StringUtils.isNullOrEmpty(username))
			return false;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			return user.isSpeaker();
		synchronized (speakers)
		{
			return ArrayUtils.contains(speakers, username);
		}
	}

	@Override
	public boolean isUserMuted(String username)
	{
		if (StringUtils.isNullOrEmpty(username))
			return false;

		ChannelUser user = userList.getUser(username);
		if (user != null)
			return user.isGagged();
		synchronized (mutedUsers)
		{
			return ArrayUtils.contains(mutedUsers, username);
		}
	}

	@Override
	public boolean isUserListener(String username) 
	{
		ChannelUser user = userList.getUser(username);
		if (user != null)
			return user.isListener();
		synchronized (listeners)
		{
			return ArrayUtils.contains(listeners, username);
		}
	}

	public boolean isUserModerator(String username) 
	{
		ChannelUser user = userList.getUser(username);
		if (user != null)
			return user.isModerator();
		else
			synchronized (moderators)
			{
				return ArrayUtils.contains(moderators, username);
			}
	}

	private static boolean hasPasswordFlag(int flags)
	{
		return ((flags & StateFlags.BIT_1) != 0);
	}

	/**
	 * Status 6 stamps pendingSince and stateChangedAt with the same tick. Status 0 drops
	 * per-connection state, including the dispatch queue's contents. Status 2 ends the activity
	 * window.
	 */
	@Override
	public void setStatus(int status)
	{
		super.setStatus(status);

		if (status == 6)
			pendingSince = stateChangedAt = getTime().getTickCount();
		else if (status == 0)
		{
			userList.reset();
			lastSpeaker = null;
			activeSpeaker = null;
			expiryTime = 0;
			if (dispatchInfo != null)
				dispatchInfo.reset();
			connectedAt = 0;
		}
		else if (status == 2)
		{
			pendingSince = 0;
			// connectedAt is recorded only on the first status 2 after it was cleared, so repeated
			// status 2 updates keep the original time until status 0 resets it.
			if (connectedAt < 1)
				connectedAt = getTime().getTickCount();
		}
	}

	/**
	 * Answers only for a connected channel in status 6. For example, stateChangedAt 100000 read at
	 * tick 112000 is 12000 short of 15000, so pending is set and the result is false. At tick
	 * 115000 the result is true and pending is left alone. pending must be non-null whenever that
	 * branch is reached.
	 */
	@Override
	public boolean isReconnectDue(BooleanHolder pending)
	{
		if ((status == 6) && connected)
		{
			if (getTime().getTickCount() - stateChangedAt >= IDLE_TIMEOUT_MS)
				return true;
			pending.set(true);
		}
		return false;
	}

	/**
	 * The isStateBitN and setStateBitN pairs read and write single bits of stateFlags2 by their
	 * value N. Bit 16 also answers isFeatureEnabled(true).
	 */
	@Override
	public boolean isStateBit16()
	{ 
		return (stateFlags2 & 16) != 0;
	}

	@Override
	public boolean isStateBit2()
	{
		return (stateFlags2 & 2) != 0;
	}

	@Override
	public boolean isStateBit8()
	{
		return (stateFlags2 & 8) != 0;
	}

	@Override
	public boolean isStateBit128()
	{
		return (stateFlags2 & 128) != 0;
	}

	@Override
	public boolean isStateBit4()
	{
		return (stateFlags2 & 4) != 0;
	}

	@Override
	public boolean isStateBit64() 
	{
		return (stateFlags2 & 64) != 0;
	}

	@Override
	public boolean isStateBit32()
	{
		return (stateFlags2 & 32) != 0;
	}

	@Override
	public boolean isStateBit1()
	{
		return (stateFlags2 & 1) != 0;
	}

	@Override
	public void setStateBit1(boolean value)
	{
		if (value)
			stateFlags2 |= 1;
		else
			stateFlags2 &= ~1;
	}

	@Override
	public void setStateBit2(boolean value)
	{
		if (value)
			stateFlags2 |= 2;
		else
			stateFlags2 &= ~2;
	}

	@Override
	public void setStateBit4(boolean value)
	{
		if (value)
			stateFlags2 |= 4;
		else
			stateFlags2 &= ~4;
	}

	@Override
	public void setStateBit8(boolean value)
	{
		if (value)
			stateFlags2 |= 8;
		else
			stateFlags2 &= ~8;
	}

	@Override
	public void setStateBit16(boolean value)
	{
		if (value)
			stateFlags2 |= 16;
		else
			stateFlags2 &= ~16;
	}

	@Override
	public void setStateBit32(boolean value)
	{
		if (value)
			stateFlags2 |= 32;
		else
			stateFlags2 &= ~32;
	}

	@Override
	public void setStateBit64(boolean value)
	{
		if (value)
			stateFlags2 |= 64;
		else
			stateFlags2 &= ~64;
	}

	@Override
	public void setStateBit128(boolean value)
	{
		if (value)
			stateFlags2 |= 128;
		else
			stateFlags2 &= ~128;
	}

	@Override
	public int getStatusFlags()
	{
		return statusFlags;
	}

	/**
	 * Reads statusFlags, not stateFlags2.
	 */
	@Override
	public boolean isStatusBit16()
	{
		return (statusFlags & 16) != 0;
	}

	@Override
	public boolean isBroadcast()
	{
		return (mode == ChannelAccess.BROADCAST);
	}

	/**
	 * Returns null when either part is null or empty; otherwise returns TextUtils2.hash of a
	 * followed by the normalized b.
	 */
	public static String combineHash(String a, String b)
	{
		if (StringUtils.isNullOrEmpty(a) || StringUtils.isNullOrEmpty(b))
			return null;
		return TextUtils2.hash(a + StringUtils.normalize(b));
	}

	/**
	 * The stored hash is the first part, so without a stored hash the result is null whatever pw
	 * is.
	 */
	public String hashPassword(String pw)
	{
		return combineHash(passwordHash, pw);
	}

	/**
	 * The local copy keeps the null check and the copy on the same object if the field changes
	 * between them.
	 */
	private DispatchInfo wrapDispatchInfo()
	{
		DispatchInfo dispatchInfo = this.dispatchInfo;
		return ((dispatchInfo == null) ? null : new DispatchCallQueue(dispatchInfo));
	}

	@Override
	public boolean supportsTextMessages()
	{
		return true;
	}

	@Override
	public void setUpdateFlag16(boolean value)
	{
		if (value)
			localFlags |= UpdateFlags.BIT_16; 
		else
			localFlags &= ~UpdateFlags.BIT_16;
	}

	@Override
	public boolean isUpdateFlag16()
	{
		return (localFlags & UpdateFlags.BIT_16) != 0;
	}

	@Override
	public void setUpdateFlag17(boolean value)
	{
		if (value)
			localFlags |= UpdateFlags.BIT_17; 
		else
			localFlags &= ~UpdateFlags.BIT_17;
	}

	@Override
	public boolean isUpdateFlag17()
	{
		return (localFlags & UpdateFlags.BIT_17) != 0;
	}

	@Override
	public boolean isUser()
	{
		return false;
	}

	protected Crosslink crosslink;
	protected List<Crosslink> crosslinks;
	protected String description = "";
	protected boolean passwordProtected;
	protected boolean isPinned = false;
	protected boolean isHidden = false;
	protected boolean ignoreUntrusted = false;
	protected String passwordHash = null;
	protected String owner = "";
	protected boolean priorityMode;
	protected ChannelAccess mode = ChannelAccess.OPEN;
	/**
	 * A bit set of ContactRole flags. setRoleFlags and the role setters keep the owner, admin and
	 * moderator bits from coexisting with muted.
	 */
	protected int roleFlags;
	/**
	 * 0 means no expiry. getGagRemaining reads it as the account's remaining gag time.
	 */
	protected long expiryTime;
	/**
	 * The raw server flags whose StateFlags bits setStatusFlags turns into passwordProtected and
	 * mode.
	 */
	protected int statusFlags;
	/**
	 * Read and written bit by bit through the isStateBitN and setStateBitN accessors. It survives
	 * setActive but not reset.
	 */
	protected int stateFlags2;
	protected int maxUsers;
	protected long connectedAt;
	protected int talkLimit = 0;
	protected EncoderConfig encoderConfig;
	protected int audioLimit;

	/**
	 * Tick at which status 6 began; 0 means no activity window is running.
	 */
	protected long pendingSince;
	/**
	 * The low bits (1 and the silenced bit 2) stay on this object. The bits in
	 * UpdateFlags.UPPER_MASK, such as 16 and 17, also go to copies.
	 */
	protected int localFlags = 0;
	/**
	 * This and the next three lists are each locked on themselves. Add and remove change them in
	 * place, while the set methods replace the contents and sort them.
	 */
	protected final List<String> speakers;
	protected final List<String> mutedUsers;
	protected final List<String> moderators;
	protected final List<String> listeners;
	protected boolean defaultChannel;
	protected boolean voiceEnabled = true;
	protected boolean imagesEnabled = true;
	protected boolean allowTextMessages = true;
	protected DispatchInfo dispatchInfo;
	/**
	 * -1 means the channel has no place in the list. reset and setActive both put it back to -1.
	 */
	protected int indexInList = -1;
	protected ChannelUser lastSpeaker;
	protected ChannelUser activeSpeaker;

	protected final ChannelUserList userList;

	protected boolean connected;
	protected int activeCount;
	protected int onlineCount;
	protected int offlineCount;
	protected int subscriberCount;
	/**
	 * Tick at which status 6 last began, which isReconnectDue measures against. reset sets it to
	 * 0.
	 */
	protected long stateChangedAt;
	protected boolean listenOnly;
	protected boolean autoAway;
	protected boolean noWhisper;

	public static class FeatureFlags
	{
		public static final int BIT_1 = 1;
		public static final int BIT_2 = 2;
		public static final int BIT_4 = 4;
		public static final int BIT_8 = 8;
		public static final int BIT_16 = 16;
	}

	// The members under the names the Channel interface gives them. Lists and roles come from the
	// state above; the channel's own settings are kept in the fields below.

	private final List<String> invitedNames = new ArrayList<String>();
	/**
	 * Like invitedNames, this list is matched through namesEqual in containsName and locked on
	 * itself. reset and clone do not touch either list, and copySettingsTo copies only the invited
	 * names.
	 */
	private final List<String> bannedNames = new ArrayList<String>();
	private boolean locked;
	private boolean adminOnly;
	private boolean publicChannel;
	private boolean global;
	private boolean requireAuth;
	private boolean requireIntro;
	private boolean introPlayed;
	private boolean speakersOnly;
	private boolean talkOnly;
	private boolean allowAlerts = true;
	private boolean recorded;
	private boolean localOnly;
	private boolean callable;
	private boolean ownerOnly;
	private boolean strict;
	private boolean allowJoin = true;
	private boolean allowBroadcast;
	private boolean autoJoin;
	private boolean published;
	private boolean emergencyActive;
	private long maxIdle;
	private int historyLimit;
	private int rateLimit;
	private int bandwidth;
	private String inviteCode;
	private boolean expanded;
	private boolean collapsed;
	private boolean pinnedToTop;

	// The list states that BaseContact2's pending expand, collapse and pin actions change and revert.

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean value)
	{
		expanded = value;
	}

	public boolean isCollapsed()
	{
		return collapsed;
	}

	public void setCollapsed(boolean value)
	{
		collapsed = value;
	}

	public boolean isPinnedToTop()
	{
		return pinnedToTop;
	}

	public void setPinnedToTop(boolean value)
	{
		pinnedToTop = value;
	}

	// Set on search results: whether the active account already has this channel.
	private boolean inContacts;

	/** The account's contact list holds this channel (it is active while the list does), or a search found it there. */
	public boolean isInContacts()
	{
		return inContacts || isActive();
	}

	@Override
	public void setInContacts(boolean value)
	{
		inContacts = value;
	}

	/**
	 * Returns at the first name that namesEqual accepts, holding the list's lock for the whole
	 * scan.
	 */
	private static boolean containsName(List<String> names, String name)
	{
		synchronized (names)
		{
			for (String n : names)
				if (namesEqual(n, name))
					return true;
			return false;
		}
	}

	/**
	 * Replaces the contents without sorting, unlike setSpeakers and the other set methods above. A
	 * null value leaves the list empty.
	 */
	private static void setNames(List<String> names, List<String> value)
	{
		synchronized (names)
		{
			names.clear();
			if (value != null)
				names.addAll(value);
		}
	}

	private static List<String> copyNames(List<String> names)
	{
		synchronized (names)
		{
			return new ArrayList<String>(names);
		}
	}

	/**
	 * No admin name list exists, so admin status is known only for users present in userList; for
	 * any other name the answer is false.
	 */
	@Override
	public boolean hasAdmin(String name)
	{
		ChannelUser user = getUser(name);
		return user != null && user.isAdmin();
	}

	@Override
	public void addAdmin(String name)
	{
		ChannelUser user = getUser(name);
		if (user != null)
			user.setAdmin(true);
	}

	@Override
	public void removeAdmin(String name)
	{
		ChannelUser user = getUser(name);
		if (user != null)
			user.setAdmin(false);
	}

	/**
	 * Collects admins in userList's order and skips users whose name is null.
	 */
	@Override
	public List<String> getAdminNames()
	{
		List<String> names = new ArrayList<String>();
		for (ChannelUser user : getUserList().getAllUsers())
			if (user.isAdmin() && user.getName() != null)
				names.add(user.getName());
		return names;
	}

	@Override
	public List<String> getModeratorNames()
	{
		return getModerators();
	}

	@Override
	public boolean hasModerator(String name)
	{
		return isUserModerator(name);
	}

	/**
	 * True whenever the moderator name list is non-empty. allowsReportedImages depends on this.
	 */
	@Override
	public boolean getModerated()
	{
		return !getModerators().isEmpty();
	}

	@Override
	public List<String> getMutedNames()
	{
		return getMutedUsers();
	}

	@Override
	public void setMutedNames(List<String> value)
	{
		setMutedUsers(value);
	}

	@Override
	public boolean isGagged(String name)
	{
		return isUserMuted(name);
	}

	@Override
	public void addGag(String name)
	{
		if (name != null)
			addMutedUser(name);
	}

	@Override
	public void removeGag(String name)
	{
		if (name != null)
			removeMutedUser(name);
	}

	@Override
	public List<String> getSpeakerNames()
	{
		return getSpeakers();
	}

	@Override
	public int getListenerCount()
	{
		return getListeners().size();
	}

	@Override
	public List<String> getInvitedNames()
	{
		return copyNames(invitedNames);
	}

	@Override
	public void setInvitedNames(List<String> value)
	{
		setNames(invitedNames, value);
	}

	@Override
	public boolean isInvited(String name)
	{
		return containsName(invitedNames, name);
	}

	/**
	 * A name is added only if containsName finds no match. The check and the add take the lock
	 * separately.
	 */
	@Override
	public void addInvite(String name)
	{
		if (name != null && !isInvited(name))
			synchronized (invitedNames)
			{
				invitedNames.add(name);
			}
	}

	/**
	 * List.remove drops the first entry equal to the name by String.equals. It is not matched
	 * through namesEqual as isInvited is.
	 */
	@Override
	public void removeInvite(String name)
	{
		synchronized (invitedNames)
		{
			invitedNames.remove(name);
		}
	}

	@Override
	public boolean isBanned(String name)
	{
		return name != null && containsName(bannedNames, name);
	}

	/** Keeps a user that the channel's administration blocked, until unbanUser. */
	public void banUser(String name)
	{
		if (name != null && !isBanned(name))
			synchronized (bannedNames)
			{
				bannedNames.add(name);
			}
	}

	@Override
	public void unbanUser(String name)
	{
		synchronized (bannedNames)
		{
			bannedNames.remove(name);
		}
	}

	/** Drops the user from the channel's speaker, listener, muted and moderator lists. */
	@Override
	public void removeUser(String name)
	{
		if (name == null)
			return;
		removeSpeaker(name);
		removeListener(name);
		removeMutedUser(name);
		removeModerator(name);
	}

	@Override
	public ChannelUser findUserByName(String name)
	{
		return name == null ? null : getUser(name);
	}

	@Override
	public ChannelUser findChannelUser(User user)
	{
		return user == null ? null : findUser(user);
	}

	/** The current user as a user of this channel. */
	@Override
	public ChannelUser getChannelUser()
	{
		// The current account's username is looked up in userList. A null username gives null.
		String me = CoreServices.getAccounts().getCurrent().getUsername();
		return me == null ? null : getUser(me);
	}

	@Override
	public ChannelUser getOwnerUser()
	{
		String owner = getOwner();
		return owner == null ? null : getUser(owner);
	}

	/** The first user of this channel who is an admin. */
	public ChannelUser getAdminUser()
	{
		for (ChannelUser user : getUserList().getAllUsers())
			if (user.isAdmin())
				return user;
		return null;
	}

	@Override
	public OnlineUsers getOnlineUsers()
	{
		return getUserList();
	}

	/**
	 * Only the active speaker gets the role, and only if it has this name. addActiveSpeakerRole
	 * also ignores the call while the status is 0.
	 */
	@Override
	public void setRole(String name, ContactRole role)
	{
		if (name != null && role != null)
			addActiveSpeakerRole(name, role);
	}

	@Override
	public void assignRole(String name, ContactRole role)
	{
		setRole(name, role);
	}

	@Override
	public ChannelAccess getAccess()
	{
		return getChannelMode();
	}

	@Override
	public int getMode()
	{
		// LocationSender's check that the channel is connected (2, online), as a text's sender checks it
		return getStatus();
	}

	@Override
	public boolean isDefaultAccess()
	{
		return getChannelMode() == ChannelAccess.OPEN;
	}

	/**
	 * Requires the OPEN mode with no password-protected flag. A broadcast channel is never open by
	 * this test.
	 */
	@Override
	public boolean isOpenChannel()
	{
		return isDefaultAccess() && !isPasswordProtected();
	}

	/**
	 * This is the same test as isProtected: PROTECTED or PROTECTED_PLUS.
	 */
	@Override
	public boolean isInviteOnly()
	{
		return getChannelMode() == ChannelAccess.PROTECTED || getChannelMode() == ChannelAccess.PROTECTED_PLUS;
	}

	@Override
	public boolean isPrivateChannel()
	{
		return isPasswordProtected() || isInviteOnly();
	}

	@Override
	public boolean getRestricted()
	{
		return !canAccess();
	}

	@Override
	public void setLocked(boolean value)
	{
		locked = value;
	}

	@Override
	public boolean getFrozen()
	{
		return locked;
	}

	@Override
	public boolean isAudioLocked()
	{
		return !isVoiceEnabled();
	}

	/**
	 * Both text and images must be off. Images are judged by isImagesAllowed, so a pending images
	 * change counts.
	 */
	@Override
	public boolean getVoiceOnly()
	{
		return !areTextMessagesAllowed() && !isImagesAllowed();
	}

	@Override
	public boolean isMentionable()
	{
		return areTextMessagesAllowed();
	}

	@Override
	public void setTopic(String value)
	{
		setDescription(value);
	}

	@Override
	public long getLastSpeakTime()
	{
		return getLastStartTime();
	}

	/**
	 * The later of the last start and end times, so an ended transmission still counts as recent
	 * activity.
	 */
	@Override
	public long getLastActivityTime()
	{
		return Math.max(getLastStartTime(), getLastEndTime());
	}

	@Override
	public int getActivityCount()
	{
		return getActiveCount();
	}

	@Override
	public boolean isTalking()
	{
		return getActiveSpeaker() != null;
	}

	@Override
	public long getCreationTime()
	{
		return getCreatedTime();
	}

	@Override
	public int getSequence()
	{
		return getIndexInList();
	}

	/**
	 * Any positive value turns priority mode on; zero or negative turns it off.
	 */
	@Override
	public void setChannelPriority(int value)
	{
		setPriorityMode(value > 0);
	}

	@Override
	public void setExpiresAt(long value)
	{
		setExpiryTime(value);
	}

	@Override
	public Crosslink getCrosslinkTarget()
	{
		return getCrosslink();
	}

	@Override
	public String getChannelKey()
	{
		return getId();
	}

	@Override
	public boolean supportsCallHistory()
	{
		return isDispatchChannel();
	}

	@Override
	public boolean supportsIntercom()
	{
		return supportsVoice();
	}

	@Override
	public int getCallCount()
	{
		DispatchInfo info = dispatchInfo;
		return info != null ? info.getCallCount() : 0;
	}

	@Override
	public boolean groupChannel()
	{
		return getType() == 3 || getType() == 4;
	}

	@Override
	public boolean getTemporaryChannel()
	{
		return isTemporary();
	}

	@Override
	public boolean getSystem()
	{
		return isDefaultChannel();
	}

	@Override
	public boolean emergenciesAllowed()
	{
		// The channel's own emergency flag (setEmergency): isEmergency asks whether an emergency is open in it already.
		return emergencyActive;
	}

	@Override
	public void setEmergency(boolean value)
	{
		emergencyActive = value;
	}

	@Override
	public boolean getEmergencyActive()
	{
		return emergencyActive;
	}

	@Override
	public void setAllowAlerts(boolean value)
	{
		allowAlerts = value;
	}

	/**
	 * Alerts must be allowed and the account not muted in the channel. Either one being off
	 * silences notifications.
	 */
	@Override
	public boolean isNotificationsOn()
	{
		return allowAlerts && !isMuted();
	}

	@Override
	public boolean isPaused()
	{
		return isSilenced();
	}

	@Override
	public boolean isEditing()
	{
		return isRenaming();
	}

	@Override
	public boolean isSuspended()
	{
		return !isEnabled();
	}

	@Override
	public boolean isDisabled()
	{
		return !isEnabled();
	}

	@Override
	public int getUserLimit()
	{
		return getMaxUsers();
	}

	@Override
	public void setUserLimit(int value)
	{
		setMaxUsers(value);
	}

	@Override
	public void setMaxContacts(int value)
	{
		setMaxUsers(value);
	}

	@Override
	public void setAdminOnly(boolean value)
	{
		adminOnly = value;
	}

	@Override
	public void publicChannel(boolean value)
	{
		publicChannel = value;
	}

	@Override
	public boolean getPublicChannel()
	{
		return publicChannel;
	}

	@Override
	public void setGlobal(boolean value)
	{
		global = value;
	}

	@Override
	public void setRequireAuth(boolean value)
	{
		requireAuth = value;
	}

	@Override
	public boolean getRequireAuth()
	{
		return requireAuth;
	}

	@Override
	public void setRequireIntro(boolean value)
	{
		requireIntro = value;
	}

	@Override
	public void setIntroPlayed(boolean value)
	{
		introPlayed = value;
	}

	@Override
	public void setSpeakersOnly(boolean value)
	{
		speakersOnly = value;
	}

	@Override
	public boolean getSpeakersOnly()
	{
		// Either flag is enough, so an admin-only channel reports speakers-only even if
		// speakersOnly is false.
		return speakersOnly || adminOnly;
	}

	@Override
	public void setTalkOnly(boolean value)
	{
		talkOnly = value;
	}

	@Override
	public void setMaxIdle(long value)
	{
		maxIdle = value;
	}

	@Override
	public void setRecorded(boolean value)
	{
		recorded = value;
	}

	@Override
	public void setLocalOnly(boolean value)
	{
		localOnly = value;
	}

	@Override
	public boolean isLocalOnly()
	{
		return localOnly;
	}

	@Override
	public void setCallable(boolean value)
	{
		callable = value;
	}

	@Override
	public void setOwnerOnly(boolean value)
	{
		ownerOnly = value;
	}

	@Override
	public boolean getOwnerOnly()
	{
		return ownerOnly;
	}

	@Override
	public void setStrict(boolean value)
	{
		strict = value;
	}

	@Override
	public void setAllowJoin(boolean value)
	{
		allowJoin = value;
	}

	@Override
	public void allowBroadcast(boolean value)
	{
		allowBroadcast = value;
	}

	@Override
	public void autoJoin(boolean value)
	{
		autoJoin = value;
	}

	@Override
	public boolean isAutoJoin()
	{
		return autoJoin;
	}

	@Override
	public void setPublished(boolean value)
	{
		published = value;
	}

	@Override
	public boolean isPublished()
	{
		return published;
	}

	@Override
	public int getHistoryLimit()
	{
		return historyLimit;
	}

	@Override
	public void setHistoryLimit(int value)
	{
		historyLimit = value;
	}

	@Override
	public int getRateLimit()
	{
		return rateLimit;
	}

	@Override
	public void setRateLimit(int value)
	{
		rateLimit = value;
	}

	@Override
	public int getBandwidth()
	{
		return bandwidth;
	}

	@Override
	public void setBandwidth(int value)
	{
		bandwidth = value;
	}

	@Override
	public String getInviteCode()
	{
		return inviteCode;
	}

	public void setInviteCode(String value)
	{
		inviteCode = value;
	}

	/** Copies the channel's settings (not its users or state) to another channel of this kind. */
	@Override
	public void copySettingsTo(Channel to)
	{
		// A target that is not a ChannelContact is ignored. banned names, emergencyActive and the
		// expanded, collapsed and pinned-to-top states are not copied.
		if (!(to instanceof ChannelContact))
			return;
		ChannelContact c = (ChannelContact) to;
		c.locked = locked;
		c.adminOnly = adminOnly;
		c.publicChannel = publicChannel;
		c.global = global;
		c.requireAuth = requireAuth;
		c.requireIntro = requireIntro;
		c.introPlayed = introPlayed;
		c.speakersOnly = speakersOnly;
		c.talkOnly = talkOnly;
		c.allowAlerts = allowAlerts;
		c.recorded = recorded;
		c.localOnly = localOnly;
		c.callable = callable;
		c.ownerOnly = ownerOnly;
		c.strict = strict;
		c.allowJoin = allowJoin;
		c.allowBroadcast = allowBroadcast;
		c.autoJoin = autoJoin;
		c.published = published;
		c.maxIdle = maxIdle;
		c.historyLimit = historyLimit;
		c.rateLimit = rateLimit;
		c.bandwidth = bandwidth;
		c.inviteCode = inviteCode;
		// The target gets its own snapshot of the invited names, so later invites on either
		// channel stay separate.
		c.setInvitedNames(getInvitedNames());
	}

	// Phone verification the server asks of the account for this channel: 0 none, 1 to speak,
	// 2 to connect. Read with the channel's description (see fromJson2).
	private int requiredVerification;
	// The account's alert subscription for the channel; -1 until the server has told it.
	private int alertLevel = -1;

	public int getRequiredVerification()
	{
		return requiredVerification;
	}

	public void setRequiredVerification(int value)
	{
		requiredVerification = value;
	}

	/** A password-protected channel for which the stored password is missing or was dropped. */
	public boolean isPasswordInvalid()
	{
		return passwordProtected && !hasPassword();
	}

	/** Connecting needs a password or a phone verification the account does not have. */
	@Override
	public boolean isConnectDisabled()
	{
		// For example, a password-protected channel with no stored hash is disabled. A
		// verification level of 2 is disabled. A level of 1 still allows connecting.
		return isPasswordInvalid() || (requiredVerification > 1);
	}

	@Override
	public int getConnectedCount()
	{
		return getOnlineUsersCount();
	}

	/** Connected users the lists do not show: the passive ones, connected read-only. */
	@Override
	public int getHiddenCount()
	{
		// Counts users who are both online and passive. A null user list gives 0.
		int hidden = 0;
		List<ChannelUser> users = userList.getAllUsers();
		if (users != null)
			for (ChannelUser u : users)
				if (u.isOnline() && u.isPassive())
					hidden++;
		return hidden;
	}

	/** Listeners of a broadcast channel do not see other users' profiles; moderators do. */
	@Override
	public boolean allowsProfiles()
	{
		return !isBroadcast() || hasModeratorRights();
	}

	/** Priority channels start their messages without waiting for the connection. */
	@Override
	public boolean isLowLatency()
	{
		return priorityMode;
	}

	@Override
	public boolean canViewModerators()
	{
		return hasModeratorRights();
	}

	@Override
	public boolean canViewAdministrators()
	{
		return isOwnerOrAdmin();
	}

	/** 3 owner, 2 admin, 1 moderator, 0 anyone else. */
	@Override
	public int getRights()
	{
		if (isOwner())
			return 3;
		if (isAdmin())
			return 2;
		return isModerator() ? 1 : 0;
	}

	/** A moderated channel reviews reported images; others decline them. */
	@Override
	public boolean allowsReportedImages()
	{
		return getModerated();
	}

	/** Listeners of a broadcast channel are not warned that they cannot send images. */
	@Override
	public boolean isPermissionWarningEnabled()
	{
		return !isBroadcast();
	}

	/** The images mode of the channel's profile: 0 off, 1 everyone, 2 trusted, 3 moderators. */
	private int getImagesMode()
	{
		ProfileDescriptor p = profile;
		// Without a ChannelProfile2 the mode is 1, so isModeratorOnly and isTrustedOnly both
		// answer false.
		return (p instanceof ChannelProfile2) ? ((ChannelProfile2)p).getImagesMode() : 1;
	}

	@Override
	public boolean isModeratorOnly()
	{
		return getImagesMode() == 3;
	}

	@Override
	public boolean isTrustedOnly()
	{
		return getImagesMode() == 2;
	}

	/** The time left on the account's gag in the channel, in ms. */
	@Override
	public long getGagRemaining()
	{
		// This shares expiryTime with getExpiryTimeLeft and is non-zero only while the account's
		// muted bit is set.
		return isMuted() ? getExpiryTimeLeft() : 0;
	}

	@Override
	public boolean canCancelEmergencies()
	{
		return emergenciesAllowed() && hasModeratorRights();
	}

	/** Untrusted users can be muted only where they may talk, that is outside protected channels. */
	public boolean isUntrustedMuteSupported()
	{
		return !isProtected();
	}

	public boolean isUntrustedMuteAllowed()
	{
		return hasModeratorRights();
	}

	public int getAlertLevel()
	{
		return alertLevel;
	}

	public void setAlertLevel(int value)
	{
		alertLevel = value;
	}

	/** A channel with an intro shows its options when opened until the intro has played. */
	public boolean showsOptionsOnOpen()
	{
		return requireIntro && !introPlayed;
	}

	/** Only trusted users (and moderators) may talk. */
	public boolean requiresTrust()
	{
		return isProtected();
	}

	/** Listen-only members reach the channel's admins as one group row. */
	public boolean showsAdminGroup()
	{
		return isListenOnly();
	}

	public boolean canManageModerators()
	{
		return isOwnerOrAdmin();
	}

	public boolean canManageAdmins()
	{
		return isOwner();
	}

	/**
	 * Bit values tested against statusFlags by hasPasswordFlag (bit 1) and channelModeFromFlags
	 * (bits 2, 4 and 8).
	 */
	public static class StateFlags
	{
		public static final int BIT_1 = 1;
		public static final int BIT_2 = 2;
		public static final int BIT_4 = 4;
		public static final int BIT_8 = 8;
		public static final int BIT_16 = 16;
		public static final int BIT_32 = 32;
		public static final int BIT_64 = 64;
		public static final int BIT_128 = 128;
	}
	
	public static class UpdateFlags
	{
		/**
		 * 0xFFFF0000 keeps bits 16 to 31 of localFlags on copy. BIT_16 = 1 << 16 and BIT_17 = 1 <<
		 * 17 fall inside the mask, while BIT_1 and BIT_2 do not.
		 */
		public static final int UPPER_MASK = 0xFFFF0000;
		public static final int BIT_1 = 1;
		public static final int BIT_2 = 2;
		public static final int BIT_16 = 65536;
		public static final int BIT_17 = 131072;
	}
}
