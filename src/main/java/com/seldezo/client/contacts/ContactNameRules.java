package com.seldezo.client.contacts;

import com.seldezo.accounts.Account;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.OnlineUsers;
import com.seldezo.core.CoreServices;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An ad hoc group conversation (contact type 4): a channel made for a few users, known by the id
 * the server gave it and shown under its conversation name. It keeps its members, the members
 * invited but not yet joined, who invited the user and when, and whether the user has left.
 */
public class ContactNameRules extends ChannelContact implements Adhoc {
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_USERS = "users";
	private static final String KEY_PENDING_USERS = "pending_users";
	private static final String KEY_INVITED_BY = "invited_by";
	private static final String KEY_INVITED_ON = "invited_on";
	private static final String KEY_CREATED = "cts";

	private final List<String> members = new ArrayList<>();
	private final List<String> pendingMembers = new ArrayList<>();
	private List<String> subscribers = Collections.emptyList();
	private String inviter;
	private long inviteTime;
	private long createdAt;
	private boolean left;
	private int usersCount;
	private final ChannelUserList memberList = new ChannelUserList();
	private final ChannelUserList otherList = new ChannelUserList();

	public ContactNameRules(String id, String conversationName) {
		super(id, conversationName);
		type = Contact.TYPE_4;
	}

	/**
	 * Whether the name is taken by a conversation of the current account, so no channel may be
	 * known under it.
	 */
	public static boolean isReserved(String name) {
		Account account = CoreServices.getAccounts().getCurrentAccount();
		ContactList contacts = account != null ? account.getContacts() : null;
		return contacts != null && contacts.isAdhocName(name);
	}

	/**
	 * A conversation from the server's description of it, or null without an id. Times are sent
	 * in seconds.
	 */
	public static ContactNameRules fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		String id = json.optString(KEY_ID);
		if (id.isEmpty()) {
			return null;
		}
		ContactNameRules adhoc = new ContactNameRules(id, json.optString(KEY_NAME));
		adhoc.applyJson(json);
		adhoc.createdAt = json.optLong(KEY_CREATED) * 1000;
		adhoc.inviter = json.optString(KEY_INVITED_BY, null);
		adhoc.inviteTime = json.optLong(KEY_INVITED_ON) * 1000;
		return adhoc;
	}

	private static List<String> names(JSONArray array) {
		List<String> result = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			String n = array.optString(i);
			if (!n.isEmpty() && !containsName(result, n)) {
				result.add(n);
			}
		}
		return result;
	}

	private static boolean containsName(List<String> list, String name) {
		for (String s : list) {
			if (Contact.namesEqual(s, name)) {
				return true;
			}
		}
		return false;
	}

	private static void removeName(List<String> list, String name) {
		for (int i = list.size() - 1; i >= 0; i--) {
			if (Contact.namesEqual(list.get(i), name)) {
				list.remove(i);
			}
		}
	}

	/** The current members as the server last listed them (see MemberLoader); unloaded until then. */
	public ChannelUserList getMemberList() {
		return memberList;
	}

	/** The users who were in the conversation and left it, as the server last listed them. */
	public ChannelUserList getOtherList() {
		return otherList;
	}

	@Override
	public synchronized List<String> getMemberNames() {
		return new ArrayList<>(members);
	}

	/**
	 * Takes the name and the member lists the JSON carries; whether anything changed.
	 */
	@Override
	public synchronized boolean applyJson(JSONObject json) {
		if (json == null) {
			return false;
		}
		boolean changed = false;
		String name = json.optString(KEY_NAME, null);
		if (name != null && !name.equals(getConversationName())) {
			setConversationName(name);
			changed = true;
		}
		if (json.has(KEY_USERS)) {
			List<String> users = names(json.optJSONArray(KEY_USERS));
			if (!users.equals(members)) {
				members.clear();
				members.addAll(users);
				for (String u : users) {
					removeName(pendingMembers, u);
				}
				changed = true;
			}
		}
		if (json.has(KEY_PENDING_USERS)) {
			List<String> pending = names(json.optJSONArray(KEY_PENDING_USERS));
			if (!pending.equals(pendingMembers)) {
				pendingMembers.clear();
				pendingMembers.addAll(pending);
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public OnlineUsers getLiveUsers() {
		return getUserList();
	}

	/** The listed members that are not among the live users now. */
	public List<com.seldezo.contacts.ChannelUser> getOfflineMembers() {
		List<com.seldezo.contacts.ChannelUser> offline = new ArrayList<>();
		List<com.seldezo.contacts.ChannelUser> listed = memberList.getAllUsers();
		if (listed != null) {
			for (com.seldezo.contacts.ChannelUser member : listed) {
				if (getLiveUsers().getUser(member.getName()) == null) {
					offline.add(member);
				}
			}
		}
		return offline;
	}

	/** Whether every one of the users is a member. */
	@Override
	public synchronized boolean hasUsers(String[] users) {
		if (users == null) {
			return false;
		}
		for (String u : users) {
			if (!containsName(members, u)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public synchronized void setMemberNames(List<String> memberNames) {
		members.clear();
		if (memberNames != null) {
			for (String n : memberNames) {
				if (n != null && !n.isEmpty() && !containsName(members, n)) {
					members.add(n);
				}
			}
		}
	}

	@Override
	public synchronized List<String> getPendingMemberNames() {
		return new ArrayList<>(pendingMembers);
	}

	@Override
	public long getCreatedAt() {
		return createdAt;
	}

	/** Adds the users as members; whether any was new. */
	public synchronized boolean addMembers(String[] users) {
		boolean added = false;
		if (users != null) {
			for (String u : users) {
				if (u != null && !u.isEmpty() && !containsName(members, u)) {
					members.add(u);
					removeName(pendingMembers, u);
					added = true;
				}
			}
		}
		return added;
	}

	@Override
	public int getUsersCount() {
		return usersCount;
	}

	@Override
	public void setUsersCount(int count) {
		usersCount = count;
	}

	public String getInviter() {
		return inviter;
	}

	public void setInviter(String inviter) {
		this.inviter = inviter;
	}

	public long getInviteTime() {
		return inviteTime;
	}

	public void setInviteTime(long inviteTime) {
		this.inviteTime = inviteTime;
	}

	public boolean isLeft() {
		return left;
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	public List<String> getSubscribers() {
		return subscribers;
	}

	public void setSubscribers(List<String> subscribers) {
		this.subscribers = subscribers != null ? new ArrayList<>(subscribers) : Collections.emptyList();
	}

	@Override
	public Contact clone() {
		ContactNameRules copy = new ContactNameRules(getName(), getConversationName());
		copyTo(copy);
		synchronized (this) {
			copy.members.addAll(members);
			copy.pendingMembers.addAll(pendingMembers);
		}
		copy.subscribers = subscribers;
		copy.inviter = inviter;
		copy.inviteTime = inviteTime;
		copy.createdAt = createdAt;
		copy.left = left;
		copy.usersCount = usersCount;
		return copy;
	}
}
