/*
 * Supplies the text, icons and click behaviour for one contact row showing either a user or a
 * channel, with the output depending on the list mode the row appears in. updateStatusText
 * computes the status line lazily and caches it in statusText together with showStatusIcon.
 * getInfoText, getInfoDrawable and getInfoDrawableEnd all read that cache, and setChannel and
 * setDispatchCall clear it. refreshCachedFields also resets the cache and loads the account once.
 * clearRequests resets the cache, stops the connecting spinner and drops the channel, account and
 * dispatch state. The bind methods wire the row's profile click, connect button and invite button
 * to contact-manager and plug-in calls.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.accounts.StringConcat;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.User;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.plugins.EntryPoints;
import com.seldezo.plugins.PlugInInviteCoworkers;
import com.seldezo.utils.TextUtils2;

import java.text.NumberFormat;
import java.util.List;

import kotlin.Unit;

/**
 * A list item that shows a user or a channel in a contact row view
 */
public class ContactRowItem extends ContactListItem2 {

	/**
	 * Active account, fetched lazily in refreshCachedFields. While it is muted, the status omits
	 * profile text, profile clicks are disabled and channel-user emails are hidden.
	 */
	private Account account;
	/**
	 * Spinner shown on the connect button while a channel is connecting. It is created on demand
	 * and kept until stopConnectingAnimation clears it.
	 */
	private SpinningDrawable connectingAnimation;
	protected Channel channel;
	/**
	 * Cached status line. Null means not computed yet, so a computed result of null is recomputed
	 * on every read.
	 */
	protected CharSequence statusText;
	protected String subtitle2;
	/**
	 * Set by updateStatusText alongside statusText; it decides whether a status icon accompanies
	 * the text.
	 */
	protected boolean showStatusIcon;
	protected boolean dispatchCall;

	public ContactRowItem(GetActiveAccountUseCase activeAccountUseCase) {
		super(activeAccountUseCase);
	}

	/**
	 * Gets a loading animation drawable for a connecting channel
	 */
	private SpinningDrawable getConnectingAnimation() {
		// Built and started once; later calls return the same running instance until
		// stopConnectingAnimation clears the field.
		if (this.connectingAnimation == null) {
			Drawable drawable = ThemedIcons.loadIcon("ic_connecting_channel");
			// Bounds are set only when the icon loaded; a null drawable is still handed to the
			// spinner.
			if (drawable != null)
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			this.connectingAnimation = new SpinningDrawable(drawable, 40, 2000);
			this.connectingAnimation.start();
		}
		return this.connectingAnimation;
	}

