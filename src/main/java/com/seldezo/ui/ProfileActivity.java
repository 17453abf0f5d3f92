package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.DeleteAccountUseCase;
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.ContactEvents;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.status.StatusMenuController;
import com.seldezo.client.core.status.UserStatus;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.contacts.ChannelAccess;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.NetworkProfileUpdateEvents;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.events.Event;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ClientHolder;
import com.seldezo.ui.profile.ProfileEnvironmentImpl;
import com.seldezo.ui.profile.ProfileUpdater;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.Lazy;

/**
 * Profile screen in four modes (extra "type"): the signed-in account with its account actions,
 * a contact (with the answer to a pending contact request), a search result to add, and the form
 * that creates a channel.
 */
public class ProfileActivity extends ProfileBaseActivity {

	public enum ProfileMode { ACCOUNT, CONTACT, ADD, CREATE_CHANNEL }

	@Inject protected NetworkCoreEnvironment _networkEnvironment;
	@Inject protected Provider<SessionEnvironment> _sessionEnvironmentProvider;
	@Inject NotificationQueue contactInvitationNotificationManager;
	@Inject Lazy<DeleteAccountUseCase> deleteAccount;
	@Inject Lazy<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdate;
	@Inject Provider<MessageManager> messageManagerProvider;
	@Inject Provider<Navigator> navigator;
	@Inject AnalyticsController analytics;
	@Inject ContactSelector contactSelector;
	@Inject Provider<AppIntentManager> appIntentManagerProvider;
	@Inject Lazy<MessageEnvironment> messageEnvironmentProvider;

	private ProfileMode mode;
	private String contactName;
	private int contactType;
	private EditText nameEdit;
	private EditText aboutEdit;
	private CheckBox passwordCheck;
	private EditText passwordEdit;
	private Button doneButton;
	private Button statusButton;

	/** The signed-in account's own profile. */
	public static Intent createIntentForAccount(Context context) {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.putExtra("type", ProfileMode.ACCOUNT.toString());
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		String type = getIntent().getStringExtra("type");
		mode = type != null ? ProfileMode.valueOf(type) : ProfileMode.ACCOUNT;
		contactName = getIntent().getStringExtra("contact_name");
		contactType = getIntent().getIntExtra("contact_type", 0);
		nameEdit = findViewById(R.id.profile_name_edit);
		aboutEdit = findViewById(R.id.profile_about_edit);
		passwordCheck = findViewById(R.id.profile_channel_password_check);
		passwordEdit = findViewById(R.id.profile_channel_password_edit);
		doneButton = findViewById(R.id.profile_done);
		Account account = _activeAccount.get().invoke();
		if (account == null && mode != ProfileMode.CREATE_CHANNEL) {
			finish();
			return;
		}
		boolean creating = mode == ProfileMode.CREATE_CHANNEL;
		nameEdit.setEnabled(creating);
		aboutEdit.setEnabled(creating);
		passwordCheck.setVisibility(creating ? View.VISIBLE : View.GONE);
		passwordCheck.setText(_locale.getString("profile_channel_password"));
		passwordCheck.setOnCheckedChangeListener((view, checked) -> passwordEdit.setVisibility(checked ? View.VISIBLE : View.GONE));
		passwordEdit.setVisibility(View.GONE);
		findViewById(R.id.profile_account_actions).setVisibility(mode == ProfileMode.ACCOUNT ? View.VISIBLE : View.GONE);
		findViewById(R.id.profile_contact_request_actions).setVisibility(View.GONE);
		findViewById(R.id.profile_view_qr_code).setVisibility(View.GONE);
		findViewById(R.id.profile_channel_allow_anonymous_listeners_check).setVisibility(View.GONE);
		switch (mode) {
			case ACCOUNT:
				setTitle(account.getDisplayName());
				// The own display name, which Done saves at the server when it changed.
				String displayName = account.getProfile() != null ? account.getProfile().getDisplayName() : null;
				String shownName = displayName != null ? displayName : account.getUsername();
				nameEdit.setEnabled(true);
				nameEdit.setHint(_locale.getString("profile_display_name"));
				nameEdit.setText(shownName);
				aboutEdit.setVisibility(View.GONE);
				bindAccountActions(account);
				doneButton.setText(_locale.getString("button_done"));
				doneButton.setOnClickListener(v -> saveDisplayName(account, shownName));
				break;
			case CONTACT:
				bindContact(account);
				break;
			case ADD:
				bindAdd();
				break;
			case CREATE_CHANNEL:
				setTitle(_locale.getString("create_channel_title"));
				nameEdit.setHint(_locale.getString("profile_channel_name"));
				aboutEdit.setHint(_locale.getString("profile_channel_about"));
				doneButton.setText(_locale.getString("add_channel_create"));
				doneButton.setOnClickListener(v -> createChannel());
				break;
		}
	}

