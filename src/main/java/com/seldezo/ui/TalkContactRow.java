package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.ClientCore;
import com.seldezo.config.FirebaseFlags;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TimeUtils;

/**
 * Talk-screen row for one contact. While a voice message is being sent or received, the row shows
 * its running duration as a subtitle. It keeps that subtitle current by posting itself to the info
 * view as a Runnable.
 */
class TalkContactRow extends ContactRowItem implements Runnable {
	
	private LinearLayout rootView;
	private final boolean primary;
	private TextView infoMoreView;
	private boolean selected2;
	private boolean statusScheduled;
	private OutgoingVoiceMessage outgoingMessage;
	private IncomingVoiceMessage incomingMessage;
	private CharSequence statusSubtitle;
	private boolean needsRefresh;
	private Drawable mutedIcon;
	private boolean showMutedIcon;
	/** Set by the talk page while read receipts for the last outgoing message are overdue. */
	private boolean pendingReceiptShown;
	
	/**
	 * Recomputes statusText and statusSubtitle only after needsRefresh is set. Order of
	 * precedence: a connecting outgoing message, then the contact's activity status key (only when
	 * no message is incoming), then the message duration.
	 */
	private void updateStatusText() {
		if (!needsRefresh) {
			return;
		}
		needsRefresh = false;
		String subtitle = null;
		CharSequence text = null;
		if (contact != null) {
			String status = contact.getActivity().getStatusKey();
			// The connecting state wins even when an activity status key is present.
			if ((outgoingMessage != null) && outgoingMessage.isConnecting()) {
				text = CoreServices.resolveLanguageManager().getString("status_channel_connecting");
			} else if ((incomingMessage == null) && (status != null)) {
				text = CoreServices.resolveLanguageManager().getString(status);
			} else if (primary || !(contact instanceof Channel) || (incomingMessage != null) || (outgoingMessage != null)) {
				subtitle = getStatusText();
				// Fallback text applies only when there is no message; a channel with status 0
				// that is marked removed gets the removed label.
				if ((subtitle == null) && (primary || (contact instanceof Channel))) {
					if ((contact instanceof Channel) && ((Channel)contact).isDeleted() && (contact.getStatus() == 0)) {
						text = CoreServices.resolveLanguageManager().getString("status_channel_removed");
					} else {
						text = super.getInfoText();
					}
				}
			}
		}
		statusText = text;
		statusSubtitle = subtitle;
		// Starts the periodic tick when a subtitle appears and cancels it when it goes away.
		// statusScheduled keeps at most one callback pending.
		if (infoMoreView != null) {
			if (!StringUtils.isNullOrEmpty(subtitle)) {
				if (!statusScheduled) {
					infoMoreView.postDelayed(this, UPDATE_INTERVAL_MS);
					statusScheduled = true;
				}
			} else {
				if (statusScheduled) {
					infoMoreView.removeCallbacks(this);
					statusScheduled = false;
				}
			}
		}
	}
	
	/**
	 * Delay between subtitle refreshes; 50 ms gives about 20 updates per second.
	 */
	public static final int UPDATE_INTERVAL_MS = 50;

	public TalkContactRow(boolean primary, GetActiveAccountUseCase getActiveAccountUseCase) {
		super(getActiveAccountUseCase);
		this.primary = primary;
		setMode(ContactListItem2.ContactListMode.TALK_SCREEN);
	}

	/**
	 * Loads the muted icon once, sized as a square of the list text dimension. A null load is
	 * stored as null, so the next call tries again.
	 */
	private Drawable getMutedIcon2() {
		Drawable icon = mutedIcon;
		if (icon == null) {
			icon = ThemedIcons.loadIconOfType("ic_muted_users", IconColor.RED);
			if (icon != null) {
				int s = ViewUtils.getDimension(R.dimen.list_item_text);
				icon.setBounds(0, 0, s, s);
			}
			mutedIcon = icon;
		}
		return icon;
	}
	