	/**
	 * Computes the status text for the current contact.
	 */
	private void updateStatusText() {
		// A cached result wins, so a change only shows after something clears statusText
		// (setChannel, setDispatchCall, refreshCachedFields or clearRequests).
		if (this.statusText != null) {
			return;
		}

		// Reset first so that any path which picks no text also leaves no icon.
		this.showStatusIcon = false;
		Contact contact = this.contact;
		Channel channel = this.channel;
		String s = null;
		// Outside these five modes, or without a contact, the status stays null.
		if ((contact != null) && ((this.mode == ContactListMode.CONTACT_LIST) || (this.mode == ContactListMode.TALK_SCREEN) || (this.mode == ContactListMode.CHANNEL_USERS) || (this.mode == ContactListMode.GROUP_USERS) || (this.mode == ContactListMode.ACTION_BAR))) {
			if (contact instanceof ContactUser) {
				// User
				ContactAuthor user = ((ContactUser)contact).getChannelUser();
				Crosslink cl = (user != null) ? user.getCrosslink() : null;
				boolean muted = false;
				boolean gagged = false;
				// Mute and gag state apply only in the channel-users list with a channel set;
				// everywhere else both stay false.
				if ((channel != null) && (this.mode == ContactListMode.CHANNEL_USERS) && (user != null)) {
					ContactManager cm = CoreServices.resolveContactManager();
					// A disabled mute list means nobody counts as muted.
					if (!cm.isMuteListDisabled() && cm.isMuted(user.getName()))
						muted = true;
					gagged = user.isGagged();
				}

				// Channel-user text is used for an unmuted, ungagged user who is crosslinked or
				// not a regular contact; every other user gets the general subtitle.
				if (!muted && !gagged && (!contact.isRegularContact() || (cl != null)) && (channel != null) && (this.mode == ContactListMode.CHANNEL_USERS)) {
					// channel users
					if (cl != null) {
						// crosslinked user: show the counter
						s = NumberFormat.getInstance().format(user.getCounter());
						// A crosslinked user's status is its counter in locale format, for example
						// 1234 becomes "1,234" in an English locale, shown with the icon.
						this.showStatusIcon = true;
					} else {
						// no profile text while the active account is muted
						Account account = this.account;
						// With no account loaded yet, the profile name is still shown.
						if ((account == null) || !account.isMuted()) {
							s = ContactNames.getProfileDisplayName(contact, this.subtitle);
						}
					}
				} else {
					s = ContactNames.getContactSubtitle(contact, true, muted, gagged, this.iconType, this.mode);
				}
				// A dispatch call overrides whichever user text was chosen above.
				if (this.dispatchCall) {
					s = CoreServices.resolveLanguageManager().getString("dispatch_connected");
				}
			} else if (contact instanceof ChannelContact) {
				// Channel
				ChannelContact channelContact = (ChannelContact)contact;
				int type = contact.getType();
				if ((this.mode == ContactListMode.CONTACT_LIST) || (this.mode == ContactListMode.TALK_SCREEN) || (this.mode == ContactListMode.ACTION_BAR) || (this.mode == ContactListMode.CHANNEL_USERS)) {

					LanguageManager lm = CoreServices.resolveLanguageManager();

					// Checks run in priority order: invalid password, then required verification,
					// then connected counts. The first two checks are skipped when iconType is 2.
					if (channelContact.isPasswordInvalid() && (this.iconType != 2)) {
						s = lm.getString("status_invalid_password");
					} else if ((channelContact.getRequiredVerification() != 0) && (this.iconType != 2)) {
						s = lm.getString("status_verified_phone_required");
					} else if ((this.iconType == 2) || (this.mode == ContactListMode.CHANNEL_USERS)) {
						List<ChannelUser> users = channelContact.getUserList().getAllUsers();
						// Hidden users are not counted. For example, 3 connected with 2 hidden
						// leaves 1, which is below 2, so only the caller is reported.
						if ((channelContact.getConnectedCount() - channelContact.getHiddenCount()) < 2) {
							s = lm.getString("status_only_you_connected");
							this.showStatusIcon = false;
						} else if ((users != null) && (users.size() == 2)) {
							Account a = CoreServices.resolveAccounts().getCurrent();
							for (int i = 0; i < users.size(); i++) {
								ChannelUser u = users.get(i);
								if (!a.matchesCredentials(a.getEmail(), u.getName())) {
									String name = CoreServices.resolveDisplayNames().getChannelUserDisplayName(u, false);
									s = lm.getString("status_you_and_one_user_connected");
									s = TextUtils2.replace(s, "%name%", name);
									this.showStatusIcon = false;
									break;
								}
							}
						}
						// Fallback when neither special text applied, including two users that
						// both match the account: the online count is shown with the icon.
						if (s == null) {
							s = NumberFormat.getInstance().format(channelContact.getOnlineCount());
							this.showStatusIcon = true;
							// Channel types 3 and 4 with a positive total append it, so 5 online
							// of 20 reads "5/20".
							if (((type == 3) || (type == 4)) && (channelContact.getTotalCount() > 0)) {
								s = StringConcat.concat(s, "/").append(NumberFormat.getInstance().format(channelContact.getTotalCount())).toString();
							}
						}
					} else {
						// Otherwise the language manager builds the status from the channel type
						// and iconType.
						s = lm.getContactStatus(type, this.iconType, true, true, true, false, false, false);
					}
				} else {
					// Only GROUP_USERS reaches this branch. It shows the total, prefixed by the
					// online count unless iconType is 0 or 6, giving for example "3/12" or "12".
					this.showStatusIcon = true;
					if ((this.iconType != 0) && (this.iconType != 6)) {
						s = NumberFormat.getInstance().format(channelContact.getOnlineCount()) + "/";
					}
					s = ((s != null) ? s : "") + NumberFormat.getInstance().format(channelContact.getTotalCount());
				}
			}
		}

		// Stored even when null, which makes the next read compute the status again.
		this.statusText = s;
	}

