/*
 * Starts a conversation with the users picked on this screen. onCreate may preselect a user from
 * the intent, reads the analytics source (defaulting to TALK_SCREEN) and tracks it before the base
 * class is created. Every action calls createAdhoc. With one selected user it starts a direct
 * talk, and with two or more it asks the connection helper to create an adhoc. Success switches to
 * the TALK tab and finishes, while failure shows an error, both through tasks posted on _uiRunner.
 */
package com.seldezo.ui;

import android.os.Bundle;

import com.seldezo.analytics.AnalyticsEvent4;
import com.seldezo.analytics.ContactEvents.AddSource;
import com.seldezo.client.core.ClientCore;
import com.seldezo.contacts.Contact;
import com.seldezo.core.ContactSource;
import com.seldezo.core.CoreServices;
import com.seldezo.core.ScreenTab;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.IntentExtras;

import kotlin.Unit;

public class AdhocCreateNewActivity extends AdhocUsersActivity {

	public static final String EXTRA_USER = "user";
	public static final String EXTRA_SOURCE = "source";

	/**
	 * Blocks repeated creation; cleared only inside the posted error or success task.
	 */
	private boolean creating;
	/**
	 * Set in onCreate and sent with the adhoc creation request.
	 */
	private AddSource source;

	private void showCreateError() {
		if (!isActive()) {
			return;
		}
		_uiRunner.post(() -> {
			creating = false;
			if (!isActive()) {
				return;
			}
			hideProgress();
			showError(CoreServices.getLanguageManager().getString("adhoc_create_error"));
		});
	}

	private void onCreateSucceeded() {
		if (!isActive()) {
			return;
		}
		_uiRunner.post(() -> {
			if (!isActive()) {
				return;
			}
			CoreServices.getUiManager().setCurrentTab(ScreenTab.TALK);
			creating = false;
			hideProgress();
			finish();
		});
	}

	/**
	 * Example: no names gives an error with no request; ["a"] calls startTalk directly with no
	 * progress shown; ["a","b"] shows progress and sends one createAdhoc request.
	 */
	private void createAdhoc() {
		if (creating) {
			return;
		}
		creating = true;
		String[] users = getSelectedUserNames();
		if (users.length == 0) {
			showCreateError();
			return;
		}
		ClientCore core = ClientHolder.getClient();
		if (core == null) {
			showCreateError();
			return;
		}
		// A single user gets a direct conversation instead of an adhoc
		if (users.length == 1) {
			Contact contact = core.getContactsDirectory().findUser(users[0]);
			if (contact != null) {
				core.startTalk(contact, ContactSource.AdhocCreation);
				onCreateSucceeded();
			} else {
				showCreateError();
			}
			return;
		}
		showProgress(CoreServices.getLanguageManager().getString("adhoc_create_progress"));
		// Any non-null result counts as success and null as failure; the third argument is always
		// null here.
		core.getConnectionHelper().createAdhoc(result -> {
			if (result != null) {
				onCreateSucceeded();
			} else {
				showCreateError();
			}
			return Unit.INSTANCE;
		}, users, null, source);
	}

	@Override
	public void runWhenReady(Runnable r) {
		// Empty
	}	
	
	@Override
	public String getButtonText() {
		return CoreServices.getLanguageManager().getString("button_start");
	}

	@Override
	public String getTitleText() {
		return CoreServices.getLanguageManager().getString("adhoc_create_title");
	}

	/**
	 * No contact is shown as already present.
	 */
	@Override
	public boolean containsContact(Contact contact) {
		return false;
	}

	/**
	 * There are no members to load, so false tells the caller nothing is pending.
	 */
	@Override
	public boolean loadMembers() {
		return false;
	}

	@Override
	public String getScreenName() {
		return "new adhoc";
	}

	@Override
	public String getScreenId() {
		return "/NewAdhoc";
	}

	@Override
	public void onPrimaryAction() {
		createAdhoc();
	}

	@Override
	public void onSessionReady() {
		commitInput();
		createAdhoc();
	}

	@Override
	public void onSecondaryAction() {
		createAdhoc();
	}

	/**
	 * The extras are read before super.onCreate, so the preset user is already in selectedUsers
	 * when the base class sets up. Analytics are tracked on every onCreate call, recreations
	 * included.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String user = getIntent().getStringExtra(EXTRA_USER);
		if (!StringUtils.isEmpty(user)) {
			selectedUsers.add(user);
		}
		source = IntentExtras.getSerializable(getIntent(), EXTRA_SOURCE, AddSource.class);
		// An absent source extra leads here and falls back to TALK_SCREEN with a warning.
		if (source == null) {
			// Default source
			source = AddSource.TALK_SCREEN;
			CoreServices.getLogger().logWarning("(ADHOC) Unknown source, defaulting to " + source);			
		}
		CoreServices.getAnalytics().track(AnalyticsEvent4.create(source));
		super.onCreate(savedInstanceState);
	}	

}
