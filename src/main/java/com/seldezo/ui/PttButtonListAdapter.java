/*
 * Builds list rows for PTT buttons and a closing help row. setButtons sorts the buttons and adds
 * each one either wrapped in a binder for the emergency channel or unwrapped. Each PttButtonItem
 * then draws its own row: it picks a source icon, a signal or locked secondary icon, an action
 * label and one contact label per mode 0, 1 and 2. bindItemViews fills these into the inflated
 * ptt_button layout, hiding the view for each missing value.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.addressbook.ContactNameFormatter;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.buttons.ChannelButtonBinder;
import com.seldezo.platform.buttons.HardwareButton;
import com.seldezo.platform.buttons.PttButtonBase;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.ConnectedPttButton;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.KeyIdentifierHolder;
import com.seldezo.pttbuttons.MediaKeys;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonKeyCode;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.util.ThemeMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This list adapter presents a list of {@link PttButton} objects.
 */
class PttButtonListAdapter extends ListAdapter {
	public PttButtonListAdapter() {}

	/**
	 * Populates the list with the specified buttons.
	 * @param buttons
	 *		A list of buttons.
	 * @param keysHelp
	 *		Keys hints to display at the bottom of the page.
	 */
	public void setButtons(List<PttButton> buttons, String keysHelp, String keysTitle) {
		// Binders are tried only when an emergency channel exists; without one every button goes
		// down the unwrapped path below.
		Channel devCh = CoreServices.resolveEmergency().getEmergencyChannel();
		boolean b = devCh != null;
		ArrayList<Item> items = new ArrayList<>();
		if (buttons != null) {
			// Sorts the caller's list in place, so the caller also sees the new order; a null list
			// adds no button rows but can still add the help row.
			Collections.sort(buttons, MediaKeys.buttonComparator());
			for (int i = 0; i < buttons.size(); i++) {
				PttButton button = buttons.get(i);
				ChannelButtonBinder o = null;
				if (b) {
					HardwareKeyIdentifier keyId = null;
					// Only a key-code button whose code the current identifier reports as a media
					// key passes that identifier to the binder; every other button passes null.
					if (button instanceof PttButtonKeyCode) {
						HardwareKeyIdentifier identifier = KeyIdentifierHolder.getIdentifier();
						if ((identifier != null) && identifier.isMediaKey(((PttButtonKeyCode) button).getKeyCode())) {
							keyId = identifier;
						}
					}
					o = ChannelButtonBinder.create(button, devCh, keyId);
				}
				// create may return null, and then the button falls through to the unwrapped
				// branch.
				if (o != null) {
					items.add(new PttButtonItem(o));
				} else if (!(button instanceof HardwareButton) || !((HardwareButton) button).isEmergencyOnly()) {
					// Reached only when no binder was made, and a hardware button flagged
					// emergency-only is skipped. For example, with no emergency channel an
					// emergency-only HardwareButton gets no row, while any other button is added
					// as is.
					items.add(new PttButtonItem(button));
				}
			}
		}
		// The help row is appended last and only when keysHelp is non-empty; keysTitle is passed
		// along even when it is null.
		if (!StringUtils.isEmpty(keysHelp)) {
			items.add(new TextListItem(keysHelp, keysTitle));
		}
		setItems(items);
	}