	/**
	 * Stops the connecting icon animation.
	 */
	private void stopConnectingAnimation() {
		// The field is nulled after stopping, so the next getConnectingAnimation builds and starts
		// a fresh spinner.
		SpinningDrawable animation = this.connectingAnimation;
		if (animation != null) {
			animation.stop();
			this.connectingAnimation = null;
		}
	}

	@Override
	public String getLabelText() {
		// Returns the value given to setSubtitle, not the base class subtitle that the status
		// logic uses.
		return this.subtitle2;
	}

	@Override
	public CharSequence getInfoText() {
		// Computes the status on first use; later calls return the cache.
		updateStatusText();
		return this.statusText;
	}

	@Override
	public Drawable getLeftDrawable() {
		Contact c = this.contact;
		if (c == null) {
			return null;
		}
		// Only type 0 contacts, treated as User, get a left icon. In the channel-users and talk
		// lists with a channel set it is a role badge; in the blocked list it is a blocked icon.
		if (c.getType() == 0) {
			if ((this.mode == ContactListMode.CHANNEL_USERS) || (this.mode == ContactListMode.TALK_SCREEN)) {
				if (this.channel != null) {
					User u = (User)c;
					return ThemedIcons.loadDrawable(ContactNames.getUserBadge(u.getChannelUser(), this.channel), IconColor.DEFAULT_PRIMARY, ContactNames.getListItemTextSize());
				}
			} else if (this.mode == ContactListMode.USER_BLOCKED_CONTACTS) {
				return ThemedIcons.loadDrawable("ic_blocked_user", IconColor.DEFAULT_PRIMARY, ContactNames.getListItemTextSize());
			}
		}
		return null;
	}

	@Override
	public boolean isButtonVisible() {
		// When the invite button would show, the regular button is hidden so the two never appear
		// together.
		if (shouldShowInviteButton()) {
			return false;
		}
		return super.isButtonVisible();
	}

	@Override
	public void refreshCachedFields() {
		// Clears the status cache so the next read recomputes it. The account is fetched only once
		// and kept until clearRequests.
		this.statusText = null;
		this.showStatusIcon = false;
		if (this.account == null) {
			this.account = this.activeAccountUseCase.invoke();
		}
		super.refreshCachedFields();
	}

	public boolean shouldShowInviteButton() {
		// Invite needs the UI flag on, a type 0 contact that can be invited, a visible counter,
		// and the contact list or talk screen.
		if (!CoreServices.resolveUiManager().isInviteEnabled()) {
			return false;
		}
		Contact c = this.contact;
		return ((c != null) &&
			(c.getType() == 0) &&
			!this.hideCounter &&
			this.contact.canBeInvited() &&
			((this.mode == ContactListMode.CONTACT_LIST) || (this.mode == ContactListMode.TALK_SCREEN)));
	}

	/** The user is in a dispatch call now: the status shows it instead of the usual subtitle. */
	public void setDispatchCall(boolean value) {
		this.dispatchCall = value;
		// Clearing the cache makes the next status read reflect the new call state.
		this.statusText = null;
	}

	/** The row counts the contact's unread messages, as a recent's row does. */
	@Override
	public int getDefaultCounter() {
		return (this.contact != null) ? this.contact.getUnreadCount() : 0;
	}

	public void setChannel(ChannelContact channel) {
		// A new channel changes the mute, gag and count text, so the cached status is dropped.
		this.channel = channel;
		this.statusText = null;
		this.showStatusIcon = false;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle2 = subtitle;
	}

	@Override
	public Drawable getUserIcon(boolean large) {
		Contact c = this.contact;
		if (c == null) {
			return null;
		}
		// In channel and group user lists, a crosslinked user gets the online-channel icon, sized
		// from the UI manager when large or by the status icon size otherwise.
		if ((this.mode == ContactListMode.CHANNEL_USERS) || (this.mode == ContactListMode.GROUP_USERS)) {
			if (c.getType() == 0) {
				ContactUser user = (ContactUser)c;
				ContactAuthor first = user.getChannelUser();
				if ((first != null) && (first.getCrosslink() != null)) {
					return ThemedIcons.loadDrawable("ic_status_channel_online", IconColor.GREY, large ? CoreServices.resolveUiManager().getLargeIconSize() : ContactNames.getStatusIconSize(true));
				}
				// Large icons are suppressed for non-regular users and, in these lists, for any
				// non-user contact; every other case falls back to the base class.
				if (large && !c.isRegularContact()) {
					return null;
				}
			} else if (large) {
				return null;
			}
		}

		return super.getUserIcon(large);
	}

