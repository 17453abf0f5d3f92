/*
 * Stands for a group of users within the contact list. It holds a member list guarded by its own
 * lock, keeps its display name in description rather than in name, and reports itself as neither
 * accessible nor persistent. clone builds a new group and copies the base state, then the
 * description, then the members through mergeInto.
 */
package com.seldezo.client.contacts;

import com.seldezo.contacts.User;

import java.util.ArrayList;
import java.util.List;

public class ContactGroup extends ChannelContact {
	private final List<User> users = new ArrayList<User>();

	public ContactGroup(String name) {
		this(name, true);
	}

	/**
	 * The name from the constructor stays in name, which toString and clone use, while getName2
	 * reads back what is stored here.
	 */
	@Override
	public void setName(String name) {
		this.description = name;
	}

	public BaseContact2 getUser(int index) {
		synchronized (users) {
			if (index < 0 || index >= users.size()) {
				return null;
			}
			return (BaseContact2) users.get(index);
		}
	}
	
	public int countVisibleUsers() {
		int count = 0;
		synchronized (users) {
			int n = users.size();
			for (int i = 0; i < n; i++) {
				BaseContact2 user = (BaseContact2) users.get(i);
				int status = user.getStatus();
				// Users with status 0 or 1 are left out; for example, three members with statuses
				// 0, 2 and 5 give 2, plus 1 for the group itself, so 3.
				if (status != 0 && status != 1) {
					count++;
				}
			}
			// The group itself is counted as well
			count++;
		}
		return count;
	}

	public int getUserCount() {
		synchronized (users) {
			return users.size();
		}
	}
	
	public String getName2() {
		return (String)description;		
	}

	/**
	 * Takes this list's lock first, then the target's, and appends every member to the target
	 * without checking for duplicates.
	 */
	public void mergeInto(ContactGroup group) {
		if (group != null) {
			synchronized (users) {
				synchronized (group.users) {
					group.users.addAll(users);
				}
			}
		}
	}

	public void addUser(User user) {
		synchronized (users) {
			ContactList2.addIfAbsent(users, user);
		}
	}

	@Override
	public void reset() {
		super.reset();
		clearUsers();
	}

	public boolean removeUser(User user) {
		synchronized (users) {
			return user == null ? false : users.remove(user);
		}
	}

	/**
	 * True when a user of the group has this name.
	 */
	public boolean hasMember(String userName) {
		synchronized (users) {
			for (User user : users) {
				if (user.hasName(userName)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "group " + name;
	}

	public List<User> getUsers() {
		synchronized (users) {
			return new ArrayList<User>(users);
		}
	}
	
	/**
	 * Returns the live list rather than a copy, so later changes show through it.
	 */
	public List<User> getGroupUsers() {
		return users;
	}
	
	public void clearUsers() {
		synchronized (users) {
			users.clear();
		}
	}

	/** Carries the group's own name, which setName keeps in the description. */
	private void copyInto(ContactGroup other) {
		other.description = description;
	}

	@Override
	public BaseContact2 clone() {
		ContactGroup result = new ContactGroup(name, connected);
		copyTo(result);
		copyInto(result);
		mergeInto(result);
		return result;
	}

	public void setExpanded() {
			stateFlags2 = 1;
	}

	
	public ContactGroup(String name, boolean connected) {
		// The constructor always starts the group expanded, with the same flag value that
		// setExpanded sets.
		super(name, false, connected, 3);
		stateFlags2 = 1;
	}

	@Override
	public boolean canAccess() {
		return false;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	public void onChanged(int changes) {
	}
}
