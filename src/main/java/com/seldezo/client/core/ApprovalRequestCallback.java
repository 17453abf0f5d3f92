package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;

import com.seldezo.util.UrlEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends an abuse report (a user, a channel, a user in a channel, or an image) to the report
 * service on behalf of the account, off the calling thread, and reports the outcome.
 */
public abstract class ApprovalRequestCallback {

	private final Account account;

	public ApprovalRequestCallback(Account account) {
		this.account = account;
	}

	public abstract void onSuccess();

	public abstract void onFailure(String text);

	public void reportUser(String userId, String reason) {
		Map<String, String> form = new HashMap<>();
		form.put("user", userId);
		send(CoreConstants.getAbuseUserReportUrl(), form, reason);
	}

	public void reportChannel(String channelId, String reason) {
		Map<String, String> form = new HashMap<>();
		form.put("channel", channelId);
		send(CoreConstants.getAbuseChannelReportUrl(), form, reason);
	}

	public void reportChannelUser(String userId, String channelId, String reason) {
		Map<String, String> form = new HashMap<>();
		form.put("user", userId);
		form.put("channel", channelId);
		send(CoreConstants.getAbuseUserReportUrl(), form, reason);
	}

	/** Reports an image that the sender posted to the contact. */
	public void report(String sender, String contact, String imageId) {
		Map<String, String> form = new HashMap<>();
		form.put("user", sender);
		form.put("channel", contact);
		form.put("image", imageId);
		send(CoreConstants.getAbuseUserReportUrl(), form, null);
	}

	private void send(final String url, final Map<String, String> form, String reason) {
		form.put("reporter", account.getUsername());
		if (reason != null) {
			form.put("reason", reason);
		}
		new Thread(() -> {
			// The form goes as a POST body (x-www-form-urlencoded).
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> field : form.entrySet()) {
				body.append(body.length() > 0 ? "&" : "").append(UrlEncoder.encode(field.getKey())).append('=').append(UrlEncoder.encode(field.getValue()));
			}
			HttpClient.HttpResponse response = new HttpClientImpl().postDataWithRetry(url,
					java.util.Collections.singletonList(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)), new HashMap<>(),
					"application/x-www-form-urlencoded", null, false, 10, false, null, false);
			if (response != null && response.success) {
				onSuccess();
			} else {
				onFailure(response != null ? response.message : null);
			}
		}, "abuse-report").start();
	}
}
