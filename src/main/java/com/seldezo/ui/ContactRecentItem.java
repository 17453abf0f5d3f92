/*
 * Presents one recent conversation as a reusable list row. setRecent stores the recent, or falls
 * back to an ad hoc contact, and hands that contact to the base item. refreshCachedFields then
 * derives the row type, the per-type texts, the time text and the counter from that recent or
 * contact. The text getters and bind methods branch on those cached values to fill views, and they
 * install click listeners that read their target back from view tags. clearRequests wipes the same
 * state so a recycled row starts empty.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactNameRules;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.history.HistoryManager;
import com.seldezo.client.recents.RecentsItem;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.core.CoreServices;
import com.seldezo.core.OpenScreen;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.core.links.LinkInfo;
import com.seldezo.core.links.LinkParser;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.transcriptions.TranscriptionStatus;
import com.seldezo.ui.callbacks.ViewVisibilityEvents;
import com.seldezo.ui.history.HistoryRowFactory;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A row in a list of recent conversations.
 * <p>
 * The item is reusable: cached fields are filled in {@link #refreshCachedFields()} and
 * cleared in {@link #clearRequests()}.
 */
class ContactRecentItem extends ContactListItem2 implements ViewVisibilityEvents {
	/**
	 * Gets the format string used to show the author of a voice message next to the time.
	 */
	private String getAuthorFormat() {
		// Looked up on every call. refreshCachedFields passes it to String.format with the author
		// name as the first argument and the time text as the second.
		return CoreServices.resolveLanguageManager().getString("recents_channel_author_format");
	}

	/**
	 * Initializes a new {@link ContactRecentItem}.
	 * @param transcriptionStateUseCase Used for mapping DB Transcription to UI TranscriptionStatus
	 * @param activeAccountUseCase Passed to the base item.
	 */
	public ContactRecentItem(HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase, GetActiveAccountUseCase activeAccountUseCase) {
		super(activeAccountUseCase);
		this.transcriptionStateUseCase = transcriptionStateUseCase;
	}

	/**
	 * Used only in onBindView, to turn the recent's transcription into the text shown under the
	 * row.
	 */
	private final HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase;
	/**
	 * Held weakly so the row does not keep the listener alive; once it is collected, onRowClick
	 * does nothing.
	 */
	private WeakReference<RecentsListener> listenerRef;
	/**
	 * Null when the row was bound to an ad hoc contact instead of a recent; the type-specific
	 * getters then return null because rowType stays 0.
	 */
	private Recent recent;

	/**
	 * These fields are filled by refreshCachedFields and reset by clearRequests. contactText takes
	 * the recent's avatar URL only for row types 2 and 512, and channelText only for 4096 and 8,
	 * so at most one of them is non-null.
	 */
	private String timeText;
	private String contactText;
	private String channelText;
	/**
	 * Valid only for the current channelText; every place that reassigns channelText also nulls
	 * this cache so stale links are never reused.
	 */
	private List<LinkInfo> clickifyLinksCache;
	private long timestampMillis;
	/**
	 * Copied from recent.getType(); 0 when there is no recent or no contact.
	 */
	private int rowType;
	/**
	 * Taken from recent.isVerified(); it decides whether a type 512 row answers through
	 * getSecondaryText or getMoreText.
	 */
	private boolean outgoingFlag;

	/**
	 * Gets a list of links from channelText to be clickified (i.e. anchor text that becomes a link).
	 */
	private List<LinkInfo> getClickifyLinks() {
		if (clickifyLinksCache == null) {
			// Parsed once per bind and reused by getMessageText.
			clickifyLinksCache = LinkParser.findLinks(channelText, 7);
		}
		return clickifyLinksCache;
	}
	/**
	 * Updates the time string shown for the recent.
	 */
	private void updateTimeText() {
		// Computed once against the clock at refresh time, so the text stays fixed until
		// refreshCachedFields runs again.
		timeText = ViewUtils.formatTime(timestampMillis, TimeUtils.currentTimeMillis());
	}


