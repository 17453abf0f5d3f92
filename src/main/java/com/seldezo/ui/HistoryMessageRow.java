/*
 * Builds and binds one row of the chat history list for a single history entry, turning the
 * entry's type and delivery state into names, icons, status text, previews and badges. getItemView
 * is the main path. It restores the item and contact through prepareView, reuses or inflates a
 * layout, runs a type-specific branch that fills local display values, then writes them to the
 * views and binds the details click, picture, unread badge, text and edit mode in a fixed order.
 * The static *StatusText helpers pick a localized message key from who acted and whether a role or
 * state was granted or removed. Per-bind state lives in fields that clearRequests wipes, and the
 * click and toggle lambdas read actionListener and historyItem when they run, so a cleared row
 * ignores late events.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.history.AudioHistoryItem;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.ChannelEventItem;
import com.seldezo.client.history.ChannelMessageItem;
import com.seldezo.client.history.ChannelUserHistoryItem;
import com.seldezo.client.history.ChannelUserMessageItem;
import com.seldezo.client.history.ClientAdhocRenameItem;
import com.seldezo.client.history.ClientBlockItem;
import com.seldezo.client.history.ClientContactRequestItem;
import com.seldezo.client.history.ContactEventItem;
import com.seldezo.client.history.ContactHistoryItem;
import com.seldezo.client.history.EmergencyHistoryItem;
import com.seldezo.client.history.HistoryManager;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.history.MessageHistoryItem;
import com.seldezo.client.history.MessageHistoryItem2;
import com.seldezo.client.history.NoticeHistoryItem;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.client.history.TextHistoryItem;
import com.seldezo.client.history.UserHistoryEntry;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.CoreServices;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.TintedDrawable;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.core.links.LinkInfo;
import com.seldezo.core.links.LinkParser;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryListItemTranslationStateUseCase;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.plugins.dispatch.CallState;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.transcriptions.TranscriptionStatus;
import com.seldezo.ui.history.HistoryDisplayTextFactory;
import com.seldezo.ui.history.HistoryEditMode;
import com.seldezo.ui.history.HistoryEnvironment;
import com.seldezo.ui.history.HistoryItemActions;
import com.seldezo.ui.history.HistoryListItemTextInfo;
import com.seldezo.ui.history.HistoryRowFactory;
import com.seldezo.ui.history.HistoryRowState;
import com.seldezo.ui.history.HistoryStateHolder;
import com.seldezo.util.ActivityPermissionsHelper;
import com.seldezo.util.Compare;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.TimeUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * A row of the history list that displays a single history item.
 */
public class HistoryMessageRow extends HistoryListItem implements HistoryStateHolder
{
	/**
	 * Key of the display text computed for the entry at construction; it stays fixed while
	 * clearRequests and prepareView drop and restore the item.
	 */
	private final String sectionKey;
	private final HistoryDisplayTextFactory textFactory;
	/**
	 * Entry being shown: taken from the history context, nulled by clearRequests and fetched again
	 * from the same context by prepareView.
	 */
	private BaseHistoryItem historyItem;
	/**
	 * Conversation contact, with the same lifecycle as historyItem.
	 */
	private Contact contact;
	/**
	 * Contact resolved for the person the entry is from or about, set by bindDetailsClick; when
	 * non-null, getContact returns it instead of the conversation contact, which decides whose
	 * picture the row draws.
	 */
	private BaseContact2 senderContact;
	/**
	 * Selection state kept across view reuse; getItemView writes it back to the checkbox through
	 * setChecked.
	 */
	private boolean checked;
	/**
	 * Receives row events. The lambdas read this field when they run, so once clearRequests sets
	 * it to null, late clicks, toggles and link taps do nothing.
	 */
	private HistoryItemActions actionListener;
	/**
	 * Set when getItemView registered an unread callback with bindItem; clearRequests uses it to
	 * replace that callback with null before dropping the item.
	 */
	private boolean topRightPending;
	private final HistoryEnvironment historyContext;
	/**
	 * Turns a voice entry's stored transcription and language into a TranscriptionStatus, or null
	 * when there is nothing to show.
	 */
	private final HistoryListItemTranscriptionStateUseCase transcriptionState;
	/**
	 * Turns a text entry's text, translations and language into the text to show plus its
	 * translation toggle state.
	 */
	private final HistoryListItemTranslationStateUseCase translationState;
	/**
	 * Link ranges found in the row's text, filled by the audio branch or by bindTranscription;
	 * reset at the start of each bind and by clearRequests.
	 */
	private List<LinkInfo> links;

	/**
	 * Takes the item, contact and text factory from the environment; the display text is computed
	 * here only to keep its key.
	 */
	public HistoryMessageRow(HistoryEnvironment historyContext,
			HistoryListItemTranscriptionStateUseCase transcriptionState,
			HistoryListItemTranslationStateUseCase translationState)
	{
		this.historyItem = historyContext.getHistoryItem();
		this.contact = historyContext.getContact();
		this.textFactory = historyContext.getDisplayNames();
		this.sectionKey = textFactory.getDisplayText(historyItem, contact).getKey();
		this.historyContext = historyContext;
		this.transcriptionState = transcriptionState;
		this.translationState = translationState;
	}

	/**
	 * Created on the first call to getSortComparator and reused by every later caller.
	 */
	public static Compare sortComparator;

	// Orders entries by view type first, then by their lowercased labels.
	public static Compare getSortComparator()
	{
		// A row whose item id is "Msg7" has view type 1, as does the plain string "msg7", so both
		// lowercase to "msg7" and compare as 0; this lets rows be matched against raw ids or
		// items. A null argument or an object of another class keeps type 0 and sorts before any
		// type-1 entry, and two entries of equal type other than 1 compare equal.
		if (sortComparator == null)
		{
			sortComparator = (a, b) ->
			{
				String aa = "";
				String ab = "";
				int ta = 0;
				int tb = 0;
				if (a != null)
				{
					if (a instanceof HistoryMessageRow)
					{
						HistoryMessageRow ai = (HistoryMessageRow)a;
						ta = ai.getViewType();
						// getLabel gives "" for a cleared row, and emptyIfNull also covers a null
						// history id.
						aa = StringUtils.emptyIfNull(ai.getLabel());
					}
					else if (a instanceof String)
					{
						ta = 1;
						aa = (String)a;
					}
					else if (a instanceof BaseHistoryItem)
					{
						ta = 1;
						aa = ((BaseHistoryItem)a).getHistoryId();
					}
				}
				if (b != null)
				{
					if (b instanceof HistoryMessageRow)
					{
						HistoryMessageRow ai = (HistoryMessageRow)b;
						tb = ai.getViewType();
						ab = StringUtils.emptyIfNull(ai.getLabel());
					}
					else if (b instanceof String)
					{
						tb = 1;
						ab = (String)b;
					}
					else if (b instanceof BaseHistoryItem)
					{
						tb = 1;
						ab = ((BaseHistoryItem)b).getHistoryId();
					}
				}
				// Labels are compared only between type-1 entries; equal types otherwise count as
				// a tie.
				if (ta == tb)
				{
					if (ta == 1)
					{
						aa = StringUtils.emptyIfNull(aa);
						ab = StringUtils.emptyIfNull(ab);
						return StringUtils.toLowerCase(aa).compareTo(StringUtils.toLowerCase(ab));
					}
					return 0;
				}
				if (ta < tb)
				{
					return -1;
				}
				return 1;
			};
		}
		return sortComparator;
	}

	public List<LinkInfo> getLinks()
	{
		return links;
	}

	public BaseHistoryItem getHistoryItem()
	{
		return historyItem;
	}

	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public String getLabel()
	{
		// The label is the history id, so the comparator and the tag check in bindTranscription
		// both key on it.
		return (historyItem == null) ? "" : historyItem.getHistoryId();
	}

	@Override
	public HistoryItemActions getActions()
	{
		return actionListener;
	}

	@Override
	public ThumbnailView getPictureView(View view)
	{
		return view.findViewById(R.id.thumbnail);
	}

