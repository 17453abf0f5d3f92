/*
 * Lets the user report a user, a channel, or a user within a channel for one of three reasons.
 * onCreate parses the type, user, channel and display-name extras. It closes the screen when a
 * required name is missing or the client is not yet available, and otherwise wires the reason
 * buttons to sendReport. sendReport takes the active account, maps the reason to its key and shows
 * a progress dialog. Unless the account is muted, it ignores the user or removes the channel
 * locally, then sends the request through an ApprovalRequestCallback whose outcomes land on
 * showReportSuccess or showReportError. reportType drives the title, texts, analytics screen name
 * and which request is sent.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.ApprovalRequestCallback;
import com.seldezo.client.core.Log2;
import com.seldezo.contacts.User;
import com.seldezo.core.CoreServices;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.TextFormat;

/**
 * This activity is displayed when the user wants to report a user or channel.
 */
public class ReportActivity extends BaseReportActivity {

	/**
	 * Name of the intent extra that holds the name of the user to be reported.
	 */
	public static final String EXTRA_USER = "user";

	/**
	 * Name of the intent extra that holds the user's display name.
	 */
	public static final String EXTRA_DISPLAY_NAME = "displayName";

	/**
	 * Report reason enumerations.
	 */
	public enum ReportReason {
		/**
		 * Sexual content.
		 */
		SEX,

		/**
		 * Hateful content.
		 */
		HATE,

		/**
		 * Spam.
		 */
		SPAM
	}

	/**
	 * Name of the intent extra that holds the report type.
	 */
	public static final String EXTRA_TYPE = "type";

	/**
	 * Type value indicating a channel.
	 */
	public static final String TYPE_CHANNEL = "channel";

	/**
	 * Type value indicating a user.
	 */
	public static final String TYPE_USER = "user";

	/**
	 * Type value indicating a channel user.
	 */
	public static final String TYPE_CHANNEL_USER = "channel_user";

	/**
	 * Name of the intent extra that holds the name of the channel to be reported.
	 */
	public static final String EXTRA_CHANNEL = "channel";

	/**
	 * Report type for a user.
	 */
	private static final int REPORT_USER = 10001;

	/**
	 * Report type for a channel.
	 */
	private static final int REPORT_CHANNEL = 10002;

	/**
	 * Report type for a user in a channel.
	 */
	private static final int REPORT_USER_IN_CHANNEL = 10003;

	/**
	 * Only REPORT_CHANNEL gets the channel title and information; both user kinds share the user
	 * texts, with the name from getTargetName substituted for %name%.
	 */
	@Override
	public void updateTexts() {
		LanguageManager lang = CoreServices.resolveLanguageManager();
		if (reportType == REPORT_CHANNEL) {
			String format = lang.getString("report_channel_title");
			format = TextFormat.replace(format, "%name%", getTargetName());
			setTitle(format);
			informationView.setText(lang.getString("report_channel_information"));
		} else {
			String format = lang.getString("report_user_title");
			format = TextFormat.replace(format, "%name%", getTargetName());
			setTitle(format);
			informationView.setText(lang.getString("report_user_information"));
		}

		// For a user in a channel the spam button is relabelled with the user-blocking text,
		// though it still sends the SPAM reason.
		if ((reportType == ReportActivity.REPORT_CHANNEL) || (reportType == ReportActivity.REPORT_USER)) {
			spamButton.setText(lang.getString("report_spam"));
		} else {
			spamButton.setText(lang.getString("report_user_blocking"));
		}
		sexButton.setText(lang.getString("report_sex"));
		hateButton.setText(lang.getString("report_hate"));
	}

	private TextView informationView;
	private Button sexButton;
	private Button hateButton;
	private Button spamButton;

	private String userName;
	private String channelName;
	private String displayName;

	/**
	 * Stays REPORT_USER until onCreate parses the type extra.
	 */
	private int reportType = REPORT_USER;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize Activity.
		setContentView(R.layout.activity_report_user);

		// Read the intent parameters.
		Intent intent = getIntent();
		reportType = parseReportType(intent.getStringExtra(EXTRA_TYPE));
		userName = intent.getStringExtra(EXTRA_USER);
		channelName = intent.getStringExtra(EXTRA_CHANNEL);
		displayName = intent.getStringExtra(EXTRA_DISPLAY_NAME);
		// A channel report needs a channel name, a user report needs a user name, and a
		// user-in-channel report needs both; e.g. type "channel_user" with an empty channel closes
		// at once. A channel report with no user name passes.
		if (StringUtils.isEmpty(channelName)) {
			if (reportType == REPORT_CHANNEL || reportType == REPORT_USER_IN_CHANNEL) {
				finish();
				return;
			}
		}
		if (StringUtils.isEmpty(userName)) {
			if (reportType == REPORT_USER || reportType == REPORT_USER_IN_CHANNEL) {
				finish();
				return;
			}
		}

		// Without a client the screen closes before any view is bound.
		if (ClientHolder.getClient() == null) {
			logger.warn("(REPORT) App is still initializing, closing");
			finish();
			return;
		}

		// Find controls.
		informationView = findViewById(R.id.report_information);

		sexButton = findViewById(R.id.report_sex);
		hateButton = findViewById(R.id.report_hate);
		spamButton = findViewById(R.id.report_spam);
		sexButton.setOnClickListener(view -> sendReport(ReportReason.SEX));
		hateButton.setOnClickListener(view -> sendReport(ReportReason.HATE));
		spamButton.setOnClickListener(view -> sendReport(ReportReason.SPAM));