	/**
	 * Gets the alert text or the text of an outgoing location message.
	 */
	@Override
	public CharSequence getSecondaryText() {
		// Only type 2, or type 512 with outgoingFlag set, gets text here. A type 512 row with
		// outgoingFlag false returns null and is served by getMoreText instead.
		if (rowType != 2 && (rowType != 512 || !outgoingFlag)) {
			return null;
		}
		if (StringUtils.isEmpty(contactText)) {
			return CoreServices.resolveLanguageManager().getString("default_call_alert_text");
		}
		// Unlike channelText, these links are parsed again on every call, with the same limit of
		// 7.
		return Clickify.clickifyRanges(contactText, LinkParser.findLinks(contactText, 7));
	}

	/**
	 * Gets the timestamp text of the last interaction.
	 */
	@Override
	public CharSequence getInfoText() {
		return timeText;
	}

	/**
	 * Gets the summary text for rows of types 8192 and 32768.
	 */
	public CharSequence getSummaryText() {
		// The field is read once into a local so the checks and the formatting below all see the
		// same recent.
		Recent recent = this.recent;
		if (recent == null) {
			return null;
		}
		// Only types 8192 and 32768 produce a summary. Type 32768 formats the recent's summary,
		// and type 8192 builds a channel message from the account username, the user and channel
		// names (empty strings when missing), the details, the direction and the type.
		if (rowType != 8192) {
			if (rowType != 32768) {
				return null;
			}
			return ContactPictureHelper.formatSummary(recent.getSummary());
		}
		ChannelUser user = recent.getUser();
		String channelName = recent.getChannelName();
		return ContactPictureHelper.formatChannelMessage(activeAccountUseCase.invoke().getUsername(),
				TextUtils2.orEmpty(user != null ? user.getName() : null), TextUtils2.orEmpty(channelName),
				recent.getDetails(), recent.isIncoming(), recent.getType());
	}

	public Recent getRecent() {
		return recent;
	}

	/**
	 * Returns the contact's unread count, except for a channel contact that is not connected. For
	 * example, a disconnected channel with 5 unread messages yields 0, and so does a row with no
	 * contact.
	 */
	@Override
	public int getDefaultCounter() {
		if (contact != null) {
			if ((!(contact instanceof ChannelContact)) || (((ChannelContact)contact).isConnected())) {
				return contact.getUnreadCount();
			}
		}
		return 0;
	}
	/**
	 * False when either side is missing; otherwise the comparison is left to Contact.isSameAs.
	 */
	public boolean isSameContact(ContactRecentItem service) {
		Contact c = contact;
		return service != null && c != null && c.isSameAs(service.getContact());
	}

	/**
	 * Shows the location button for location rows.
	 */
	public void bindLocationButton(ImageButtonEx button) {
		// The base binding is used unless the row is type 512, the counter is not hidden and the
		// contact has a name.
		if (rowType != 512 || contact == null || hideCounter || StringUtils.isEmpty(contact.getName())) {
			super.bindLocationButton(button);
			return;
		}
		// The target comes from the view tag at click time (set below to the recent), so the same
		// listener stays correct after the row is rebound.
		button.setOnClickListener(view -> {
			RecentsItem item = (RecentsItem) view.getTag();
			if (item == null) {
				return;
			}
			Activity activity = ViewUtils.getActivity(view);
			if (activity == null) {
				return;
			}
			CoreServices.resolveUiManager().openRecent(activity, item);
		});
		button.setFocusable(false);
		button.setClickable(true);
		button.setTag(recent);
		ThemedIcons.setViewIcon(button, "ic_user_list_location");
		button.setVisibility(View.VISIBLE);
		button.setContentDescription(CoreServices.resolveLanguageManager().getString("details_location"));
	}

