/*
 * Renders one channel as a list row showing its name, a status line and an optional connect
 * button. The formatted name and status text are computed lazily and cached in fields until
 * clearRequests resets them, so getInfoText and getInfoDrawable share one computation. bindButton
 * either hides the button, shows a spinning connecting animation, or shows a clickable control
 * whose listener reads the channel back from the button tag.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.TextUtils2;

import java.text.NumberFormat;

/**
 * List item for channel search result.
 */
class ChannelSearchRow extends ContactListItem2 {

	/**
	 * True only when statusText holds a subscriber count; getInfoDrawable uses it to decide
	 * whether to show the person icon.
	 */
	private boolean hasStatusText;
	private String statusText;
	private String contactLabel;
	private SpinningDrawable blinker;
	
	public ChannelSearchRow(GetActiveAccountUseCase getActiveAccountUseCase) {
		super(getActiveAccountUseCase);
		this.hasStatusText = false;
		this.statusText = null;
		this.contactLabel = null;
		this.blinker = null;
	}

	private CharSequence buildContactLabel() {
		if (contact == null) {
			return null;
		}
		// Cached until clearRequests sets it back to null, so repeated binds reuse the same
		// formatted name.
		if (contactLabel == null) {
			contactLabel = StringUtils.notNull(TextUtils2.formatName(((ChannelContact)contact).getName(), true));
		}
		return contactLabel;
	}
	
	/**
	 * Creates a special animation noticing the user that the app is connecting to this channel.
	 */
	private SpinningDrawable createConnectingIcon() {
		if (blinker == null) {
			Drawable d = ThemedIcons.loadIcon("ic_connecting_channel");
			if (d != null) {
				// Bounds are set to the intrinsic size so the drawable has an area to draw in; a
				// null icon is still handed to SpinningDrawable.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			}
			blinker = new SpinningDrawable(d, 40, 2000L);
			blinker.start();
		}
		return blinker;
	}
	
	@Override
	public CharSequence getInfoText() {
		updateStatusText();
		return statusText;
	}
	
	@Override
	public int getViewType() {
		return ContactListItem2.ListItemKind.CHANNEL_SEARCH.ordinal();
	}
	
	@Override
	public void styleTextView(TextView view) {
		view.setText(buildContactLabel());
	}

	@Override
	public Drawable getInfoDrawable(View rowView) {
		updateStatusText();
		return hasStatusText ? ContactPictureHelper.getPersonDrawable() : null;
	}

	@Override
	public void clearRequests() {
		super.clearRequests();
		// Nulling the cached strings and the flag forces updateStatusText and buildContactLabel to
		// recompute on the next bind.
		statusText = null;
		contactLabel = null;
		hasStatusText = false;		
	}

	public void bindButton(ImageButton button) {
		Account account = CoreServices.resolveAccounts().getCurrent();
		boolean showHide = true;
		// The button is shown only for a type 1 contact with the counter not hidden, the current
		// account not muted and the list in CONTACT_LIST mode; every other case falls through to
		// the hiding block.
		if (contact != null && contact.getType() == 1 && !hideCounter && !account.isMuted()
				&& mode == ContactListItem2.ContactListMode.CONTACT_LIST) {
			showHide = false;
			// Values 0 and 2 take the clickable branch below, so any running animation is stopped
			// there; all other values show the animation instead.
			if (iconType == 2 || iconType == 0) {
				stopBlinker();
			}
			if (iconType != 2 && iconType != 0) {
				// Channel is neither connected nor disconnected: show the connecting animation
				button.setOnClickListener(null);
				button.setTag(null);
				button.setFocusable(false);
				button.setClickable(false);
				button.setImageDrawable(createConnectingIcon());
				button.setVisibility(View.VISIBLE);
				button.setContentDescription("");
			}
			else {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The channel comes from the view tag set below, so a reused button acts
						// on the contact it was last bound to; status 0 calls connectChannel with
						// no-op callbacks, status 2 calls disconnectChannel, and other statuses do
						// nothing.
						BaseContact2 contact = (BaseContact2)v.getTag();
						if (contact != null) {
							int ut = contact.getType();
							if (ut == 1) {
								ChannelContact channel = (ChannelContact)contact;
								int ch = channel.getStatus();
								if (ch == 0) {
									CoreServices.resolveContactManager().connectChannel(channel, () -> {}, () -> {});
								}
								else if (ch == 2) {
									CoreServices.resolveContactManager().disconnectChannel(channel);
								}
							}
						}
					}
				});
				button.setTag(contact);
				button.setFocusable(false);
				button.setClickable(true);
				button.setEnabled(CoreServices.resolveSignInManager().isSignedIn());
				// Only 0 or 2 reach this branch, so the icon is green exactly when iconType is 2.
				ThemedIcons.setViewIconOfType(button, "ic_connect_channel", iconType != 0 ? IconColor.GREEN : IconColor.DEFAULT);
				button.setContentDescription(ContactPictureHelper.getConnectMenuText(contact, iconType == 0));
				button.setVisibility(View.VISIBLE);
			}
		}
		if (showHide) {
			button.setOnClickListener(null);
			button.setTag(null);
			button.setFocusable(false);
			button.setClickable(false);
			button.setVisibility(View.GONE);
			button.setContentDescription("");
		}
	}

	@Override
	public Drawable getLeftDrawable() {
		return null;
	}

	private void updateStatusText() {
		if (statusText == null) {
			statusText = "";
			hasStatusText = false;
			if (contact != null) {
				ChannelContact channel = (ChannelContact)contact;
				if (mode == ContactListMode.CONTACT_LIST) {
					LanguageManager l = CoreServices.resolveLanguageManager();
					// In CONTACT_LIST mode an invalid password, then a required verification, take
					// precedence unless iconType is 2; iconType 6 then yields the language
					// manager's contact status; only otherwise is the subscriber count shown.
					if (channel.isPasswordInvalid() && (iconType != 2)) {
						statusText = l.getString("status_invalid_password");
						return;
					}
					else if ((channel.getRequiredVerification() != 0) && (iconType != 2)) {
						statusText = l.getString("status_verified_phone_required");
						return;
					}
					else {
						if (iconType == 6) {
							statusText = l.getContactStatus(contact.getType(), iconType, true, true, true, false, false, false);
							return;
						}
						hasStatusText = true;
						// Formatted with the default locale, so 12345 subscribers reads as 12,345
						// in an English locale; this and the branch below are the only paths that
						// set hasStatusText.
						statusText = NumberFormat.getInstance().format(channel.getSubscriberCount());
					}
				}
				else {
					hasStatusText = true;
					statusText += NumberFormat.getInstance().format(channel.getSubscriberCount());
				}
			}
		}
	}

	private void stopBlinker() {
		if (blinker != null) {
			blinker.stop();
			blinker = null;
		}
	}
}