	@Override
	public Drawable getInfoDrawable(View v) {
		if (this.contact == null) {
			return null;
		}

		// Uses the same five modes as updateStatusText; in other modes there is no status and so
		// no icon.
		if ((this.mode != ContactListMode.CONTACT_LIST) &&
			(this.mode != ContactListMode.TALK_SCREEN) &&
			(this.mode != ContactListMode.CHANNEL_USERS) &&
			(this.mode != ContactListMode.GROUP_USERS) && 
			(this.mode != ContactListMode.ACTION_BAR)) {
			return null;
		}

		updateStatusText();
		// The person icon follows showStatusIcon, which only updateStatusText sets to true.
		return this.showStatusIcon ? ContactNames.getPersonDrawable() : null;
	}

	@Override
	public Drawable getInfoDrawableEnd(View v) {
		// Reads the current account on every call rather than the cached one, and assumes a
		// current account exists.
		Account a = CoreServices.resolveAccounts().getCurrent();
		if (a.isMuted()) {
			return null;
		}

		Contact c = this.contact;
		// Only type 1 contacts, treated as channels, in the contact list or talk screen show the
		// end badge, and only when the status came with an icon.
		if ((c != null) &&
			((this.mode == ContactListMode.CONTACT_LIST) || (this.mode == ContactListMode.TALK_SCREEN)) &&
			(c.getType() == 1)) {
			updateStatusText();
			if (this.showStatusIcon) {
				ChannelContact channel = (ChannelContact)c;
				return ThemedIcons.loadDrawable(ContactNames.getUserBadge(channel.getChannelUser(), channel), IconColor.DEFAULT_SECONDARY, ContactNames.getListItemTextSize());
			}
		}

		return null;
	}

	@Override
	public void clearClickHandlers(View v) {
		// Handler cleanup is done by rebinding the crosslink view.
		bindCrosslink(v);
	}

	@Override
	public void clearClickState(View v) {
		if (v == null) {
			return;
		}

		Contact c = this.contact;
		View.OnClickListener l = null;
		Object tag = null;
		// These defaults leave the view unclickable, untagged and with an empty description unless
		// every check below passes.
		String contentDescription = "";

		if (!this.hideCounter && (c != null)) {
			int type = c.getType();
			if (((type == 0) || (type == 1)) && !StringUtils.isEmpty(c.getName())) {
				Account a = this.account;
				// Muted accounts, the blocked list and the notifications list get no profile
				// click.
				if (((a == null) || !a.isMuted()) && (this.mode != ContactListMode.USER_BLOCKED_CONTACTS) && (this.mode != ContactListMode.NOTIFICATIONS)) {
					Channel channel = this.channel;
					// Without a channel, any named user or channel opens a profile. Inside a
					// channel, only another user who has a channel-user entry opens one, and only
					// if the channel allows profiles.
					if (channel == null || (type == 0 && !(a != null && c.hasName(a.getUsername())) && channel.allowsProfiles() && ((ContactUser)this.contact).getChannelUser() != null)) {
						l = (View sender) -> {
							// The contact and channel are read back from the view tag at click
							// time, not taken from the row.
							Object o = sender.getTag();
							if (o instanceof Object[]) {
								Object[] items = (Object[])o;
								// Both slots must be present, but the channel slot may be null,
								// which opens the contact profile instead.
								if (items.length > 1) {
									BaseContact2 c1 = (BaseContact2)items[0];
									BaseContact2 c2 = (ChannelContact)items[1];
									Activity activity = ViewUtils.getActivity(sender);
									if (activity != null) {
										if (((this.mode == ContactListMode.CHANNEL_USERS) || (this.mode == ContactListMode.TALK_SCREEN)) && (c2 != null)) {
											MainActivity.showChannelUserProfile(activity, c1.getName(), c2.getName());
										} else {
											MainActivity.showContactProfile(activity, c1);
										}
									}
								}
							}
						};
						// Tag layout is [contact, channel], matching what the listener above
						// reads.
						tag = new Object[] { c, channel };
						contentDescription = CoreServices.resolveLanguageManager().getString("details_profile");
					}
				}
			}
		}

		boolean clickable = (l != null);
		v.setOnClickListener(l);
		v.setTag(tag);
		// Focus is enabled only on the talk screen and action bar, and only when a click handler
		// exists.
		boolean smallFocus = ((l != null) && ((this.mode == ContactListMode.TALK_SCREEN) || (this.mode == ContactListMode.ACTION_BAR)));
		v.setFocusable(smallFocus);
		v.setClickable(clickable);
		v.setContentDescription(contentDescription);
	}