	/**
	 * Returns null only when there is no message, which lets callers tell "no message" apart from
	 * empty text. An outgoing message takes precedence over an incoming one.
	 */
	private String getStatusText() {
		CharSequence info = "";
		if (outgoingMessage != null) {
			info = TimeUtils.formatDuration((int) outgoingMessage.getDuration(), true);
		} else if (incomingMessage != null) {
			if (incomingMessage.isWaitingForTranslation()) {
				info = CoreServices.resolveLanguageManager().getString("history_translating");
			} else {
				info = TimeUtils.formatDuration((int) incomingMessage.getDuration(), true);
			}
		} else {
			return null;
		}
		return info.toString();
	}
	
	@Override
	public CharSequence getInfoText() {
		updateStatusText();
		return statusText;
	}

	@Override
	public int getActivityCount() {
		// A channel contact with status 0 always reports no activity.
		return ((contact == null) || ((contact instanceof ChannelContact) && (contact.getStatus() == 0))) ? 0 : contact.getActivity().getCount();
	}

	@Override
	public boolean isHighlighted() {
		return selected2;
	}
	
	@Override
	public Drawable getLeftDrawable() {
		// Secondary rows for type 1 contacts show only the role icon for "admin" or "mute". Any
		// other key gives no icon and does not fall back to the base class.
		if (!primary) {
			if ((displayName != null) &&
				(contact != null) &&
				(contact.getType() == 1)) {
				if ("admin".equals(displayName)) {
					return ThemedIcons.loadDrawable("ic_moderator", IconColor.DEFAULT_PRIMARY, ContactNames.getListItemTextSize());
				}
				if ("mute".equals(displayName)) {
					return ThemedIcons.loadDrawable("ic_untrusted", IconColor.DEFAULT_PRIMARY, ContactNames.getListItemTextSize());
				}
				return null;
			}
		}
		return super.getLeftDrawable();
	}
	
	@Override
	public boolean canOpenProfile() {
		// A row that is sending never opens the profile, even when it is primary.
		if (isSending2()) {
			return false;
		}
		return primary;
	}
	
	@Override
	public boolean isWarningHidden() {
		return !FirebaseFlags.getSharedInstance().isPoorConnectionWarningEnabled();
	}

	public View getDetailsView() {
		return findDetailsView(rootView);
	}
	
	public LinearLayout getRootView() {
		return rootView;
	}
	
	@Override
	public View findDetailsView(View v) {
		// These ids match the ones assigned in getItemView to the thumbnail parent.
		return (v != null) ? v.findViewById(primary ? R.id.details_primary_profile : R.id.details_secondary_profile) : null;
	}
	
	public boolean isRootVisible() {
		View root = rootView;
		return (root != null) && (root.getVisibility() == View.VISIBLE);
	}
	
	@Override
	public CharSequence getSubtitle(View v) {
		updateStatusText();
		return statusSubtitle;
	}
	
	/**
	 * Cancels any pending tick before the view reference is dropped. Without the view, run() stops
	 * rescheduling anyway.
	 */
	public void release() {
		View info = infoMoreView;
		if (info != null) {
			info.removeCallbacks(this);
		}
		rootView = null;
		infoMoreView = null;
		mutedIcon = null;
	}
	
	@Override
	public Drawable getUserIcon(boolean force) {
		if (contact instanceof ContactUser) {
			ContactAuthor au = ((ContactUser)contact).getChannelUser();
			if ((au != null) && !((ContactUser)contact).isAuthorized()) {
				// force selects the general UI icon size instead of the status icon size.
				return ThemedIcons.loadDrawable("ic_status_user_awaiting_authorization", IconColor.GREY, force ? CoreServices.resolveUiManager().getIconSize() : ContactNames.getStatusIconSize(false));
			}
		}
		return super.getUserIcon(force);
	}

