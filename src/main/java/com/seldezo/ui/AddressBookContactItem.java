/*
 * Represents one row of an address-book list: either a section header that carries only a label,
 * or a contact row built from an AddressBookContact. getItemView inflates or reuses a row view,
 * fills in the name and subtitle, loads the profile picture through the ContactImageLoader, and
 * sets up an invite button that reports to a weakly held ContactInviteListener. The loader either
 * returns a cached picture at once or later calls onAddressBookPictureReady, which first checks
 * that the item and view still show the same contact. clearRequests drops the contact, loader and
 * client contact, so image callbacks that arrive afterwards are ignored.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.CoreServices;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.addressbook.ContactImageListener;
import com.seldezo.platform.addressbook.ContactImageLoader;
import com.seldezo.util.Signal;
import com.seldezo.util.ThemeMode;
import com.seldezo.utils.TextUtils2;

import java.lang.ref.WeakReference;

public class AddressBookContactItem extends ContactPictureHelper
		implements ListAdapter.Item, ContactImageListener {

	/**
	 * Section-header constructor: only the label is set, so getViewType returns 0 and isEnabled
	 * returns false.
	 */
	public AddressBookContactItem(String displayName) {
		isSection = true;
		this.displayName = displayName;
	}

	/**
	 * The subtitle is the Seldezo username when there is one; otherwise the email if email is
	 * preferred and non-empty; otherwise the phone number.
	 */
	public AddressBookContactItem(Context context, AddressBookContact contact, ContactImageLoader imageLoader) {
		this.contact = contact;
		this.imageLoader = imageLoader;
		String seldezoUsername = contact.getSeldezoUsername();
		if (!StringUtils.isEmpty(seldezoUsername)) {
			// Only contacts with a Seldezo username get a client contact; for the rest getContact
			// returns null, and the default-picture fallbacks in getItemView and
			// onAddressBookPictureReady are skipped.
			clientContact = new ContactUser(seldezoUsername);
			clientContact.setPersistent(false);
		}
		String phoneNumber = contact.getPhoneNumber();
		String email = contact.getEmail();
		displayName = contact.getDisplayName();
		invited = contact.isInvited();

		boolean showEmail = AddressBookDisplay.preferEmail(context);
		if (!StringUtils.isEmpty(seldezoUsername)) {
			iconResId = R.mipmap.ic_launcher;
			subtitle = seldezoUsername;
			// Returning here also skips the duplicate check below, so a username subtitle is kept
			// even when it equals the display name.
			return;
		} else if (showEmail && !StringUtils.isEmpty(email)) {
			subtitle = email;
		} else {
			subtitle = phoneNumber;
		}
		// A subtitle that compares equal to the display name is dropped, so the text is not shown
		// twice; e.g. a name and a phone number that are both "5551234" leave only the name line.
		if (TextUtils2.compare(displayName, subtitle) == 0) {
			subtitle = null;
		}
	}

	/**
	 * Not final because clearRequests resets it to false.
	 */
	private boolean isSection;
	private final String displayName;
	private AddressBookContact contact;
	private ContactImageLoader imageLoader;
	private boolean invited;
	private BaseContact2 clientContact;
	private String subtitle;
	private int iconResId;
	/**
	 * Held weakly so the item does not keep the listener alive; once it is collected, clicks on
	 * the invite button do nothing.
	 */
	private WeakReference<ContactInviteListener> listener;

	public interface ContactInviteListener {
		void onInvite(AddressBookContact contact);
	}

	@Override
	public String getLabel() {
		return null;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public int getViewType() {
		// 0 selects the section layout and 1 the contact layout; recycled views are reused as-is,
		// so the two kinds must not share views.
		return isSection ? 0 : 1;
	}

	@Override
	public ThumbnailView getPictureView(View itemView) {
		return itemView.findViewById(R.id.thumbnail);
	}

	@Override
	public boolean isEnabled() {
		return !isSection;
	}

	@Override
	public void clearRequests() {
		super.clearRequests();
		this.contact = null;
		imageLoader = null;
		// After clearing, the item reports view type 1 and is enabled even if it was a section
		// header.
		isSection = false;
		clientContact = null;
	}

	public AddressBookContact getContact3() {
		return contact;
	}

	@Override
	public BaseContact2 getContact() {
		return clientContact;
	}

	@Override
	public View getItemView(View convertView, final ViewGroup parent) {
		// Cancels image requests left over from an earlier bind of this item before new ones are
		// started.
		cancelTileRequests();
		cancelCrosslinkRequest();

		Context context = parent.getContext();

		boolean isLandscape = TextFormatter.isLandscape(context);
		View itemView;
		// A new view is inflated only when none is recycled; the layout depends on whether this is
		// a section and on the orientation.
		if (convertView == null) {
			LayoutInflater li = LayoutInflater.from(context);
			if (isSection) {
				itemView = li.inflate(R.layout.section, null);
			} else {
				itemView = li.inflate(isLandscape ? R.layout.address_book_landscape : R.layout.address_book_portrait, null);
			}
		} else {
			itemView = convertView;
		}

		// A section layout is a bare TextView, so only the label is set.
		if (isSection) {
			((TextView)itemView).setText(displayName);
			return itemView;
		}

		// Normal contact.
		ProfileImageHelper.ProfileImageSettings profileImageSettingsSetting = CoreServices.resolveUiManager().getProfileImageSize();
		boolean enableProfileImageSettingsSetting = profileImageSettingsSetting.isEnabled();

		ThumbnailView imageView = getPictureView(itemView);
		itemView.setTag(null);
		TextView name = itemView.findViewById(R.id.name_text);
		View infoParent = itemView.findViewById(R.id.info_parent);
		TextView info = infoParent.findViewById(R.id.info_text);
		ImageView bonus = itemView.findViewById(R.id.bonus);
		ImageView col3 = itemView.findViewById(R.id.info_extra);
		ImageView col4 = itemView.findViewById(R.id.info_icon);
		View col5Parent = itemView.findViewById(R.id.invite_btn_parent);

		setTextViewStyle(itemView, R.id.name_text, true);
		setTextViewStyle(itemView, R.id.info_text, true);
		name.setText(displayName);
		info.setText(subtitle);
		col5Parent.setVisibility(View.VISIBLE);
		// Only rows with a Seldezo username get the extra icon. The info row stays visible if it has
		// either a subtitle or that icon.
		final Drawable extra = this.iconResId != 0 ? ContextCompat.getDrawable(context, iconResId) : null;
		infoParent.setVisibility(StringUtils.isEmpty(subtitle) && extra == null ? View.GONE : View.VISIBLE);

		if (col3 != null) {
			col3.setImageDrawable(extra);
			col3.setVisibility(extra == null ? View.GONE : View.VISIBLE);
		}
		if (bonus != null) {
			bonus.setVisibility(View.GONE);
		}
		if (col4 != null) {
			col4.setVisibility(View.GONE);
		}
		imageView.setVisibility(enableProfileImageSettingsSetting ? View.VISIBLE : View.GONE);
		// Resetting first keeps a recycled view from showing the picture of the contact it showed
		// before.
		imageView.reset();
		imageView.setImage(null, 0.0F);
		imageView.setForegroundDrawable(null);
		imageView.setCircular(enableProfileImageSettingsSetting);
		if (enableProfileImageSettingsSetting) {
			boolean isDark = ((ThemeMode) ActiveAccountHolder.getCurrent()).isDark();
			if (contact != null) {
				AccountProfileImage f;
				// tileRequests holds the pending load's signal; it is set back to null when the
				// loader returns a cached picture right away, because nothing is left pending.
				tileRequests = new Signal[] { new Signal() };
				Signal signal = new Signal();
				f = imageLoader.load(contact, this, itemView, tileRequests[0], signal);
				if (f != null) {
					imageView.setImage(f, contact.getId());
					tileRequests = null;
				} else {
					// No cached image for this contact: show the default image until the loader reports back.
					f = ContactImages.getDefaultImage(displayName, 0, isDark);
					imageView.setImage(f, contact.getId());
					// Client-contact defaults are used only while the loader hasn't signalled yet,
					// and only for contacts that have a Seldezo username.
					if (!signal.isSignaled() && clientContact != null) {
						updatePictureWithDefaults(itemView, imageView, profileImageSettingsSetting, false, ContactListItem2.ContactListMode.CONTACT_LIST, isDark);
					}
				}
				// The picture is released in both branches once it has been handed to the view.
				f.release();
			} else {
				// Without an address-book contact, for example after clearRequests, the picture
				// comes only from the defaults.
				updatePictureWithDefaults(itemView, imageView, profileImageSettingsSetting, false, ContactListItem2.ContactListMode.CONTACT_LIST, isDark);
			}
		}

		LanguageManager l = CoreServices.resolveLanguageManager();
		Button btn = itemView.findViewById(R.id.invite_btn);
		TextView requestSent = itemView.findViewById(R.id.request_sent_text);
		ProgressBar progress = itemView.findViewById(R.id.progress);

		if (contact != null) {
			requestSent.setText(l.getString(contact.hasSeldezoAccount() ? "add_contact_request_sent" : "add_contact_invite_sent"));
		}

		// Re-read on every bind, since the contact's invited state can change after this item was
		// built.
		if (contact != null) {
			invited = contact.isInvited();
		}
		requestSent.setVisibility(this.invited ? View.VISIBLE : View.GONE);
		// The progress bar is shown only while an invite for this contact is in flight.
		progress.setVisibility(contact == null ? View.GONE : contact.isInviting() ? View.VISIBLE : View.GONE);

		// The button is offered only when there is a contact, a listener has been set, and no
		// invite has been sent or is in flight.
		if (contact != null && listener != null && !invited && !contact.isInviting()) {
			btn.setVisibility(View.VISIBLE);
			btn.setText(l.getString(this.contact.hasSeldezoAccount() ? "button_add" : "invite_friends_invite"));
			// The listener is read again at click time; marking the contact as inviting before the
			// call means a later rebind shows the progress bar instead of the button.
			btn.setOnClickListener((View view) -> {
				ContactInviteListener listener = this.listener == null ? null : this.listener.get();
				if (listener != null) {
					progress.setVisibility(View.VISIBLE);
					btn.setVisibility(View.GONE);
					contact.setInviting(true);
					listener.onInvite(contact);
				}
			});
		} else {
			btn.setVisibility(View.GONE);
		}

		return itemView;
	}

	@Override
	public void onAddressBookPictureReady(AddressBookContact contact, View view, AccountProfileImage image) {
		// Identity check: a callback for a different contact, or one that arrives after
		// clearRequests has set the contact to null, is ignored.
		AddressBookContact target = this.contact;
		if (contact != target) {
			return;
		}
		ThumbnailView imageView = getPictureView(view);
		// Skips the update if the view has since been bound to another contact's picture.
		if (imageView == null || !imageView.matchesImage(contact.getId(), 0)) {
			return;
		}
		if (image != null) {
			cancelTileRequests();
			imageView.setImage(image, this.contact.getId());
		} else if (clientContact != null) {
			ProfileImageHelper.ProfileImageSettings profileImageSettingsSetting = ProfileImageHelper.ProfileImageSettings.ENABLED;
			updatePictureWithDefaults(view, imageView, profileImageSettingsSetting, false, ContactListItem2.ContactListMode.CONTACT_LIST, ((ThemeMode) ActiveAccountHolder.getCurrent()).isDark());
		}
	}

	@Override
	public void requestProfileImage(Object source, AddressBookContact contact, AccountProfileImage defImage) {
		// When the pool has no runnable left, the request is logged and dropped, and nothing calls
		// back.
		PictureAndProfileRunnablePool.AsyncRunnable r = PictureAndProfileRunnablePool.acquire();
		if (r == null) {
			CoreServices.resolveLogger().logError("Failed to acquire runnable for profile image load");
			return;
		}
		r.reset(contact, this, source, defImage);
		CoreServices.resolveRunner().execute(r, 0);
	}

	@Override
	public void requestDefaultImage(Object source, AddressBookContact contact) {
		PictureAndProfileRunnablePool.AsyncRunnable r = PictureAndProfileRunnablePool.acquire();
		if (r == null) {
			CoreServices.resolveLogger().logError("Failed to acquire runnable for profile image load");
			return;
		}
		// Same as requestProfileImage but with no default picture passed to the runnable.
		r.reset(contact, this, source, null);
		CoreServices.resolveRunner().execute(r, 0);
	}

	public void setListener(ContactInviteListener listener) {
		this.listener = new WeakReference<>(listener);
	}
}
