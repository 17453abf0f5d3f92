/*
 * Lets the user add selected people to an existing adhoc contact named by the intent's "id" extra.
 * onCreate looks the adhoc up and finishes at once if it is not found. loadMembers fills
 * memberUsers and otherUsers, either from the adhoc's cached lists or through a MemberLoader whose
 * callback sorts them and calls refreshList. containsContact searches those two lists to mark
 * contacts already present. The primary, secondary and session-ready actions all call addUsers,
 * which sends the selected names through the connection helper and then finishes on success or
 * shows an error, with both outcomes posted through _uiRunner.
 */
package com.seldezo.ui;

import android.os.Bundle;

import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactNameRules;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.MemberLoader;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.ActionResult;
import com.seldezo.utils.ArrayUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class AdhocAddUsersActivity extends AdhocAddUsersActivityBase {

	public static final String EXTRA_ID = "id";

	/**
	 * Set once in onCreate; if it stays null the activity finishes and loadMembers does nothing.
	 */
	private ContactNameRules adhocContact;
	/**
	 * Null until members are known; once non-null, even when empty after a failed load,
	 * loadMembers never requests again.
	 */
	private List<ChannelUser> memberUsers;
	private List<ChannelUser> otherUsers;
	/**
	 * Non-null only while a load is running; the load callback and onDestroy set it back to null,
	 * which makes any later callback return early.
	 */
	private MemberLoader memberLoader;
	/**
	 * Blocks repeated add requests; cleared by the 500 ms timer in addUsers or by the posted error
	 * or success task.
	 */
	private boolean addingInProgress;

	@Inject
	protected Lazy<NetworkCoreEnvironment> _networkEnvironment;

	/**
	 * isActive is checked before posting and again inside the task, because the activity may
	 * become inactive in between. If the first check fails, the 500 ms timer from addUsers still
	 * clears addingInProgress.
	 */
	private void showAddError() {
		if (!isActive()) {
			return;
		}
		_uiRunner.postDelayed(() -> {
			addingInProgress = false;
			if (!isActive()) {
				return;
			}
			hideProgress();
			showError(_locale.getString("adhoc_add_users_error"));
		}, 0);
	}

	private void onAddSucceeded() {
		if (!isActive()) {
			return;
		}
		_uiRunner.postDelayed(() -> {
			addingInProgress = false;
			hideProgress();
			finish();
		}, 0);
	}

	/**
	 * All three actions end here. The guard only holds for 500 ms: a tap 600 ms after the first,
	 * while the request is still pending, passes the check and sends a second request.
	 */
	private void addUsers() {
		
		// Check if adding is in progress
		if (addingInProgress) {
			return;
		}
		
		// Check client
		ClientCore core = ClientHolder.getClient();
		if (core == null) {
			return;
		}
		
		// Mark the start of the adding process
		addingInProgress = true;
		
		// Reset the flag after about half a second
		_uiRunner.postDelayed(() -> {
			addingInProgress = false;
		}, 500);
		
		// Ask the client to add the selected users to the adhoc
		String[] users = getSelectedUserNames();
		showProgress(_locale.getString("adhoc_add_users_progress"));
		// The callback is a Kotlin function that returns Unit, so the Java lambda must return
		// Unit.INSTANCE; true means the users were added, false leads to showAddError.
		core.getConnectionHelper().addUsers(result -> {
			if (result) {
				onAddSucceeded();
			} else {
				showAddError();
			}
			return Unit.INSTANCE;
		}, adhocContact, users);
	}

	/**
	 * The runnable is dropped without being run.
	 */
	@Override
	public void runWhenReady(Runnable r) {
		// Empty
	}

	@Override
	public String getButtonText() {
		return _locale.getString("button_add");
	}

	@Override
	public String getTitleText() {
		return _locale.getString("adhoc_add_users_title");
	}

	/**
	 * Both lists are searched by name with ContactAuthor's comparator, so they must be ordered by
	 * that comparator; the loader path sorts them for this. While the lists are still null, every
	 * contact counts as not present.
	 */
	@Override
	public boolean containsContact(Contact contact) {
		if ((memberUsers != null) && (ArrayUtils.binarySearch(ContactAuthor.getComparator(), memberUsers, contact.getName()) != null)) {
			return true;
		}
		if ((otherUsers != null) && (ArrayUtils.binarySearch(ContactAuthor.getComparator(), otherUsers, contact.getName()) != null)) {
			return true;
		}
		return false;
	}

	@Override
	public String getScreenName() {
		return "add adhoc users";
	}

	@Override
	public String getScreenId() {
		return "AddParticipants";
	}

	@Override
	public void onPrimaryAction() {
		addUsers();
	}

	/**
	 * commitInput runs before addUsers, so whatever it records is in place before
	 * getSelectedUserNames is read.
	 */
	@Override
	public void onSessionReady() {
		commitInput();
		addUsers();
	}

	@Override
	public void onSecondaryAction() {
		addUsers();
	}

	/**
	 * Returns true only while a load is pending, whether just started or already running. Returns
	 * false when there is no client or adhoc, when members are already known, or when both cached
	 * lists are complete and are taken directly.
	 */
	@Override
	public boolean loadMembers() {
		
		// Check client
		ClientCore core = ClientHolder.getClient();
		if (core == null) {
			return false;
		}
		
		// Nothing to do without an adhoc or when the members are already known
		if ((adhocContact == null) || (memberUsers != null)) {
			return false;
		}
		
		// Is there a request running?
		if (memberLoader != null) {
			return true;
		}
		
		// Get cache
		ActionResult ar1 = new ActionResult();
		ActionResult ar2 = new ActionResult();
		List<ChannelUser> list1 = adhocContact.getMemberList().getUsersWithState(ar1, null);
		List<ChannelUser> list2 = adhocContact.getOtherList().getUsersWithState(ar2, null);
		
		// Is the data full?
		if (ar1.isComplete() && ar2.isComplete()) {
			memberUsers = list1;
			otherUsers = list2;
			return false;
		}
		
		// Request data
		memberLoader = new MemberLoader(_networkEnvironment.get(), adhocContact);
		memberLoader.load(_uiRunner, () -> {
			// A null memberLoader means onDestroy ran, so a late result is ignored.
			if (!isActive() || (memberLoader == null)) {
				return;
			}
			// On failure both lists stay empty but non-null, which counts as loaded.
			memberUsers = new ArrayList<>();
			otherUsers = new ArrayList<>();
			if (memberLoader.isSuccessful()) {
				memberUsers.addAll(memberLoader.getMemberUsers());
				memberUsers.sort(ContactAuthor.getComparator());
				otherUsers.addAll(memberLoader.getOtherUsers());
				otherUsers.sort(ContactAuthor.getComparator());
			}
			memberLoader = null;
			refreshList();
		});
		return true;
	}

	/**
	 * Nothing after this lookup runs, so finish() is the last step when no client is available or
	 * the name matches no contact.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Look up the adhoc passed in the intent
		ClientCore core = ClientHolder.getClient();
		if (core != null) {
			String contactName = getIntent().getStringExtra(EXTRA_ID);
			adhocContact = (ContactNameRules) core.getContactsDirectory().findContact(contactName, 4);
		}

		// Bail if no adhoc was found
		if (adhocContact == null) {
			finish();
		}

	}

	/**
	 * Only the reference is dropped; this makes the load callback return early without touching
	 * the lists.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		memberLoader = null;		
	}

}
