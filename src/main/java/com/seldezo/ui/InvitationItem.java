package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Services;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.ContactRequestEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.platform.StringHelper;
import com.seldezo.ui.callbacks.ViewVisibilityEvents;
import com.seldezo.util.TimeFormat;

import java.lang.ref.WeakReference;

/**
 * List item that shows a contact request or a channel invitation.
 */
class InvitationItem extends ContactRowItem implements ViewVisibilityEvents, View.OnClickListener {

	// Invite event the list item is now tracking
	private NotificationEvent event;

	// Weak reference to the listener
	private WeakReference<RecentsListener> listener;

	/**
	 * Creates a new instance of the class.
     */
	public InvitationItem(GetActiveAccountUseCase getActiveAccountUseCase) {
        super(getActiveAccountUseCase);
    }

	// ===============================================
	// Android
	// ===============================================

    @Override
	public int getViewType() {
    	// The row type is taken from the INVITE kind's ordinal, so reordering ListItemKind changes
    	// the value the adapter sees.
    	return ContactListItem2.ListItemKind.INVITE.ordinal();
	}

	// ===============================================
	// Binding
	// ===============================================

	@Override
	public void onBindView(View view) {
		((LinearLayoutEx)view).setVisibilityEvents(this);
	}

	/** The row came on screen: the invitation has been seen and alerts no more. */
	@Override
	public void onViewShown(View view) {
		if (event != null) {
			event.setSilent(true);
		}
	}

	/**
	 * Returns item value.
     */
	@Override
	public long getSortOrder() {
		// Every invitation row returns the same constant, whatever its event, so this value never
		// tells two invitation rows apart.
		return -1;
	}

	/**
	 * Returns the negated event time, or -1 when there is no event.
	 */
	@Override
	public long getDefaultLong() {
		// A later event gets a smaller value: timestamp 2000 gives -2000, which is below -1000 for
		// timestamp 1000.
		return (event != null) ? -event.getTimestamp() : -1L;
	}

	// ===============================================
	// Display
	// ===============================================

    public boolean hasData() {
        // The row carries an invitation only after setEvent with a non-null event. setContact
        // alone leaves this false.
        return (event != null);
    }

    @Override
    public CharSequence getSubtitle(View v) {
        // With no event, the subtitle depends on the contact kind: a ContactUser gets the
        // contact-requests title, a ChannelContact gets the channel-invites title, and no contact
        // or any other kind gets an empty string.
        if (event == null) {
            if ((contact != null)) {
                if (contact instanceof ContactUser) {
                    return Services.resolveTranslateService().getString("contact_requests_title");
                }
                if (contact instanceof ChannelContact) {
                    return Services.resolveTranslateService().getString("channel_invites_title");
                }
            }
            return "";
        }
        return super.getSubtitle(v);
    }

    @Override
    public CharSequence getInfoText() {
    	// The info text depends on the event's class and on the mode that setEvent chose. A null
    	// event matches neither branch.
    	if (event instanceof ContactRequestEvent) {
    		if (mode == ContactListItem2.ContactListMode.NOTIFICATIONS) {
                // The timestamp is converted to local time before formatting, and the date and
                // time are joined with one space.
                long j = TimeFormat.toLocalTime(event.getTimestamp());
                return TimeFormat.formatDate(j) + " " + TimeFormat.formatTime(j);
    		}
    		return Services.resolveTranslateService().getString("contact_request_info");
    	}
    	if (event instanceof ChannelInvitationEvent) {
			String channelName = ((ChannelInvitationEvent) event).getChannelName();
            com.seldezo.accounts.Account account = activeAccountUseCase.invoke();
            // The invitation's channel name is looked up among the active account's contacts. A
            // found user supplies its display name. A missing account or an unknown name falls
            // back to the raw channel name.
            User user = (account != null) ? account.getContacts().findUser(channelName) : null;
            final String channelTitle = (user != null) ? user.getDisplayName() : channelName;
			long j = event.getTimestamp();

            // The long form with a date is used only in NOTIFICATIONS mode with a positive
            // timestamp. A timestamp of 0 gives the short form even in that mode. A null title
            // fills %username% with an empty string.
            if ((mode == ContactListItem2.ContactListMode.NOTIFICATIONS) && (j > 0)) {
                return Services.resolveTranslateService().getString("channel_invite_info_long").replace("%username%", StringHelper.emptyIfNull(channelTitle)).replace("%date%", TimeFormat.formatDate(j));
            }
            else {
			    return Services.resolveTranslateService().getString("channel_invite_info_short").replace("%username%", StringHelper.emptyIfNull(channelTitle));
            }
    	}
        return null;
    }

	@Override
	public Drawable getUserIcon(boolean forStatusIcon) {
    	// A missing contact counts as type 0. Type 0 gets the awaiting-authorization user icon,
    	// and any other type gets the offline channel icon.
    	int s = (contact != null) ? contact.getType() : 0;
		return ThemedIcons.loadDrawable(
			((s == 0) ? "ic_status_user_awaiting_authorization" : "ic_status_channel_offline"),
            IconColor.GREY,
			(forStatusIcon ? com.seldezo.core.CoreServices.resolveUiManager().getIconSize() : ContactPictureHelper.getStatusIconSize(false)));
	}

