/*
 * Popup options menu for the selected contact, with a per-user volume seek bar, a mute-untrusted
 * checkbox and spinners for images, alert level and texts. The constructor looks up every view and
 * throws if any is missing. onMenuOpened works out which sections to show from the connection
 * state, the restrictions and the contact type, then fills their labels and current values. The
 * listener callbacks pass the user's changes on to ActionButton or messageEnvironment. Changes
 * made by code first detach the listener and reattach it in a posted task, so they are not read
 * back as user input.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.profiles.ChannelProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.CoreServices;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.ui.profile.AlertLevelOptions;
import com.seldezo.ui.profile.OnOffOptions;
import com.seldezo.ui.profile.ProfileOptionSource;
import com.seldezo.util.TextUtils2;

import java.text.NumberFormat;

import kotlin.Unit;

public abstract class ContactOptionsMenu extends ContactMenuPopup implements
		CompoundButton.OnCheckedChangeListener {
	// Seek bar progress that corresponds to a volume level of 0
	private static final int VOLUME_OFFSET = 40;
	/**
	 * Each option source maps spinner positions to option values and back, so one instance is kept
	 * per spinner. Images and texts each get their own on/off instance.
	 */
	private final ProfileOptionSource imagesOptions = new OnOffOptions();
	private final ProfileOptionSource alertsOptions = new AlertLevelOptions();
	private final ProfileOptionSource textsOptions = new OnOffOptions();
	private View volumeView;
	private TextView volumeLabel;
	private TextView volumeValue;
	private SeekBar volumeSeek;
	private CompoundButton muteUntrustedCheck;
	private LinearLayout imagesAlertsLayout;
	private View imagesView;
	private TextView imagesLabel;
	private Spinner imagesSpinner;
	private View alertsView;
	private TextView alertsLabel;
	private Spinner alertsSpinner;
	private View textsView;
	private TextView textsLabel;
	private Spinner textsSpinner;

	/**
	 * A null menu returns early and leaves every view field null.
	 */
	public ContactOptionsMenu(View toggle, View menu, ImageButton closeButton,
			MessageEnvironment environment, ContactManager contactManager)
			throws RuntimeException {
		super(toggle, menu, closeButton, environment, contactManager);

		if (menu == null) {
			return;
		}

		volumeView = menu.findViewById(R.id.volume);
		volumeLabel = (TextView) volumeView.findViewById(R.id.volume_label);
		volumeValue = (TextView) volumeView.findViewById(R.id.volume_value);
		volumeSeek = (SeekBar) volumeView.findViewById(R.id.volume_seek);

		muteUntrustedCheck = (CompoundButton) menu
				.findViewById(R.id.mute_untrusted);

		imagesAlertsLayout = (LinearLayout) menu
				.findViewById(R.id.images_alerts);

		imagesView = imagesAlertsLayout.findViewById(R.id.images);
		imagesLabel = (TextView) imagesView.findViewById(R.id.images_label);
		imagesSpinner = (Spinner) imagesView.findViewById(R.id.images_spin);

		alertsView = imagesAlertsLayout.findViewById(R.id.alerts);
		alertsLabel = (TextView) alertsView.findViewById(R.id.alerts_label);
		alertsSpinner = (Spinner) alertsView.findViewById(R.id.alerts_spin);

		textsView = imagesAlertsLayout.findViewById(R.id.texts);
		textsLabel = (TextView) textsView.findViewById(R.id.texts_label);
		textsSpinner = (Spinner) textsView.findViewById(R.id.texts_spin);

		// Every lookup must succeed; otherwise the superclass resources are released before the
		// exception is thrown.
		boolean ok = volumeView != null;
		ok = ok && volumeLabel != null;
		ok = ok && volumeValue != null;
		ok = ok && volumeSeek != null;
		ok = ok && imagesAlertsLayout != null;
		ok = ok && muteUntrustedCheck != null;
		ok = ok && imagesView != null;
		ok = ok && imagesLabel != null;
		ok = ok && imagesSpinner != null;
		ok = ok && alertsView != null;
		ok = ok && alertsSpinner != null;
		ok = ok && alertsLabel != null;
		ok = ok && textsView != null;
		ok = ok && textsLabel != null;
		ok = ok && textsSpinner != null;
		if (!ok) {
			release();
			throw new RuntimeException("can't init talk screen options menu");
		}

		volumeSeek.setVisibility(View.VISIBLE);
		// The bar runs from 0 to 80, and progress p stands for level p − 40. So levels range over
		// −40..40, and the start position of 40 is level 0.
		volumeSeek.setMax(VOLUME_OFFSET * 2);
		volumeSeek.setProgress(VOLUME_OFFSET);

		// Only the checkbox listener is attached here. The seek bar and spinner listeners are
		// attached later, by setSeekBarProgress and setSpinnerSelection.
		muteUntrustedCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public boolean isOpeningDown() {
		return false;
	}

	/**
	 * Builds the localized mute label for a ChannelContact, with %name% replaced by its display
	 * name in the theme's link style. Other contacts, or a missing menuView, give an empty label.
	 */
	private CharSequence muteUntrustedText() {
		if (contact instanceof ChannelContact) {
			if (menuView != null) {
				String template = CoreServices.resolveLanguageManager().getString(
						"details_menu_mute_untrusted");
				CharSequence value = TextFormatter.replaceStyled(menuView.getContext(), template,
						"%name%", ContactNames.getDisplayName(contact),
						CoreServices.resolveUiManager().isDarkTheme()
								? R.style.TextStyle_White_Link
								: R.style.TextStyle_Black_Link);
				return value;
			}
		}
		return "";
	}

	/**
	 * Same template substitution as muteUntrustedText, with the images key, and for any contact.
	 * textsEnabledText and alertsEnabledText below differ only in their key.
	 */
	private CharSequence imagesEnabledText() {
		if (menuView != null) {
			String template = CoreServices.resolveLanguageManager().getString(
					"profile_channel_enable_images");
			CharSequence value = TextFormatter.replaceStyled(menuView.getContext(), template,
					"%name%", ContactNames.getDisplayName(contact),
					CoreServices.resolveUiManager().isDarkTheme()
							? R.style.TextStyle_White_Link
							: R.style.TextStyle_Black_Link);
			return value;
		}
		return "";
	}

	private CharSequence textsEnabledText() {
		if (menuView != null) {
			String template = CoreServices.resolveLanguageManager().getString(
					"profile_channel_enable_texts");
			CharSequence value = TextFormatter.replaceStyled(menuView.getContext(), template,
					"%name%", ContactNames.getDisplayName(contact),
					CoreServices.resolveUiManager().isDarkTheme()
							? R.style.TextStyle_White_Link
							: R.style.TextStyle_Black_Link);
			return value;
		}
		return "";
	}

	private CharSequence alertsEnabledText() {
		if (menuView != null) {
			String template = CoreServices.resolveLanguageManager().getString(
					"profile_channel_enable_alerts");
			CharSequence value = TextFormatter.replaceStyled(menuView.getContext(), template,
					"%name%", ContactNames.getDisplayName(contact),
					CoreServices.resolveUiManager().isDarkTheme()
							? R.style.TextStyle_White_Link
							: R.style.TextStyle_Black_Link);
			return value;
		}
		return "";
	}

	/**
	 * Channels are titled with their channel user's volume label and other contacts with their
	 * formatted name. A null contact gives an empty title.
	 */
	private CharSequence contactTitle() {
		Contact contact = this.contact;
		return contact != null
				? (contact instanceof ChannelContact
						? ContactMenuPopup.formatUserVolumeLabel(
								getChannelUser())
						: ContactMenuPopup.formatUsername(contact.getName()))
				: "";
	}

	/**
	 * Dismisses the menu when a type-7 event, which is cast to ContactListChangedEvent, lists the
	 * shown type-1 contact. Type-1 contacts are the ones onMenuOpened treats as ChannelContact.
	 */
	@Override
	public void onEventHandled(Event event) {
		Contact contact = this.contact;
		if (contact == null) {
			return;
		}
		if (event.getEventType() != 7) {
			return;
		}
		if (contact.getType() != 1) {
			return;
		}

		ContactListChangedEvent e = (ContactListChangedEvent) event;
		if (e.containsContact(contact)) {
			dismissMenu();
		}
	}

	/**
	 * Items are added only when the spinner has no ContactSpinnerAdapter or an empty one. Repeated
	 * opens therefore reuse the filled adapter, while the empty adapters set by
	 * updateContentDescriptions get refilled. The alerts and texts versions below follow the same
	 * steps.
	 */
	private void populateImagesSpinner() {
		SpinnerAdapter adapter = imagesSpinner.getAdapter();
		ContactSpinnerAdapter sa = adapter instanceof ContactSpinnerAdapter
				? (ContactSpinnerAdapter) adapter
				: null;
		if (sa == null || sa.getCount() < 1) {
			if (sa == null) {
				sa = createSpinnerAdapter(imagesSpinner);
			}
			int count = imagesOptions.getCount();
			for (int i = 0; i < count; i++) {
				String title = imagesOptions.getTitle(i);
				int key = imagesOptions.getId(i);
				sa.addItem(title, key);
			}
			sa.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
			sa.setCompact(true);
			imagesSpinner.setAdapter(sa);
		}
	}

	private void populateAlertsSpinner() {
		SpinnerAdapter adapter = alertsSpinner.getAdapter();
		ContactSpinnerAdapter sa = adapter instanceof ContactSpinnerAdapter
				? (ContactSpinnerAdapter) adapter
				: null;
		if (sa == null || sa.getCount() < 1) {
			if (sa == null) {
				sa = createSpinnerAdapter(alertsSpinner);
			}
			int count = alertsOptions.getCount();
			for (int i = 0; i < count; i++) {
				String title = alertsOptions.getTitle(i);
				int key = alertsOptions.getId(i);
				sa.addItem(title, key);
			}
			sa.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
			sa.setCompact(true);
			alertsSpinner.setAdapter(sa);
		}
	}

	private void populateTextsSpinner() {
		SpinnerAdapter adapter = textsSpinner.getAdapter();
		ContactSpinnerAdapter sa = adapter instanceof ContactSpinnerAdapter
				? (ContactSpinnerAdapter) adapter
				: null;
		if (sa == null || sa.getCount() < 1) {
			if (sa == null) {
				sa = createSpinnerAdapter(textsSpinner);
			}
			int count = textsOptions.getCount();
			for (int i = 0; i < count; i++) {
				String title = textsOptions.getTitle(i);
				int key = textsOptions.getId(i);
				sa.addItem(title, key);
			}
			sa.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
			sa.setCompact(true);
			textsSpinner.setAdapter(sa);
		}
	}

	/**
	 * Each section's flag starts false and is set only when its conditions hold. Each view's
	 * visibility is then set from its flag, so sections left over from an earlier contact are
	 * hidden again.
	 */
	@Override
	public void onMenuOpened() {
		if (menuView == null) {
			return;
		}

		boolean isConnected = messageEnvironment.isConnected();

		boolean showMute = false;
		boolean showVolume = false;
		boolean showTexts = false;
		boolean showAlerts = false;
		boolean showImages = false;

		// `channel` stays null unless there are no restrictions and the contact is type 1. Mute,
		// images, alerts and texts can only turn true inside that branch, so the later `channel`
		// calls are guarded by those flags.
		ChannelContact channel = null;
		if (contact != null) {
			if (messageEnvironment.getRestrictions().isEmpty()
					&& contact.getType() == 1) {
				channel = (ChannelContact) contact;

				// While connected, alerts are always shown. Images and texts are shown only when
				// the profile's mode is nonzero, and never when there is no profile.
				if (isConnected) {
					showMute = channel.getStatus() == 2 && channel.isUntrustedMuteSupported()
							&& channel.isUntrustedMuteAllowed();

					ChannelProfile profile = (ChannelProfile) channel
							.getProfile();
					showAlerts = true;
					if (profile != null) {
						showImages = profile.getImagesMode() != 0;
						showTexts = profile.getTextsMode() != 0;
					}
				}
			}

			ChannelUser channelUser = getChannelUser();
			// Volume applies to a ContactUser or to a contact that resolves to a channel user. It
			// is hidden if the menu is already open or a recording is in progress.
			if (contact instanceof ContactUser || channelUser != null) {
				showVolume = !menuOpen
						&& !messageEnvironment.isRecording();
				if (showVolume) {
					// Gain is stored per user name, and the channel user's name takes precedence
					// over the contact's. A stored gain of −5 puts the bar at progress 35.
					String cn = channelUser != null
							? channelUser.getName()
							: contact.getName();
					int level = messageEnvironment.getUserGain(cn);
					String volumeFormat = CoreServices.resolveLanguageManager()
							.getString("profile_user_volume_db");
					NumberFormat nf = NumberFormat.getInstance();
					volumeLabel.setText(contactTitle());
					volumeValue.setText(
							volumeFormat.replace("%value%", nf.format(level)));
					setSeekBarProgress(volumeSeek, level + VOLUME_OFFSET);
				}
			}
		}

		volumeView.setVisibility(showVolume ? View.VISIBLE : View.GONE);

		if (showMute) {
			muteUntrustedCheck.setText(muteUntrustedText());
			muteUntrustedCheck.setChecked(channel.ignoresUntrusted());
		}

		muteUntrustedCheck.setVisibility(showMute ? View.VISIBLE : View.GONE);

		if (showImages) {
			imagesLabel.setText(imagesEnabledText());
			populateImagesSpinner();
			// The selection is the spinner index of option value 1 when images are enabled, else
			// of value 0.
			setSpinnerSelection(imagesSpinner,
					imagesOptions.indexOfValue(channel.isImagesEnabled() ? 1 : 0));
			ViewUtils.applyStyles(imagesView, -1, 0);
		}

		imagesView.setVisibility(showImages ? View.VISIBLE : View.GONE);

		if (showAlerts) {
			alertsLabel.setText(alertsEnabledText());
			int alertLevel = channel.getAlertLevel();
			// A negative alert level disables the spinner and gives it an empty adapter.
			// populateAlertsSpinner then refills it on a later open. Only −1 also requests the
			// level from the channel.
			alertsSpinner.setEnabled(alertLevel >= 0);
			if (alertLevel < 0) {
				alertsSpinner.setAdapter(createSpinnerAdapter(alertsSpinner));
				if (alertLevel == -1) {
					ActionButton.requestAlertLevel(channel);
				}
			} else {
				populateAlertsSpinner();
				setSpinnerSelection(alertsSpinner, alertsOptions.indexOfValue(alertLevel));
			}
			ViewUtils.applyStyles(alertsView, -1, 0);
		}

		alertsView.setVisibility(showAlerts ? View.VISIBLE : View.GONE);

		if (showTexts) {
			textsLabel.setText(textsEnabledText());
			populateTextsSpinner();
			setSpinnerSelection(textsSpinner,
					textsOptions.indexOfValue(channel.areTextMessagesAllowed() ? 1 : 0));
			ViewUtils.applyStyles(textsView, -1, 0);
		}

		textsView.setVisibility(showTexts ? View.VISIBLE : View.GONE);

		// The shared container is shown if at least one of its three rows is.
		imagesAlertsLayout.setVisibility((showImages || showAlerts || showTexts)
				? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Whether any option section is visible.
	 */
	@Override
	public boolean hasVisibleSection() {
		return imagesAlertsLayout.getVisibility() == View.VISIBLE
				|| volumeView.getVisibility() == View.VISIBLE
				|| muteUntrustedCheck.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isButtonShown() {
		// Reads the superclass's enabled field; the local `enabled` below shadows it.
		if (!enabled) {
			return false;
		}

		Contact contact = getContact();
		if (contact == null) {
			return false;
		}

		int contactType = contact.getType();
		// Only type-1 contacts look up the selected contact's channel user for selectUser.
		ChannelUser channelUser = contactType == 1
				? messageEnvironment.getSelectedContact().getUser()
				: null;
		ChannelUser defaultUser = null;
		ChannelUser adminUser = null;
		boolean isChannel = contact instanceof ChannelContact;
		if (isChannel) {
			ChannelContact channel = (ChannelContact) contact;
			defaultUser = getDefaultUser();
			adminUser = channel.getAdminUser();
		}

		// Shown at once when not recording and there is a volume target: a ContactUser, or a
		// channel for which selectUser finds a user. Otherwise only unrestricted type-1 contacts
		// qualify, and only while connected.
		boolean enabled = !messageEnvironment.isRecording() && (contact instanceof ContactUser || (isChannel && ContactMenuPopup.selectUser(channelUser, defaultUser,
				adminUser) != null));
		if (enabled) {
			return true;
		}

		if (!messageEnvironment.getRestrictions().isEmpty()) {
			return false;
		}

		if (contactType != 1) {
			return false;
		}

		return messageEnvironment.isConnected();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Only the mute checkbox is handled, and only for type-1 contacts, which are cast to
		// Channel.
		if (button.getId() == R.id.mute_untrusted) {
			Contact contact = this.contact;
			if (contact == null) {
				return;
			}

			if (contact.getType() != 1) {
				return;
			}

			ActionButton.setMuteUntrusted((Channel) contact, isChecked);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int position,
			long id) {
		Contact current = this.contact;
		if (position < 0 || current == null) {
			return;
		}

		if (menuView == null) {
			return;
		}

		if (!(current instanceof Channel)) {
			return;
		}

		// Images and texts call ActionButton only when the chosen mode differs from the current
		// one. Re-selecting the current value therefore sends nothing.
		if (spinner == imagesSpinner) {
			int option = imagesOptions.getValue(position);
			boolean mode = option != 0;
			Channel channel = (Channel) current;
			if (channel.isImagesEnabled() != mode) {
				ActionButton.setImagesEnabled(channel, mode);
			}
			return;
		}

		if (spinner == alertsSpinner) {
			int option = alertsOptions.getValue(position);
			// Values of −1 or below, or an unchanged level, fall through without a request. The
			// texts check that follows then fails because the spinner does not match.
			if (option > -1) {
				ChannelContact channel = (ChannelContact) current;
				if (channel.getAlertLevel() != option) {
					int prev = channel.getAlertLevel();
					// If the change fails, the spinner goes back to the previous level and a
					// failure title is shown. This happens in a task posted to the spinner, and
					// only if the menu still exists and the same contact is shown. Unit.INSTANCE
					// is the required return value of the Kotlin callback.
					ActionButton.setAlertLevel((Channel) current, option, success -> {
						if (!success) {
							spinner.post(() -> {
								if (menuView != null && current == contact) {
									setSpinnerSelection(alertsSpinner,
											alertsOptions.indexOfValue(prev));
									setTitle(CoreServices.resolveLanguageManager().getString("toast_set_channel_alert_failed"));
								}
							});
						}
						return Unit.INSTANCE;
					});
					return;
				}
			}
		}

		if (spinner == textsSpinner) {
			int option = textsOptions.getValue(position);
			boolean mode = option != 0;
			if (((ChannelContact) current).areTextMessagesAllowed() != mode) {
				ActionButton.setTextsEnabled((Channel) current, mode);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress,
			boolean fromUser) {
		if (menuView == null) {
			return;
		}
		Contact selectedContact = contact;
		if (selectedContact == null) {
			return;
		}

		if (bar != volumeSeek) {
			return;
		}

		ChannelUser user = getChannelUser();
		if (!(selectedContact instanceof ContactUser) && user == null) {
			return;
		}

		// Inverts the seek bar offset, so progress 80 gives +40 and progress 0 gives −40. The
		// label updates on every change, but gain is stored only when there is a non-empty user
		// name.
		int level = progress - VOLUME_OFFSET;
		String volumeFormat = CoreServices.resolveLanguageManager()
				.getString("profile_user_volume_db");
		NumberFormat nf = NumberFormat.getInstance();
		volumeValue.setText(volumeFormat.replace("%value%", nf.format(level)));
		String cn = user != null ? user.getName() : selectedContact.getName();
		if (!TextUtils2.isEmpty(cn)) {
			messageEnvironment.setUserGain(cn, level);
		}
	}

	/**
	 * Drops every view reference after the superclass release. The posted reattach tasks check
	 * menuView before touching a view.
	 */
	@Override
	public void release() {
		super.release();
		volumeView = null;
		volumeLabel = null;
		volumeValue = null;
		volumeSeek = null;
		imagesAlertsLayout = null;
		muteUntrustedCheck = null;
		imagesView = null;
		imagesLabel = null;
		imagesSpinner = null;
		alertsView = null;
		alertsLabel = null;
		alertsSpinner = null;
		textsView = null;
		textsLabel = null;
		textsSpinner = null;
	}

	@Override
	public void updateContentDescriptions() {
		super.updateContentDescriptions();
		if (menuView != null) {
			// Each spinner's listener is detached and the spinner gets a new empty adapter, so the
			// next open refills it through the populate methods. An expanded menu is dismissed.
			imagesSpinner.setOnItemSelectedListener(null);
			imagesSpinner.setAdapter(createSpinnerAdapter(imagesSpinner));

			alertsSpinner.setOnItemSelectedListener(null);
			alertsSpinner.setAdapter(createSpinnerAdapter(alertsSpinner));

			textsSpinner.setOnItemSelectedListener(null);
			textsSpinner.setAdapter(createSpinnerAdapter(textsSpinner));
		}
		if (isExpanded()) {
			dismissMenu();
		}
	}

	/**
	 * setSelection runs with no listener attached, so this change made by code does not reach
	 * onItemSelected. The listener is put back in a task posted through the power manager, but
	 * only while menuView is non-null.
	 */
	private void setSpinnerSelection(Spinner spinner, int position) {
		if (spinner != null) {
			spinner.setOnItemSelectedListener(null);
			spinner.setSelection(position);
			CoreServices.resolvePowerManager().post(() -> {
				if (menuView != null) {
					spinner.setOnItemSelectedListener(this);
				}
			});
		}
	}

	/**
	 * Same detach, set and posted-reattach steps as setSpinnerSelection, here for the seek bar
	 * listener, so a stored gain is not written back by onProgressChanged.
	 */
	private void setSeekBarProgress(SeekBar bar, int progress) {
		if (bar != null) {
			bar.setOnSeekBarChangeListener(null);
			bar.setProgress(progress);
			CoreServices.resolvePowerManager().post(() -> {
				if (menuView != null) {
					bar.setOnSeekBarChangeListener(ContactOptionsMenu.this);
				}
			});
		}
	}

	private ContactSpinnerAdapter createSpinnerAdapter(Spinner spinner) {
		return new ContactSpinnerAdapter(spinner.getContext(),
				com.seldezo.core.R.layout.spinner_view_item);
	}
}