	/**
	 * Shows the thumbnail of an image message.
	 */
	public void bindImage(View v, HistoryImageView imageView) {
		// Each guard falls back to the base binding: a missing client or views, thumbnails
		// switched off in config, no recent, a hidden counter, or a recent type other than 8.
		ClientCore p = ClientHolder.getClient();
		if (p == null || v == null || imageView == null) {
			super.bindImage(v, imageView);
			return;
		}
		if (!CoreServices.resolveConfig().getShowImageThumbnails().getValue()) {
			super.bindImage(v, imageView);
			return;
		}
		if (recent == null || hideCounter || recent.getType() != 8) {
			super.bindImage(v, imageView);
			return;
		}
		int state = recent.getState();
		// State 5 shows a cancel icon with no click action; every other state shows the thumbnail
		// and opens the recent on click.
		if (state != 5) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The recent's search text serves as the image key, so rebinding a view that already
			// shows it skips the reload.
			if (!imageView.isShowing(recent.getSearchText(), false)) {
				imageView.setLargeMode(recent.getSearchText(), false);
				p.getRecents().loadThumbnail(recent, imageView, p.getHistoryList(), false);
			}
			v.setTag(recent);
			v.setOnClickListener(view -> {
				RecentsItem item = (RecentsItem) view.getTag();
				if (item == null) {
					return;
				}
				Activity activity = ViewUtils.getActivity(view);
				if (activity == null) {
					return;
				}
				CoreServices.resolveUiManager().openRecent(activity, item);
			});
			v.setClickable(true);
			v.setContentDescription(CoreServices.resolveLanguageManager().getString("menu_open_image"));
		} else {
			// Clearing the tag, listener and clickability keeps a recycled view from opening the
			// previous row's recent.
			imageView.reset();
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			ThemedIcons.setViewIcon(imageView, "ic_cancel");
			v.setTag(null);
			v.setOnClickListener(null);
			v.setClickable(false);
			v.setContentDescription("");
		}
		// Both branches end with the view visible and not focusable.
		v.setFocusable(false);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Gets the text of an incoming location message.
	 */
	@Override
	public CharSequence getMoreText() {
		if (rowType != 512 || outgoingFlag) { // Show incoming only.
			return null;
		}
		if (StringUtils.isEmpty(contactText)) {
			return CoreServices.resolveLanguageManager().getString("send_location_default");
		}
		return contactText;
	}

	/**
	 * Gets the text of a text or image message with its links clickified.
	 */
	public CharSequence getMessageText() {
		// Only types 4096 and 8 carry message text.
		if (rowType != 4096 && rowType != 8) {
			return null;
		}
		// An empty or null channelText yields an empty string rather than null, for example for a
		// type 8 row with no text.
		if (StringUtils.isEmpty(channelText)) {
			return StringUtils.emptyIfNull(channelText);
		}
		// With a contact, the names are included in the formatting; without one, the text only
		// gets its links turned into clickable ranges.
		if (contact != null) {
			return HistoryRowFactory.formatMessage(contact.getName(), contact.getDisplayName(), channelText, getClickifyLinks(),
					CoreServices.resolveLanguageManager());
		}
		return Clickify.clickifyRanges(channelText, getClickifyLinks());
	}

	/**
	 * Every instance reports the same view type, whatever recent it shows.
	 */
	public int getViewType() {
		return ContactListItem2.ListItemKind.CHANNEL_SEARCH.ordinal();
	}

