/*
 * Carries out adhoc conversation operations (create, leave, rename, add users) and applies
 * server-side invitations and conversation updates to the local contact list, history and events.
 * Each operation with a callback captures the account id and posts its work to the session. It
 * runs a network request and, when that completes, posts again, rechecking the account before it
 * touches state. Every early exit invokes the callback with null or false. Server data flows
 * through shared helpers: user count, applyJson-based updates with rename handling, joined and
 * left users, and updateCts, which stores "cts" as the contact-list sync time.
 */
package com.seldezo.client.core;

import com.seldezo.analytics.ContactEvents;
import com.seldezo.analytics.ContactEvents.AddSource;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactNameRules;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.events.AdhocInvitedEvent;
import com.seldezo.client.core.events.AdhocRenamedEvent;
import com.seldezo.client.core.events.AdhocUsersAddedEvent;
import com.seldezo.client.core.events.AdhocUsersLeftEvent;
import com.seldezo.client.core.events.ContactListChangedEvent;
import com.seldezo.client.core.events.ChannelActionEvent;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.core.CoreServices;
import com.seldezo.history.HistoryList;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ActionResult;
import com.seldezo.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationInviteHandler implements Adhocs {

	private final NetworkCoreEnvironment environment;
	private final ClientCore session;
	
	public ConversationInviteHandler(ClientCore session, NetworkCoreEnvironment environment) {
		this.session = session;
		this.environment = environment;
	}

	@Override
	public void createAdhoc(final Function1<? super Adhoc, Unit> callback,
			final String[] names, final String groupName, final AddSource source) {
		Log2.info("Creating adhoc [" + groupName + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		// Captured now so that queued work can tell whether the active account changed before it
		// runs.
		final String accountName = environment.getAccountId();
		session.post(new Runnable() {
			@Override
			public void run() {
				if (!accountName.equals(environment.getAccountId()) || !session.isSignedIn()) {
					if (callback != null) {
						callback.invoke(null);
					}
					return;
				}

				// Display names are looked up from the contact list before the request, and are
				// used later only for the history entry.
				final String[] displayNames = resolveNames(names);

				final CreateConversationRequest createRequest = new CreateConversationRequest(environment,
						names, groupName);
				createRequest.execute(null, new Runnable() {
					@Override
					public void run() {
						session.post(new Runnable() {
							@Override
							public void run() {
								// Checked again after the request, since the account may have
								// switched or signed out while it was in flight.
								if (!accountName.equals(environment.getAccountId()) || !session.isSignedIn()) {
									if (callback != null) {
										callback.invoke(null);
									}
									return;
								}

								JSONObject response = createRequest.getResult();
								String error = createRequest.getError();
								if (response != null) {
									// A response with no id is treated as a failure: error becomes
									// "empty id" and control falls through to the failure log.
									String id = response.optString("id"); //$NON-NLS-1$
									if (!StringUtils.isEmpty(id)) {
										ContactNameRules adhoc = new ContactNameRules(id, groupName);
										Log2.info("Created " + adhoc); //$NON-NLS-1$
										adhoc.setInviter(environment.getUsername());
										// "cts" is in seconds and is stored in milliseconds, so a
										// cts of 5 gives an invite time of 5000.
										adhoc.setInviteTime(response.optLong("cts") * 1000); //$NON-NLS-1$
										session.getContactList().insert(adhoc);
										// post=true makes applyAdhocUpdate call updateContact when
										// applyJson changed anything; history=false records no
										// rename history entry.
										applyAdhocUpdate(adhoc, response, true, false);
										updateCts(response);
										EventPoster.postEvent(55, session);
										if (callback != null) {
											callback.invoke(adhoc);
										}
										// The callback runs before the contact is connected and
										// selected.
										session.connectContact(id, null, false);
										session.selectContact(adhoc);
										// The count includes the creator, so two invited names are
										// tracked as 3.
										CoreServices.getAnalytics().track(ContactEvents.adhocCreated(names.length + 1, source));
										HistoryList history = session.getHistory();
										if (history != null) {
											history.addChannelUsers(adhoc, names, displayNames, null, 0);
										}
										return;
									}
									error = "empty id"; //$NON-NLS-1$
								}
								// Reached when the request returned no response (error comes from
								// the request) or when the id was empty.
								Log2.error("Failed to create an adhoc [" + groupName + "] (" + error + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								if (callback != null) {
									callback.invoke(null);
								}
							}
						});
					}
				});
			}
		});
	}
	
	/**
	 * optLong yields 0 when "cts" is absent, so the sync time is then set to 0. onContactsUpdated
	 * is called in every case.
	 */
	private void updateCts(JSONObject response) {
		long cts = response.optLong("cts"); //$NON-NLS-1$
		session.getContactList().setSyncTime(cts);
		session.onContactsUpdated();
	}
	
	/**
	 * A missing or negative users_count (default -1) is ignored. Returns true only when the count
	 * changed; for example, 4 replaces a current 3.
	 */
	private boolean updateUserCount(Adhoc adhoc, JSONObject response) {
		int usersCount = response.optInt("users_count", -1); //$NON-NLS-1$
		if ((usersCount >= 0) && (usersCount != adhoc.getUsersCount())) {
			adhoc.setUsersCount(usersCount);
			return true;
		}
		return false;
	}

	/**
	 * Nothing happens when "users_left" is absent or does not convert. The same raw array is
	 * applied to both the member list and the user list. The left event and history entry are
	 * emitted even when neither list changed.
	 */
	private void applyUsersLeft(ContactNameRules adhoc, JSONObject response) {
		JSONArray usersLeftJSON = response.optJSONArray("users_left"); //$NON-NLS-1$
		if (usersLeftJSON != null) {
			String[] users = JsonUtils.toStringArray(usersLeftJSON, 5);
			if (users != null) {
				boolean updated = adhoc.getMemberList()
						.applyUpdate(null, null, usersLeftJSON, session.getContactList(), adhoc);
				updated |= adhoc.getUserList()
						.applyUpdate(null, null, usersLeftJSON, session.getContactList(), adhoc);
				if (updated) {
					session.onContactChanged(adhoc);
				}
				session.sendEvent(new AdhocUsersLeftEvent(adhoc, users));
				HistoryList history = session.getHistory();
				if (history != null) {
					String[] names = resolveNames(users);
					history.addUsersLeft(adhoc, users, names);
				}
			}
		}
	}

	@Override
	public void leaveAdhoc(final Function1<? super Boolean, Unit> callback,
			final Adhoc adhoc, final AddSource source) {
		// A null adhoc fails at once, without posting any work.
		if (adhoc == null) {
			if (callback != null) {
				callback.invoke(false);
			}
			return;
		}

		Log2.info("Leaving " + adhoc); //$NON-NLS-1$
		final String accountName = environment.getAccountId();
		session.post(new Runnable() {
			@Override
			public void run() {
				if (!accountName.equals(environment.getAccountId()) || !session.isSignedIn()) {
					if (callback != null) {
						callback.invoke(false);
					}
					return;
				}

				// The leave request is keyed by the name read here.
				final String groupName = adhoc.getName();
				
				// Local teardown happens before the server replies; on failure, the else branch
				// only resets the left flag and sets the state to 0.
				session.closeContact(adhoc);
				session.updateContactState(adhoc, false);
				adhoc.clearState();
				// These two events are posted only when the adhoc was not found in recents.
				if (!session.getRecents().remove(adhoc)) {
					EventPoster.postEvent(87, session);
					EventPoster.postEvent(55, session);
				}
				CoreServices.getAnalytics().track(ContactEvents.adhocLeft(source));

				// Let's send the packet!
				final LeaveConversationRequest leaveRequest = new LeaveConversationRequest(environment,
						groupName);
				leaveRequest.execute(null, new Runnable() {
					@Override
					public void run() {
						session.post(new Runnable() {
							@Override
							public void run() {
								// Only the account is rechecked here, not sign-in state.
								if (!accountName.equals(environment.getAccountId())) {
									if (callback != null) {
										callback.invoke(false);
									}
									return;
								}
								
								JSONObject response = leaveRequest.getResult();
								String error = leaveRequest.getError();
								// Success needs both a response and an empty error string.
								if ((response != null) && StringUtils.isEmpty(error)) {
									Log2.info("Left " + adhoc); //$NON-NLS-1$
									adhoc.setLeft(true);
									session.getContactList().removeContact(adhoc);
									session.sendEvent(new ContactListChangedEvent(true, true, true, session.getPresence().getStatus()));
									environment.getMessageEnvironment().update();
									updateCts(response);
									// The favorite is removed under StringUtils.toKey of the adhoc
									// name.
									CoreServices.getAccounts().getCurrent().getSettings().removeFavorite(StringUtils.toKey(adhoc.getName()));
									if (callback != null) {
										callback.invoke(true);
									}
									return;
								}
								else {
									adhoc.setLeft(false);
									adhoc.setState(0);
									session.sendEvent(new ChannelActionEvent(55));
									Log2.error("Failed to leave " + adhoc + " (" + error + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									if (callback != null) {
										callback.invoke(false);
									}
								}
							}
						});
					}
				});
			}
		});
	}
	
	@Override
	public void renameAdhoc(final Adhoc adhoc, final String newName) {
		// A null adhoc is ignored, and there is no callback to report failure.
		if (adhoc == null) {
			return;
		}
		Log2.info("Renaming " + adhoc); //$NON-NLS-1$
		final String accountName = environment.getAccountId();
		session.post(new Runnable() {
			@Override
			public void run() {
				if (!accountName.equals(environment.getAccountId()) || !session.isSignedIn()) {
					return;
				}

				// The rename works on the contact found in the current list with type 4; if none
				// is found, nothing is sent.
				final Contact contact = session.getContactList().findContact(adhoc.getName(), 4);
				if (contact == null) {
					return;
				}
				
				// The new name is applied locally and pushed with updateContact before the
				// request. finishRename(true or false) settles it when the reply arrives.
				contact.startRename(newName);
				environment.updateContact(true, contact);
				
				final RenameConversationRequest renameRequest = new RenameConversationRequest(environment,
						contact.getName(), newName);
				renameRequest.execute(null, new Runnable() {
					@Override
					public void run() {
						session.post(new Runnable() {
							@Override
							public void run() {
								if (!accountName.equals(environment.getAccountId())) {
									return;
								}
								
								JSONObject response = renameRequest.getResult();
								String error = renameRequest.getError();
								if ((response != null) && StringUtils.isEmpty(error)) {
									contact.finishRename(true);
									Log2.info("Renamed " + contact); //$NON-NLS-1$
									updateCts(response);
									session.sendEvent(new AdhocRenamedEvent(adhoc));
								}
								else {
									// On failure the rename is rolled back and updateContact is
									// called again to publish the restored state.
									contact.finishRename(false);
									environment.updateContact(true, contact);
									Log2.error("Failed to rename " + contact + " (" + error + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								}
							}
						});
					}
				});
				
			}
		});
	}

	@Override
	public void addUsers(final Function1<? super Boolean, Unit> callback,
			final Adhoc adhoc, final String[] users) {
		// A null adhoc, or a null or empty user array, fails immediately.
		if (adhoc == null || users == null || users.length == 0) {
			if (callback != null) {
				callback.invoke(false);
			}
			return;
		}
		Log2.info("Adding users to adhoc [" + adhoc.getName() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		final String accountName = environment.getAccountId();
		session.post(new Runnable() {
			@Override
			public void run() {
				if (!accountName.equals(environment.getAccountId())) {
					if (callback != null) {
						callback.invoke(false);
					}
					return;
				}
				
				final AddToConversationRequest addToRequest = new AddToConversationRequest(environment,
						adhoc, users);
				addToRequest.execute(null, new Runnable() {
					@Override
					public void run() {
						session.post(new Runnable() {
							@Override
							public void run() {
								if (!accountName.equals(environment.getAccountId())) {
									if (callback != null) {
										callback.invoke(false);
									}
									return;
								}
								
								JSONObject response = addToRequest.getResult();
								String error = addToRequest.getError();
								if (response != null && StringUtils.isEmpty(error)) {
									// Both changes are computed first so that updateContact runs
									// at most once; post=false prevents applyAdhocUpdate from
									// pushing a second update.
									boolean countChanged = updateUserCount(adhoc, response);
									boolean updated = applyAdhocUpdate(adhoc, response, false, false);
									if (countChanged || updated) {
										environment.updateContact(true, adhoc);
									}
									// The requested ids are added locally whatever the response
									// lists; onContactChanged fires only if the member set
									// actually changed.
									if (adhoc.addMembers(users)) {
										session.onContactChanged(adhoc);
									}

									Log2.info("Added users to " + adhoc); //$NON-NLS-1$
									if (callback != null) {
										callback.invoke(true);
									}
								}
								else {
									Log2.error("Failed to add users to " + adhoc + "(" + error + ")"); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
									if (callback != null) {
										callback.invoke(false);
									}
								}
							}
						});
					}
				});
			}
		});
	}
	
	/**
	 * Each element is cast to ContactNameRules, so the list must hold that type. Adhocs whose
	 * inviter is the current user are skipped. Nothing happens when there is no history.
	 */
	public void addToHistory(List<Adhoc> adhocs) {
		HistoryList history = session.getHistory();
		if (history == null) {
			return;
		}
		for (int i = 0; i < adhocs.size(); i++) {
			ContactNameRules adhoc = (ContactNameRules)adhocs.get(i);
			String adder = adhoc.getInviter();
			if (!BaseContact2.namesEqual(adder, session.getUsername())) {
				ContactAuthor author = ContactAuthor.fromName(adder);
				history.addChannelUsers(adhoc, null, null, author, adhoc.getInviteTime());
			}
		}
	}

	/**
	 * Returns a JSON reply string for the server. An unknown adhoc is built from the data and
	 * credited to "on_behalf", then inserted, connected and notified. A known adhoc only gets its
	 * inviter from "invited_by" and its time from "invited_on". Both paths then post event 55,
	 * update cts and send AdhocInvitedEvent.
	 */
	public String receiveInvitation(JSONObject data) {
		String adhocId = data.optString("id", ""); //$NON-NLS-1$
		if (StringUtils.isEmpty(adhocId)) {
			return ProtocolMessages.errorJson("invalid"); //$NON-NLS-1$
		}

		Log2.info("Received an invitation to adhoc " + adhocId); //$NON-NLS-1$
		// The cast assumes that a type-4 lookup returns a ContactNameRules.
		ContactNameRules adhoc = (ContactNameRules)session.getContactList().findContact(adhocId, 4);
		if (adhoc == null) {
			adhoc = ContactNameRules.fromJson(data);
			if (adhoc == null) {
				Log2.error("Can't add an adhoc (invalid attributes)"); //$NON-NLS-1$
				return ProtocolMessages.errorJson("invalid"); //$NON-NLS-1$
			}
			String invitedBy = (String)StringUtils.normalize(data.optString("on_behalf", "")); //$NON-NLS-1$ //$NON-NLS-2$
			adhoc.setInviter(invitedBy);
			Log2.info("Adding " + adhoc); //$NON-NLS-1$
			session.getContactList().insert(adhoc);
			HistoryList history = session.getHistory();
			if (history != null) {
				history.addChannelUsers(adhoc, null, null, ContactAuthor.fromName(invitedBy), adhoc.getInviteTime());
			}
			session.connectContact(adhocId, null, false);
			// The notifier is reset before the invitation notification is shown.
			session.getNotifier().reset(null);
			session.getNotifier().notifyInvitation(adhoc, adhoc.getInviter());
		}
		else {
			adhoc.setInviter((String)StringUtils.normalize(data.optString("invited_by", ""))); //$NON-NLS-1$ //$NON-NLS-2$
			// "invited_on" is in seconds; when it is absent the invite time becomes 0.
			long invitedOn = data.optLong("invited_on") * 1000; //$NON-NLS-1$
			adhoc.setInviteTime(invitedOn);
		}

		EventPoster.postEvent(55, session);
		updateCts(data);
		session.sendEvent(new AdhocInvitedEvent(adhoc));
		return ProtocolMessages.successJson();
	}

	/**
	 * Only a successfully parsed channel of type 4 is handled. history=true records renames in
	 * history. updateContact runs once if the count or the attributes changed, and then joined
	 * users, left users and cts are applied in that order.
	 */
	public void handleConversationUpdate(boolean scripting, ProtocolParser parser, JSONObject json) {
		MessageEnvironment messages = environment.getMessageEnvironment();
		ActionResult r = new ActionResult();
		Channel channel = messages.parseChannel(scripting, parser, 
				json, "conversation_update", r); //$NON-NLS-1$
		if ((r.isSuccess()) && (channel != null)) {
			if (channel.getType() == 4) {
				ContactNameRules adhoc = (ContactNameRules)channel;
				boolean updated = updateUserCount(adhoc, json);
				updated |= applyAdhocUpdate(adhoc, json, false, true);
				if (updated) {
					environment.updateContact(true, adhoc);
				}
				applyNewUsers(adhoc, json);
				applyUsersLeft(adhoc, json);
				updateCts(json);
			}
		}
	}

	/**
	 * Subscribers are stored on the adhoc and in account settings under the name key. The change
	 * flags of the two updates are ignored; onContactsUpdated depends on the contact list's dirty
	 * flag instead.
	 */
	@Override
	public void updateFromServer(Adhoc adhoc, JSONObject json) {
		JSONArray subscribersJson = json.optJSONArray("subscribers"); //$NON-NLS-1$
		if (subscribersJson != null) {
			List<String> subscribers = JsonUtils.toStringList(subscribersJson, 5);
			adhoc.setSubscribers(subscribers);
			CoreServices.getAccounts().getCurrent().getSettings().setSubscribers(StringUtils.toKey(adhoc.getName()), subscribers);
		}
		updateUserCount(adhoc, json);
		applyAdhocUpdate(adhoc, json, false, false);
		if (session.getContactList().isDirty()) {
			session.onContactsUpdated();
		}
	}

	/**
	 * Returns whether applyJson changed the adhoc. The list is re-sorted only on change, and post
	 * decides whether updateContact is called. A non-empty "renamed_by" marks a rename: the rename
	 * event needs an actual change, but when history is true the history entry is written even
	 * without one.
	 */
	private boolean applyAdhocUpdate(Adhoc adhoc, JSONObject json, boolean post, boolean history) {
		boolean updated = adhoc.applyJson(json);
		if (updated) {
			if (post) {
				environment.updateContact(true, adhoc);
			}
			session.getContactList().sort();
		}
		
		String by = json.optString("renamed_by"); //$NON-NLS-1$
		if (!StringUtils.isEmpty(by)) {
			// This was indeed a renaming command
			if (updated) {
				session.sendEvent(new AdhocRenamedEvent(adhoc));
			}
			if (history) {
				HistoryList list = session.getHistory();
				if (list != null) {
					String me = session.getUsername();
					// Own renames are recorded without an author; renames by others are credited
					// to the renamer.
					if (BaseContact2.namesEqual(by, me)) {
						list.renameChannel(adhoc, adhoc.getDisplayName());
					}
					else {
						list.renameChannelBy(adhoc, adhoc.getDisplayName(), ContactAuthor.fromName(by));
					}
				}
			}
		}

		return updated;
	}
	
	private void applyNewUsers(ContactNameRules adhoc, JSONObject json) {
		// Nothing happens when "new_users" is absent or does not convert.
		String[] newUsers = JsonUtils.toStringArray(json.opt("new_users"), 5); //$NON-NLS-1$
		if (newUsers != null) {
			// Display names are resolved before the members are added, so a new member not yet in
			// the contact list gets an empty name.
			String[] names = resolveNames(newUsers);
			if (adhoc.addMembers(newUsers)) {
				session.onContactChanged(adhoc);
			}
			session.sendEvent(new AdhocUsersAddedEvent(adhoc, newUsers));
			
			HistoryList history = session.getHistory();
			if (history != null) {
				String addedBy = (String)StringUtils.normalize(json.optString("invited_by", "")); //$NON-NLS-1$ //$NON-NLS-2$
				// Additions by another user are credited to them with time 0; own additions have
				// no author.
				if (!BaseContact2.namesEqual(session.getUsername(), addedBy)) {
					// We have been added by somebody else
					history.addChannelUsers(adhoc, newUsers, names, ContactAuthor.fromName(addedBy), 0);
				}
				else {
					history.addChannelUsers(adhoc, newUsers, names, null, 0);
				}
			}
		}
	}

	/**
	 * Returns one name per id, in the same order; unknown users get "". For example, ids [a, b]
	 * with only a known give [name of a, ""].
	 */
	private String[] resolveNames(String[] users) {
		ArrayList<String> names = new ArrayList<String>();
		for (String id : users) {
			User user = session.getContactList().findUser(id);
			String name;
			if (user != null) {
				name = CoreServices.getDisplayNames().getContactDisplayName(user, null, false);
			}
			else {
				name = "";   //$NON-NLS-1$
			}
			names.add(name);
		}
		return names.toArray(new String[names.size()]);
	}
	
}