	@Override
	public Drawable getInfoDrawable(View parent) {
		// Rows with a message, and secondary channel rows, never show a start drawable.
		if ((outgoingMessage != null) || (incomingMessage != null)) {
			return null;
		}
		if (!primary && (contact instanceof ChannelContact)) {
			return null;
		}
		if (parent instanceof TextView) {
			// Red record dot at half the list text size, shown only on text views when the contact
			// has an activity status key.
			if ((contact != null) && (contact.getActivity().getStatusKey() != null)) {
				return ThemedIcons.loadDrawable("ic_record", IconColor.RED, ContactNames.getListItemTextSize() / 2);
			}
		}
		return super.getInfoDrawable(parent);
	}
	
	@Override
	public Drawable getInfoDrawableEnd(View parent) {
		if (pendingReceiptShown) {
			return ThemedIcons.loadDrawable("ic_read_receipt_timeout", IconColor.DEFAULT_SECONDARY, ContactNames.getListItemTextSize());
		}
		// When the status icon is hidden or a message is present, the only possible end icon is
		// the muted one.
		if (!showStatusIcon || (incomingMessage != null) || (outgoingMessage != null)) {
			if (showMutedIcon) {
				return getMutedIcon2();
			}
			return null;
		}
		return super.getInfoDrawableEnd(parent);
	}
	
	public boolean isPendingReceiptShown() {
		return pendingReceiptShown;
	}

	/** The marker is drawn at the end of the info line on the next getItemView. */
	public void setPendingReceiptShown(boolean shown) {
		pendingReceiptShown = shown;
	}

	public void setDetailsInteractive(boolean interactive) {
		View details = getDetailsView();
		if (details != null) {
			details.setClickable(interactive);
			details.setFocusable(interactive);
		}
	}
	
	@Override
	public void run() {
		// The flag is cleared first, so it stays false if the view is gone or the message has
		// ended. The tick writes straight to the view and re-posts only while getStatusText
		// returns non-null.
		if (statusScheduled) {
			statusScheduled = false;
			TextView info = infoMoreView;
			if (info != null) {
				String status = getStatusText();
				if (status != null) {
					statusScheduled = true;
					info.setText(status);
					info.invalidate();
					info.postDelayed(this, UPDATE_INTERVAL_MS);
				}
			}
		}
	}
	
	@Override
	public void clearRequests() {
		super.clearRequests();
		setMode(ContactListItem2.ContactListMode.TALK_SCREEN);
		selected2 = false;
	}
	
	public void bindContact(Contact c, OutgoingVoiceMessage o, IncomingVoiceMessage i, boolean selected) {
		// Binding resets the counters and cached texts and forces a recompute on the next read.
		super.setContactState(c, ContactListItem2.ContactListMode.TALK_SCREEN, true, selected);
		needsRefresh = true;
		outgoingMessage = o;
		incomingMessage = i;
		counterValue = 0;
		flagged = false;
		statusSubtitle = null;
		statusText = null;
		// The message count is taken for every contact except a channel with status 0.
		if ((contact != null) && !((contact instanceof ChannelContact) && (contact.getStatus() == 0))) {
			this.counterValue = contact.getUnreadCount();
		}
	}

	@Override
	public CharSequence getSecondaryText() {
		// Secondary rows derive their text from displayName. Type 1 contacts show only the admin or
		// mute status name.
		if (!primary) {
			if ((contact == null) || (displayName == null)) {
				return null;
			}
			if (contact.getType() == 1) {
				if (displayName.equals("admin") ||
					displayName.equals("mute")) {
					return CoreServices.resolveLanguageManager().getStatusName(displayName);
				}
				return null;
			}
			// With no client, the raw status key is shown.
			ClientCore client = ClientHolder.getClient();
			if (client == null) {
				return this.displayName;
			}
			String displayName = this.displayName;
			// Users show the channel author's display name when one is known, otherwise their
			// general display name.
			if (contact instanceof ContactUser) {
				Account account = client.getAccount();
				ContactList contacts = account.getContacts();
				ContactAuthor au = ((ContactUser)contact).getChannelUser();
				if (au != null) {			
					return CoreServices.resolveDisplayNames().getChannelUserDisplayName(contacts, account, au, false);
				}
				return CoreServices.resolveDisplayNames().getContactDisplayName(contact, null, false);
			}
			// Other contacts are looked up in the current account's list; the raw key is used when
			// the lookup finds nothing.
			Contact user = CoreServices.resolveAccounts().getCurrent().getContacts().find(contact);
			if (user != null) {
				return ContactNames.getContactName(user);
			}
			return displayName;
		}
		return super.getSecondaryText();
	}