	@Override
	public void clearRequests() {
		// After the base reset, clears every piece of state this class adds, including stopping
		// the spinner.
		super.clearRequests();
		stopConnectingAnimation();
		this.channel = null;
		this.statusText = null;
		this.showStatusIcon = false;
		this.subtitle2 = null;
		this.account = null;
		this.dispatchCall = false;
	}

	@Override
	public String resolveSubtitle() {
		Contact c = this.contact;
		if ((c == null) || (c.getType() != 0)) {
			return super.resolveSubtitle();
		}
		ChannelUser user = ((User)c).getChannelUser();
		if (user == null) {
			return super.resolveSubtitle();
		}
		// Emails are hidden only in the channel-users list while the cached account is muted; a
		// null account shows them.
		boolean hideEmail = (this.mode == ContactListMode.CHANNEL_USERS) && ((this.account != null) && this.account.isMuted());
		return CoreServices.resolveDisplayNames().getChannelUserDisplayName(user, hideEmail);
	}

	@Override
	public Drawable getBonusDrawable() {
		Contact c = this.contact;
		if (c == null) {
			return null;
		}
		if ((this.mode != ContactListMode.CHANNEL_USERS) && (this.mode != ContactListMode.GROUP_USERS)) {
			return null;
		}
		if (c.getType() != 0) {
			return null;
		}
		ContactAuthor user = ((ContactUser)c).getChannelUser();
		if (user == null) {
			return null;
		}
		// Gagging takes precedence over muting, and a disabled mute list shows no muted icon.
		if (user.isGagged()) {
			return ThemedIcons.loadDrawable("ic_gagged_users", IconColor.RED, ContactNames.getListItemTextSize());
		}
		ContactManager cm = CoreServices.resolveContactManager();
		if (cm.isMuteListDisabled()) {
			return null;
		}
		if (cm.isMuted(user.getName())) {
			return ThemedIcons.loadDrawable("ic_muted_users", IconColor.RED, ContactNames.getListItemTextSize());
		}
		return null;
	}

	@Override
	public int getViewType() {
		return ListItemKind.USER.ordinal();
	}

	@Override
	public View createView(Context context, boolean portrait) {
		if (context == null) {
			return null;
		}
		// Returns null when the context or inflater is missing, so callers must handle a null
		// view.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			return null;
		}