	/**
	 * Picks the contact for one mode. It uses the emergency channel when that channel is active
	 * and the button is on for the mode; otherwise it looks up the current account's contact by
	 * the button's name for that mode and the account's network name. With no contact found it
	 * returns null, and the caller hides that label.
	 */
	private static CharSequence buildContactLabel(PttButton button, int mode) {
		Channel channel = CoreServices.resolveEmergency().getEmergencyChannel();
		Contact contact = channel;
		// contact and channel are the same reference, so the null check also covers the isActive
		// call on channel.
		boolean useChannel = contact != null && channel.isActive();
		if (!button.isOn(mode) || !useChannel) {
			Account account = CoreServices.resolveAccounts().getCurrentAccount();
			contact = account.getContacts().findContact(button.getButtonName(mode, account.getNetworkName()));
		}

		if (contact == null) {
			return null;
		}
		String rawName = contact.getName();
		// A non-empty default name for the contact type gets a trailing space before the formatted
		// name is appended to it.
		String seldezoId = ContactNames.getDefaultName(contact.getType());
		if (!StringUtils.isEmpty(seldezoId)) {
			seldezoId = ContactNameFormatter.concat(seldezoId, " ");
		}
		String formattedName = ContactNames.getFormattedName(contact);
		String result = ContactNameFormatter.concat(seldezoId, formattedName);
		// The current holder is cast to ThemeMode; a dark theme selects the white link style, any
		// other theme the black one.
		boolean isInDarkMode = ((ThemeMode) ActiveAccountHolder.getCurrent()).isDarkTheme();
		return TextFormatter.formatLink(
				CoreServices.resolveLoginSession(),
				result,
				formattedName,
				formattedName,
				isInDarkMode ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
	}

	/**
	 * Each optional value either fills its view and makes it visible or sets the view to GONE, so
	 * a recycled row never keeps the previous button's content. Title, text and images are tested
	 * only for null, while contact labels use isEmpty, so an empty label is hidden too.
	 */
	private static void bindItemViews(View view,
									  String title,
									  String text,
									  Drawable hardwareImage,
									  Drawable deviceImage,
									  CharSequence contactName1,
									  CharSequence contactName2,
									  CharSequence contactName3) {
		TextView name = (TextView) view.findViewById(R.id.buttonName);
		TextView mode = (TextView) view.findViewById(R.id.buttonMode);
		TextView contact1 = (TextView) view.findViewById(R.id.buttonContact1);
		TextView contact2 = (TextView) view.findViewById(R.id.buttonContact2);
		TextView contact3 = (TextView) view.findViewById(R.id.buttonContact3);
		ImageViewEx image1 = (ImageViewEx) view.findViewById(R.id.buttonImage);
		ImageViewEx image2 = (ImageViewEx) view.findViewById(R.id.buttonSecondaryImage);
		if (title != null) {
			name.setText(title);
			name.setVisibility(View.VISIBLE);
		} else {
			name.setVisibility(View.GONE);
		}
		if (text != null) {
			mode.setText(text);
			mode.setVisibility(View.VISIBLE);
		} else {
			mode.setVisibility(View.GONE);
		}
		if (hardwareImage != null) {
			image1.setImageDrawable(hardwareImage);
			image1.setVisibility(View.VISIBLE);
		} else {
			image1.setVisibility(View.GONE);
		}
		if (deviceImage != null) {
			image2.setImageDrawable(deviceImage);
			image2.setVisibility(View.VISIBLE);
		} else {
			image2.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(contactName1)) {
			contact1.setText(contactName1);
			contact1.setVisibility(View.VISIBLE);
		} else {
			contact1.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(contactName2)) {
			contact2.setText(contactName2);
			contact2.setVisibility(View.VISIBLE);
		} else {
			contact2.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(contactName3)) {
			contact3.setText(contactName3);
			contact3.setVisibility(View.VISIBLE);
		} else {
			contact3.setVisibility(View.GONE);
		}
	}

	/**
	 * This list item is used to display a {@link PttButton} object.
	 */
    public static class PttButtonItem implements ListAdapter.Item {
    	/**
    	 * Create a new instance of this ListItem object.
    	 * 
    	 * @param button A PttButton instance.
    	 */
    	public PttButtonItem(PttButton button) {
    		this.button = button;
    	}

    	private final PttButton button;

    	public PttButton getButton() {
    		return button;
    	}

		@Override
		public int getViewType() {
			// Every button row reports view type 0.
			return 0;
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public String getLabel() {
			return null;
		}

		@Override
		public View getItemView(View convertView, ViewGroup parent) {
			// Reuses the recycled view when the list supplies one; otherwise inflates ptt_button
			// without attaching it to the parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptt_button, null);
			}
			PttButton button = this.button;
			// With a null button the view is returned as inflated or recycled, with no fields
			// bound.
			if (button != null) {
				CoreServices.resolveLanguageManager();
				String name = button.getId();
				ButtonSource type = button.getType();
				if (convertView.getResources() != null) {
					Drawable image2 = null;
					String imageName;
					// Maps the button source to an icon name, with several sources sharing one
					// icon; any source not listed gets null, which is passed to loadIcon as is.
					switch (type) {
						case Media: {
							imageName = "ic_ptt_media";
							break;
						}
						case Vox: {
							imageName = "ic_ptt_vox";
							break;
						}
						case Usb:
						case Hardware: {
							imageName = "ic_ptt_hardware";
							break;
						}
						case RecentOverlay: {
							imageName = "ic_ptt_recent_overlay";
							break;
						}
						case Screen: {
							imageName = "ic_ptt_screen";
							break;
						}
						case CodaWheel: {
							imageName = "ic_ptt_code";
							break;
						}
						case Headset1:
						case Headset2:
						case Headset3: {
							imageName = "ic_ptt_headset";
							break;
						}
						case Dellking: {
							imageName = "ic_ptt_dellking";
							break;
						}
						case Plantronics: {
							imageName = "ic_ptt_plantronics";
							break;
						}
						case BluetoothSpp:
						case BluetoothLe:
						case BlueParrott: {
							imageName = "ic_ptt_bluetooth";
							break;
						}
						case Emergency: {
							imageName = "ic_ptt_emergency";
							break;
						}
						default: {
							imageName = null;
							break;
						}
					}
					String mode = actionLabel();
					String imageName2;
					// Only the three Bluetooth sources show a signal icon, and they are cast to
					// ConnectedPttButton, so such a button must implement it.
					if ((type == ButtonSource.BluetoothSpp) ||
						(type == ButtonSource.BluetoothLe) ||
						(type == ButtonSource.BlueParrott)) {
						int battery = ((ConnectedPttButton) button).getSignalLevel();
						// Values -2 and -1 select the unknown and error icons, and 0 to 3 select
						// the matching bar count. Any other value, for example 4 or -5, selects
						// the four-bar icon.
						switch (battery) {
							case -2:
								imageName2 = "ic_wireless_signal_unknown";
								break;
							case -1:
								imageName2 = "ic_wireless_signal_error";
								break;
							case 0:
								imageName2 = "ic_wireless_signal_0_bar";
								break;
							case 1:
								imageName2 = "ic_wireless_signal_1_bar";
								break;
							case 2:
								imageName2 = "ic_wireless_signal_2_bar";
								break;
							case 3:
								imageName2 = "ic_wireless_signal_3_bar";
								break;
							default:
								imageName2 = "ic_wireless_signal_4_bar";
								break;
						}
					} else {
						imageName2 = null;
					}
					if (imageName2 != null) {
						image2 = ThemedIcons.loadIcon(imageName2);
					}
					// When no signal icon was chosen or it did not load, a configured
					// PttButtonBase shows the locked icon instead.
					if (image2 == null) {
						if ((button instanceof PttButtonBase) && ((PttButtonBase) button).isConfigured()) {
							image2 = ThemedIcons.loadIcon("ic_locked");
						}
					}
					// One label for each of modes 0, 1 and 2; a null label hides its view.
					CharSequence contact1 = PttButtonListAdapter.buildContactLabel(button, 0);
					CharSequence contact2 = PttButtonListAdapter.buildContactLabel(button, 1);
					CharSequence contact3 = PttButtonListAdapter.buildContactLabel(button, 2);
					PttButtonListAdapter.bindItemViews(convertView,
							name,
							mode,
							ThemedIcons.loadIcon(imageName),
							image2,
							contact1,
							contact2,
							contact3);
				}
			}
			return convertView;
		}

		/**
		 * Checks in a fixed order: a button on for mode 0 gets the emergency label, and a Vox
		 * button gets shown or hidden by its visibility. A disabled button gets the disabled
		 * label, and any other button is labelled by its action, where an unlisted action gives
		 * null and hides the mode view.
		 */
		private String actionLabel() {
			LanguageManager languages = CoreServices.resolveLanguageManager();
			PttButton button = this.button;
			if (button.isOn(0)) {
				return languages.getString("advanced_key_action_type_emergency");
			}
			if (button.getType() == ButtonSource.Vox) {
				return languages.getString(button.isVisible() ?
						"advanced_key_action_type_shown" :
						"advanced_key_action_type_hidden");
			}
			if (!button.isEnabled()) {
				return languages.getString("advanced_key_action_type_disabled");
			}
			PttButtonMode action = button.getAction();
			switch (action) {
			case HOLD_TO_TALK:
				return languages.getString("advanced_key_action_type_ptt");
			case TOGGLE:
			case SPECIAL:
				return languages.getString("advanced_key_action_type_toggle");
			case DISABLED:
				return languages.getString("advanced_key_action_type_disabled");
			default:
				return null;
			}
		}
    }
}