	@Override
	public void setHighlighted(boolean selected) {
		// Marks the texts stale only when the selection actually changes.
		if (selected2 != selected) {
			selected2 = selected;
			needsRefresh = true;
		}
	}

	@Override
	public void bindIcon(ImageView image, boolean gray) {
        // The icon shows the message direction, with incoming taking precedence. It is hidden when
        // there is no message.
        String iconType = null;
        if (incomingMessage != null) {
        	iconType = "ic_message_incoming";
        } else if (outgoingMessage != null) {
        	iconType = "ic_message_outgoing";
        }
        ThemedIcons.setViewIconOfType(image, iconType, IconColor.DEFAULT_SECONDARY);
        image.setVisibility((iconType == null) ? View.GONE : View.VISIBLE);		
	}
	
	@Override
	public void clearClickState(View view) {
	}

	@Override
	public void bindConnectButton(ImageButton button) {
	}

	public void setDetailsClickListener(View.OnClickListener listener) {
		View root = rootView;
		if (root != null) {
			root.setOnClickListener(listener);
			root.setClickable(listener != null);
			root.setFocusable(listener != null);
		}
	}

	public void setDetailsBackground(Drawable drawable) {
		View root = rootView;
		if (root != null) {
			root.setBackgroundDrawable(drawable);
		}
	}
	
	@Override
	public synchronized View getItemView(View convertView, ViewGroup parent) {
		// The muted icon is reset on every bind and shown only for an incoming message when
		// nothing is outgoing.
		showMutedIcon = false;
		this.needsRefresh = true;
		if ((outgoingMessage == null) && (incomingMessage != null)) {
			showMutedIcon = incomingMessage.hasMutedUsers();
		}
		
		Context context = parent.getContext();
		View result = null;

		// On a fresh inflation, rootView and infoMoreView are replaced. A recycled view leaves
		// them as they were.
		if (convertView == null) {
			try {
				// Inflating with a null parent means layout params declared on the root in the
				// layout are not applied.
				rootView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.contact_talk, null);
				ContactNames.configureTextViews(rootView);
			} catch (Throwable e) {
				// A failed inflation leaves the previous root view in place
			}
			// If inflation fails and there was no earlier root, the method returns null.
			View row = rootView;
			if (row != null) {
				// Swaps in the primary or secondary ids so that findDetailsView can locate the
				// thumbnail parent.
				row.setId(primary ? R.id.details_primary_contact : R.id.details_secondary_contact);
				rootView.findViewById(R.id.thumbnail_parent).setId(primary ? R.id.details_primary_profile : R.id.details_secondary_profile);
				infoMoreView = (TextView)rootView.findViewById(R.id.info_more);
			}
			result = rootView;
		} else {
			result = super.getItemView(convertView, parent);
			result.setEnabled(true);
			
			// A recycled row is clickable only for accounts that are not restricted, with a
			// contact that is primary or of type 0.
			boolean restricted = CoreServices.resolveAccounts().getCurrent().isReadOnly();
			boolean allowed = !restricted && ((contact != null) && (primary || (contact.getType() == 0)));
			result.setClickable(allowed);
			result.setFocusable(allowed);
		}

		return result;
	}
}
