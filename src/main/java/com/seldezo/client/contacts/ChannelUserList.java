/*
 * Keeps a channel's member list sorted by name, together with a loaded flag, a pending flag and
 * the time of the last update, all read and written while holding the lock on the list itself. A
 * full list arrives through setUsers, and after that applyUpdate applies add and remove batches on
 * top of it. Each batch can carry a hash, which is compared with a hash of the names sorted by
 * their bytes. A mismatch clears loaded, so applyUpdate refuses further batches until a full list
 * or a matching hash sets loaded again. Readers get copies, and getUsersWithState returns null
 * until the first list or batch has been stored.
 */
package com.seldezo.client.contacts;

import com.seldezo.client.core.Log2;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.OnlineUsers;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ActionResult;
import com.seldezo.util.Compare;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelUserList implements OnlineUsers {

	/**
	 * Built on the first computeHash call and then reused by every instance, since it holds no
	 * per-list state.
	 */
	private static Compare nameComparator;
	
	private boolean pending;
	private boolean loaded;
	private final ArrayList<ChannelUser> channelUsers = new ArrayList<ChannelUser>();
	private long lastUpdateTime;

	/**
	 * Sorts a copy by the byte comparator rather than by the list's own name order, joins the
	 * names with no separator and hashes the result, so the hash does not depend on how the live
	 * list happens to be ordered.
	 */
	private String computeHash() {
		Compare comparator = nameComparator;
		if (comparator == null) {
			// Orders names by their UTF-8 bytes, compared as unsigned values
			comparator = new Compare() {
				@Override
				public int compare(Object obj1, Object obj2) {
					// Anything that is neither a ContactAuthor nor a String counts as null, which
					// becomes an empty byte array and so sorts before every non-empty name.
					String string1 = null;
					String string2 = null;
					if (obj1 != null) {
						if (obj1 instanceof ContactAuthor) {
							string1 = ((ContactAuthor)obj1).getName();
						} else if (obj1 instanceof String) {
							string1 = (String)obj1;
						}
					}
					if (obj2 != null) {
						if (obj2 instanceof ContactAuthor) {
							string2 = ((ContactAuthor)obj2).getName();
						} else if (obj2 instanceof String) {
							string2 = (String)obj2;
						}
					}
					byte[] bytes1 = string1 == null ? new byte[0] : TextUtils2.toUtf8Bytes(string1);
					byte[] bytes2 = string2 == null ? new byte[0] : TextUtils2.toUtf8Bytes(string2);
					// Bytes are masked to 0..255, so a name whose first UTF-8 byte is 0xC3 (195)
					// sorts after "z" (0x7A, 122), where a signed compare would read it as -61;
					// when one name is a prefix of the other, the shorter one sorts first, so "ab"
					// comes before "abc".
					int n = Math.min(bytes2.length, bytes1.length);
					for (int i = 0; i < n; ++i) {
						int c1 = (int)bytes1[i] & 0xff;
						int c2 = (int)bytes2[i] & 0xff;
						if (c1 > c2) {
							return 1;
						} else if (c1 < c2) {
							return -1;
						}
					}
					if (bytes1.length > bytes2.length) {
						return 1;
					}
					if (bytes1.length < bytes2.length) {
						return -1;
					}
					return 0;
				}
			};
			nameComparator = comparator;
		}
		StringBuilder sb = new StringBuilder();
		ArrayList<ChannelUser> users = new ArrayList<ChannelUser>(channelUsers);
		users.sort(comparator);
		for (int i = 0; i < users.size(); ++i) {
			sb.append(users.get(i).getName());
		}
		return TextUtils2.hashString(sb.toString());
	}

	@Override
	public ChannelUser getUser(String username) {
		synchronized (channelUsers) {
			// Uses the same name comparator that setUsers, addUser and applyUpdate sort the list
			// by.
			return ArrayUtils.find(ContactAuthor.getNameComparator(), channelUsers, username);
		}
	}

	public List<String> getUserNames() {
		ArrayList<String> names = new ArrayList<String>();
		synchronized (channelUsers) {
			for (ChannelUser newUser : channelUsers) {
				names.add(newUser.getName());
			}
		}
		return names;
	}
	
	public boolean isPending() {
		return pending;
	}

	public void reset() {
		synchronized (channelUsers) {
			channelUsers.clear();
			lastUpdateTime = 0L;
			pending = false;
			loaded = false;
		}
	}

	@Override
	public List<ChannelUser> getAllUsers() {
		return getUsersWithState(null, null);
	}
	
	/**
	 * Fills the loaded and pending out-values even when it returns null; null means nothing has
	 * been stored since the last reset, because only setUsers with a list and applyUpdate set
	 * lastUpdateTime.
	 */
	public List<ChannelUser> getUsersWithState(ActionResult loaded, ActionResult pending) {
		synchronized(channelUsers) {
			if (loaded != null) {
				loaded.setValue(this.loaded);
			}
			if (pending != null) {
				pending.setValue(this.pending);
			}
			if (lastUpdateTime <= 0) {
				return null;
			}
			return new ArrayList<ChannelUser>(channelUsers);
		}
	}

	/**
	 * Returns true only when the name was inserted; it returns false for a null or empty name, for
	 * an insertion index out of range and for a name that compares equal to an existing user.
	 */
	public boolean addUser(String name) {
		if (StringUtils.isEmpty(name)) {
			return false;
		}
		synchronized(channelUsers) {
			synchronized(channelUsers) {
				int idx = ArrayUtils.insertionIndex(channelUsers, ContactAuthor.getNameComparator(), name);
				if (idx < 0 || idx > channelUsers.size()) {
					return false;
				}
				// An index equal to the size means appending at the end, where there is no
				// neighbour to compare with.
				if ((idx >= channelUsers.size()) || ContactAuthor.getNameComparator().compare(name, channelUsers.get(idx)) != 0) {
					channelUsers.add(idx, ContactAuthor.fromName(name));
					return true;
				}
				return false;
			}
		}
	}
	
	/**
	 * A null list clears the users and pending but leaves loaded and lastUpdateTime as they were;
	 * a non-null list marks the list loaded, stamps the time and sorts the users by name.
	 */
	public void setUsers(List<? extends ChannelUser> users) {
		synchronized(channelUsers) {
			channelUsers.clear();
			pending = false;
			if (users != null) {
				loaded = true;
				lastUpdateTime = TimeUtils.elapsedRealtime();
				channelUsers.ensureCapacity(users.size());
				channelUsers.addAll(users);
				Collections.sort(channelUsers,ContactAuthor.getNameComparator());
			}
		}
	}
	
	@Override
	public boolean isUnavailable() {
		synchronized (channelUsers) {
			// True only when no list has loaded and no request is pending, so a pending request
			// alone is enough to keep this false.
			return !loaded && !pending;
		}
	}

	public void setPending(boolean pending) {
		synchronized (channelUsers) {
			this.pending = pending;
		}
	}

	/** Whether the full list has loaded (see applyUpdate). */
	public boolean isComplete() {
		synchronized (channelUsers) {
			return loaded;
		}
	}

	public void setComplete(boolean complete) {
		synchronized (channelUsers) {
			loaded = complete;
		}
	}

	/**
	 * Takes a snapshot under the source's lock and then applies it under this list's lock, never
	 * holding both locks at once; copying a list onto itself also works, because the snapshot is
	 * taken before the clear.
	 */
	public void copyFrom(ChannelUserList source) {
		if (source == null) {
			return;
		}
		boolean srcPending;
		boolean srcLoaded;
		long srcUpdateTime;
		ArrayList<ChannelUser> srcUsers;
		synchronized (source.channelUsers) {
			srcPending = source.pending;
			srcLoaded = source.loaded;
			srcUpdateTime = source.lastUpdateTime;
			srcUsers = new ArrayList<ChannelUser>(source.channelUsers);
		}
		synchronized (channelUsers) {
			pending = srcPending;
			loaded = srcLoaded;
			lastUpdateTime = srcUpdateTime;
			channelUsers.clear();
			channelUsers.addAll(srcUsers);
		}
	}

	/**
	 * A batch carrying only a hash is just checked and returns false; otherwise the batch needs a
	 * loaded base and returns false without one. Removals run before additions, so a name that
	 * appears in both arrays ends up present.
	 */
	public boolean applyUpdate(String hash, JSONArray add, JSONArray remove, ContactList contacts, Channel channel) {
		synchronized (channelUsers) {
			if (add == null && remove == null && hash != null) {
				verifyHash(hash, channel);
				return false;
			}
			if (!loaded) {
				return false;
			}
			if (remove != null) {
				for (int i = 0; i < remove.length(); i++) {
					String name = null;
					// A malformed entry, such as an object without "n", throws and is skipped
					// while the rest of the batch still applies.
					try {
						Object value = remove.get(i);
						if (value != null) {
							if (value instanceof String) {
								name = (String)value;
							}  else if (value instanceof JSONObject) {
								JSONObject obj = (JSONObject)value;
								// Remove entries can be bare names or objects whose "n" field
								// holds the name.
								name = obj.getString("n");
							} else {
								continue;
							}
							int idx = ArrayUtils.indexOf(ContactAuthor.getNameComparator(), channelUsers, name);
							if (idx >= 0) {
								channelUsers.remove(idx);
							}
						}
					} catch (Throwable ignored) {
					}
				}
			}
			boolean dirty = false;
			if (add != null) {
				for (int i = 0; i < add.length(); i++) {
					String name = null;
					ChannelUser user = null;
					try {
						Object value = add.get(i);
						if (value != null) {
							if (value instanceof String) {
								user = ContactAuthor.fromName((String)value);
							}  else if (value instanceof JSONObject) {
								JSONObject obj = (JSONObject)value;
								name = obj.getString("n");
								String crosslinkName = obj.optString("c");
								Crosslink crosslink = null;
								if (!StringUtils.isEmpty(crosslinkName)) {
									crosslink = contacts.findCrosslink(crosslinkName);
									if (crosslink == null) {
										Log2.logWarning("An unknown crosslink [" + crosslinkName + "] is referenced by the user list of " + channel);
									}
								}
								// Add entries can be bare names or objects with "n", an optional
								// crosslink name under "c", and "r" and "u" integers, which
								// default to 0 when absent.
								user = ContactAuthor.create(name, null, obj.optInt("r"), obj.optInt("u"), crosslink, null);
							} else {
								continue;
							}
							int idx = ArrayUtils.indexOf(ContactAuthor.getNameComparator(), channelUsers, user);
							if (idx >= 0) {
								// Replacing in place keeps the sort order, because the new user
								// compares equal to the old one by name.
								channelUsers.set(idx, user);
							} else {
								channelUsers.add(user);
								// New users are appended unsorted and the list is sorted once
								// after the loop, rather than once per insert.
								dirty = true;
							}
						}
					} catch (Throwable ignored) {
					}
				}
			}
			pending = false;
			lastUpdateTime = TimeUtils.elapsedRealtime();
			if (dirty) {
				Collections.sort(channelUsers, ContactAuthor.getNameComparator());
			}
			if (hash != null) {
				verifyHash(hash, channel);
			}
			return true;
		}
	}
	
	/**
	 * Runs only from applyUpdate, which already holds the lock on the list. The hashes are
	 * compared without regard to case, and a mismatch on an empty list is not logged.
	 */
	private void verifyHash(String hash, Channel channel) {
		String ourHash = computeHash();
		if (ourHash.equalsIgnoreCase(hash)) {
			loaded = true;
		} else {
			if (!channelUsers.isEmpty()) {
				Log2.logWarning("Incorrect channel user list hash for " + channel + " (" + hash + " / " + ourHash + ")");
			}
			loaded = false;
		}
	}
}
