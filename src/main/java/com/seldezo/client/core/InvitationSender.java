package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.contacts.Channel;
import com.seldezo.core.CoreServices;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.TextUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base class for sending invitations that may include links and/or user names/IDs.
 */
public abstract class InvitationSender {
	
	/**
	 * Sends users and links as one invitation.
	 * @param from
	 * 		The user's name, which will appear in the invitation.
	 * @param users
	 * 		Recipients.
	 * @param names
	 * 		More recipients.
	 * @param channels
	 * 		Channels to include in the invitation.
	 * @param sendLinksOnError
	 * 		Send simple download links if the invitation can't be generated.
	 */
	public void sendInvitations(String from, final List<String> users, final List<String> names,
			List<Channel> channels, final boolean sendLinksOnError) {
		// With no recipients nothing is sent, but onCodeReceived still runs with nulls so
		// subclasses can finish.
		if ((names == null || names.isEmpty()) && (users == null || users.isEmpty())) {
			onCodeReceived(null, null, null);
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("from", from); //$NON-NLS-1$
			
			// Users and names share one "to" array, users first.
			JSONArray usersJson = new JSONArray();
			if (users != null) {
				for (int i = 0; i < users.size(); i++) {
					usersJson.put(users.get(i));
				}
			}
			if (names != null) {
				for (int i = 0; i < names.size(); i++) {
					usersJson.put(names.get(i));
				}
			}
			data.put("to", usersJson); //$NON-NLS-1$
			
			if (channels != null && !channels.isEmpty()) {
				JSONArray channelsJson = new JSONArray();
				for (int i = 0; i < channels.size(); i++) {
					JSONObject channel = new JSONObject();
					// Every channel must be a ChannelContact; the password hash is added only for
					// channels that have a password.
					ChannelContact ch = (ChannelContact)channels.get(i);
					channel.put("name", ch.getName()); //$NON-NLS-1$
					if (((ChannelContact)channels.get(i)).hasPassword()) {
						channel.put("passhash", ch.getPasswordHash()); //$NON-NLS-1$
					}
					channelsJson.put(channel);
				}
				data.put("channels", channelsJson); //$NON-NLS-1$
			}
			
			data.put("app", DeviceInfo.getAppName() + " " + DeviceInfo.getAppVersion()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (Exception ex) {
			// A build failure reports before beforeSend and before the wake lock is taken.
			onSendFailed();
			return;
		}
		
		beforeSend();
		
		// Send
		HttpClientImpl httpClient = new HttpClientImpl();
		final HttpClient httpClientFinal = httpClient;
		httpClient.addListener(new HttpClientListener() {
			@Override
			public void onData(HttpClient client, byte[][] data) {
				// Every ending path detaches the listener and releases the wake lock acquired
				// before postJson.
				httpClientFinal.addListener(null);
				CoreServices.getPowerManager().releaseWakeLock("send invitations"); //$NON-NLS-1$
				String code = null;
				try {
					String dataString = TextUtils2.join(data);
					// Any parse failure leaves code null; the recipients are passed back either
					// way.
					code = new JSONObject(dataString != null ? dataString : "").optString("code"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				catch (Exception ex) {
					// Nothing
				}
				onCodeReceived(code, users, names);
			}
			@Override
			public void onResponse(HttpClient client, int statusCode, String statusDescription,
					byte[][] headers) {
				if (sendLinksOnError) {
					Log2.info("Failed to generate invitation (" + statusDescription + "), sending simple download links"); //$NON-NLS-1$  //$NON-NLS-2$
					// Routes the error through onData with no body, so onCodeReceived runs without
					// a parsed code.
					onData(client, null);
				}
				else {
					Log2.info("Failed to generate invitation (" + statusDescription + ")"); //$NON-NLS-1$  //$NON-NLS-2$
					httpClientFinal.addListener(null);
					CoreServices.getPowerManager().releaseWakeLock("send invitations"); //$NON-NLS-1$
					onSendFailed();
				}
			}
		});
		CoreServices.getPowerManager().acquireWakeLock("send invitations"); //$NON-NLS-1$
		httpClient.postJson(CoreConstants.getInvitationUrl(), data, null, true, true, null, false);
	}
	
	public void beforeSend() {}
	
	public abstract void onSendFailed();

	public abstract void onCodeReceived(String code, List<String> users, List<String> names);
	
}