	/**
	 * Picks the name of whoever the entry is from or about, resolves senderContact from it and
	 * wires the view's click to open that user or contact. Outgoing entries mostly take the
	 * signed-in user's name from the message environment; incoming ones take the author's name and
	 * fall back to the channel user string. Block, moderator, administrator, trust, gag and kick
	 * entries use the item's own name and are clickable only when it is non-empty. Types not
	 * listed leave the view unclickable.
	 */
	public void bindDetailsClick(View view)
	{
		// Copied into locals so the click lambda keeps this bind's contact and item even after
		// clearRequests nulls the fields.
		Contact c = contact;
		BaseHistoryItem hi = historyItem;
		boolean clickable = false;
		String name = null;
		View.OnClickListener clickListener = null;
		String clickTooltip = null;
		// Cleared first so a reused row does not keep the previous entry's sender when this bind
		// finds no name.
		senderContact = null;
		if (c != null && hi != null && isContactVisible())
		{
			// Starts clickable; several branches below reset it when no usable name turns up.
			clickable = true;
			if (hi instanceof ChannelUserMessageItem)
			{
				ChannelUserMessageItem i = (ChannelUserMessageItem)hi;
				// The author is looked up only in a channel contact; there, a missing author makes
				// the row unclickable.
				if (c instanceof ChannelContact)
				{
					ChannelUser user = i.getAuthor();
					if (user != null)
					{
						name = user.getName();
					}
					else
					{
						clickable = false;
					}
				}
			}
			else if (hi instanceof ContactHistoryItem)
			{
				// Contact history entries are credited to the signed-in user whatever their
				// direction.
				name = CoreServices.resolveMessageEnvironment().getUserName();
			}
			else if (hi instanceof PictureHistoryEntry)
			{
				// Incoming pictures take the author's name first, then the channel user string;
				// outgoing ones take the signed-in user.
				if (((PictureHistoryEntry)hi).isIncoming())
				{
					ChannelUser user = hi.getAuthor();
					if (user != null)
					{
						name = user.getName();
					}
					else
					{
						name = hi.getChannelUser();
					}
				}
				else
				{
					name = CoreServices.resolveMessageEnvironment().getUserName();
				}
			}
			else if (hi instanceof AudioHistoryItem)
			{
				AudioHistoryItem i = (AudioHistoryItem)hi;
				if (!i.isIncoming())
				{
					name = CoreServices.resolveMessageEnvironment().getUserName();
				}
				else
				{
					// The author is used only in a channel contact; in other contacts, or with no
					// author, the channel user string is the fallback.
					if (c instanceof ChannelContact)
					{
						ChannelUser user = i.getAuthor();
						if (user != null)
						{
							name = user.getName();
						}
					}
					if (name == null)
					{
						name = i.getChannelUser();
					}
				}
			}
			else if(hi instanceof ChannelEventItem || hi instanceof ChannelUserHistoryItem)
			{
				name = hi.getName();
				// These event entries carry the affected user's name directly, and the row is
				// clickable only when that name is non-empty.
				clickable = !StringUtils.isEmpty(name);
			}
			else if(hi instanceof  ContactEventItem)
			{
				name = hi.getName();
				clickable = !StringUtils.isEmpty(name);
			}
			else if(hi instanceof  ClientBlockItem)
			{
				name = hi.getName();
				clickable = !StringUtils.isEmpty(name);
			}
			else if(hi instanceof UserHistoryEntry)
			{
				name = hi.getName();
				clickable = !StringUtils.isEmpty(name);
			}
			else if(hi instanceof ChannelMessageItem)
			{
				name = hi.getName();
				clickable = !StringUtils.isEmpty(name);
			}
			else if (hi instanceof LocationHistoryItem)
			{
				LocationHistoryItem i = (LocationHistoryItem)hi;
				if (i.isIncoming())
				{
					ChannelUser user = i.getAuthor();
					if (user != null)
					{
						name = user.getName();
					}
					else
					{
						name = i.getChannelUser();
					}
				}
				else
				{
					name = CoreServices.resolveMessageEnvironment().getUserName();
				}
			}
			else if ((hi instanceof ClientContactRequestItem) || (hi instanceof ClientAdhocRenameItem))
			{
				// An incoming request or rename takes the author; failing that, a request listing
				// exactly one user takes that entry, while two or more users leave the name null.
				if (hi.isIncoming())
				{
					ChannelUser user = hi.getAuthor();
					if (user != null)
					{
						name = user.getName();
					}
					else if (hi instanceof ClientContactRequestItem)
					{
						String[] users = ((ClientContactRequestItem)hi).getUsers();
						if ((users != null) && (users.length == 1))
						{
							name = users[0];
						}
					}
				}
				else
				{
					name = CoreServices.resolveMessageEnvironment().getUserName();
				}
			}
			else if (hi instanceof TextHistoryItem)
			{
				TextHistoryItem i = (TextHistoryItem)hi;
				if (!i.isIncoming())
				{
					name = CoreServices.resolveMessageEnvironment().getUserName();
				}
				else
				{
					if (c instanceof ChannelContact)
					{
						ChannelUser user = i.getAuthor();
						if (user != null)
						{
							name = user.getName();
						}
					}
					if (name == null)
					{
						name = i.getChannelUser();
					}
				}
			}
			else if (hi instanceof EmergencyHistoryItem)
			{
				EmergencyHistoryItem i = (EmergencyHistoryItem)hi;
				if (i.isIncoming())
				{
					if (c instanceof ChannelContact)
					{
						ChannelUser user = i.getAuthor();
						if (user != null)
						{
							name = user.getName();
						}
					}
					if (name == null)
					{
						name = i.getChannelUser();
					}
				}
				else
				{
					name = CoreServices.resolveMessageEnvironment().getUserName();
				}
			}
			else if (hi instanceof MessageHistoryItem2)
			{
				// Call entries use the author for incoming and the signed-in user for outgoing,
				// and are clickable only when a name was found.
				if (hi.isIncoming())
				{
					ChannelUser user = hi.getAuthor();
					if (user != null)
					{
						name = user.getName();
					}
				}
				else
				{
					name = CoreServices.resolveMessageEnvironment().getUserName();
				}
				clickable = !StringUtils.isEmpty(name);
			}
			else
			{
				clickable = false;
			}
			if (clickable)
			{
				if (!StringUtils.isEmpty(name))
				{
					// senderContact is set only for a non-empty name; with no name the row keeps
					// showing the conversation contact's picture.
					senderContact = ContactPictureHelper.findOrCreateContact(name);
				}
				String clickName = name;
				clickListener = v ->
				{
					// Read at click time, so a click after clearRequests does nothing.
					HistoryItemActions listener = actionListener;
					if (listener == null)
					{
						return;
					}
					// In a group the click opens the named user within the group. In a one-to-one
					// conversation an incoming entry opens the conversation contact and an
					// outgoing one opens a ContactUser built from the resolved name.
					if (c.isGroup())
					{
						listener.openUser(clickName, c.getName());
					}
					else
					{
						if (hi.isIncoming())
						{
							listener.openContact(c, c.getName());
						}
						else
						{
							listener.openContact(new ContactUser(clickName), clickName);
						}
					}
				};
				// The profile tooltip is set only for a clickable row; otherwise null clears any
				// earlier description.
				clickTooltip = CoreServices.resolveLanguageManager().getString("details_profile");
			}
		}
		// Applied on every path so a recycled view loses the listener, clickability and
		// description of its previous entry.
		view.setOnClickListener(clickListener);
		view.setFocusable(false);
		view.setClickable(clickable);
		view.setContentDescription(clickTooltip);
	}

	@Override
	public Contact getContact()
	{
		// Prefers the sender found by bindDetailsClick, so the picture step shows the person
		// behind the entry rather than the conversation.
		return (senderContact != null) ? senderContact : contact;
	}

	@Override
	public boolean isPictureSuppressed()
	{
		// Pictures are suppressed whenever the environment reports caller mode enabled.
		return historyContext.isCallerEnabled();
	}

	@Override
	public int getViewType()
	{
		// The constant 1 matches the type the comparator gives plain strings and history items, so
		// rows sort together with those keys by label.
		return 1;
	}

	@Override
	public void clearRequests()
	{
		super.clearRequests();
		// The unread callback is unbound only if one was registered and both the listener and the
		// item are still present.
		if (actionListener != null && historyItem != null && topRightPending)
		{
			actionListener.bindItem(historyItem, null);
		}
		// The final fields survive, so prepareView can restore the item and contact from the
		// history context on the next getItemView.
		historyItem = null;
		contact = null;
		senderContact = null;
		actionListener = null;
		topRightPending = false;
		checked = false;
		links = null;
	}

	public static boolean isCameraSource(String source)
	{
		// Exact, case-sensitive match; null or any other spelling returns false, and the caller
		// then picks the library template.
		return (source != null) && source.equals("camera");
	}

	@Override
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public void setActions(HistoryItemActions listener)
	{
		actionListener = listener;
	}

	/**
	 * Builds the trust change text. getItemView passes isIncoming() as from. When userName matches
	 * the current account's realm, own-perspective keys without a user argument are used;
	 * otherwise user keys with userName and, when known, contactName as the actor. Outgoing events
	 * use the _you keys. For example, from=true, a different user, trusted=true and a non-null
	 * contactName select history_user_trust_add_mod. The -1L argument is what every call passes
	 * where no duration applies.
	 */
	public static SpannableStringBuilder trustStatusText(String userName, String contactName, boolean from, boolean trusted)
	{
		if (from)
		{
			Account account = CoreServices.resolveAccounts().getCurrent();
			if (BaseContact2.namesEqual(account.getRealm(), userName))
			{
				if (trusted)
				{
					if (contactName != null)
					{
						return ContactPictureHelper.buildMessageText("history_trust_add_mod", null, null, contactName, -1L, null);
					}
					return ContactPictureHelper.buildMessageText("history_trust_add", null, null, null, -1L, null);
				}
				// Removal from the own account uses one key whether or not an actor name is known.
				return ContactPictureHelper.buildMessageText("history_trust_rem", null, null, null, -1L, null);
			}

			if (trusted)
			{
				if (contactName != null)
				{
					return ContactPictureHelper.buildMessageText("history_user_trust_add_mod", userName, null, contactName, -1L, null);
				}
				return ContactPictureHelper.buildMessageText("history_user_trust_add", userName, null, null, -1L, null);
			}

			if (contactName != null)
			{
				return ContactPictureHelper.buildMessageText("history_user_trust_rem_mod", userName, null, contactName, -1L, null);
			}
			return ContactPictureHelper.buildMessageText("history_user_trust_rem", userName, null, null, -1L, null);
		}
		if (trusted)
		{
			return ContactPictureHelper.buildMessageText("history_user_trust_add_you", userName, null, null, -1L, null);
		}
		return ContactPictureHelper.buildMessageText("history_user_trust_rem_you", userName, null, null, -1L, null);
	}