	/**
	 * Shows the direction or delivery status icon of the latest message.
	 */
	public void bindStatusIcon(ImageView view, boolean defaultFromComponent) {
		// Starts with the secondary colour and no icon. Any path that leaves icon null ends with
		// the plain incoming or outgoing arrow at the bottom.
		IconColor color = IconColor.DEFAULT_SECONDARY;
		String icon = null;
		boolean incoming = true;
		String username = CoreServices.resolveAccounts().getCurrentAccount().getUsername();
		// Without a recent, direction comes from the contact's inviter: a contact of a type other
		// than ContactNameRules stays incoming, and one whose inviter is the current user counts
		// as outgoing.
		if (recent == null) {
			if (contact instanceof ContactNameRules) {
				incoming = !BaseContact2.namesEqual(((ContactNameRules) contact).getInviter(), username);
			}
		} else {
			incoming = recent.isIncoming();
			// This local shadows the field and is read straight from the recent, so the icon does
			// not depend on refreshCachedFields having run.
			int rowType = recent.getType();
			// Taken from isHidden; the cases for types 2, 512, 4096 and outgoing type 1 show
			// status only when it is true.
			boolean read = recent.isHidden();
			int state = recent.getState();
			boolean sender = false;
			// sender is checked only for outgoing messages to contacts of type 0.
			if (!incoming && contact != null && contact.getType() == 0) {
				sender = contact.hasName(username);
			}
			// An outgoing recent with priority 0 whose key matches the current user skips the
			// switch and gets only the outgoing arrow.
			boolean serv = (!incoming && recent.getPriority() == 0 && BaseContact2.namesEqual(recent.getKey(), username));
			if (!serv) {
				switch (rowType) {
					case 8:
						if (state != 5) {
							int sendAttempt = recent.getRank();
							// Uses >= against the clamped limit, so with a limit of 3 a count of 3
							// already counts as exhausted, and so does state 1 at any count.
							boolean retriesExhausted = (state == 1) || (recent.getCount() >= HistoryManager.clampLimit(rowType));
							if (retriesExhausted) {
								// An incoming type 8 message with rank 1 shows no error even when
								// exhausted.
								if ((!incoming) || (sendAttempt != 1)) {
									color = IconColor.RED;
									icon = "ic_error";
								}
							} else if (!incoming) {
								// For outgoing messages, a rank other than 1 means uploading. Rank
								// 1 with state 2 shows the sent icon sized by pending receipts,
								// states 3 and 4 fall through to the plain arrow, and any other
								// state shows the uploaded icon.
								if (sendAttempt != 1) {
									icon = ThemedIcons.IconNames.getUploadingIcon();
								} else if (state == 2) {
									icon = ThemedIcons.IconNames.getSentIcon(contact.getPendingReceiptCount());
								} else if ((state != 3) && (state != 4)) {
									icon = ThemedIcons.IconNames.getUploadedIcon();
								}
							} else if (sendAttempt != 1) {
								icon = "ic_message_downloading";
							}
						}
						break;
					case 2:
					case 512:
					case 4096:
						// Types 2, 512 and 4096 show status only when the isHidden flag is set and
						// the state is not 5.
						if (!read || state == 5) {
							break;
						}
						boolean retriesExhausted = (state == 1) || (recent.getCount() >= HistoryManager.clampLimit(rowType));
						if (retriesExhausted) {
							if (!incoming) {
								color = IconColor.RED;
								icon = "ic_error";
							}
						} else if (!incoming && !sender) {
							if (state == 0) {
								icon = ThemedIcons.IconNames.getUploadingIcon();
							} else if (state == 2) {
								icon = ThemedIcons.IconNames.getSentIcon(contact.getPendingReceiptCount());
							}
						}
						break;
					case 1:
						if (!incoming) {
							if (!read) {
								break;
							}
							// Reuses the variable declared under case 2, which stays in scope for
							// the whole switch.
							retriesExhausted = (state == 1) || (recent.getCount() >= HistoryManager.clampLimit(rowType));
							if (retriesExhausted) {
								color = IconColor.RED;
								icon = "ic_error";
								break;
							}
							if (sender) {
								break;
							}
							if (state == 6) {
								icon = ThemedIcons.IconNames.getUploadingIcon();
							} else if (state == 2) {
								icon = ThemedIcons.IconNames.getSentIcon(contact.getPendingReceiptCount());
							}
						} else if (state == 6) {
							icon = "ic_message_downloading";
						}
						break;
				}
			}
		}
		if (icon == null) {
			icon = incoming ? "ic_message_incoming" : "ic_message_outgoing";
		}
		view.setVisibility(View.VISIBLE);
		// The icon is sized to match the list item text.
		ThemedIcons.setViewIconOfSize(view, icon, color, ContactPictureHelper.getListItemTextSize());
	}

