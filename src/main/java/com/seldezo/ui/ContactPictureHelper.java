package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;

import java.util.List;

/**
 * The contact names and pictures helper (ContactNames) under the name the list rows and history
 * screens use, with the few texts they ask for by their own names.
 */
public class ContactPictureHelper extends ContactNames {

	public static String getContactDisplayName(Contact contact) {
		return getDisplayName(contact);
	}

	public static String formatName(Contact contact, String name) {
		return getProfileDisplayName(contact, name);
	}

	/** What text to speech says for a contact: its display name. */
	public static String getAnnounceText(Contact contact) {
		return contact == null ? null : getDisplayName(contact);
	}

	public static ThemedIcons.IconSpec getContactStatusIconInfo(Contact contact, int status) {
		return getStatusIcon(contact, status);
	}

	/** Styles the name and text views of a list row the way contact rows are styled. */
	public static void applyTheme(View view) {
		configureTextViews(view);
	}

	public static CharSequence buildCallText(String title, long start, long end, boolean isGoingOn, boolean isPending) {
		return buildCallHistoryText(title, start, end, isGoingOn, isPending);
	}

	/** A localized template (key) with its senders, moderator, time and name filled in. */
	public static SpannableStringBuilder formatText(String key, String firstSender, List<DisplayTextSupplier> otherSenders,
			String moderator, long time, String name) {
		return buildMessageText(key, firstSender, otherSenders, moderator, time, name);
	}

	/** A ready template with the sender (%contact%) and the channel (%channel%) filled in. */
	public static SpannableStringBuilder formatNames(String template, String fromName, String channelName) {
		return getHistoryBannerText(template, fromName, channelName);
	}

	/**
	 * The emergency row of the history: who started or ended it, for whom. The recipients are
	 * shown by the row itself.
	 */
	public static SpannableStringBuilder buildEmergencyText(String username, String actor, String owner, Object recipients,
			boolean incoming, boolean ended) {
		return getEmergencyHistoryText(username, actor, owner, !ended, incoming, null);
	}

	/** A notice of the history, shown as given. */
	public static SpannableStringBuilder buildNoticeText(String text) {
		return new SpannableStringBuilder(text == null ? "" : text);
	}

	/** A recent's summary on one line. */
	public static CharSequence formatSummary(String summary) {
		return summary == null ? null : summary.trim().replaceAll("\\s*\\n\\s*", " ");
	}

	/**
	 * The summary of a channel message in the recents: "author: text", with "channel" before it
	 * when the message came in a channel that is not the row's own.
	 */
	public static CharSequence formatChannelMessage(String myUsername, String author, String channelName, String details,
			boolean favorite, int flags) {
		StringBuilder sb = new StringBuilder();
		if (!channelName.isEmpty()) {
			sb.append(channelName).append(" \u00b7 ");
		}
		if (!author.isEmpty()) {
			sb.append(author.equalsIgnoreCase(myUsername) ? CoreServices.resolveLanguageManager().getString("contacts_you") : author).append(": ");
		}
		if (details != null) {
			sb.append(details);
		}
		return sb.toString();
	}

	/** The icon beside a history row's count. */
	public static Drawable getCountIcon() {
		int size = getListItemTextSize();
		Drawable icon = ThemedIcons.loadIconOfType("ic_users", IconColor.DEFAULT_PRIMARY);
		if (icon != null) {
			icon.setBounds(0, 0, size, size);
		}
		return icon;
	}
}