	@Override
	public boolean isSameItem(HistoryListItem item)
	{
		if (item instanceof HistoryMessageRow)
		{
			HistoryMessageRow message = (HistoryMessageRow)item;
			// Rows whose item was cleared never match; otherwise two rows are the same entry when
			// their history ids are equal.
			return (historyItem != null) && (message.historyItem != null) && java.util.Objects.equals(historyItem.getHistoryId(), message.historyItem.getHistoryId());
		}
		return false;
	}

	public void setChecked(boolean checked, View view)
	{
		// Stored even without a view so the next getItemView restores the state through this
		// method.
		this.checked = checked;
		if (view != null)
		{
			CheckBox c = view.findViewById(R.id.check);
			if (c != null)
			{
				c.setChecked(checked);
			}
		}
	}

	@Override
	public boolean isPictureEnabled(boolean passive)
	{
		// In passive mode a picture is always allowed; otherwise it needs a sender contact whose
		// profile has a picture, so a row without a resolved sender shows none.
		return passive || (senderContact != null && senderContact.getProfile() != null && senderContact.getProfile().hasPicture());
	}

	public boolean isSelectable()
	{
		// getItemView shows the unread or unplayed badge only when this returns true.
		return true;
	}

	public boolean showsInfo()
	{
		// getItemView shows the secondary name text only when this returns true.
		return true;
	}

	public boolean showsPin()
	{
		// getItemView shows the location pin only when this returns true.
		return true;
	}

	public boolean showsMoreInfo()
	{
		// getItemView shows the recipient count only when this returns true.
		return true;
	}

	/**
	 * Writes a text info into the message text view and its action button. It acts only if the
	 * view's tag still equals this row's label. getItemView tags the view before binding, and the
	 * update callback handed to createTextInfo may run after the view was reused for another
	 * entry; that view then carries a different tag and the stale update is dropped.
	 */
	private void bindTranscription(TextView tv, Button button, HistoryListItemTextInfo info)
	{
		Object tag = tv.getTag();
		String label = getLabel();
		if ((tag instanceof String) && tag.equals(label))
		{
			CharSequence text = null;
			if(info != null)
			{
				text = info.getRawText();
				// Links are replaced only when an info is given; a null info keeps the earlier
				// list.
				links = info.getLinks();
			}
			tv.setText((text == null) ? "" : text);
			// Null text hides the view; non-null text, even empty, leaves it visible.
			tv.setVisibility((text != null) ? View.VISIBLE : View.GONE);
			String buttonText = (info != null) ? info.getButtonText() : null;
			HistoryRowState buttonState = (info != null) ? info.getButtonType() : null;
			String buttonUrl = (info != null) ? info.getButtonUrl() : null;
			View.OnClickListener clickListener = null;
			// A click action needs both a button type and a URL; a button with text but no URL is
			// shown with no listener.
			if (buttonState != null && buttonUrl != null)
			{
				clickListener = v ->
				{
					HistoryItemActions listener = actionListener;
					if (listener != null)
					{
						listener.onLinkClicked(buttonState, buttonUrl);
					}
				};
			}
			button.setOnClickListener(clickListener);
			button.setVisibility((buttonText != null) ? View.VISIBLE : View.GONE);
			// Enabled only when an info exists and reports the button as enabled.
			button.setEnabled(info != null && info.getButtonEnabled());
			button.setText(buttonText);
			button.setFocusable(false);
		}
	}

