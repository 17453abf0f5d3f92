package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.contacts.Channel;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One channel search on the search service, off the calling thread. The results are the channels
 * of the reply's "channels" array; a failure reports the address that failed.
 */
public abstract class ChannelSearchRequest {

	private volatile boolean failed;
	private volatile boolean connectionFailed;
	private volatile boolean timedOut;

	public abstract void onSuccess(ChannelSearchRequest request, String error, List<Channel> channels);

	public abstract void onFailure(ChannelSearchRequest request, String error);

	public boolean hasFailed() {
		return failed;
	}

	/** No answer came from the host at all. */
	public boolean isConnectionFailed() {
		return connectionFailed;
	}

	/** The host or a gateway gave up waiting. */
	public boolean isTimedOut() {
		return timedOut;
	}

	public void start(final String url) {
		new Thread(() -> {
			HttpClient.HttpResponse response = new HttpClientImpl().get(url, null, true, false, null);
			if (response != null && response.success && response.body != null && response.body.length > 0) {
				try {
					JSONArray items = new JSONObject(new String(response.body[0], StandardCharsets.UTF_8)).optJSONArray("channels");
					List<Channel> channels = new ArrayList<>();
					for (int i = 0; items != null && i < items.length(); i++) {
						ChannelContact channel = ChannelContact.fromJson2(items.optJSONObject(i));
						if (channel != null) {
							channels.add(channel);
						}
					}
					onSuccess(this, null, channels);
					return;
				} catch (org.json.JSONException e) {
					Log2.error("(SEARCH) Bad reply from " + url, e);
				}
			}
			failed = true;
			connectionFailed = response == null || response.statusCode <= 0;
			timedOut = response != null && (response.statusCode == 408 || response.statusCode == 504);
			onFailure(this, url);
		}, "channel-search").start();
	}
}
