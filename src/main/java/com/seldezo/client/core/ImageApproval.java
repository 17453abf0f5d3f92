package com.seldezo.client.core;

import com.seldezo.history.HistoryItem;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

/**
 * Approves or declines an image that waits for review in a channel: sends the review command for
 * the image's server id and tells the listener how it went.
 */
public class ImageApproval extends CommandRequest {

	/** Hears the outcome of a review, by the image's server id. */
	public interface Listener {
		void onApprovalSucceeded(String itemId, boolean isApproved);

		void onApprovalFailed(String itemId, boolean isApproved);
	}

	private final String itemId;
	private final String channel;
	private final boolean approved;
	private final Listener listener;

	public ImageApproval(NetworkCoreEnvironment environment, String channel, HistoryItem item, boolean approved, Listener listener) {
		super(environment);
		this.itemId = item.getServerId();
		this.channel = channel;
		this.approved = approved;
		this.listener = listener;
	}

	@Override
	public byte[] getBody() {
		// {"command":"image_review","to":"ch","id":"42","approved":true}
		StringBuilder sb = new StringBuilder("{\"command\":\"image_review\",\"to\":");
		sb.append(JSONObject.quote(channel)).append(",\"id\":").append(JSONObject.quote(itemId));
		sb.append(",\"approved\":").append(approved).append("}");
		return TextUtils2.toUtf8(sb.toString());
	}

	/** Sends the review; the listener hears the result when the reply is in. */
	public void start() {
		execute(null, () -> {
			if (getError() == null) {
				listener.onApprovalSucceeded(itemId, approved);
			} else {
				listener.onApprovalFailed(itemId, approved);
			}
		});
	}
}