	/**
	 * Updates playback highlight, seek bar, details click and checkbox column for the given edit
	 * mode. It returns right after the base class when there is no container or no action
	 * listener.
	 */
	@Override
	public void applyMode(HistoryEditMode mode, View container, boolean animated)
	{
		super.applyMode(mode, container, animated);
		if (container == null || actionListener == null)
		{
			return;
		}

		SeekBar seek = container.findViewById(R.id.seek);
		TextView infoMore = container.findViewById(R.id.info_more);
		boolean active = false;
		boolean playing = false;
		boolean visible = false;
		// Only MessageHistoryItem entries have playback; for others active, playing and visible
		// stay false, which hides the seek bar and clears the background.
		if (historyItem instanceof MessageHistoryItem)
		{
			HistoryItemActions.PlaybackState state = actionListener.getPlaybackState(historyItem);
			active = state.isActive();
			if (active)
			{
				playing = state.isPlaying();
				// The seek bar is shown only while this entry is active and the listener's default
				// state is visible.
				visible = actionListener.getDefaultState().getVisible();
			}
		}

		if (seek != null)
		{
			if (active)
			{
				actionListener.bindSeekBar(seek, infoMore);
			}
			// The tag holds the item only while active and is cleared otherwise, so a reused seek
			// bar carries no earlier entry.
			seek.setTag(active ? historyItem : null);
			seek.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		if (infoMore != null)
		{
			infoMore.setSelected(playing);
		}

		if (active)
		{
			// An active row is highlighted with the theme's listViewDividerColor attribute.
			container.setBackgroundColor(ViewUtils.getAttributeColor(container.getContext(), com.seldezo.core.R.attr.listViewDividerColor));
		}
		else
		{
			container.setBackground(null);
		}

		SlidingLinearLayout checkParent = container.findViewById(R.id.check_parent);
		View infoParent = getClickableView(container);

		if (infoParent != null)
		{
			// The details click works only outside edit modes and only if bindDetailsClick
			// attached a listener.
			infoParent.setClickable((mode == HistoryEditMode.NONE) && infoParent.hasOnClickListeners());
		}
		if (checkParent != null)
		{
			if (mode != HistoryEditMode.NONE)
			{
				// DELETE shows the checkbox; other edit modes keep it INVISIBLE so the sliding
				// column still takes its width.
				boolean displayed = (mode == HistoryEditMode.DELETE);
				View check = checkParent.findViewById(R.id.check);
				check.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
			}
			checkParent.animateVisibility(mode != HistoryEditMode.NONE, animated, null);
		}
	}

	/**
	 * Moderator change text with the same choice of keys as trustStatusText: own-account keys when
	 * userName matches the current realm, user keys with an optional actor otherwise, and _you
	 * keys for outgoing events. For example, from=false and moderator=false select
	 * history_user_mod_rem_you.
	 */
	public static SpannableStringBuilder moderatorStatusText(String userName, String contactName, boolean from, boolean moderator)
	{
		if (from)
		{
			Account account = CoreServices.resolveAccounts().getCurrent();
			if (BaseContact2.namesEqual(account.getRealm(), userName))
			{
				if (moderator)
				{
					if (contactName != null)
					{
						return ContactPictureHelper.buildMessageText("history_mod_add_by", null, null, contactName, -1L, null);
					}
					return ContactPictureHelper.buildMessageText("history_mod_add", null, null, null, -1L, null);
				}
				return ContactPictureHelper.buildMessageText("history_mod_rem", null, null, null, -1L, null);
			}

			if (moderator)
			{
				if (contactName != null)
				{
					return ContactPictureHelper.buildMessageText("history_user_mod_add_by", userName, null, contactName, -1L, null);
				}
				return ContactPictureHelper.buildMessageText("history_user_mod_add", userName, null, null, -1L, null);
			}
			if (contactName != null)
			{
				return ContactPictureHelper.buildMessageText("history_user_mod_rem_by", userName, null, contactName, -1L, null);
			}
			return ContactPictureHelper.buildMessageText("history_user_mod_rem", userName, null, null, -1L, null);
		}
		if (moderator)
		{
			return ContactPictureHelper.buildMessageText("history_user_mod_add_you", userName, null, null, -1L, null);
		}
		return ContactPictureHelper.buildMessageText("history_user_mod_rem_you", userName, null, null, -1L, null);
	}

	/**
	 * Gag change text with the same key scheme as trustStatusText, where a positive duration
	 * selects the _duration keys for gagging only and ungagging ignores it. getItemView passes
	 * getDuration() * 1000L, so a stored duration of 90 becomes 90000 and, for another user gagged
	 * by a named moderator, selects history_user_gagged_by_moderator_duration; a stored 0 selects
	 * the key without duration.
	 */
	public static SpannableStringBuilder gagStatusText(String userName, String contactName, boolean from, boolean gagged, long duration)
	{
		if (from)
		{
			Account account = CoreServices.resolveAccounts().getCurrent();
			if (BaseContact2.namesEqual(account.getRealm(), userName))
			{
				if (gagged)
				{
					if (duration > 0)
					{
						return ContactPictureHelper.buildMessageText("history_gagged_duration", null, null, null, duration, null);
					}
					return ContactPictureHelper.buildMessageText("history_gagged", null, null, null, -1L, null);
				}
				if (contactName != null)
				{
					return ContactPictureHelper.buildMessageText("history_ungagged_by", null, null, contactName, -1L, null);
				}
				return ContactPictureHelper.buildMessageText("history_ungagged", null, null, null, -1L, null);
			}
			if (gagged)
			{
				if (contactName != null)
				{
					if (duration > 0)
					{
						return ContactPictureHelper.buildMessageText("history_user_gagged_by_moderator_duration", userName, null, contactName, duration, null);
					}
					return ContactPictureHelper.buildMessageText("history_user_gagged_by_moderator", userName, null, contactName, -1L, null);
				}
				if (duration > 0)
				{
					return ContactPictureHelper.buildMessageText("history_user_gagged_duration", userName, null, null, duration, null);
				}
				return ContactPictureHelper.buildMessageText("history_user_gagged", userName, null, null, -1L, null);
			}
			if (contactName != null)
			{
				return ContactPictureHelper.buildMessageText("history_user_ungagged_by_moderator", userName, null, contactName, -1L, null);
			}
			return ContactPictureHelper.buildMessageText("history_user_ungagged", userName, null, null, -1L, null);
		}
		if (gagged)
		{
			if (duration > 0)
			{
				return ContactPictureHelper.buildMessageText("history_user_gagged_by_you_duration", userName, null, null, duration, null);
			}
			return ContactPictureHelper.buildMessageText("history_user_gagged_by_you", userName, null, null, -1L, null);
		}
		return ContactPictureHelper.buildMessageText("history_user_ungagged_by_you", userName, null, null, -1L, null);
	}

	// The part of a row that takes the details click: its info area.
	private View getClickableView(View row)
	{
		return (row != null) ? row.findViewById(R.id.info_parent) : null;
	}

	/**
	 * Returns null without a context, and getItemView then returns null too. The landscape flag
	 * picks the layout, which is inflated without a parent, and the text styles are applied once
	 * here rather than on every bind; only name_text gets the true style argument.
	 */
	private View inflateRow(Context context, boolean land)
	{
		if (context == null)
		{
			return null;
		}
		LayoutInflater infl = LayoutInflater.from(context);
		View out = infl.inflate((land) ? R.layout.history_landscape : R.layout.history_portrait, null);

		ContactPictureHelper.setTextViewStyle(out, R.id.name_text, true);
		ContactPictureHelper.setTextViewStyle(out, R.id.name_more, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.label, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.desc, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.text, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.data, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.more, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.transcription_text, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.transcription_status, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.info_extra_text, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.info_text, false);
		ContactPictureHelper.setTextViewStyle(out, R.id.info_more, false);

		return out;
	}

	/**
	 * Takes the item and contact from the history context again where clearRequests dropped
	 * them, so a row asked for its view after a clear binds the same entry.
	 */
	private void prepareView()
	{
		if (historyItem == null)
		{
			historyItem = historyContext.getHistoryItem();
		}
		if (contact == null)
		{
			contact = historyContext.getContact();
		}
	}

	/**
	 * Binds this entry into a recycled or new row view and returns it, or returns null when
	 * neither a view nor a context is available. A type-specific branch fills local values, then a
	 * shared section writes every view, so each part of a reused row is either overwritten or
	 * hidden. The closing steps run in a set order: details click before the picture,
	 * bindTranscription before the container visibility check, and checked state and edit mode
	 * last.
	 */
	@Override
	public View getItemView(View v, ViewGroup parent)
	{
		// Restores the item and contact if clearRequests dropped them, since the code below
		// dereferences historyItem without a check.
		prepareView();

		UiManager ui = CoreServices.resolveUiManager();
		ProfileImageHelper.ProfileImageSettings profileImageSettings = ui.getProfileImageSize();
		boolean isTablet = ui.isWide();

		Context context = null;
		// The context comes from the parent, else from the passed view; with neither, inflateRow
		// cannot build a row.
		if (parent == null)
		{
			if (v != null)
			{
				context = v.getContext();
			}
		}
		else
		{
			context = parent.getContext();
		}
		boolean isLandscape = TextFormatter.isLandscape(context);
		// A passed view is reused as is, so its portrait or landscape layout comes from when it
		// was first inflated.
		View row = (v != null) ? v : inflateRow(context, isLandscape);
		if (row == null)
		{
			return null;
		}

		boolean lightTheme = ActivityPermissionsHelper.isLightTheme(context);
		LanguageManager lang = CoreServices.resolveLanguageManager();
		HistoryList historyList = CoreServices.resolveHistoryList();

		ThumbnailView imageView = getPictureView(row);

		View rowBackground = getClickableView(row);

		ConstraintLayout messageContainer = row.findViewById(R.id.message_constraints);
		View messageFadeLayout = messageContainer.findViewById(R.id.picture_parent_container);
		View messageSlideLayout = messageContainer.findViewById(R.id.picture_parent);

		ImageView icon = row.findViewById(R.id.icon_right);
		HistoryImageView preview = messageSlideLayout.findViewById(R.id.picture);
		LinearLayout info = row.findViewById(R.id.info_parent);
		TextView nameText = row.findViewById(R.id.name_text);
		TextView nameMore = row.findViewById(R.id.name_more);
		TextView label = row.findViewById(R.id.label);
		TextView desc = row.findViewById(R.id.desc);
		TextView text = row.findViewById(R.id.text);
		TextView data = row.findViewById(R.id.data);
		TextView transcription = row.findViewById(R.id.transcription_text);
		TextView transcriptionStatus = row.findViewById(R.id.transcription_status);
		ImageButton translationToggle = row.findViewById(R.id.translation_toggle);
		TextView more = row.findViewById(R.id.more);
		TextView infoText = info.findViewById(R.id.info_text);
		TextView infoMore = info.findViewById(R.id.info_more);
		ImageView infoExtra = info.findViewById(R.id.info_extra);
		ImageView pin = row.findViewById(R.id.pin);
		Button infoButton = row.findViewById(R.id.info_button);
		// The text view is tagged with this row's label before any text binding, for the check in
		// bindTranscription.
		text.setTag(getLabel());

		// On a wide landscape screen the message text's right edge is tied to the guideline so it
		// does not span the full row.
		if ((isLandscape) && DeviceInfo.isWideScreen())
		{
			ConstraintSet constraints = new ConstraintSet();
			constraints.clone(messageContainer);
			constraints.connect(R.id.text, ConstraintSet.RIGHT, R.id.guideline, ConstraintSet.LEFT);
			constraints.applyTo(messageContainer);
		}

		// The picture view may still show a previous entry, so its image, overlay and foreground
		// are reset before the picture step redraws it.
		if (imageView != null)
		{
			imageView.setCircular(profileImageSettings.isCircular());
			imageView.reset();
			imageView.setImageDrawable(null);
			imageView.setOverlay(null, 0.0F);
			imageView.setForegroundDrawable(null);
		}
		if (historyList != null)
		{
			if (historyItem != null)
			{
				// Every bind reports the entry to the history list as displayed.
				historyList.markDisplayed(historyItem);
			}
		}

		IconColor iconColor = IconColor.DEFAULT;
		// Formatted local time; branches below may replace it or wrap it in a %time% template
		// before it becomes statusText.
		String timeText = TimeUtils.formatTime(TimeUtils.toLocalTime(historyItem.getTimestamp()));
		// Marks MessageHistoryItem entries; it also decides the unplayed badge near the end.
		boolean bratMessage = historyItem instanceof MessageHistoryItem;
		boolean showStatus = !historyItem.isIncoming();
		// Load state 1 counts as downloading for an incoming item (an own picture holds 1 once its
		// large image is uploaded) and 3 as failed. Any other value counts as neither.
		boolean downloading = historyItem.isIncoming() && (historyItem.getDownloaded() == 1);
		boolean downloadFailed = (historyItem.getDownloaded() == 3);
		// Flags feed HistoryManager.clampLimit for the retry limit and select the call text
		// variant.
		int flags = historyItem.getFlags();
		Account account = CoreServices.resolveAccounts().getCurrent();
		// Outgoing item in the conversation with the account's own user.
		boolean toSelf = !historyItem.isIncoming() && (contact != null) && (contact.getType() == 0) && BaseContact2.namesEqual(contact.getName(), account.getRealm());
		// Cleared for this bind; the audio branch or bindTranscription may fill it again.
		links = null;
		// Default icon; branches replace or null it, and incoming branches that fall back to
		// iconName keep this value.
		String iconName = "ic_message_incoming";
		String rightIconName = null;
		String nameMoreText = null;
		CharSequence nameTextValue = null;
		SpannableStringBuilder labelText = null;
		SpannableStringBuilder descText = null;
		CharSequence dataText = null;
		String moreText = null;
		CharSequence statusText = null;
		String transcriptionText = null;
		String transcriptionStatusText = null;
		Drawable transcriptionStatusIcon = null;
		View.OnClickListener translationToggleAction = null;
		Drawable translationToggleIcon = null;
		HistoryListItemTextInfo textInfo = null;
		boolean error = false;
		boolean multiline = false;
		boolean location = false;
		boolean picture = false;
		boolean textMessage = false;
		boolean alert = false;
		// Recipient count; the count view is shown only when it is above zero.
		int count = 0;
		if (bratMessage)
		{
			MessageHistoryItem bratItem = (MessageHistoryItem)historyItem;
			nameTextValue = textFactory.getDisplayText(historyItem, contact).getText();
			// While transcribing, a tinted translation icon is shown without an action, so the
			// toggle appears but stays disabled.
			if (historyItem.isTranscribing())
			{
				int iconSize = ViewUtils.getDimension(R.dimen.transcription_toggle_button_icon_size);
				int backgroundColor = context.getResources().getColor(lightTheme ? com.seldezo.core.R.color.ic_secondary_light : com.seldezo.core.R.color.ic_secondary_dark, null);
				translationToggleIcon = new TintedDrawable(ThemedIcons.loadDrawable("ic_translation", IconColor.WHITE, iconSize), backgroundColor, 0.25f, 1000);
			}
			else
			{
				// A null status leaves transcription text, status text and toggle unset, so those
				// views are hidden.
				TranscriptionStatus status = transcriptionState.invoke(bratItem.getTranscription(), bratItem.getLanguage());
				if (status != null)
				{
					if (status.isUnavailable())
					{
						transcriptionStatusText = lang.getString("transcription_unavailable");
						transcriptionStatusIcon = ThemedIcons.loadDrawable("ic_info", IconColor.DEFAULT_SECONDARY, ViewUtils.getDimension(R.dimen.normal_text_size));
					}
					else
					{
						transcriptionText = status.getText();
						if (status.hasTranslation())
						{
							translationToggleIcon = ThemedIcons.loadDrawable("ic_translation", IconColor.DEFAULT_SECONDARY, ViewUtils.getDimension(R.dimen.transcription_toggle_button_icon_size));
							// Reads the listener and item when tapped and requests the opposite of
							// the current translated state.
							translationToggleAction = toggle ->
							{
								HistoryItemActions listener = actionListener;
								if (listener != null)
								{
									BaseHistoryItem item = historyItem;
									if (item != null)
									{
										listener.onTranslationChanged(item, status.getLanguage(), !status.isTranslated());
									}
								}
							};
							if (status.isTranslated())
							{
								// With a time of "09:15", the %time% placeholder in the chosen
								// template becomes "09:15".
								timeText = lang.getString("history_translation_translated").replace("%time%", timeText);
							}
							else
							{
								timeText = lang.getString("history_translation_original").replace("%time%", timeText);
							}
						}
					}
				}
			}
			// For a channel voice message: while downloading, the time shows the downloading text
			// and the icon the downloading icon; after a failed download, the failure text, no
			// icon and the error mark. Otherwise the secondary text shows translating, receiving
			// or the duration, and the icon is the incoming one unless status is 6, which takes
			// the downloading icon.
			if (historyItem instanceof ChannelUserMessageItem)
			{
				int status = historyItem.getStatus();
				if (downloading)
				{
					timeText = lang.getString("history_downloading");
				}
				else if (!downloadFailed)
				{
					if (historyItem.isTranscribing())
					{
						nameMoreText = lang.getString("history_translating");
					}
					else if (historyItem.getLive())
					{
						nameMoreText = lang.getString("history_receiving");
					}
					else
					{
						// The duration is cast to int before formatting.
						nameMoreText = TimeUtils.formatDuration((int) historyItem.getDuration(), true);
					}
				}
				else
				{
					timeText = lang.getString("history_failed_download");
				}
				if (!downloading && downloadFailed)
				{
					iconName = null;
					error = true;
				}
				else if (!downloading && (status != 6))
				{
					iconName = "ic_message_incoming";
				}
				else
				{
					iconName = "ic_message_downloading";
				}
			}
			else if (historyItem instanceof ContactHistoryItem)
			{
				// For an outgoing contact voice message, status 1 or a retry count at or above
				// HistoryManager.clampLimit(flags) marks an error whatever the other state.
				// Otherwise, unless it is sent to the own user, status 6 takes the uploading icon
				// and status 2 the sent icon built from the pending count.
				int status = historyItem.getStatus();
				iconName = null;
				if (showStatus)
				{
					if ((status == 1) || (historyItem.getRetryCount() >= HistoryManager.clampLimit(flags)))
					{
						error = true;
					}
					else if (!toSelf)
					{
						if (status == 6)
						{
							iconName = ((ThemedIcons.IconNames)null).getUploadingIcon();
						}
						else if (status == 2)
						{
							iconName = ((ThemedIcons.IconNames)null).getSentIcon(historyItem.getPendingCount());
						}
					}
				}
				if (downloading)
				{
					timeText = lang.getString("history_downloading");
				}
				else if (!downloadFailed)
				{
					if (historyItem.getLive())
					{
						nameMoreText = lang.getString("history_recording");
					}
					else
					{
						nameMoreText = TimeUtils.formatDuration((int) historyItem.getDuration(), true);
					}
				}
				else
				{
					timeText = lang.getString("history_failed_download");
				}
				// When no status icon was chosen, the fallback is the downloading icon, the error
				// mark after a failed download, or the outgoing icon.
				if (iconName == null)
				{
					if (downloading)
					{
						iconName = "ic_message_downloading";
					}
					else if (downloadFailed)
					{
						error = true;
					}
					else
					{
						iconName = "ic_message_outgoing";
					}
				}
			}
			else
			{
				// Other MessageHistoryItem kinds show no icon.
				iconName = null;
			}
			// Takes the time text after every replacement above.
			statusText = timeText;
		}
		else if (historyItem instanceof PictureHistoryEntry)
		{
			PictureHistoryEntry i = (PictureHistoryEntry)historyItem;
			boolean incoming = historyItem.isIncoming();
			int status = historyItem.getStatus();
			nameTextValue = textFactory.getDisplayText(historyItem, contact).getText();
			// A preview is loaded only with a history list and a status other than 5. The
			// isShowing check skips the reload when the preview already shows this entry's large
			// image, and setLargeMode runs before loadImage.
			if (historyList != null && status != 5)
			{
				preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (!preview.isShowing(historyItem.getHistoryId(), true))
				{
					preview.setLargeMode(historyItem.getHistoryId(), true);
					historyList.loadImage(i, preview, true, true);
				}
				messageSlideLayout.setContentDescription(CoreServices.resolveLanguageManager().getString("menu_open_image"));
			}
			else
			{
				// Status 5 or no history list shows a cancel icon instead of the image, with no
				// description.
				preview.clearImage();
				preview.setScaleType(ImageView.ScaleType.CENTER);
				ThemedIcons.setViewIcon(preview, "ic_cancel");
				messageSlideLayout.setContentDescription("");
			}
			String statusIcon = null;
			// Example: an outgoing picture whose transfer status is not 1 takes the uploading
			// icon; with transfer status 1 and status 2 it takes the sent icon, and statuses 3 and
			// 4 take none. Exhausted retries or status 1 mark an error unless the picture is
			// incoming with transfer status 1.
			if (status != 5)
			{
				int imageStatus = historyItem.getTransferStatus();
				if (downloading)
				{
					statusIcon = "ic_message_downloading";
				}
				else if (downloadFailed)
				{
					error = true;
				}
				else if ((status != 1) && (historyItem.getRetryCount() < HistoryManager.clampLimit(flags)))
				{
					if (incoming)
					{
						if (imageStatus != 1)
						{
							statusIcon = "ic_message_downloading";
						}
					}
					else if (imageStatus != 1)
					{
						statusIcon = ((ThemedIcons.IconNames)null).getUploadingIcon();
					}
					else if (!toSelf)
					{
						if (status == 2)
						{
							statusIcon = ((ThemedIcons.IconNames)null).getSentIcon(historyItem.getPendingCount());
						}
						else if (status != 3 && status != 4)
						{
							statusIcon = ((ThemedIcons.IconNames)null).getUploadedIcon();
						}
					}
				}
				else if (!incoming || imageStatus != 1)
				{
					error = true;
				}
			}
			// With no status icon, outgoing pictures take the outgoing icon and incoming ones keep
			// the default.
			if (statusIcon == null)
			{
				if (!incoming)
				{
					iconName = "ic_message_outgoing";
				}
			}
			else
			{
				iconName = statusIcon;
			}
			if (downloading)
			{
				timeText = lang.getString("history_downloading");
			}
			else if (downloadFailed)
			{
				timeText = lang.getString("history_failed_download");
			}
			else if (!StringUtils.isEmpty(i.getSource()))
			{
				// A non-empty source selects the camera template only for exactly "camera" and the
				// library template for anything else.
				timeText = lang.getString(isCameraSource(i.getSource()) ? "history_image_time_from_camera" : "history_image_time_from_library").replace("%time%", timeText);
			}
			if (contact instanceof ChannelContact)
			{
				int reviewStatus = i.getReviewed();
				boolean moderator = ((ChannelContact)contact).isModerator();
				// Review text is considered when the user is a moderator or the review status is
				// neither 1 nor 2, and the picture is incoming in a moderated channel or outgoing
				// with status 2, 3 or 4. Status 0 shows the review text, though incoming only with
				// a server id; 3 shows expired. Statuses 1 and 2 reach moderators only and name
				// the reviewer, yourself or nobody; an approval with no reviewer shows no text.
				if ((moderator || (reviewStatus != 1 && reviewStatus != 2)) &&
						((incoming && ((ChannelContact)contact).getModerated()) || (!incoming && (status == 2 || status == 3 || status == 4))))
				{
					if (reviewStatus == 0)
					{
						if (!incoming || !StringUtils.isEmpty(i.getServerId()))
						{
							descText = new SpannableStringBuilder(lang.getString("img_status_review"));
						}
					}
					else if (reviewStatus != 1 && reviewStatus != 2)
					{
						if (reviewStatus == 3)
						{
							descText = new SpannableStringBuilder(lang.getString("img_status_expired"));
						}
					}
					else if (moderator)
					{
						boolean approved = (reviewStatus == 1);
						String reviewer = i.getReviewer();
						if (!StringUtils.isEmpty(reviewer))
						{
							descText = BaseContact2.namesEqual(reviewer, account.getRealm())
									? ContactPictureHelper.buildMessageText(approved ? "img_status_approved_by_you" : "img_status_declined_by_you", null, null, null, -1L, null)
									: ContactPictureHelper.buildMessageText(approved ? "img_status_approved_by_moderator" : "img_status_declined_by_moderator", null, null, reviewer, -1L, null);
						}
						else if (!approved)
						{
							descText = new SpannableStringBuilder(lang.getString("img_status_declined"));
						}
					}
				}
			}
			// Relies on a non-null conversation contact for its name and group flag.
			textInfo = HistoryRowFactory.createTextInfo(contact.getName(), contact.isGroup(), i.getText(), i, incoming, lang);
			statusText = timeText;
			picture = true;
			multiline = true;
		}
		else if (historyItem instanceof AudioHistoryItem)
		{
			AudioHistoryItem i = (AudioHistoryItem)historyItem;
			boolean incoming = historyItem.isIncoming();
			int status = historyItem.getStatus();
			nameTextValue = textFactory.getDisplayText(historyItem, contact).getText();
			// Recipients are counted only in channel contacts; elsewhere the count stays zero and
			// is hidden.
			count = (contact instanceof ChannelContact) ? i.getRecipients() : 0;
			String statusIcon = null;
			// Only outgoing alerts with a status other than 5 get a status icon: status 0
			// uploading, status 2 sent unless to the own user; status 1 or exhausted retries mark
			// an error.
			if (showStatus && status != 5)
			{
				if ((status != 1) && (historyItem.getRetryCount() < HistoryManager.clampLimit(flags)))
				{
					if (!incoming && !toSelf)
					{
						if (status == 0)
						{
							statusIcon = ((ThemedIcons.IconNames)null).getUploadingIcon();
						}
						else if (status == 2)
						{
							statusIcon = ((ThemedIcons.IconNames)null).getSentIcon(historyItem.getPendingCount());
						}
					}
				}
				else if (!incoming)
				{
					error = true;
				}
			}
			if (statusIcon == null)
			{
				// Incoming alerts keep the current iconName, which is still the default incoming
				// icon.
				statusIcon = !incoming ? "ic_message_outgoing" : iconName;
			}
			iconName = statusIcon;
			String alertText = i.getText();
			// Empty alert text falls back to the localized default; otherwise links are parsed,
			// turned into clickable ranges and kept for getLinks.
			if (StringUtils.isEmpty(alertText))
			{
				dataText = lang.getString("default_call_alert_text");
			}
			else
			{
				links = LinkParser.parse(i.getText(), 7);
				dataText = Clickify.clickifyRanges(alertText, links);
			}
			alert = true;
			multiline = true;
			statusText = timeText;
		}
		else if (historyItem instanceof ClientBlockItem)
		{
			ClientBlockItem i = (ClientBlockItem)historyItem;
			iconName = (i.isBlocked()) ? "ic_block_user" : "ic_unblock_user";
			ChannelUser user = historyItem.getAuthor();
			// Arguments map as: item name to the blocked user, author to the sender, isIncoming to
			// showsSender, and isBlocked to simpleAction. The stored duration is multiplied by
			// 1000, so 45 becomes 45000 and selects a _duration key, while 0 does not.
			descText = blockStatusText(historyItem.getName(), ((user != null) ? user.getName() : null), historyItem.isIncoming(), i.isBlocked(), historyItem.getDuration() * 1000L);
			statusText = timeText;
		}
		else if (historyItem instanceof ChannelUserHistoryItem)
		{
			ChannelUserHistoryItem i = (ChannelUserHistoryItem)historyItem;
			iconName = (i.isFlagged()) ? "ic_add_moderator" : "ic_remove_moderator";
			ChannelUser user = historyItem.getAuthor();
			// isFlagged selects both the add or remove moderator icon and the granted flag for the
			// text.
			descText = moderatorStatusText(historyItem.getName(), ((user != null) ? user.getName() : null), historyItem.isIncoming(), i.isFlagged());
			statusText = timeText;
		}
		else if (historyItem instanceof ChannelEventItem)
		{
			ChannelEventItem i = (ChannelEventItem)historyItem;
			iconName = (i.isFlagged()) ? "ic_add_administrator" : "ic_remove_administrator";
			ChannelUser user = historyItem.getAuthor();
			// Same pattern for administrator changes, using adminStatusText.
			descText = adminStatusText(historyItem.getName(), ((user != null) ? user.getName() : null), historyItem.isIncoming(), i.isFlagged());
			statusText = timeText;
		}
		else if (historyItem instanceof ContactEventItem)
		{
			ContactEventItem i = (ContactEventItem)historyItem;
			iconName = (i.isFlagged()) ? "ic_trust_user" : "ic_untrust_user";
			ChannelUser user = historyItem.getAuthor();
			// Same pattern for trust changes, using trustStatusText.
			descText = trustStatusText(historyItem.getName(), ((user != null) ? user.getName() : null), historyItem.isIncoming(), i.isFlagged());
			statusText = timeText;
		}
		else if (historyItem instanceof UserHistoryEntry)
		{
			UserHistoryEntry i = (UserHistoryEntry)historyItem;
			iconName = (i.isHeard()) ? "ic_gag_user" : "ic_ungag_user";
			ChannelUser user = historyItem.getAuthor();
			// isHeard selects the gag icon and is passed as the gagged flag, with the duration
			// scaled by 1000 as for blocks.
			descText = gagStatusText(historyItem.getName(), ((user != null) ? user.getName() : null), historyItem.isIncoming(), i.isHeard(), historyItem.getDuration() * 1000L);
			statusText = timeText;
		}
		else if (historyItem instanceof ChannelMessageItem)
		{
			ChannelUser user = historyItem.getAuthor();
			descText = kickStatusText(historyItem.getName(), ((user != null) ? user.getName() : null), historyItem.isIncoming());
			iconName = "ic_kick_user";
			statusText = timeText;
		}
		else if (historyItem instanceof LocationHistoryItem)
		{
			LocationHistoryItem i = (LocationHistoryItem)historyItem;
			// The pin icon is set on every bind; the pin is shown only for location entries.
			ThemedIcons.setViewIcon(pin, "ic_user_list_location");
			boolean incoming = historyItem.isIncoming();
			int status = historyItem.getStatus();
			nameTextValue = textFactory.getDisplayText(historyItem, contact).getText();
			count = (contact instanceof ChannelContact) ? i.getRecipients() : 0;
			String statusIcon = null;
			if (status != 5)
			{
				if ((status != 1) && (historyItem.getRetryCount() < HistoryManager.clampLimit(flags)))
				{
					if (!incoming && !toSelf)
					{
						if (status == 0)
						{
							statusIcon = ((ThemedIcons.IconNames)null).getUploadingIcon();
						}
						else if (status == 2)
						{
							statusIcon = ((ThemedIcons.IconNames)null).getSentIcon(historyItem.getPendingCount());
						}
					}
				}
				else if (!incoming)
				{
					error = true;
				}
			}
			if (statusIcon == null)
			{
				statusIcon = !incoming ? "ic_message_outgoing" : iconName;
			}
			iconName = statusIcon;
			// A custom name goes on the data line; otherwise the text goes on the more line.
			// Whichever line is used falls back to the default location text when empty.
			boolean named = i.hasCustomName();
			if (i.hasCustomName())
			{
				dataText = i.getText();
			}
			else
			{
				moreText = i.getText();
			}
			if (named && StringUtils.isEmpty(dataText))
			{
				dataText = CoreServices.resolveLanguageManager().getString("send_location_default");
			}
			else if (!named && StringUtils.isEmpty(moreText))
			{
				moreText = CoreServices.resolveLanguageManager().getString("send_location_default");
			}
			location = true;
			multiline = true;
			statusText = timeText;
		}
		else if (historyItem instanceof ClientContactRequestItem)
		{
			ClientContactRequestItem i = (ClientContactRequestItem)historyItem;
			iconName = (i.isJoined()) ? "ic_accept_contact" : "ic_decline_contact";
			ChannelUser user = historyItem.getAuthor();
			// The factory gives a display text for each user named in the request, which sets the
			// singular or plural key in adhocInviteText.
			List<DisplayTextSupplier> users = textFactory.getItemDisplayTexts(i);
			descText = adhocInviteText(((user != null) ? user.getName() : null), users, historyItem.isIncoming(), i.isJoined());
			statusText = timeText;
		}
		else if (historyItem instanceof ClientAdhocRenameItem)
		{
			ChannelUser user = historyItem.getAuthor();
			descText = adhocRenameText(((user != null) ? user.getName() : null), ((ClientAdhocRenameItem)historyItem).getNewName(), historyItem.isIncoming());
			iconName = "ic_rename_adhoc";
			statusText = timeText;
		}
		else if (historyItem instanceof TextHistoryItem)
		{
			TextHistoryItem i = (TextHistoryItem)historyItem;
			boolean incoming = historyItem.isIncoming();
			int status = historyItem.getStatus();
			nameTextValue = textFactory.getDisplayText(historyItem, contact).getText();
			count = (contact instanceof ChannelContact) ? i.getRecipients() : 0;
			String statusIcon = null;
			if (status != 5)
			{
				if ((status != 1) && (historyItem.getRetryCount() < HistoryManager.clampLimit(flags)))
				{
					if (!incoming && !toSelf)
					{
						if (status == 0)
						{
							statusIcon = ((ThemedIcons.IconNames)null).getUploadingIcon();
						}
						else if (status == 2)
						{
							statusIcon = ((ThemedIcons.IconNames)null).getSentIcon(historyItem.getPendingCount());
						}
					}
				}
				else if (!incoming)
				{
					error = true;
				}
			}
			if (statusIcon == null)
			{
				if (!incoming)
				{
					iconName = "ic_message_outgoing";
				}
			}
			else
			{
				iconName = statusIcon;
			}
			// Gives the text to show, original or translated, and whether a translation exists and
			// is active.
			TranscriptionStatus translation = translationState.invoke(i.getText(), i.getTranslations(), i.getLanguage());
			String contactName = contact.getName();
			boolean group = contact.isGroup();
			String translatedText = translation.getText();
			// The update callback rebinds through bindTranscription, whose tag check drops it if
			// the view now shows another entry; it returns null because the callback must return a
			// value.
			textInfo = HistoryRowFactory.createTextInfo(contactName, group, translatedText, i, incoming, lang, updated ->
			{
				bindTranscription(text, infoButton, updated);
				return null;
			});
			if (translation.hasTranslation())
			{
				translationToggleIcon = ThemedIcons.loadDrawable("ic_translation", IconColor.DEFAULT_SECONDARY, ViewUtils.getDimension(R.dimen.transcription_toggle_button_icon_size));
				translationToggleAction = toggle ->
				{
					HistoryItemActions listener = actionListener;
					if (listener != null)
					{
						BaseHistoryItem item = historyItem;
						if (item != null)
						{
							listener.onTranslationChanged(item, translation.getLanguage(), !translation.isTranslated());
						}
					}
				};
				// The time text is wrapped in the translated or original template, as for voice
				// transcriptions.
				timeText = translation.isTranslated()
						? lang.getString("history_translation_translated").replace("%time%", timeText)
						: lang.getString("history_translation_original").replace("%time%", timeText);
			}
			textMessage = true;
			multiline = true;
			statusText = timeText;
		}
		else if (historyItem instanceof EmergencyHistoryItem)
		{
			// Outgoing emergencies take the outgoing icon, and red is applied to whichever icon is
			// drawn; the negated isStart is passed as the last argument.
			iconName = !historyItem.isIncoming() ? "ic_message_outgoing" : iconName;
			iconColor = IconColor.RED;
			ChannelUser user = historyItem.getAuthor();
			String contactName = historyItem.getName();
			labelText = ContactPictureHelper.buildEmergencyText(CoreServices.resolveMessageEnvironment().getUserName(), ((user != null) ? user.getName() : null), contactName,
					((EmergencyHistoryItem)historyItem).getRecipients(), historyItem.isIncoming(), !((EmergencyHistoryItem)historyItem).isStart());
			statusText = timeText;
		}
		else if (historyItem instanceof NoticeHistoryItem)
		{
			// Notices show only the label text, with no icon.
			labelText = ContactPictureHelper.buildNoticeText(historyItem.getText());
			iconName = null;
			statusText = timeText;
		}
		else if (historyItem instanceof MessageHistoryItem2)
		{
			Contact callContact = contact;
			long callId = ((MessageHistoryItem2)historyItem).getCallId();
			// The call is looked up by id only in a dispatch channel, and the row counts as
			// pending while that call's state is PENDING.
			DispatchCall call = (callContact instanceof DispatchChannel)
					? ((DispatchChannel)callContact).getDispatchInfo().findCall(candidate -> candidate.getId() == callId) : null;
			boolean pending = (call != null) && (call.getState() == CallState.PENDING);
			// For flags of exactly 524288 the text uses the end timestamp, picking
			// history_call_started_and_ended when it is positive; any other flags show
			// history_call_started with -1L as the end. Both show the right arrow icon and no left
			// icon.
			if (flags == 524288)
			{
				nameTextValue = textFactory.getUserDisplayText(historyItem).getText();
				long endTime = ((MessageHistoryItem2)historyItem).getEndTimestamp();
				statusText = ContactPictureHelper.buildCallText((endTime > 0L) ? "history_call_started_and_ended" : "history_call_started", historyItem.getTimestamp(), endTime, false, pending);
			}
			else
			{
				nameTextValue = textFactory.getUserDisplayText(historyItem).getText();
				statusText = ContactPictureHelper.buildCallText("history_call_started", historyItem.getTimestamp(), -1L, true, pending);
			}
			rightIconName = "ic_move_crop_right";
			iconName = null;
		}
		else
		{
			iconName = null;
			statusText = timeText;
		}

		// Without an info area, the picture view takes the details click.
		if (rowBackground == null)
		{
			rowBackground = imageView;
		}
		// This must run before updatePictureWithDefaults. It sets senderContact, which getContact() and
		// isPictureEnabled() return, so the picture step sees the sender rather than the
		// conversation contact.
		bindDetailsClick(rowBackground);
		updatePictureWithDefaults(row, imageView, profileImageSettings, false, ContactListItem2.ContactListMode.CONTACT_LIST, !lightTheme);
		// With circular pictures the state icon sits in infoExtra beside the status and is hidden
		// when there is neither an error nor an icon, with an error showing a red ic_error. With
		// square pictures infoExtra shows only the error, and the state icon is drawn on the
		// picture view.
		if (profileImageSettings.isCircular())
		{
			infoExtra.setVisibility((!error && iconName == null) ? View.GONE : View.VISIBLE);
			ThemedIcons.setViewIconOfType(infoExtra, error ? "ic_error" : iconName,
					error ? IconColor.RED : ((iconColor != null) ? iconColor : IconColor.DEFAULT_SECONDARY));
		}
		else
		{
			infoExtra.setVisibility(error ? View.VISIBLE : View.GONE);
			ThemedIcons.setViewIconOfType(infoExtra, error ? "ic_error" : null, IconColor.RED);
			ThemedIcons.setViewIconOfType(imageView, iconName, iconColor);
		}
		ThemedIcons.setViewIconOfType(icon, rightIconName, iconColor);
		icon.setVisibility((rightIconName != null) ? View.VISIBLE : View.GONE);
		// Each text view gets "" and GONE when its value is null, so nothing from a previous entry
		// stays visible.
		nameText.setText((nameTextValue == null) ? "" : nameTextValue.subSequence(0, nameTextValue.length()));
		nameText.setVisibility((nameTextValue != null) ? View.VISIBLE : View.GONE);
		label.setText((labelText == null) ? "" : labelText.subSequence(0, labelText.length()));
		label.setVisibility((labelText != null) ? View.VISIBLE : View.GONE);
		desc.setText((descText == null) ? "" : descText.subSequence(0, descText.length()));
		desc.setVisibility((descText != null) ? View.VISIBLE : View.GONE);
		nameMore.setText((nameMoreText == null) ? "" : nameMoreText);
		nameMore.setVisibility((showsInfo() && nameMoreText != null) ? View.VISIBLE : View.GONE);
		// Multiline entries allow up to 100 lines without ellipsis; others are cut to one line
		// ending in an ellipsis.
		text.setMaxLines(multiline ? 100 : 1);
		text.setEllipsize(multiline ? null : TextUtils.TruncateAt.END);
		data.setText((dataText == null) ? "" : dataText);
		data.setVisibility((dataText != null) ? View.VISIBLE : View.GONE);
		data.setMaxLines(multiline ? 100 : 1);
		data.setEllipsize(multiline ? null : TextUtils.TruncateAt.END);
		transcription.setText(transcriptionText);
		transcription.setVisibility((transcriptionText != null) ? View.VISIBLE : View.GONE);
		transcriptionStatus.setText(transcriptionStatusText);
		transcriptionStatus.setVisibility((transcriptionStatusText != null) ? View.VISIBLE : View.GONE);
		transcriptionStatus.setCompoundDrawablesRelative(transcriptionStatusIcon, null, null, null);
		translationToggle.setFocusable(false);
		translationToggle.setImageDrawable(translationToggleIcon);
		translationToggle.setOnClickListener(translationToggleAction);
		// The toggle is enabled only with an action, so the transcribing state shows a disabled
		// icon.
		translationToggle.setEnabled(translationToggleAction != null);
		translationToggle.setVisibility((translationToggleIcon != null) ? View.VISIBLE : View.GONE);
		more.setText((moreText == null) ? "" : moreText);
		more.setVisibility((moreText != null) ? View.VISIBLE : View.GONE);
		more.setMaxLines(!multiline ? 1 : 100);
		more.setEllipsize(multiline ? null : TextUtils.TruncateAt.END);
		infoText.setText(statusText);

		// The unread badge is drawn only when the row is a LinearLayoutEx.
		if (row instanceof LinearLayoutEx)
		{
			boolean unplayed = false;
			boolean unread = false;
			// Only incoming, selectable voice, picture, location, text or alert entries that are
			// neither downloading nor failed can show the badge.
			if (isSelectable() && historyItem.isIncoming() && (bratMessage || picture || location || textMessage || alert) && !downloading && !downloadFailed)
			{
				unplayed = bratMessage && !historyItem.isPlayed();
				HistoryItemActions listener = actionListener;
				if (listener != null)
				{
					// Assumes the entry is also a HistoryItem; unread is checked only when a
					// listener exists.
					unread = !((HistoryItem)historyItem).isRead();
					if (unread)
					{
						topRightPending = true;
						// The callback removes the badge once the entry is read and, for a voice
						// message, also played; topRightPending lets clearRequests replace it
						// later.
						actionListener.bindItem(historyItem, () ->
						{
							if (((HistoryItem)historyItem).isRead() && (!bratMessage || historyItem.isPlayed()))
							{
								((LinearLayoutEx)row).setTopRightDrawable(null);
							}
						});
					}
				}
			}
			((LinearLayoutEx)row).setTopRightDrawable((!unplayed && !unread) ? null : ThemedIcons.loadIconOfType("contact_notification", IconColor.RED));
		}

		// When the entry is not a picture the preview is hidden and its image and description are
		// cleared, so a reused row does not keep an earlier picture.
		preview.setVisibility(picture ? View.VISIBLE : View.GONE);
		if (!picture)
		{
			preview.clearImage();
			messageSlideLayout.setContentDescription("");
		}
		pin.setVisibility((showsPin() && location) ? View.VISIBLE : View.GONE);
		infoMore.setVisibility((showsMoreInfo() && count > 0) ? View.VISIBLE : View.GONE);
		// The count icon is attached only when there is a count, and null removes it from a reused
		// view.
		infoMore.setCompoundDrawables((count > 0) ? ContactPictureHelper.getCountIcon() : null, null, null, null);
		if (count > 0)
		{
			// Formatted with the default locale, so 1234 appears as "1,234" in an English locale.
			infoMore.setText(NumberFormat.getInstance().format(count));
		}
		// Binds textInfo, or null, which hides the text; it must run before the next step, which
		// reads the text view's visibility.
		bindTranscription(text, infoButton, textInfo);
		messageFadeLayout.setVisibility(picture ? View.VISIBLE : View.GONE);
		// The message block stays visible only for a picture or when bindTranscription left the
		// text visible.
		messageContainer.setVisibility((picture || text.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
		setChecked(checked, row);
		// Edit mode is reapplied without animation, since the view is being bound, not switched.
		applyMode(getMode(), row, false);

		return row;
	}

	/**
	 * Kick text: the own account uses history_kicked, another user uses the moderator key when an
	 * actor is known or the plain key, and an outgoing event uses history_user_kicked_by_you.
	 */
	public static SpannableStringBuilder kickStatusText(String userName, String contactName, boolean from)
	{
		if (from)
		{
			Account account = CoreServices.resolveAccounts().getCurrent();
			if (BaseContact2.namesEqual(account.getRealm(), userName))
			{
				return ContactPictureHelper.buildMessageText("history_kicked", null, null, null, -1L, null);
			}
			if (contactName != null)
			{
				return ContactPictureHelper.buildMessageText("history_user_kicked_by_moderator", userName, null, contactName, -1L, null);
			}
			return ContactPictureHelper.buildMessageText("history_user_kicked", userName, null, null, -1L, null);
		}
		return ContactPictureHelper.buildMessageText("history_user_kicked_by_you", userName, null, null, -1L, null);
	}

	/**
	 * Block text with the same scheme as gagStatusText, with failureTime as the duration. When
	 * showsSender is true, the blocked name matches the current realm and simpleAction is false,
	 * it returns null, and getItemView then hides the description.
	 */
	public static SpannableStringBuilder blockStatusText(String blocked, String sender, boolean showsSender, boolean simpleAction, long failureTime)
	{
		if (showsSender)
		{
			Account account = CoreServices.resolveAccounts().getCurrent();
			if (BaseContact2.namesEqual(account.getRealm(), blocked))
			{
				if (simpleAction)
				{
					if (failureTime > 0)
					{
						return ContactPictureHelper.buildMessageText("history_blocked_duration", null, null, null, failureTime, null);
					}
					return ContactPictureHelper.buildMessageText("history_blocked", null, null, null, -1L, null);
				}
				return null;
			}
			if (simpleAction)
			{
				if (sender != null)
				{
					if (failureTime > 0)
					{
						return ContactPictureHelper.buildMessageText("history_user_blocked_by_moderator_duration", blocked, null, sender, failureTime, null);
					}
					return ContactPictureHelper.buildMessageText("history_user_blocked_by_moderator", blocked, null, sender, -1L, null);
				}
				if (failureTime > 0)
				{
					return ContactPictureHelper.buildMessageText("history_user_blocked_duration", blocked, null, null, failureTime, null);
				}
				return ContactPictureHelper.buildMessageText("history_user_blocked", blocked, null, null, -1L, null);
			}
			if (sender != null)
			{
				return ContactPictureHelper.buildMessageText("history_user_unblocked_by_moderator", blocked, null, sender, -1L, null);
			}
			return ContactPictureHelper.buildMessageText("history_user_unblocked", blocked, null, null, -1L, null);
		}
		if (simpleAction)
		{
			if (failureTime > 0)
			{
				return ContactPictureHelper.buildMessageText("history_user_blocked_by_you_duration", blocked, null, null, failureTime, null);
			}
			return ContactPictureHelper.buildMessageText("history_user_blocked_by_you", blocked, null, null, -1L, null);
		}
		return ContactPictureHelper.buildMessageText("history_user_unblocked_by_you", blocked, null, null, -1L, null);
	}

	/**
	 * Administrator change text with the same key scheme as trustStatusText, using the _by keys
	 * when an actor name is known.
	 */
	public static SpannableStringBuilder adminStatusText(String userName, String contactName, boolean from, boolean admin)
	{
		if (from)
		{
			Account account = CoreServices.resolveAccounts().getCurrent();
			if (BaseContact2.namesEqual(account.getRealm(), userName))
			{
				if (admin)
				{
					if (contactName != null)
					{
						return ContactPictureHelper.buildMessageText("history_admin_add_by", null, null, contactName, -1L, null);
					}
					return ContactPictureHelper.buildMessageText("history_admin_add", null, null, null, -1L, null);
				}
				return ContactPictureHelper.buildMessageText("history_admin_rem", null, null, null, -1L, null);
			}

			if (admin)
			{
				if (contactName != null)
				{
					return ContactPictureHelper.buildMessageText("history_user_admin_add_by", userName, null, contactName, -1L, null);
				}
				return ContactPictureHelper.buildMessageText("history_user_admin_add", userName, null, null, -1L, null);
			}
			if (contactName != null)
			{
				return ContactPictureHelper.buildMessageText("history_user_admin_rem_by", userName, null, contactName, -1L, null);
			}
			return ContactPictureHelper.buildMessageText("history_user_admin_rem", userName, null, null, -1L, null);
		}
		if (admin)
		{
			return ContactPictureHelper.buildMessageText("history_user_admin_add_you", userName, null, null, -1L, null);
		}
		return ContactPictureHelper.buildMessageText("history_user_admin_rem_you", userName, null, null, -1L, null);
	}

	/**
	 * Invite text. Incoming joins pick an invited key, singular for one user and plural otherwise,
	 * by user when contactName is known, and a generic key when users is null. Incoming leaves
	 * pick the left keys, plural when users is null. For example, three users joining without an
	 * actor select history_adhoc_users_invited. Outgoing with null users returns an empty builder,
	 * so the description is visible but blank.
	 */
	public static SpannableStringBuilder adhocInviteText(String contactName, List<DisplayTextSupplier> users, boolean from, boolean joined)
	{
		if (from)
		{
			if (joined)
			{
				if (contactName != null)
				{
					if (users == null)
					{
						return ContactPictureHelper.buildMessageText("history_adhoc_invited_by_user", null, null, contactName, -1L, null);
					}
					return ContactPictureHelper.buildMessageText((users.size() == 1) ? "history_adhoc_user_invited_by_user" : "history_adhoc_users_invited_by_user", null, users, contactName, -1L, null);
				}
				if (users == null)
				{
					return ContactPictureHelper.buildMessageText("history_adhoc_invited", null, null, null, -1L, null);
				}
				return ContactPictureHelper.buildMessageText((users.size() == 1) ? "history_adhoc_user_invited" : "history_adhoc_users_invited", null, users, null, -1L, null);
			}
			return ContactPictureHelper.buildMessageText((users != null && users.size() == 1) ? "history_adhoc_user_left" : "history_adhoc_users_left", null, users, null, -1L, null);
		}
		if (users == null)
		{
			return new SpannableStringBuilder("");
		}
		return ContactPictureHelper.buildMessageText((users.size() == 1) ? "history_adhoc_user_invited_by_you" : "history_adhoc_users_invited_by_you", null, users, null, -1L, null);
	}

	/**
	 * Rename text. An empty new name selects the reset keys; otherwise the renamed keys receive
	 * the new name as the last argument, with the actor named when contactName is known and
	 * _by_you for outgoing events.
	 */
	public static SpannableStringBuilder adhocRenameText(String contactName, String newName, boolean from)
	{
		if (from)
		{
			if (StringUtils.isEmpty(newName))
			{
				if (contactName == null)
				{
					return ContactPictureHelper.buildMessageText("history_adhoc_name_reset", null, null, null, -1L, null);
				}
				else
				{
					return ContactPictureHelper.buildMessageText("history_adhoc_name_reset_by_user", null, null, contactName, -1L, null);
				}
			}
			if (contactName == null)
			{
				return ContactPictureHelper.buildMessageText("history_adhoc_renamed", null, null, null, -1L, newName);
			}
			return ContactPictureHelper.buildMessageText("history_adhoc_renamed_by_user", null, null, contactName, -1L, newName);
		}
		if (StringUtils.isEmpty(newName))
		{
			return ContactPictureHelper.buildMessageText("history_adhoc_name_reset_by_you", null, null, null, -1L, null);
		}
		return ContactPictureHelper.buildMessageText("history_adhoc_renamed_by_you", null, null, null, -1L, newName);
	}

	/**
	 * bindDetailsClick makes the row clickable only while this returns true.
	 */
	public boolean isContactVisible() {
		return true;
	}
}
