package com.seldezo.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.core.ClientCore;
import com.seldezo.contacts.Contact;
import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.ClientHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Base of the screens that pick users for an ad hoc conversation (create one, add users to one).
 * Shows the users of the contact list with a check box each, filtered by the text typed above
 * them; users already in the conversation ({@link #containsContact}) are left out. The button
 * starts the subclass's action with the checked users; a name typed and confirmed on the keyboard
 * counts as a checked user ({@link #commitInput}).
 */
public abstract class AdhocUsersActivity extends AdhocUsersActivityBase {

	@Inject Accounts accounts;
	@Inject AnalyticsController analytics;
	@Inject Lazy<MessageEnvironment> messageEnvironment;
	@Inject UiManager uiManager;

	/** Names of the checked users, in the order they were checked. */
	protected final Set<String> selectedUsers = new LinkedHashSet<>();

	private final List<Contact> shownUsers = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private ListView list;
	private EditText input;
	private Button button;
	private TextView status;

	public abstract void runWhenReady(Runnable r);

	public abstract String getButtonText();

	public abstract String getTitleText();

	/** Whether the user is in the conversation already. */
	public abstract boolean containsContact(Contact contact);

	/** Starts loading the members when needed; true while they load (the list waits for {@link #refreshList}). */
	public abstract boolean loadMembers();

	public abstract String getScreenName();

	public abstract String getScreenId();

	/** The button was pressed. */
	public abstract void onPrimaryAction();

	/** The typed name was confirmed on the keyboard. */
	public abstract void onSessionReady();

	/** The keyboard's done action, with no name typed. */
	public abstract void onSecondaryAction();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adhoc_users);
		setTitle(getTitleText());

		list = findViewById(R.id.list);
		input = findViewById(R.id.edit);
		button = findViewById(R.id.button);
		status = findViewById(R.id.error_text);

		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
		list.setAdapter(adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setOnItemClickListener((parent, view, position, id) -> {
			String name = shownUsers.get(position).getName();
			if (list.isItemChecked(position)) {
				selectedUsers.add(name);
			} else {
				selectedUsers.remove(name);
			}
			updateButton();
		});

		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshList();
			}
		});
		input.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_GO) {
				return false;
			}
			if (getInputText().isEmpty()) {
				onSecondaryAction();
			} else {
				onSessionReady();
			}
			return true;
		});

		button.setText(getButtonText());
		button.setOnClickListener(v -> onPrimaryAction());
		hideProgress();
		refreshList();
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.logScreen(getScreenName());
	}

	/** Whether the screen is still there to show results. */
	public boolean isActive() {
		return !isFinishing() && !isDestroyed();
	}

	/** Adds the typed name to the checked users and clears the input. */
	public void commitInput() {
		String name = getInputText();
		if (!name.isEmpty()) {
			selectedUsers.add(name);
			input.setText("");
		}
	}

	public String[] getSelectedUserNames() {
		return selectedUsers.toArray(new String[0]);
	}

	/** Builds the list again from the contact list, the filter and the members. */
	public void refreshList() {
		if (adapter == null) {
			return;
		}
		shownUsers.clear();
		boolean loading = loadMembers();
		ClientCore core = ClientHolder.getClient();
		if (core != null && !loading) {
			String filter = getInputText().toLowerCase(Locale.ROOT);
			for (Contact contact : core.getContactsDirectory().getContacts()) {
				if (contact.getType() != Contact.TYPE_0 || containsContact(contact)) {
					continue;
				}
				String name = ContactNames.getDisplayName(contact);
				if (filter.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(filter))
						|| contact.getName().toLowerCase(Locale.ROOT).contains(filter)) {
					shownUsers.add(contact);
				}
			}
		}
		adapter.clear();
		for (Contact contact : shownUsers) {
			String name = ContactNames.getDisplayName(contact);
			adapter.add(name != null ? name : contact.getName());
		}
		for (int i = 0; i < shownUsers.size(); i++) {
			list.setItemChecked(i, selectedUsers.contains(shownUsers.get(i).getName()));
		}
		updateButton();
	}

	public void showProgress(String text) {
		status.setText(text);
		status.setVisibility(View.VISIBLE);
		button.setEnabled(false);
		input.setEnabled(false);
	}

	public void hideProgress() {
		status.setVisibility(View.GONE);
		input.setEnabled(true);
		updateButton();
	}

	public void showError(String text) {
		status.setText(text);
		status.setVisibility(View.VISIBLE);
	}

	private void updateButton() {
		if (button != null) {
			button.setEnabled(!selectedUsers.isEmpty() || !getInputText().isEmpty());
		}
	}

	private String getInputText() {
		return input != null ? input.getText().toString().trim() : "";
	}
}