		// The action bar and talk screen use fixed layouts whatever the orientation flag; the
		// user-management lists use the small layouts.
		if (this.mode == ContactListMode.ACTION_BAR) {
			return inflater.inflate(R.layout.contact_landscape, null);
		}
		if (this.mode == ContactListMode.TALK_SCREEN) {
			return inflater.inflate(R.layout.contact_talk, null);
		}
		if ((this.mode == ContactListMode.CHANNEL_USERS) || (this.mode == ContactListMode.GROUP_USERS) || (this.mode == ContactListMode.CHANNEL_ADMIN) || 
			(this.mode == ContactListMode.USER_BLOCKED_CONTACTS) || (this.mode == ContactListMode.TOP_USERS)) {
			return inflater.inflate(portrait ? R.layout.contact_small_landscape : R.layout.contact_small_portrait, null);
		}
		return inflater.inflate(portrait ? R.layout.contact_landscape : R.layout.contact_portrait, null);
	}

	public void bindConnectButton(ImageButton button) {
		// Only channels in the contact list with the counter shown get a button; in every other
		// case the button is reset and hidden.
		if ((this.mode != ContactListMode.CONTACT_LIST) || !(this.contact instanceof Channel) || this.hideCounter) {
			button.setOnClickListener(null);
			button.setTag(null);
			button.setFocusable(false);
			button.setClickable(false);
			button.setVisibility(View.GONE);
			button.setContentDescription("");
			return;
		}
		Channel c = (Channel)this.contact;
		// Deleted channels, and channels with connect disabled while iconType is 0, also hide the
		// button.
		if (c.isDeleted() || (c.isConnectDisabled() && (this.iconType == 0))) {
			button.setOnClickListener(null);
			button.setTag(null);
			button.setFocusable(false);
			button.setClickable(false);
			button.setVisibility(View.GONE);
			button.setContentDescription("");
			return;
		}

		// Any iconType other than 2 stops a running spinner, so the connecting branch below builds
		// a new one on each bind.
		if (this.iconType != 2) {
			stopConnectingAnimation();
		}
		// On click, iconType 0 connects and 2 disconnects; any other value shows the spinner with
		// no click handler.
		if ((this.iconType == 2) || (this.iconType == 0)) {
			button.setOnClickListener((View sender) -> {
				// The channel comes from the tag at click time, and deletion and connect-disabled
				// are checked again because they can change after binding.
				Contact o = (Contact)sender.getTag();
				if (o instanceof Channel) {
					Channel channel = (Channel)o;
					if (!channel.isDeleted()) {
						if ((this.iconType == 0) && !channel.isConnectDisabled()) {
							// Both callbacks are empty, so the outcome of the connect is not
							// reflected by this button.
							CoreServices.resolveContactManager().connectChannel(channel, () -> {}, () -> {});
						} else if (this.iconType == 2) {
							CoreServices.resolveContactManager().disconnectChannel(channel);
						}
					}
				}
			});
			button.setTag(this.contact);
			button.setFocusable(false);
			button.setClickable(true);
			// Enabled only while signed in; the icon is green unless iconType is 0.
			button.setEnabled(CoreServices.resolveSignInManager().isSignedIn());
			ThemedIcons.setViewIconOfType(button, "ic_connect_channel", (this.iconType != 0) ? IconColor.GREEN : IconColor.DEFAULT);
			button.setContentDescription(ContactNames.getConnectMenuText(this.contact, this.iconType == 0));
			button.setVisibility(View.VISIBLE);
		} else {
			button.setOnClickListener(null);
			button.setTag(null);
			button.setFocusable(false);
			button.setClickable(false);
			if (this.connectingAnimation == null) {
				button.setImageDrawable(getConnectingAnimation());
			}
			button.setVisibility(View.VISIBLE);
			button.setContentDescription("");
		}
	}

	@Override
	public void bindInviteButton(Button button) {
		// Falls back to the base binding whenever the invite button should not show.
		if (!shouldShowInviteButton()) {
			super.bindInviteButton(button);
			return;
		}

		Context context = button.getContext().getApplicationContext();
		// The plug-in may be absent; then there is no listener and the button stays hidden.
		PlugInInviteCoworkers plugIn = EntryPoints.fromContext(context).getPlugIn(PlugInInviteCoworkers.class);

		View.OnClickListener onClickListener = (plugIn != null) ? (View view) -> {
			BaseContact2 c = (BaseContact2)view.getTag();
			if (c != null) {
				Activity activity = ViewUtils.getActivity(view);
				// Only a SeldezoActivityBase can host the progress dialog and message, so clicks
				// from any other activity do nothing.
				if (activity instanceof SeldezoActivityBase) {
					ProgressDialogHelper progress = new ProgressDialogHelper();
					progress.showProgress(activity, CoreServices.resolveLanguageManager().getString("invite_sending"));
					// The dialog cannot be cancelled, so it stays until one of the callbacks
					// dismisses it.
					progress.setCancelable2(false);
					// The first callback only dismisses the dialog; the second also shows an error
					// message.
					plugIn.inviteContact(c, "contacts", () -> {
						progress.dismiss();
						return Unit.INSTANCE;
					}, () -> {
						progress.dismiss();
						((SeldezoActivityBase)activity).showMessageWithIcon(CoreServices.resolveLanguageManager().getString("alert_error"), (Drawable)null);
						return Unit.INSTANCE;
					});
				}
			}
		} : null;

		button.setOnClickListener(onClickListener);
		button.setTag(this.contact);
		button.setFocusable(false);
		button.setClickable(true);
		button.setEnabled(true);
		button.setText(CoreServices.resolveLanguageManager().getString("button_send_link"));
		// Visible only with a plug-in and a signed-in user, though the text, tag and listener are
		// set either way.
		boolean showButton = ((plugIn != null) && CoreServices.resolveSignInManager().isSignedIn());
		button.setVisibility(showButton ? View.VISIBLE : View.GONE);
	}
}