	private void bindAccountActions(Account account) {
		statusButton = findViewById(R.id.profileStatus);
		statusButton.setOnClickListener(v -> {
			ClientCore client = ClientHolder.getClient();
			if (client != null) {
				StatusMenuController.INSTANCE.show(client, this, _inactivityTimerProvider.get());
			}
		});
		showStatus();
		Button password = findViewById(R.id.profile_account_password);
		password.setText(_locale.getString("profile_change_password"));
		password.setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordActivity.class)));
		Button privateInfo = findViewById(R.id.profile_account_private_info);
		privateInfo.setText(_locale.getString("private_info_title"));
		privateInfo.setOnClickListener(v -> startActivity(new Intent(this, PrivateInfoActivity.class)));
		Button blocked = findViewById(R.id.profile_account_blocked_users);
		blocked.setText(_locale.getString("profile_blocked_contacts"));
		blocked.setOnClickListener(v -> startActivity(new Intent(this, UserBlockedUsersActivity.class)));
		Button delete = findViewById(R.id.profile_account_delete);
		delete.setText(_locale.getString("delete_account_title"));
		delete.setOnClickListener(v -> showDialogWithAction(_locale.getString("delete_account_message"), () -> {
			deleteAccount.get().invoke(account, done -> {
				if (done) {
					sendActiveAccountStatusUpdate.get().invoke();
					finish();
				} else {
					showMessage(_locale.getString("delete_account_error"));
				}
				return kotlin.Unit.INSTANCE;
			});
		}));
	}

	/** Sends the own profile with the display name typed (ProfileUpdater, as the work profile saves it), then closes. */
	private void saveDisplayName(Account account, String saved) {
		String name = nameEdit.getText().toString().trim();
		ClientCore client = ClientHolder.getClient();
		if (name.isEmpty() || name.equals(saved) || client == null) {
			finish();
			return;
		}
		BaseProfile profile = new BaseProfile();
		if (account.getProfile() instanceof BaseProfile) {
			((BaseProfile) account.getProfile()).copyTo(profile);
		}
		profile.setName(account.getUsername());
		try {
			profile.load(new JSONObject().put("full_name", name));
		} catch (JSONException e) {
			return;
		}
		doneButton.setEnabled(false);
		new ProfileUpdater(new ProfileEnvironmentImpl(_sessionEnvironmentProvider.get(), client, _networkEnvironment))
				.update(profile, null, null, false, new NetworkProfileUpdateEvents() {
					@Override
					public void onProfileUpdated(Profile updated) {
						runOnUiThread(() -> finish());
					}

					@Override
					public void onFailure() {
						runOnUiThread(() -> {
							doneButton.setEnabled(true);
							showMessage(_locale.getString("update_profile_error_save"));
						});
					}
				});
	}

	/** The account's own status, which its button's status menu changes. */
	private void showStatus() {
		statusButton.setText(_locale.getString(UserStatus.FACTORY.fromSession(ClientHolder.getClient()).getLocaleKey()));
	}

	@Override
	public void onPttBusEvent(Event event) {
		super.onPttBusEvent(event);
		// Event 0: the own status changed
		if (event.getEventType() == 0 && statusButton != null) {
			showStatus();
		}
	}

	/** A contact of the list; a user who asked to be added gets the accept and decline buttons. */
	private void bindContact(Account account) {
		ContactList contacts = account.getContacts();
		Contact contact = contacts.findByName(contactName, contactType);
		nameEdit.setText(contactName);
		setTitle(contact != null && contact.getDisplayName() != null ? contact.getDisplayName() : contactName);
		String about = contact != null ? contact.getDescription() : null;
		aboutEdit.setText(about);
		aboutEdit.setVisibility(about == null || about.isEmpty() ? View.GONE : View.VISIBLE);
		java.util.List<String> pending = contacts.pendingNames();
		boolean requested = contactInvitationNotificationManager.findEventByKey(contactName) != null;
		if (contactType == 0 && (requested || (pending != null && pending.contains(contactName)))) {
			findViewById(R.id.profile_contact_request_actions).setVisibility(View.VISIBLE);
			Button accept = findViewById(R.id.profile_contact_request_actions_accept);
			Button decline = findViewById(R.id.profile_contact_request_actions_decline);
			accept.setText(_locale.getString("accept"));
			decline.setText(_locale.getString("decline"));
			accept.setOnClickListener(v -> {
				_contactManager.acceptUserRequest(contactName);
				finish();
			});
			decline.setOnClickListener(v -> {
				_contactManager.declineUserRequest(contactName);
				finish();
			});
		} else if (contact == null) {
			bindAdd(); // not in the list (a link or a scanned code): joined or added with the add button
			return;
		}
		bindContactCode(contact);
		doneButton.setText(_locale.getString("button_done"));
		doneButton.setOnClickListener(v -> finish());
	}

	/**
	 * A user's or channel's QR code, which adds it when scanned; a channel the account manages also
	 * tells where its anonymous listeners are allowed (the web console).
	 */
	private void bindContactCode(Contact contact) {
		if (contactType != 0 && contactType != 1) {
			return;
		}
		Button code = findViewById(R.id.profile_view_qr_code);
		code.setVisibility(View.VISIBLE);
		code.setText(_locale.getString("menu_view_qr_code"));
		code.setOnClickListener(v -> startActivity(new Intent(this, QRCodeDisplayActivity.class)
				.putExtra("contact_name", contactName).putExtra("contact_type", contactType)));
		if (contact instanceof ChannelContact && ((ChannelContact) contact).hasModeratorRights()) {
			CheckBox anonymous = findViewById(R.id.profile_channel_allow_anonymous_listeners_check);
			anonymous.setVisibility(View.VISIBLE);
			anonymous.setText(_locale.getString("profile_channel_allow_anonymous_listeners"));
			anonymous.setOnClickListener(v -> {
				anonymous.setChecked(false); // set at the web console, not here
				startActivity(new Intent(this, AllowAnonymousListenersInfoActivity.class));
			});
		}
	}

	/** A user or channel found by search or QR code, added with the add button. */
	private void bindAdd() {
		nameEdit.setText(contactName);
		setTitle(contactName);
		aboutEdit.setText(getIntent().getStringExtra("channel_about"));
		TextView owner = findViewById(R.id.profile_channel_owner_text);
		String ownerName = getIntent().getStringExtra("channel_owner");
		owner.setText(ownerName);
		owner.setVisibility(ownerName == null ? View.GONE : View.VISIBLE);
		ContactEvents.AddSource source = (ContactEvents.AddSource) getIntent().getSerializableExtra("context");
		doneButton.setText(_locale.getString(contactType == 0 ? "button_add_user" : "button_add_channel"));
		doneButton.setOnClickListener(v -> {
			if (contactType == 0) {
				_contactManager.setUserAuthorized(contactName, true, source);
			} else {
				_contactManager.joinChannel(contactName, null, false, source);
			}
			setResult(RESULT_OK);
			finish();
		});
	}

	private void createChannel() {
		String name = nameEdit.getText().toString().trim();
		if (name.isEmpty()) {
			showMessage(_locale.getString("add_channel_enter_name"));
			return;
		}
		String password = passwordCheck.isChecked() ? passwordEdit.getText().toString() : null;
		if (password != null && password.isEmpty()) {
			showMessage(_locale.getString("profile_channel_password"));
			return;
		}
		doneButton.setEnabled(false);
		ChannelAccess access = password != null ? ChannelAccess.PROTECTED : ChannelAccess.OPEN;
		_contactManager.createChannel(name, aboutEdit.getText().toString().trim(), access, password, new ChannelOperationEvents() {
			@Override
			public void onSuccess(String channel) {
				runOnUiThread(() -> {
					showMessage(_locale.getString("create_channel_created"));
					// 14: the add-channel screen hands the new channel on to the home screen.
					setResult(14, new Intent().putExtra("contact_name", channel));
					finish();
				});
			}

			@Override
			public void onError(String channel, int errorCode) {
				runOnUiThread(() -> {
					doneButton.setEnabled(true);
					showMessage(_locale.getString("add_channel_error"));
				});
			}
		});
	}
}
