/*
 * Asks the login server for the channel flags and blocked state of named users in a channel. The
 * constructor queues one connection attempt to the login server address, or none when that address
 * is null. buildPayload wraps the channel_user_details body in a protocol command, encrypting it
 * with the server's public key when the location is not secure. onResponse parses the "users"
 * array into a list kept sorted by ChannelUser2's comparator, and findUser searches that list with
 * the same comparator. isSuccessful reports whether a users array arrived.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.contacts.ContactRole;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelUserDetailsRequest extends NetworkDialogueBase {

	// channel name
	private final String channelName;
	
	// usernames list
	private final List<String> usernames;
	
	// true if a request completed successfully
	private boolean loaded;
	
	// list of channel users
	private List<ChannelUser2> users;
	
	/**
	 * Only one username is ever sent: the contact name passed in.
	 */
	public ChannelUserDetailsRequest(NetworkCoreEnvironment environment, String channelName, String contactName) {
		super(environment);	
		this.channelName = channelName;
		this.usernames = new ArrayList<String>();
		this.usernames.add(contactName);
		ServerAddress address = environment.getLoginServerConnector().getServerAddress();
		if(address != null) {
			attempts.add(new ConnectionAttempt(new ServerAddress(address)));
		}
	}

	// Returns the list of request users if completed successfully; otherwise null.
	public List<ChannelUser2> getUsers() {
		return users;
	}
	
	public ChannelUser2 findUser(String username) {
		if(username != null && users != null) {
			// The comparator accepts both a String and a ChannelUser2, so the username is compared
			// with the stored names by normalized sort key. The search relies on onResponse having
			// inserted the users in sorted order.
			return ArrayUtils.findSorted(ChannelUser2.getComparator(), users, username);
		}
		return null;
	}
	
	@Override
	public Connection createConnection(ConnectionAttempt state) {
		return new TcpConnection();
	}
	
	@Override
	public byte[] buildPayload(ConnectionAttempt state) {
		Connection c = state.connection;
		if(c != null) {
			// A secure location sends the command without a public key. Otherwise the server's
			// public key is required, and without one no payload is built.
			if(state.location.isSecure()) {
				return ProtocolMessages.buildCommand(true, buildRequestBody(channelName, usernames), userId, c.getToken(), c.getServerName(), deviceName,
						null, null, null, null, null, false, environment.getRsaKeyPair());
			}

			// the payload is encrypted with the server's public key
			RsaKeyPublic publicKey = environment.getLoginServerConnector().getServerPublicKey();
			if(publicKey != null) {
				return ProtocolMessages.buildCommand(true, buildRequestBody(channelName, usernames), userId, c.getToken(), c.getServerName(), deviceName,
						null, null, null, null, publicKey, false, environment.getRsaKeyPair());						
			}
			
			Log2.logError("Can't get channel admin user details (can't encrypt data)");			
			return null;
		}
		
		Log2.logError("Can't get channel admin user details (can't create connection)");
		return null;
	}
	
	@Override
	public void onSendError(ConnectionAttempt state) {
		super.onSendError(state);
		finished = true;
	}
	
	@Override
	public void onReadError(ConnectionAttempt state) {
		finished = true;
		super.onReadError(state);
	}

	@Override
	public void onResponse(ConnectionAttempt state) {
		// completed is set for any response, failed or not; success is tracked separately by
		// loaded.
		completed = true;
		String err = null;
		ProtocolParser parser = state.response;
		// A protocol error code leaves err null, so the log line shows "(null)".
		if(parser != null && parser.getErrorCode() == 0) {
			try {
				JSONObject jo = new JSONObject(TextUtils2.emptyIfNull(parser.getCommand()));
				err = jo.optString("error", "");
				// A missing or empty "error" field means success, but a "users" array is still
				// required.
				if(err.length() == 0) {
					JSONArray arr = jo.optJSONArray("users");
					if(arr != null) {
						// loaded becomes true before the entries are parsed, so an exception
						// inside the loop leaves it true with a partly filled list.
						loaded = true;
						users = new ArrayList<ChannelUser2>();
						for(int i = 0; i < arr.length(); i++) {
							// Entries without a name are skipped.
							ChannelUser2 u = ChannelUser2.fromJson(arr.optJSONObject(i));
							if(u == null) {
								continue;
							}
							ArrayUtils.insertSorted(ChannelUser2.getComparator(), users, u);
						}
					}
					else {
						err = "invalid response";
					}
				}
			}
			catch (Throwable e) {
				err = "can't parse response";
			}
		}
		if(!loaded) {
			Log2.logError("Failed to get blocked users for " + channelName + " (" + err + ")");
		}
	}
	
	@Override
	public int getTimeout() {
		return 5000;
	}
	
	@Override
	public boolean isSuccessful() {
		return loaded;
	}
	
	/**
	 * For example, channel "ops" with names ["alice",""] gives
	 * {"command":"channel_user_details","name":"ops","username":["alice"]}. Empty names are
	 * skipped, and count decides where commas go.
	 */
	private static byte[] buildRequestBody(String channelName, List<String> contactNames)
    {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"command\":\"channel_user_details\",\"name\":");
        sb.append(JSONObject.quote(channelName));
        sb.append(",\"username\":[");
        if(contactNames != null) {
       		int count = 0; 
            for (int i = 0; i < contactNames.size(); i++) {
                String s = (String)contactNames.get(i);
                if (s.length() > 0) {
                    if (count > 0) {
                        sb.append(",");
                    }
                    sb.append(JSONObject.quote(s));
                    count++;
                }
            }
        }
        sb.append("]}");
        return ByteUtils.toBytes(sb.toString());
    }
	
	public static class ChannelUser2 {
		
		public ChannelUser2(String name, int flags, boolean blocked) {
			// The name is normalized once here, so the comparator can use it directly.
			this.name = StringUtils.normalizeName(name);
			this.flags = flags;
			this.blocked = blocked;
		}

		private final String name;
		public String getName() {
			return name;
		}

		private int flags;
		public int getFlags() {
			// A negative value is reported as 0.
			return flags >= 0 ? flags : 0;
		}
		
		public void setOwner(boolean on) {
			flags = on ? (flags | ContactRole.ROLE_OWNER.getFlag()) : (flags & ~ContactRole.ROLE_OWNER.getFlag());
		}
		
		public boolean isOwner() {
			return ContactAuthor.isOwner(flags);
		}

		public void setAdmin(boolean on) {
			// Admin and moderator exclude each other: turning one on clears the other, while
			// turning one off leaves the other unchanged.
			flags = on ?
					(flags | ContactRole.ROLE_ADMIN.getFlag()) & ~ContactRole.ROLE_MODER.getFlag()
					: (flags & ~ContactRole.ROLE_ADMIN.getFlag());
		}
		
		public boolean isAdmin() {
			return ContactAuthor.isAdmin(flags);
		}
		
		public void setModerator(boolean on) {
			flags = on ?
					(flags | ContactRole.ROLE_MODER.getFlag()) & ~ContactRole.ROLE_ADMIN.getFlag()
					: (flags & ~ContactRole.ROLE_MODER.getFlag());
		}

		public boolean isModerator() {
			return ContactAuthor.isModerator(flags);
		}

		public void setMuted(boolean on) {
			flags = on ? (flags | ContactRole.ROLE_MUTED.getFlag()) : (flags & ~ContactRole.ROLE_MUTED.getFlag());
		}
		
		public boolean isMuted() {
			return ContactAuthor.isMuted(flags);
		}

		public void setTrusted(boolean on) {
			flags = on ? (flags | ContactRole.ROLE_TRUST.getFlag()) : (flags & ~ContactRole.ROLE_TRUST.getFlag());
		}
		
		public boolean isTrusted() {
			return ContactAuthor.isTrusted(flags);
		}
		
		private boolean blocked;
		public void setBlocked(boolean on) {
			blocked = on;
		}
		
		public boolean isBlocked() {
			return blocked;
		}
		
		/**
		 * Key "n" is the name, "r" the role flags and "b" the blocked state. A missing or empty
		 * name yields null, and missing or negative flags become 0.
		 */
		public static ChannelUser2 fromJson(JSONObject json) {
			if(json == null) {
				return null;
			}
			
			String name = json.optString("n");
			if(StringUtils.isEmpty(name)) {
				return null;
			}
			
			int flags = json.optInt("r", -1);
			if(flags < 0) {
				flags = 0;
			}

			boolean blocked = json.optBoolean("b", false);
			return new ChannelUser2(name, flags, blocked);
		}
		
		private static Compare comparator;
		public static Compare getComparator() {
			// Created lazily without locking. Concurrent first calls may build two instances, but
			// they behave identically.
			if(comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object l, Object r) {
						String ln = "";
						if(l != null) {
							if(l instanceof ChannelUser2) {
								ln = StringUtils.toSortKey(((ChannelUser2)l).name);
							}
							else if(l instanceof String) {
								// A String key is normalized after toSortKey, while a ChannelUser2
								// name was already normalized in its constructor. null or any
								// other type compares as "".
								ln = StringUtils.normalizeName(StringUtils.toSortKey((String)l));
							}
						}
						String rn = "";
						if(r != null) {
							if(r instanceof ChannelUser2) {
								rn = StringUtils.toSortKey(((ChannelUser2)r).name);
							}
							else if(r instanceof String) {
								rn = StringUtils.normalizeName(StringUtils.toSortKey((String)r));
							}
						}
						return ln.compareTo(rn);
					}
				};
			}
			return comparator;
		}
	}
}