		// The button arrangement depends on the orientation at creation and is applied once here.
		ViewUtils.layoutButtons(findViewById(R.id.report_buttons), isLandscape());

		updateTexts();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// User-in-channel reports are tracked under the user screen name.
		if (reportType == REPORT_CHANNEL) {
			CoreServices.resolveAnalyticsController().trackScreen("ReportChannel");
		} else {
			CoreServices.resolveAnalyticsController().trackScreen("ReportUser");
		}
	}

	/**
	 * Result code 24 is returned to the caller and the screen then closes; runOnUiThread lets the
	 * request callback call this from any thread.
	 */
	private void showReportSuccess() {
		runOnUiThread(() -> {
			setResult(24);

			LanguageManager lang = CoreServices.resolveLanguageManager();
			String message = lang.getString("report_success");
			message = TextFormat.replace(message, "%name%", getTargetName());
			_uiManager.showMessage(message, (Drawable) null);
			finish();
		});
	}

	/**
	 * Unlike success, the screen stays open: the progress dialog is cleared so the user can pick a
	 * reason again.
	 */
	private void showReportError(final String errorText) {
		Log2.error("Failed to report channel " + userName + " (" + errorText + ")");

		runOnUiThread(() -> {
			clearDialogState();

			LanguageManager lang = CoreServices.resolveLanguageManager();
			String message = lang.getString("report_error");
			message = TextFormat.replace(message, "%name%", getTargetName());
			_uiManager.showMessage(message, (Drawable) null);
		});
	}

	/**
	 * Normalizes the name, converts it to bytes and encodes them with the crypto service; channel
	 * names go through the same path.
	 */
	private String encodeUserId(String userName) {
		return CoreServices.resolveCrypto().encode(TextUtils2.stringToBytes(TextUtils2.normalize(userName)));
	}

	/**
	 * Gets reason key string.
	 */
	private static String getReasonKey(ReportReason reason) {
		// Maps each reason to the key sent in the request; SEX is sent as "sex_userpic".
		switch (reason) {
			case SEX:
				return "sex_userpic";
			case HATE:
				return "hate";
			case SPAM:
				return "spam";
			default:
				return null;
		}
	}

	/**
	 * Request report.
	 */
	private void sendReport(ReportReason reason) {
		// Get the account to use.
		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}
		// A muted account still sends the report but skips the local ignore or channel removal
		// below.
		boolean muted = account.isMuted();

		// Create the report type string.
		String reasonStr = getReasonKey(reason);
		// Nothing is shown or sent if the reason has no key.
		if (reasonStr == null) {
			return;
		}

		// Show the progress dialog.
		LanguageManager manager = CoreServices.resolveLanguageManager();
		// The dialog stays up until the callback either finishes the screen or clears the dialog
		// in showReportError.
		showProgressDialog(manager.getString("report_sending"));

		// Create the callback.
		ApprovalRequestCallback callback = new ApprovalRequestCallback(account) {
			@Override
			public void onSuccess() {
				showReportSuccess();
			}

			@Override
			public void onFailure(String errorText) {
				showReportError(errorText);
			}
		};

		// Send the report.
		User user;
		// The report is sent even when the user is not in the contacts; only the local ignore
		// needs a match.
		if (reportType == REPORT_USER) {
			user = account.getContacts().findUser(userName);
			if (!muted && (user != null)) {
				_contactManager.ignoreUser(user.getName());
			}
			callback.reportUser(encodeUserId(userName), reasonStr);
		} else if (reportType == REPORT_CHANNEL) {
			if (!muted && (channelName != null)) {
				_contactManager.removeChannelByName(channelName);
			}
			callback.reportChannel(encodeUserId(channelName), reasonStr);
		} else if (reportType == REPORT_USER_IN_CHANNEL) {
			user = account.getContacts().findUser(userName);
			if (!muted && (user != null)) {
				_contactManager.ignoreUser(user.getName());
			}
			// The channel-user request carries both encoded names plus the reason key.
			callback.reportChannelUser(encodeUserId(userName), encodeUserId(channelName), reasonStr);
		}
	}

	private String getTargetName() {
		// A non-empty display name wins for every type; otherwise both user kinds show userName
		// and a channel shows channelName.
		if (!TextUtils2.isEmpty(displayName)) {
			return displayName;
		}
		switch (reportType) {
			case REPORT_USER_IN_CHANNEL:
			case REPORT_USER:
				return userName;
			case REPORT_CHANNEL:
				return channelName;
			default:
				return null;
		}
	}

	/**
	 * Parses report type from the string value.
	 */
	private static int parseReportType(String type) {
		// Matches case-insensitively: "Channel" gives REPORT_CHANNEL and "CHANNEL_USER" gives
		// REPORT_USER_IN_CHANNEL, while null, "user" or any other value falls back to REPORT_USER.
		if (type != null) {
			if (type.equalsIgnoreCase(TYPE_CHANNEL)) {
				return REPORT_CHANNEL;
			} else if (type.equalsIgnoreCase(TYPE_CHANNEL_USER)) {
				return REPORT_USER_IN_CHANNEL;
			}
		}
		return REPORT_USER;
	}
}