	@Override
	public void bindCounter(View view) {
		// A hidden row hides its counter entirely, before any text is worked out.
		if (!visible) {
			view.setVisibility(View.GONE);
			return;
		}

		String text = null;
		if (mode == ContactListItem2.ContactListMode.CONTACT_LIST) {
			// Only CONTACT_LIST mode shows a number, and it is at least 1: a counterValue of 0 or
			// -3 shows "1", and 5 shows "5". Other modes leave the text null, so the counter ends
			// up GONE.
			text = StringHelper.formatNumber(counterValue <= 0 ? 1 : counterValue);
		}

		// All click handling is stripped from the counter, whatever an earlier binding of the view
		// set.
		view.setOnClickListener(null);
		view.setTag(null);
		view.setFocusable(false);
		view.setClickable(false);

		// This local shadows the counterValue field; the field was already read above.
		TextView counterValue = (TextView)view.findViewById(R.id.counter_text);
		counterValue.setText(text);

		int newVisibility = ((text != null) ? View.VISIBLE : View.GONE);
		view.setVisibility(newVisibility);
	}

    @Override
	public void bindConnectButton(ImageButton button) {
		// Invitation rows never offer a connect button; it is hidden and made inert on every bind.
		button.setOnClickListener(null);
		button.setFocusable(false);
		button.setClickable(false);
		button.setVisibility(View.GONE);
		button.setContentDescription("");
	}

	/**
	 * Leaves the avatar as it is, whatever the visible flag says.
	 */
	public void clearAvatar(ThumbnailView avatar, boolean visible) {
		// do nothing
	}

	@Override
	public void clearClickHandlers(View view) {
		resetClickable(view);
	}

	@Override
	public void clearClickState(View view) {
		clearTaggedView(view);
	}

	// ===============================================
	// Requests
	// ===============================================

	@Override
	public void clearRequests() {
		super.clearRequests();
		// Runs after the superclass reset. With the listener gone, onClick does nothing until
		// setListener is called again.
		event = null;
		listener = null;
	}

	@Override
	public void updatePictureWithDefaults(View view, ThumbnailView imageView, ProfileImageHelper.ProfileImageSettings profileImageSettings, boolean highResolution, ContactListItem2.ContactListMode mode, boolean forceDefault) {
		// The default add icon is used when there is no event or the settings hold no picture.
		// Contact type 0 gets the add-user icon, and any other type, or no contact, gets the
		// add-channel icon.
		if ((event == null) || !profileImageSettings.hasPicture()) {
			imageView.resetPicture();
            imageView.setPicture(null, 0.0f);
            imageView.setForegroundDrawable(null);
            if ((contact != null) && (contact.getType() == 0)) {
                ThemedIcons.setViewIcon(imageView, "ic_add_user");
            } else {
                ThemedIcons.setViewIcon(imageView, "ic_add_channel");
            }
		} else {
			super.updatePictureWithDefaults(view, imageView, profileImageSettings, highResolution, mode, forceDefault);
		}
	}

	public NotificationEvent getEvent() {
		return this.event;
	}

	public void setEvent(NotificationEvent event, boolean preview, boolean byName) {
		// A null event, or an event of any class other than these two, leaves c null.
		BaseContact2 c = null;
		if (event != null) {
			if (event instanceof ContactRequestEvent) {
				c = new ContactUser(((ContactRequestEvent)event).getContactName());
				c.setActive(false);
			} else if (event instanceof ChannelInvitationEvent) {
				c = new ChannelContact(((ChannelInvitationEvent)event).getInviteToken());
				c.setActive(false);
			}
		}
		// byName selects CONTACT_LIST mode and otherwise NOTIFICATIONS mode. The event field is
		// set only after the contact state has been handed to the superclass.
		super.setContactState(c, byName ? ContactListItem2.ContactListMode.CONTACT_LIST : ContactListItem2.ContactListMode.NOTIFICATIONS, (c != null), preview);
		this.event = event;
	}

	public void setListener(RecentsListener listener) {
		// A weak reference keeps this row from holding the listener alive. Passing null clears it.
		this.listener = (listener != null) ? new WeakReference<>(listener) : null;
	}

	public void setContact(BaseContact2 contact, int counterValue) {
        // Only the superclass requests are cleared, so the event and listener fields stay as they
        // were.
        super.clearRequests();

		this.contact = contact;
		this.counterValue = counterValue;
	}

	// ===============================================
	// Listener
	// ===============================================

	@Override
	public void onClick(View v) {
		// If there is no listener, or it has already been collected, the click is ignored.
		if (this.listener == null) {
			return;
		}
		RecentsListener listener = this.listener.get();
		if (listener != null) {
			listener.onNotification(this.event, getRowType());
		}
	}

	public int getRowType() {
		// ChannelContact rows give 4; any other contact, or none, gives 1.
		return (((contact != null) && (contact instanceof ChannelContact)) ? 4 : 1);
	}
}