	/**
	 * Shows a button that opens the conversation: the record icon when the contact has a
	 * caption for it, otherwise the history icon.
	 */
	public void bindHistoryButton(ImageButton btnHistory) {
		// With no contact, the button is hidden and stripped of its listener, tag and description
		// so a recycled view keeps nothing from its previous row.
		if (contact == null) {
			btnHistory.setOnClickListener(null);
			btnHistory.setTag(null);
			btnHistory.setFocusable(false);
			btnHistory.setClickable(false);
			btnHistory.setVisibility(View.GONE);
			btnHistory.setContentDescription("");
			return;
		}

		// The activity's status key is also used as the string key for the content description
		// below. The record button shows only when that key exists and the counter is 0.
		String recordCaption = contact.getActivity().getStatusKey();
		if ((recordCaption != null) && (counterValue == 0)) {
			btnHistory.setOnClickListener(v -> {
				BaseContact2 set = (BaseContact2) v.getTag();
				if (set == null) {
					return;
				}
				MainActivity main = MainActivity.getInstance();
				if (main == null) {
					return;
				}
				// The target contact is read from the tag at click time. Unread messages open the
				// history screen; otherwise the talk screen opens.
				main.openContactScreen(set, null, null, set.getUnreadCount() > 0 ? OpenScreen.HistoryScreen : OpenScreen.TalkScreen);
			});
			btnHistory.setTag(contact);
			btnHistory.setFocusable(false);
			btnHistory.setClickable(true);
			ThemedIcons.setViewIconOfSize(btnHistory, "ic_record", IconColor.RED, ContactPictureHelper.getListItemTextSize());
			btnHistory.setVisibility(View.VISIBLE);
			btnHistory.setContentDescription(CoreServices.resolveLanguageManager().getString(recordCaption));
			return;
		}

		// The button is hidden when the counter is hidden, the contact has no name, or there are
		// unread messages to count.
		if ((hideCounter) || (StringUtils.isEmpty(contact.getName())) || (counterValue != 0)) {
			btnHistory.setOnClickListener(null);
			btnHistory.setTag(null);
			btnHistory.setFocusable(false);
			btnHistory.setClickable(false);
			btnHistory.setVisibility(View.GONE);
			btnHistory.setContentDescription("");
			return;
		}

		// This plain history button always opens the history screen, unlike the record button
		// above.
		btnHistory.setOnClickListener(v -> {
			BaseContact2 set = (BaseContact2) v.getTag();
			if (set == null) {
				return;
			}
			MainActivity main = MainActivity.getInstance();
			if (main == null) {
				return;
			}
			main.openContactScreen(set, null, null, OpenScreen.HistoryScreen);
		});
		btnHistory.setTag(contact);
		btnHistory.setFocusable(false);
		btnHistory.setClickable(true);
		ThemedIcons.setViewIcon(btnHistory, "ic_user_list_history");
		btnHistory.setVisibility(View.VISIBLE);
		btnHistory.setContentDescription(CoreServices.resolveLanguageManager().getString("details_history"));
	}

	/**
	 * Sets up the profile click on the contact picture at the left side of the row.
	 */
	@Override
	public void clearClickState(View v) {
		if (v == null) {
			return;
		}
		// These defaults apply to every row that does not qualify, so a recycled view loses any
		// previous profile click.
		Contact set = null;
		boolean clickable = false;
		String description = "";
		View.OnClickListener listener = null;
		// Only contacts of type 0 or 1 that have a name qualify, and only when the account is not
		// read-only and the list is not showing blocked contacts.
		if ((contact != null) && (!hideCounter)) {
			int type = contact.getType();
			if (((type == 0) || (type == 1)) && (!StringUtils.isEmpty(contact.getName()))
				&& (!CoreServices.resolveAccounts().getCurrentAccount().isReadOnly()) && (mode != ContactListItem2.ContactListMode.USER_BLOCKED_CONTACTS)) {
				set = contact;
				clickable = true;
				// The contact comes from the view tag at click time, set to the same contact
				// below.
				listener = set2 -> {
					Activity a = ViewUtils.getActivity(set2);
					if (a == null) {
						return;
					}
					BaseContact2 contact2 = (BaseContact2)set2.getTag();
					MainActivity.showContactProfile(a, contact2);
				};
				description = CoreServices.resolveLanguageManager().getString("details_profile");
			}
		}
		v.setOnClickListener(listener);
		v.setTag(set);
		v.setFocusable(false);
		v.setClickable(clickable);
		v.setContentDescription(description);
	}
	/** The row came on screen: the contact's unseen messages now count as seen. */
	@Override
	public void onViewShown(View view) {
		if (contact != null) {
			contact.clearUnseen();
		}
	}

