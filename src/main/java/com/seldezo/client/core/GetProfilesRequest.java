/*
 * Fetches user and channel profiles from the profile server over a TCP connection that it creates
 * itself. The constructors sort names into user and channel lists by contact type. onStart can
 * first serve cached profiles, then buildRequests splits the remaining names into get_metadata
 * JSON bodies, each held by a GetProfilesItem. queueNextRequest hands these to the base class one
 * at a time: buildPayload wraps a body in a protocol message, and onResponse parses the reply,
 * passes the found profiles and the unanswered placeholders to deliverProfiles, then queues the
 * next chunk unless a failure has set finished. In modal use a Signal is attached to the profile
 * cache and set on close.
 */
package com.seldezo.client.core;

import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.ChannelProfile2;
import com.seldezo.client.profiles.ProfileDescriptor;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ActionResult;
import com.seldezo.util.Signal;
import com.seldezo.util.Utf8;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProfilesRequest extends NetworkDialogueBase {
	public GetProfilesRequest(NetworkCoreEnvironment core, Contact contact)
	{
		// A null contact gives a null name and type -1, so no names are requested.
		this(core, contact != null ? contact.getName() : null, contact != null ? contact.getType() : -1, contact != null && contact.isTemporary());
	}
	
	public static class GetProfilesItem
        extends ConnectionAttempt
    {
		/**
		 * UTF-8 JSON body of one chunk; profiles holds one placeholder per name in that chunk, so
		 * unanswered names can be told apart.
		 */
		public byte[] payload;
		public List<Profile> profiles;

		private GetProfilesItem() {}
    }

	/**
	 * Checked once per appendNames call, so a chunk continued from the users call can take up to
	 * fifty more channel names.
	 */
	private static final int MAX_ITEMS_PER_CHUNK = 50;

	private TcpConnection tcpConnection;
	private List<String> userNames;
	private List<String> channelNames;
	/**
	 * Set by any chunk whose reply parses without an error; hasSucceeded also needs that no
	 * failure set finished.
	 */
	private boolean responseOk;
	private List<GetProfilesItem> pendingItems;
	/**
	 * Present only in modal use; it is attached to the profile cache in onStart and set in close.
	 */
	private Signal signal;

	public GetProfilesRequest(NetworkCoreEnvironment core, String name, int type, boolean modal)
	{
		super(core);
		if (modal)
			signal = new Signal();
		if (!StringUtils.isEmpty(name))
		{
			// Type 0 is a user; types 1 and 3 are channels; any other type requests nothing.
			if (type == 0)
			{
				userNames = new ArrayList<String>();
				userNames.add(name);
			}
			else if (type == 1 || type == 3)
			{
				channelNames = new ArrayList<String>();
				channelNames.add(name);
			}
		}
	}

	public GetProfilesRequest(NetworkCoreEnvironment core, List<Contact> contacts)
	{
		super(core);
		if (contacts != null)
		{
			for (Contact contact : contacts)
			{
				int type = contact.getType();
				if (type == 0)
				{
					if (userNames == null)
						userNames = new ArrayList<String>();
					userNames.add(contact.getName());
				}
				else if (type == 1 || type == 3)
				{
					if (channelNames == null)
						channelNames = new ArrayList<String>();
					channelNames.add(contact.getName());
				}
			}
		}
	}

	/**
	 * Keeps the caller's lists as given; no Signal is made, so onStart skips the cache and leaves
	 * them unmodified.
	 */
	public GetProfilesRequest(NetworkCoreEnvironment core, List<String> users, List<String> channels)
	{
		super(core);
		userNames = users;
		channelNames = channels;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (signal != null)
		{
			AppContext.getProfileCache().attachSignal(signal);
			// Runs before buildRequests, so names found in the cache are removed and never sent to
			// the server; 0 and 1 are the cache types for users and channels.
			loadCachedProfiles(userNames, 0);
			loadCachedProfiles(channelNames, 1);
		}
		// Null when there are no names or no server address; queueNextRequest then queues nothing.
		pendingItems = buildRequests(userNames, channelNames);
		queueNextRequest();
	}

	/**
	 * Appends the names to the JSON request chunks, starting a new chunk every {@link #MAX_ITEMS_PER_CHUNK} names.
	 */
	public static void appendNames(List<String> items, boolean channels, ActionResult cancel, List<String> chunks, List<List<Profile>> allProfiles)
	{
		// Nothing happens for a null or empty list or a missing cancel flag or chunk list.
		if ((items == null) || items.isEmpty() || (cancel == null) || (chunks == null))
		{
			return;
		}

		String currentChunk = null;
		List<Profile> currentProfiles = null;
		// Continues the last chunk left by an earlier call, so channel names can join the chunk
		// that holds the users.
		if (chunks.size() > 0)
		{
			currentChunk = chunks.get(chunks.size() - 1);
			currentProfiles = allProfiles.get(allProfiles.size() - 1);
		}
		int currentCount = 0;
		boolean first = true;

		for (String name : items)
		{
			// Opens a new chunk at the first name with no chunk yet, or after MAX_ITEMS_PER_CHUNK
			// names from this call; a full chunk is closed with "]" first.
			if ((currentChunk == null) || (currentCount == MAX_ITEMS_PER_CHUNK))
			{
				if ((currentChunk != null) && (currentChunk.length() > 0))
				{
					currentChunk += "]";
					chunks.set(chunks.size() - 1, currentChunk);
					allProfiles.set(allProfiles.size() - 1, currentProfiles);
				}
				
				// A true flag marks a fresh chunk, so its first key is not preceded by a comma.
				cancel.set(true);
				currentProfiles = new ArrayList<Profile>();
				chunks.add("");
				allProfiles.add(currentProfiles);
				currentCount = 0;
				currentChunk = "";
				first = true;
			}

			if (first)
			{
				// For a chunk continued from the users call the flag is false, so
				// ",\"channels\":[" follows the users array. Users a and b with channel c give
				// "users":["a","b"],"channels":["c"].
				if (!cancel.get())
					currentChunk += ",";
				else
					cancel.set(false);
				currentChunk += "\"";
				currentChunk += channels ? "channels" : "users";
				currentChunk += "\":[";
				first = false;
			}
			else
				currentChunk += ",";
			currentChunk += JSONObject.quote(name);
			// Each name gets an empty placeholder profile of its kind, matched later against the
			// reply by name.
			ProfileDescriptor profile = channels ? new ChannelProfile2() : new BaseProfile();
			profile.setName(name);
			currentProfiles.add(profile);
			currentCount++;
		}
		// Closes the last open array and stores the grown chunk text and its profile list back
		// into place.
		currentChunk += "]";
		chunks.set(chunks.size() - 1, currentChunk);
		allProfiles.set(allProfiles.size() - 1, currentProfiles);
	}

	private List<GetProfilesItem> buildRequests(List<String> users, List<String> channels)
	{
		List<String> chunks = new ArrayList<String>();
		List<List<Profile>> allProfiles = new ArrayList<List<Profile>>();
		// Starts true so the first chunk opens without a leading comma; appendNames carries its
		// state over between the users and channels calls.
		ActionResult cancel = new ActionResult(true);
		
		appendNames(users, false, cancel, chunks, allProfiles);
		appendNames(channels, true, cancel, chunks, allProfiles);
		
		// Drops a trailing empty chunk together with its profile list, as long as another chunk
		// remains.
		if ((chunks.size() > 1) &&
			((chunks.get(chunks.size() - 1) == null) ||
			 (chunks.get(chunks.size() - 1).length() == 0)))
		{
			chunks.remove(chunks.size() - 1);
			allProfiles.remove(allProfiles.size() - 1);
		}
		
		if ((chunks.size() == 0) || (allProfiles.size() < chunks.size()))
		{
			return null;
		}

		// No request is built without a current server address; its secure flag and label are
		// reused on the profile server address.
		ServerAddress location = AppContext.getServerState().getAddress();
		ServerAddress customServer = CoreServices.resolveCustomizations().getConfig().getProfileServer();
		if (location == null)
		{
			return null;
		}
		List<GetProfilesItem> items = new ArrayList<GetProfilesItem>();
		for (int i = 0; i < chunks.size(); i++)
		{
			String payload = chunks.get(i);
			if ((payload != null) && (payload.length() > 0))
			{
				// The chunk keys follow the command, giving
				// {"command":"get_metadata","users":[...],...}; an empty chunk becomes
				// {"command":"get_metadata"}.
				payload = "{\"command\":\"get_metadata\"," + payload;
			}
			else
			{
				payload = "{\"command\":\"get_metadata\"";
			}
			payload += "}";
			GetProfilesItem item = new GetProfilesItem();
			item.location = new ServerAddress(customServer, location.isSecure(), location.getLabel());
			item.payload = TextUtils2.toUtf8Bytes(payload);
			item.profiles = allProfiles.get(i);
			items.add(item);
		}
		return items;
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt item)
	{
		Connection connection = item.connection;
		if (connection != null)
		{
			GetProfilesItem req = (GetProfilesItem)item;
			byte[] payload = req.payload;
			// The server's public key is passed only to a location that is not secure; the
			// settings choose between the extended and the plain message format.
			RsaKeyPublic key = item.location.isSecure() ? null : AppContext.getServerState().getPublicKey();
			return AppContext.getSettings().useExtendedProtocol() ? ProtocolMessages.buildExtended(true, payload, userId, connection.getSessionId(), connection.getPacketId(), deviceName, null, null, null, null, key, true, AppContext.getClientInfo()) : ProtocolMessages.build(true, payload, userId, connection.getSessionId(), connection.getPacketId(), deviceName, null, null, null, null, key, true, AppContext.getClientInfo());
		}
		// Without a connection the failure is recorded and null is returned as the payload.
		fail("no connection");
		return null;
	}

	@Override
	public int getTimeout()
	{
		return 5000;
	}

	@Override
	public void onSendError(ConnectionAttempt item)
	{
		// Marks the request finished so later responses stop queueing chunks and hasSucceeded
		// reports false.
		finished = true;
		fail("send error");
		super.onSendError(item);
	}

	@Override
	public boolean usesMainDialogueCore()
	{
		return false;
	}

	@Override
	public Connection createConnection(ConnectionAttempt item)
	{
		// A new connection per attempt replaces the field, so cancel disconnects only the latest
		// one.
		tcpConnection = new TcpConnection();
		return tcpConnection;
	}

	@Override
	public void onResponse(ConnectionAttempt item)
	{
		ProtocolParser response = item.response;
		if ((response == null) || (response.getErrorCode() != 0))
		{
			finished = true;
			fail("bad response");
		}
		else
		{
			try
			{
				// The placeholders are sorted by name so that each profile found can be taken out
				// of the list with removeSorted.
				List<Profile> sorted = ((GetProfilesItem) item).profiles;
				Collections.sort(sorted, ProfileDescriptor.nameComparator());
				JSONObject json = new JSONObject(Utf8.decode(response.getCommand()));
				String error = json.optString("error", "");
				List<Profile> profiles = null;
				if (error.length() != 0)
				{
					finished = true;
					fail(error);
				}
				else
				{
					responseOk = true;
					JSONArray users = json.optJSONArray("users");
					JSONArray channels = json.optJSONArray("channels");
					if (users != null)
					{
						for (int i = 0; i < users.length(); i++)
						{
							JSONObject obj = users.optJSONObject(i);
							if (obj == null)
								continue;
							
							String user = obj.optString("user");
							if (StringUtils.isEmpty(user))
								continue;
							
							ProfileDescriptor descr = BaseProfile.fromJson(obj);
							if (descr == null)
								continue;
							
							descr.setName(user);
							// Whatever stays in sorted afterwards are the requested names the
							// reply did not return.
							ArrayUtils.removeSorted(ProfileDescriptor.nameComparator(), sorted, descr);
							if (profiles == null)
								profiles = new ArrayList<Profile>();
							profiles.add(descr);
						}
					}
					if (channels != null)
					{
						for (int i = 0; i < channels.length(); i++)
						{
							JSONObject obj = channels.optJSONObject(i);
							if (obj == null)
								continue;
							String channel = obj.optString("channel");
							if (StringUtils.isEmpty(channel))
								continue;
							ProfileDescriptor descr = ChannelProfile2.fromJson(obj);
							if (descr == null)
								continue;
							descr.setName(channel);
							ArrayUtils.removeSorted(ProfileDescriptor.nameComparator(), sorted, descr);
							if (profiles == null)
								profiles = new ArrayList<Profile>();
							profiles.add(descr);
						}
					}
				}
				// Also runs after an error reply, with profiles null and every placeholder still
				// in sorted.
				deliverProfiles(profiles, sorted, false, networkName);
			}
			catch (Throwable ex)
			{
				finished = true;
				fail("bad json: " + ex);
			}
		}
		// Chunks go out one at a time: the next is queued only after this reply has been handled
		// without failure.
		if (!finished)
		{
			queueNextRequest();
		}
	}

	@Override
	public void onReadError(ConnectionAttempt item)
	{
		// The next chunk is queued before the failure is recorded, and finished is not set, so a
		// read error does not stop the remaining chunks.
		queueNextRequest();
		fail("read error");
		super.onReadError(item);
	}

	/**
	 * Synchronized so that two callbacks cannot take the same pending item; an item moves to
	 * attempts only while both lists exist.
	 */
	private synchronized void queueNextRequest()
	{
		List<ConnectionAttempt> attempts = this.attempts;
		List<GetProfilesItem> items = pendingItems;
		if ((attempts != null) && (items != null) && (items.size() > 0))
		{
			ConnectionAttempt item = items.remove(0);
			attempts.add(item);
		}
	}

	@Override
	public void cancel()
	{
		super.cancel();
		TcpConnection connection = tcpConnection;
		if (connection != null)
			connection.disconnect();
	}

	private void fail(String error)
	{
		// Only the first failure is kept and logged; later ones are ignored.
		if (errorMessage == null)
		{
			errorMessage = error;
			Log2.error("(PROFILES) Failed to get profiles (" + error + ")");
		}
	}

	@Override
	public boolean hasSucceeded()
	{
		// True only if some chunk was answered and no failure has set finished.
		return responseOk && !finished;
	}

	@Override
	public void close()
	{
		Signal sig = signal;
		// Wakes a modal caller waiting on the signal, whether the request succeeded or not.
		if (sig != null)
			sig.setAndNotify();
		super.close();
	}
	
	public void deliverProfiles(List<Profile> profiles, List<Profile> keys, boolean fromLocalCache, String network)
	{
		AppContext.onProfilesLoaded(profiles, keys, fromLocalCache, network);
	}
	
	private void loadCachedProfiles(List<String> names, int type)
	{
		if (names == null)
			return;
		
		PersistingProfileCache cache = AppContext.getProfileCache();
		// With the cache off, every name stays in the list and goes to the server.
		if (!cache.isEnabled())
			return;
			
		List<Profile> cached = null;
		// The index advances only when no profile is found, because removing a found name shifts
		// the next one into place.
		for (int i = 0; i < names.size();)
		{
			String name = names.get(i);
			Profile profile = cache.getCachedProfile(name, networkName, type);
			if (profile != null)
			{
				names.remove(i);
				if (cached == null)
					cached = new ArrayList<Profile>();
				cached.add(profile);
			}
			else
				++i;
		}
		if (cached != null)
			deliverProfiles(cached, null, true, networkName);
	}
}