	/**
	 * Binds visibility events and the transcription text of a voice message.
	 */
	@Override
	public void onBindView(View view) {
		// Only a LinearLayoutEx is handled. The item registers itself for visibility events only
		// while its contact has unseen messages, and passes null otherwise.
		if (view instanceof LinearLayoutEx) {
			LinearLayoutEx it = (LinearLayoutEx) view;
			it.setVisibilityEvents((contact != null && contact.getUnseenCount() > 0) ? this : null);
			TextView view2 = view.findViewById(R.id.transcription_text);
			String transcription = null;
			// Transcription text appears only for recents of type 1, and only once the status is
			// no longer in progress.
			if (recent != null && recent.getType() == 1) {
				TranscriptionStatus status = transcriptionStateUseCase.invoke(recent.getTranscription(), null);
				if (status != null && !status.isInProgress()) {
					transcription = status.getText();
				}
			}
			// The text is set on every bind, including to null, so a recycled row does not show
			// the previous transcription.
			view2.setText(transcription);
			view2.setVisibility(transcription != null ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean showName() {
		return false;
	}

	@Override
	public void clearBackground(View v) {
	}

	@Override
	public void clearClickHandlers(View v) {
		bindCrosslink(v);
	}

	@Override
	public void clearRequests() {
		// The base state is cleared first, then every field this class caches, including the link
		// cache.
		super.clearRequests();
		recent = null;
		listenerRef = null;
		rowType = 0;
		contactText = null;
		channelText = null;
		clickifyLinksCache = null;
		timestampMillis = 0;
		timeText = null;
		outgoingFlag = false;
	}

	public void setRecent(Recent recent, Adhoc adhoc, boolean isMeFirstChannel) {
		// Both branches use CONTACT_LIST mode and pass true. The ad hoc contact is used only when
		// there is no recent.
		this.recent = recent;
		if (recent != null) {
			Contact ct = recent.getContact();
			super.setContactState(
				ct,
				ContactListItem2.ContactListMode.CONTACT_LIST,
				true,
				isMeFirstChannel);
		} else {
			super.setContactState(
				adhoc,
				ContactListItem2.ContactListMode.CONTACT_LIST,
				true,
				isMeFirstChannel);
		}
	}

	/**
	 * Sets the listener that is told when the row is clicked.
	 * @param listener A {@link RecentsListener}.
	 */
	public void setListener(RecentsListener listener) {
		listenerRef = listener != null ? new WeakReference<>(listener) : null;
	}

	/**
	 * The current recent, which may be null, is passed to the listener, but only while the weak
	 * reference still holds it.
	 */
	public void onRowClick(View view) {
		RecentsListener listener = null;
		if (listenerRef != null) {
			listener = listenerRef.get();
		}
		if (listener != null) {
			listener.onRecentChanged(recent);
		}
	}

	@Override
	public void refreshCachedFields() {
		// A recent's contact replaces the one set earlier; with no recent, the ad hoc contact from
		// setRecent stays.
		if (recent != null) {
			contact = recent.getContact();
		}
		// Crosslink text is cleared on every refresh, whichever branch follows.
		crosslinkText = null;
		// With no contact, every cached value is reset and no texts are derived.
		if (contact == null) {
			displayName = null;
			subtitle = null;
			iconType = 0;
			counterValue = 0;
			contactText = null;
			channelText = null;
			clickifyLinksCache = null;
			rowType = 0;
			timestampMillis = 0;
			timeText = null;
			outgoingFlag = false;
			return;
		}
		displayName = contact.getName();
		iconType = contact.getStatus();
		// Computed after contact is assigned above, because getDefaultCounter reads it.
		counterValue = getDefaultCounter();
		if (recent != null) {
			rowType = recent.getType();
			// The avatar URL goes to contactText for types 2 and 512, to channelText for 4096 and
			// 8, and nowhere for other types.
			contactText = (rowType == 2 || rowType == 512) ? recent.getAvatarUrl() : null;
			channelText = (rowType == 4096 || rowType == 8) ? recent.getAvatarUrl() : null;
			// channelText may have just changed, so the parsed links are dropped and reparsed on
			// demand.
			clickifyLinksCache = null;
			timestampMillis = recent.getDisplayTime();
			outgoingFlag = recent.isVerified();
			subtitle = ContactPictureHelper.getContactDisplayText(contact, recent.getSummary());
			updateTimeText();
			// Type 1 rows with a named channel user get the author prepended through the format
			// string, which replaces the plain time text.
			if (rowType == 1) {
				ChannelUser user = recent.getUser();
				if (user != null) {
					String name = CoreServices.resolveDisplayNames().getChannelUserDisplayName(user, true);
					if (!StringUtils.isEmpty(name)) {
						timeText = String.format(getAuthorFormat(), name, timeText);
					}
				}
			}
		} else {
			// Without a recent, the time comes from the contact's last message and rowType 0 makes
			// every type-specific getter return null.
			rowType = 0;
			contactText = null;
			channelText = null;
			clickifyLinksCache = null;
			timestampMillis = contact.getLastMessageTime();
			outgoingFlag = false;
			subtitle = ContactPictureHelper.getContactName(contact);
			updateTimeText();
		}
	}
}
