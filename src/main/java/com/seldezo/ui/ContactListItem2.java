/*
 * An abstract list row that holds one contact and a display mode, caches the text derived from
 * them, and binds that state onto an inflated row layout. The static factories build a concrete
 * row and call setContactState, which cancels outstanding tile and crosslink requests, stores the
 * state and refreshes the cached fields. getItemView inflates a layout chosen by mode and
 * orientation and hands it to bindContactView, which fills or hides every child view it finds
 * through overridable hooks; here those hooks mostly return null, false or zero, so a plain row
 * shows little beyond its name. Static helpers detach lists and stop row requests, and a set of
 * factories builds the comparators used to sort rows.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.seldezo.R;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.contacts.CrosslinkInfo;
import com.seldezo.client.core.ClientCore;
import com.seldezo.config.FirebaseFlags;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.events.Event;
import com.seldezo.events.NotificationEvent;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.util.Compare;

import java.text.NumberFormat;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Subclasses supply text, drawables and buttons by overriding the hook methods. State set by
 * setContactState is wiped by clearRequests, so one instance can be rebound to another contact.
 */
public abstract class ContactListItem2 extends ContactNames implements ListAdapter.Item {

	/**
	 * May be null for an empty row; most getters check it and fall back to null, false or a
	 * default rank.
	 */
	protected Contact contact;
	/**
	 * Picks the layout, icon size, picture rules, focusability and subtitle source; clearRequests
	 * resets it to this value.
	 */
	protected ContactListMode mode = ContactListMode.CONTACT_LIST;
	/**
	 * The contact's status as copied by refreshCachedFields, or 0 without a contact;
	 * getIconDrawable passes it to getStatusIcon.
	 */
	protected int iconType = 0;
	/**
	 * Cached name, set before subtitle in refreshCachedFields because resolveSubtitle may return
	 * it.
	 */
	protected String displayName;
	protected String subtitle;
	/**
	 * Crosslink text of a ContactUser contact; null for every other contact type.
	 */
	protected String crosslinkText;
	protected boolean selected;
	/**
	 * Also gates allowsProfileLoad: only highlighted rows may load a profile.
	 */
	protected boolean highlighted;
	/**
	 * Handed to updatePictureWithDefaults on each bind.
	 */
	protected boolean compact;
	/** Whether the row shows its secondary line (details) and its info text (the time); both by default. */
	protected boolean showDetails = true;
	protected boolean showTimestamp = true;
	/**
	 * When false, bindCounter hides the counter view before checking anything else.
	 */
	protected boolean visible = true;
	/**
	 * Reset to getDefaultCounter on each setContactState; bindCounter shows it only when above
	 * zero.
	 */
	protected int counterValue;
	/**
	 * Hides the counter and also forces the pending count in bindContactView to zero.
	 */
	protected boolean hideCounter;
	// Marks a row for the user's attention until it is bound again.
	protected boolean flagged;
	private WeakReference<RecentsListener> recentsListener;
	/**
	 * Passed in by every factory method below and kept for subclasses.
	 */
	protected GetActiveAccountUseCase activeAccountUseCase;

	public ContactListItem2(GetActiveAccountUseCase activeAccountUseCase) {
		this.activeAccountUseCase = activeAccountUseCase;
	}

	// Sort rank derived from the contact type
	public long getSortOrder() {
		// A null contact maps to -1, which falls to the last branch. Ranks: type 1 or 3 gives 0,
		// type 4 gives 1, type 0 gives 2, and any other type, or no contact, gives 3.
		int type = (contact != null ? contact.getType() : -1);
		if (type == 0) {
			return 2;
		} else if (type == 1 || type == 3) {
			return 0;
		} else if (type == 4) {
			return 1;
		} else {
			return 3;
		}
	}

	/**
	 * Name and color come from the inherited getStatusIcon for the cached iconType. The large size
	 * is used for the picture overlay; otherwise the small status size is flagged for the five
	 * member-list modes, the same modes that get the small layouts in createView.
	 */
	public Drawable getIconDrawable(boolean top) {
		ThemedIcons.IconSpec spec = getStatusIcon(contact, iconType);
		String name = spec.getName();
		IconColor color = spec.getColor();
		int size;
		if (top) {
			size = ServiceLocator.resolveUiManager().getLargeIconSize();
		} else {
			size = getStatusIconSize(mode == ContactListMode.CHANNEL_USERS ||
				mode == ContactListMode.GROUP_USERS ||
				mode == ContactListMode.CHANNEL_ADMIN ||
				mode == ContactListMode.USER_BLOCKED_CONTACTS ||
				mode == ContactListMode.TOP_USERS);
		}
		return ThemedIcons.loadDrawable(name, color, size);
	}

	/**
	 * A contact that is both default and favorite shows the default drawable, since that check
	 * comes first. bindContactView places this at the end of the name label.
	 */
	public Drawable getStatusIcon() {
		if (contact == null) {
			return null;
		}
		if (contact.isDefault()) {
			return getDefaultSetDrawable();
		}
		if (contact.isFavorite()) {
			return getFavoriteDrawable();
		}
		return null;
	}

	public Drawable getLeftDrawable() {
		return null;
	}

	public boolean hasNotification() {
		return false;
	}

	@Override
	public String getLabel() {
		return null;
	}

	public Drawable getMutedIcon() {
		// The red muted icon shows only in the contact list and talk screen, only for a muted
		// contact, and only while the contact manager does not hide mute indicators.
		if ((mode == ContactListMode.TALK_SCREEN || mode == ContactListMode.CONTACT_LIST) &&
				contact != null && contact.isMuted() && !ServiceLocator.resolveContactManager().isMuteIndicatorHidden()) {
			return ThemedIcons.loadIconOfType("ic_muted_users", IconColor.RED);
		} else {
			return null;
		}
	}

	@Override
	public boolean isPictureEnabled(boolean allowDefaultImage) {
		// Add modes allow a picture even without a contact. In the listed modes a contact is
		// needed plus one of: default images allowed, a profile, or a non-zero type; a type 0
		// contact without a profile gets false when allowDefaultImage is false. Every other mode
		// gets false.
		if (mode == ContactListMode.ADD_CONTACT || mode == ContactListMode.ADD_CHANNEL) {
			return true;
		}
		if (mode == ContactListMode.CONTACT_LIST || mode == ContactListMode.TALK_SCREEN ||
				mode == ContactListMode.CHANNEL_USERS || mode == ContactListMode.GROUP_USERS ||
				mode == ContactListMode.NOTIFICATIONS || mode == ContactListMode.USER_BLOCKED_CONTACTS) {
			return contact != null && (allowDefaultImage || (contact.getProfile() != null) || contact.getType() != 0);
		}
		return false;
	}

	public boolean isVisibleToUser() {
		// False only when there is an invisible contact and the dark theme is on; setPicture uses
		// this to decide on the availability overlay.
		return contact == null || !contact.isInvisible() || !ServiceLocator.resolveUiManager().isDarkTheme();
	}

	@Override
	public boolean allowsProfileLoad() {
		return highlighted;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	public ContactListMode getMode() {
		return mode;
	}

	@Override
	public Contact getContact() {
		return contact;
	}

	public void refreshCachedFields() {
		// Cleared first so a row rebound from a ContactUser to another type keeps no stale
		// crosslink text.
		crosslinkText = null;
		if (contact == null) {
			displayName = null;
			subtitle = null;
			iconType = 0;
		} else {
			displayName = contact.getName();
			iconType = contact.getStatus();
			// Needs displayName and mode already set, since resolveSubtitle reads both.
			subtitle = resolveSubtitle();
			Contact contact = this.contact;
			if (contact instanceof ContactUser) {
				crosslinkText = ((ContactUser)contact).getCrosslinkText();
			}
		}
	}

	public CharSequence getPrimaryText() {
		return null;
	}

	public CharSequence getSubtitle(View v) {
		return subtitle;
	}

	public CharSequence getSecondaryText() {
		return null;
	}

	/**
	 * Forces the title to start alignment as a side effect: the mask removes both absolute and
	 * relative horizontal bits, then START is added, while vertical bits stay. A CENTER title
	 * becomes CENTER_VERTICAL plus START.
	 */
	public CharSequence getAlignedText(TextView nameTitle) {
		int existingGravity = nameTitle.getGravity();
		final int gravity = existingGravity & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK | Gravity.START;
		nameTitle.setGravity(gravity);
		return crosslinkText;
	}

	public CharSequence getInfoText() {
		return null;
	}

	public Drawable getInfoDrawable(View v) {
		return null;
	}

	public Drawable getInfoDrawableEnd(View v) {
		return null;
	}

	public CharSequence getDetailText(boolean landscape) {
		return null;
	}

	public CharSequence getMoreText() {
		return null;
	}

	public CharSequence getNameTitleText() {
		return null;
	}

	public String getLabelText() {
		return null;
	}

	public int getDefaultCounter() {
		return 0;
	}

	public boolean isErrorStyle() {
		return false;
	}

	public boolean showName() {
		return true;
	}

	public long getDefaultLong() {
		return 0l;
	}

	public Drawable getBonusDrawable() {
		return null;
	}

	@Override
	public ThumbnailView getPictureView(View root) {
		return (ThumbnailView) root.findViewById(R.id.thumbnail);
	}

	@Override
	public ThumbnailView getTilesView(View root) {
		return (ThumbnailView) root.findViewById(R.id.crosslink_profile);
	}

	public View createView(Context context, boolean detailsMode) {
		// A null result reaches bindContactView from getItemView and is returned unchanged, since
		// null is no LinearLayoutEx.
		if (context == null) {
			return null;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		if (inflater == null) {
			return null;
		}

		// The five member-list modes get the small layouts; detailsMode, which getItemView fills
		// from the orientation, picks the landscape variant. Inflated without a parent.
		return inflater.inflate(
			mode == ContactListMode.CHANNEL_USERS ||
			mode == ContactListMode.GROUP_USERS ||
			mode == ContactListMode.CHANNEL_ADMIN ||
			mode == ContactListMode.USER_BLOCKED_CONTACTS ||
			mode == ContactListMode.TOP_USERS ?
				detailsMode ? R.layout.contact_small_landscape : R.layout.contact_small_portrait :
				detailsMode ? R.layout.contact_landscape : R.layout.contact_portrait, null);
	}

	/**
	 * bindContactView calls this on the description view before reading its text, so a subclass
	 * can set that text here.
	 */
	public void styleTextView(TextView o) {
	}

	public void hideImage(ImageView image, boolean bigImages) {
		image.setVisibility(View.GONE);
	}

	/**
	 * Listener, focus and description are cleared as well, so a hidden view in a recycled row
	 * keeps no handler from an earlier bind.
	 */
	public void hideImageButton(ImageButton button) {
		button.setOnClickListener(null);
		button.setFocusable(false);
		button.setClickable(false);
		button.setVisibility(View.GONE);
		button.setContentDescription("");
	}

	/** Plain rows have no location: the button is hidden. */
	public void bindLocationButton(ImageButtonEx button) {
		hideImageButton(button);
	}

	/** Plain rows have no thumbnail: the image view, if any, is hidden. */
	public void bindImage(View v, HistoryImageView imageView) {
		if (imageView != null) {
			hideImage(imageView, false);
		}
	}

	/**
	 * Unlike hideImageButton this accepts null and also clears the tag.
	 */
	public void clearButton(ImageButtonEx button) {
		if (button == null) {
			return;
		}

		button.setTag(null);
		button.setOnClickListener(null);
		button.setFocusable(false);
		button.setClickable(false);
		button.setVisibility(View.GONE);
		button.setContentDescription("");
	}

	public void hideButton(Button button) {
		button.setOnClickListener(null);
		button.setFocusable(false);
		button.setClickable(false);
		button.setVisibility(View.GONE);
	}

	/**
	 * Hides the picture container with its tag and click state and resets the inner image;
	 * bindContactView runs this only on a full bind.
	 */
	public void clearPicture(View root, HistoryImageView image) {
		if (root != null) {
			root.setTag(null);
			root.setOnClickListener(null);
			root.setFocusable(false);
			root.setClickable(false);
			root.setContentDescription("");
			root.setVisibility(View.GONE);
		}

		if (image != null) {
			image.reset();
		}
	}

	/**
	 * Clears the tag too; resetClickable below keeps it. bindContactView uses this for the picture
	 * parent and resetClickable for the tiles.
	 */
	public void clearTaggedView(View v) {
		if (v != null) {
			v.setOnClickListener(null);
			v.setFocusable(false);
			v.setClickable(false);
			v.setTag(null);
			v.setContentDescription("");
		}
	}

	public void resetClickable(View v) {
		if (v != null) {
			v.setOnClickListener(null);
			v.setFocusable(false);
			v.setClickable(false);
			v.setContentDescription("");
		}
	}

	public void clearClickHandlers(View top) {
		resetClickable(top);
	}

	public void clearClickState(View top) {
		clearTaggedView(top);
	}

	public void clearBackground(View root) {
		if (root == null) {
			return;
		}

		// Color 0 is fully transparent, removing any background set by an earlier bind.
		root.setBackgroundColor(0);
	}

	public void setMode(ContactListMode value) {
		mode = value;
	}

	public void onSelectionChanged(boolean selected) {
	}

	/**
	 * Called at the start of bindContactView, only for LinearLayoutEx rows.
	 */
	public void onBindView(View v) {
	}

	public void setShowDetails(boolean value) {
		showDetails = value;
	}

	public void setShowTimestamp(boolean value) {
		showTimestamp = value;
	}

	public void setHighlighted(boolean value) {
		highlighted = value;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	/** The row's activity counter: the contact's count as the row was last bound. */
	public int getActivityCount() {
		return counterValue;
	}

	/** A row opens its contact's profile when the contact's profile can be shown. */
	public boolean canOpenProfile() {
		return contact != null && contact.isProfileClickable();
	}

	/** Rows without a contact have no connection to warn about. */
	public boolean isWarningHidden() {
		return contact == null;
	}

	/** The view that opens the details: the row itself, unless a row has a part for it. */
	public View findDetailsView(View v) {
		return v;
	}

	/** Rows show no message direction icon unless they have one: the image is hidden. */
	public void bindIcon(ImageView image, boolean gray) {
		hideImage(image, gray);
	}

	/** Whether a message to the row's contact is going out right now. */
	protected boolean isSending2() {
		return contact != null && contact.isSending();
	}

	/** The first sort key of the row: the rank of its contact's type (see getSortOrder). */
	public long getPrimaryOrder() {
		return getSortOrder();
	}

	/** The second sort key: the contact's own sort order within its rank. */
	public long getSecondaryOrder() {
		return contact != null ? contact.getSortOrder() : -1;
	}

	public void setHideCounter(boolean value) {
		hideCounter = value;
	}

	/**
	 * Sets the listener told about changes of the row's recent or notification. Held weakly so
	 * the row does not keep it alive; rows that report changes override this.
	 */
	public void setListener(RecentsListener listener) {
		recentsListener = listener != null ? new WeakReference<>(listener) : null;
	}

	public void setContactState(Contact contact, ContactListMode mode, boolean selected, boolean compact) {
		// Cancelled before the fields change, so requests started for the previous contact do not
		// complete against the new one.
		cancelTileRequests();
		cancelCrosslinkRequest();
		this.contact = contact;
		this.mode = mode;
		this.selected = selected;
		this.compact = compact;
		// A plain row starts at getDefaultCounter, which is 0 here.
		counterValue = getDefaultCounter();
		// Runs last because it reads contact and mode.
		refreshCachedFields();
	}

	/** Plain rows have no action button; rows that have one say when it shows. */
	public boolean isButtonVisible() {
		return false;
	}

	/** The status icon of the row's contact, large for the overlay. */
	public Drawable getUserIcon(boolean large) {
		return contact == null ? null : getIconDrawable(large);
	}

	/** Plain rows offer no invite: the button stays hidden. */
	public void bindInviteButton(Button button) {
		button.setOnClickListener(null);
		button.setVisibility(View.GONE);
	}

	/** Stops the picture and profile requests of every row the list holds. */
	public static void recycleList(ListView list) {
		android.widget.ListAdapter adapter = list != null ? list.getAdapter() : null;
		if (adapter == null) {
			return;
		}
		// Items that are not rows of this class are skipped. clearRequests also wipes the contact
		// state, so a row must get setContactState again before it is rebound.
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof ContactListItem2) {
				((ContactListItem2) item).clearRequests();
			}
		}
	}

	/** Like recycleList, and the list lets go of its rows. */
	public static void releaseList(ListView list) {
		if (list == null) {
			return;
		}
		// Runs before the adapter is removed, since recycleList reads the rows through it.
		recycleList(list);
		list.setAdapter(null);
	}

	@Override
	public void clearRequests() {
		// Resets the fields to their constructor values; showDetails, showTimestamp, visible,
		// compact and flagged keep theirs.
		super.clearRequests();
		contact = null;
		mode = ContactListMode.CONTACT_LIST;
		iconType = 0;
		displayName = null;
		subtitle = null;
		crosslinkText = null;
		selected = false;
		highlighted = false;
		counterValue = 0;
		hideCounter = false;
	}

	public String resolveSubtitle() {
		// In the contact list and talk screen a ContactUser without a profile uses the cached
		// display name; every other case asks the inherited getContactName.
		if (mode == ContactListMode.CONTACT_LIST || mode == ContactListMode.TALK_SCREEN) {
			if (contact instanceof ContactUser) {
				if (!(contact.getProfile() != null)) {
					return displayName;
				}
			}
		}
		return getContactName(contact);
	}

	public void setPicture(ThumbnailView picture, boolean circular) {
		if (picture == null) {
			return;
		}

		// The availability overlay needs a row visible to the user and one of five modes.
		boolean showAvailability = false;
		if (isVisibleToUser()) {
			if (mode == ContactListMode.CONTACT_LIST || mode == ContactListMode.CHANNEL_USERS ||
					mode == ContactListMode.GROUP_USERS || mode == ContactListMode.TALK_SCREEN ||
					mode == ContactListMode.NOTIFICATIONS) {
				showAvailability = true;
			}
		}

		// Square pictures get the small status icon as their image and no overlay. Circular ones
		// get no image and, when availability shows, the large icon as overlay: a circular picture
		// in CONTACT_LIST for a visible contact gets front null and the large icon on top.
		Drawable front = circular ? null : getIconDrawable(false);
		Drawable top = (circular && showAvailability) ? getIconDrawable(true) : null;
		picture.setImageDrawable(front);
		picture.setOverlayDrawable(top, ServiceLocator.resolveUiManager().getScale());
	}

	public void bindCrosslink(View crosslinkParent) {
		if (crosslinkParent == null) {
			return;
		}

		View.OnClickListener onClick = null;
		Crosslink link = null;
		String description = "";
		Contact contact = getContact();
		if (contact != null) {
			// A channel carries its own crosslink; a user row borrows the crosslink of its channel
			// user, when it has one.
			if (contact instanceof ChannelContact) {
				link = ((ChannelContact)contact).getCrosslink();
			} else if (contact instanceof ContactUser) {
				ContactAuthor author = ((ContactUser)contact).getChannelUser();
				if (author != null) {
					link = author.getCrosslink();
				}
			}

			if (link != null) {
				// The listener reads the view's tag at click time and opens the popup only when
				// that tag is a CrosslinkInfo.
				onClick = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Object tagObject = v.getTag();
						if (tagObject instanceof CrosslinkInfo) {
							showCrosslinkPopup(v, (CrosslinkInfo)tagObject);
						}
					}
				};

				description = ServiceLocator.resolveLanguageManager().getString("details_crosslink");
			}
		}

		// Without a link the listener, tag and description are all cleared, so a recycled view
		// keeps nothing from an earlier contact.
		crosslinkParent.setOnClickListener(onClick);
		crosslinkParent.setTag(link);

		boolean canClick = onClick != null;
		// Clickable whenever there is a link, but focusable only on the talk screen and action
		// bar.
		crosslinkParent.setFocusable(canClick && ((mode == ContactListMode.TALK_SCREEN) || (mode == ContactListMode.ACTION_BAR)));
		crosslinkParent.setClickable(canClick);
		crosslinkParent.setContentDescription(description);
	}

	public void bindCounter(View counterView) {
		// Kept in a final local so the click opens the contact bound at this time, even if the row
		// is rebound later.
		final Contact contact = this.contact;

		if (!visible) {
			counterView.setVisibility(View.GONE);
			return;
		}

		// Hidden, with its click state cleared, when the counter is suppressed, zero or negative,
		// there is no contact, the contact is neither a user nor a channel, or its name is empty.
		if (hideCounter ||
			counterValue <= 0 ||
			(contact == null) ||
			!(contact instanceof ContactUser || contact instanceof ChannelContact) ||
			StringUtils.isEmpty(contact.getName())) {
			counterView.setOnClickListener(null);
			counterView.setTag(null);
			counterView.setFocusable(false);
			counterView.setClickable(false);
			counterView.setVisibility(View.GONE);
			return;
		}

		counterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ServiceLocator.resolveUiManager().showContact(contact);
			}
		});

		TextView label = (TextView)counterView.findViewById(R.id.counter_text);
		// A counter of 3 on a named ContactUser shows its formatted count and opens that contact
		// when tapped.
		label.setText(StringUtils.formatCount(counterValue));

		// Focusable only on the talk screen, clickable everywhere it shows.
		counterView.setFocusable(mode == ContactListMode.TALK_SCREEN);
		counterView.setClickable(true);
		counterView.setVisibility(counterValue > 0 ? View.VISIBLE : View.GONE);
	}

	public void updateView(View view) {
		// Recomputes cached text, then binds with checkFirst true, which skips the tiles padding
		// and the picture-parent clearing.
		refreshCachedFields();
		bindView(view, true);
	}

	@Override
	public View getItemView(View view, ViewGroup group) {
		Context context;
		// Context comes from the parent group, else from the recycled view; without either,
		// landscape is false and no view is inflated.
		if (group == null) {
			context = view == null ? null : view.getContext();
		} else {
			context = group.getContext();
		}
		UiManager uiManager = ServiceLocator.resolveUiManager();
		ProfileImageHelper.ProfileImageSettings profileImageSettings = uiManager.getProfileImageSize();
		boolean userBusinessMode = uiManager.isUserBusinessAccount();
		boolean landscape = context != null && TextFormatter.isLandscape(context);
		if (view == null && context != null) {
			// A freshly inflated view gets its text styles before its first bind.
			view = createView(context, landscape);
			configureTextViews(view);
		}
		return bindContactView(view, false, landscape, profileImageSettings, userBusinessMode);
	}

	public void bindView(View v, boolean checkFirst) {
		UiManager uiManager = ServiceLocator.resolveUiManager();
		ProfileImageHelper.ProfileImageSettings profileImageSettings = uiManager.getProfileImageSize();
		boolean userBusinessMode = uiManager.isUserBusinessAccount();
		// Needs a non-null view, since its context is read here.
		bindContactView(v, checkFirst, TextFormatter.isLandscape(v.getContext()), profileImageSettings, userBusinessMode);
	}

	public View bindContactView(View v, boolean checkFirst, boolean landscape,
		ProfileImageHelper.ProfileImageSettings profileImageSettings, boolean userBusinessMode) {
		// Cancelled before binding so requests from an earlier bind cannot update this view.
		cancelTileRequests();
		cancelCrosslinkRequest();

		// Any other view, including null, is returned as it came.
		if (!(v instanceof LinearLayoutEx)) {
			// There is nothing we can do here
			return v;
		}

		onBindView(v);

		View background = v.findViewById(R.id.background);
		ThumbnailView picture = getPictureView(v);
		View parent = findThumbnailParent(v);
		ThumbnailView tiles = getTilesView(v);
		TextView nameLabel = (TextView)v.findViewById(R.id.name_text);
		TextView nameTitle = (TextView)v.findViewById(R.id.name_title);
		ImageView bonus = (ImageView)v.findViewById(R.id.bonus);
		TextView message = (TextView)v.findViewById(R.id.text);
		TextView data = (TextView)v.findViewById(R.id.data);
		TextView more = (TextView)v.findViewById(R.id.more);
		TextView label = (TextView)v.findViewById(R.id.label);
		TextView desc = (TextView)v.findViewById(R.id.desc);
		View infoParent = v.findViewById(R.id.info_parent);
		ImageView infoExtra = (ImageView)v.findViewById(R.id.info_extra);
		TextView infoExtraText = (TextView)v.findViewById(R.id.info_extra_text);
		ImageView infoIcon = (ImageView)v.findViewById(R.id.info_icon);
		TextView infoText = (TextView)v.findViewById(R.id.info_text);
		TextView infoDetails = (TextView)v.findViewById(R.id.info_more);
		TextView leftText = (TextView)v.findViewById(R.id.name_pending);
		View statusParent = v.findViewById(R.id.check_parent);
		View sendLinkParent = (Button)v.findViewById(R.id.info_button);
		TextView featureLabel = (TextView)v.findViewById(R.id.feature_label);
		// Both start hidden on every bind; no code here shows them again.
		if (statusParent != null) {
			statusParent.setVisibility(View.GONE);
		}
		if (sendLinkParent != null) {
			sendLinkParent.setVisibility(View.GONE);
		}

		if (picture != null) {
			// Emptied before the new picture is applied, so no image of an earlier contact stays
			// on a recycled row.
			picture.setCircular(profileImageSettings.isCircular());
			picture.clearImages();
			picture.setImageDrawable(null);
			picture.setOverlayDrawable(null, 0.0F);
			picture.setForegroundDrawable(null);
		}
		if (!checkFirst && tiles != null) {
			int userIconSize = ViewUtils.getDimensionPixels(R.dimen.button_icon_size);
			int actionButtonWidth = ViewUtils.getDimensionPixels(R.dimen.actionbar_button_width);
			// Centers the icon within an action button width and adds an eighth of the icon size;
			// with a 24 px icon and a 56 px button, (56 - 24) / 2 + 24 / 8 = 16 + 3 = 19 px on
			// each side, using integer division.
			int viewPadding = (actionButtonWidth - userIconSize) / 2 + (userIconSize / 8);
			tiles.setPadding(viewPadding, 0, viewPadding, 0);
		}
		clearBackground(background);
		// Clears the picture parent when the layout has one, else the picture itself.
		clearClickState(parent != null ? parent : picture);
		updatePictureWithDefaults(v, picture, profileImageSettings, userBusinessMode, mode, compact);
		clearClickHandlers(tiles);
		updateCrosslinkPicture(v, tiles);
		// Runs after updatePictureWithDefaults, so its image and overlay are the last set on the
		// picture.
		setPicture(picture, profileImageSettings.isCircular());
		if (message != null) {
			// Each text view below is hidden when its text is empty, so hooks that return null
			// collapse their views.
			CharSequence text = getPrimaryText();
			message.setText(text);
			message.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		if (data != null) {
			// Details are suppressed by showDetails even when the hook has text.
			CharSequence text = showDetails ? getSecondaryText() : null;
			data.setText(text);
			data.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		if (more != null) {
			CharSequence text = getMoreText();
			more.setText(text);
			more.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		if (label != null) {
			CharSequence text = getNameTitleText();
			label.setText(text);
			label.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		if (desc != null) {
			styleTextView(desc);
			// The text checked is whatever styleTextView set, or what the view already held.
			desc.setVisibility(StringUtils.isEmpty(desc.getText()) ? View.GONE : View.VISIBLE);
		}

		if (featureLabel != null) {
			String text = getLabelText();
			featureLabel.setText(text);
			featureLabel.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		if (!checkFirst) {
			View parentPP = v.findViewById(R.id.picture_parent);
			if (parentPP != null) {
				clearPicture(parentPP, (HistoryImageView)parentPP.findViewById(R.id.picture));
			}
		}

		ImageButtonEx contactPin = (ImageButtonEx)v.findViewById(R.id.contact_pin);
		if (contactPin != null) {
			clearButton(contactPin);
		}

		if (bonus != null) {
			Drawable drawable = getBonusDrawable();
			bonus.setImageDrawable(drawable);
			bonus.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
		}

		if (nameLabel != null) {
			CharSequence text = getSubtitle(v);
			nameLabel.setText(text);
			nameLabel.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
			// Relative drawables: the left drawable sits at the start and the status icon at the
			// end, flipping for right-to-left text.
			TextViewCompat.setCompoundDrawablesRelative(nameLabel, getLeftDrawable(), null, getStatusIcon(), null);
		}

		if (nameTitle != null) {
			CharSequence text = getAlignedText(nameTitle);
			nameTitle.setText(text);
			nameTitle.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		// Non-zero only while the UI manager is muted, a contact is bound and the counter is not
		// hidden; the poor-connection flag picks the unread count over the waiting count.
		int pending = ServiceLocator.resolveUiManager().isMuted() && contact != null && !hideCounter ?
			(FirebaseFlags.getSharedInstance().isPoorConnectionWarningEnabled() ?
				contact.getUnreadCount() : contact.getWaitingCount()) : 0;
		// Formatted with the default locale, so 1234 reads as "1,234" in an English locale.
		String pattern = NumberFormat.getInstance().format(pending);
		boolean showRight = false;

		if (infoExtra != null) {
			// Hidden first, so the extra icon stays visible only if a subclass's hideImage leaves
			// it shown.
			hideImage(infoExtra, profileImageSettings.isCircular());
			boolean showExtra = infoExtra.getVisibility() == View.VISIBLE;
			if (FirebaseFlags.getSharedInstance().isPoorConnectionWarningEnabled() &&
				(infoExtraText != null) && showExtra && (pending > 0)) {
				// A count of 1 uses the singular string; any other count uses the plural, and
				// %count% is replaced with the formatted number.
				String key = pending == 1 ? "message_count_singular" : "message_count_plural";
				String text = ServiceLocator.resolveLanguageManager().getString(key);
				text = text.replace("%count%", pattern);
				infoExtraText.setText(text);
				infoExtraText.setVisibility(View.VISIBLE);
			} else {
				if (infoExtraText != null) {
					infoExtraText.setVisibility(View.GONE);
				}
			}
			showRight = showExtra;
		}

		// Shows the formatted count, with the primary drawable at the start, only when it is above
		// zero.
		if ((leftText != null) && showName()) {
			Drawable left = pending > 0 ? getDefaultPrimaryDrawable() : null;
			leftText.setText(pattern);
			TextViewCompat.setCompoundDrawablesRelative(leftText, left, null, null, null);
			leftText.setVisibility(pending > 0 ? View.VISIBLE : View.GONE);
		}

		if (infoIcon != null) {
			Drawable icon = getMutedIcon();
			infoIcon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
			showRight = showRight || (icon != null);
			infoIcon.setImageDrawable(icon);
		}

		if (infoText != null) {
			// With the timestamp off the text is null, but the view still shows if either info
			// drawable exists.
			CharSequence text = showTimestamp ? getInfoText() : null;
			Drawable left = getInfoDrawable(infoText);
			Drawable right = getInfoDrawableEnd(infoText);
			boolean showText = !StringUtils.isEmpty(text) || (left != null) || (right != null);
			infoText.setText(text);
			infoText.setVisibility(showText ? View.VISIBLE : View.GONE);
			TextViewCompat.setCompoundDrawablesRelative(infoText, left, null, right, null);
			// Applied on every bind so a row that leaves the error style returns to the secondary
			// style.
			applyStatusTextStyle(infoText);
			showRight = showRight || showText;
		}

		if (infoDetails != null) {
			CharSequence text = getDetailText(landscape);
			infoDetails.setText(text);
			boolean empty = StringUtils.isEmpty(text);
			showRight = showRight || !empty;
			infoDetails.setVisibility(empty ? View.GONE : View.VISIBLE);
		}

		if (infoParent != null) {
			// The info area collapses unless at least one of its children showed.
			infoParent.setVisibility(showRight ? View.VISIBLE : View.GONE);
		}

		View counter = v.findViewById(R.id.counter);
		if (counter != null) {
			bindCounter(counter);
			// Keeps the row's pressed and selected states from passing to these child controls.
			counter.setDuplicateParentStateEnabled(false);
		}

		ImageButton details = (ImageButton)v.findViewById(R.id.details);
		if (details != null) {
			hideImageButton(details);
			details.setDuplicateParentStateEnabled(false);
		}

		Button sendLink = (Button)v.findViewById(R.id.send_link_button);
		if (sendLink != null) {
			hideButton(sendLink);
			sendLink.setDuplicateParentStateEnabled(false);
		}

		// Safe cast: the check at the top returned early for any other view.
		LinearLayoutEx ll = (LinearLayoutEx)v;
		Drawable drawable = null;
		if (hasNotification()) {
			drawable = ThemedIcons.loadIconOfType("contact_notification", IconColor.RED);
		}
		// Sets the red notification badge when hasNotification is true, and clears it otherwise.
		ll.setTopRightDrawable(drawable);

		return v;
	}

	/**
	 * Each row factory builds its row and applies the contact state before returning it.
	 */
	public static ContactRowItem createContactRow(Contact contact, ContactListMode mode,
		boolean selected, boolean compact, GetActiveAccountUseCase getActiveAccountUseCase) {
		ContactRowItem item = new ContactRowItem(getActiveAccountUseCase);
		item.setContactState(contact, mode, selected, compact);
		return item;
	}

	public static ChannelSearchRow createChannelSearchRow(ChannelContact contact, ContactListMode mode,
		boolean selected, boolean compact, GetActiveAccountUseCase getActiveAccountUseCase) {
		ChannelSearchRow item = new ChannelSearchRow(getActiveAccountUseCase);
		item.setContactState(contact, mode, selected, compact);
		return item;
	}

	public static ContactListItem2 create(Contact contact, ContactListMode mode,
		boolean selected, boolean compact, GetActiveAccountUseCase getActiveAccountUseCase) {
		// The general factory returns a ContactSearchItem.
		ContactListItem2 item = new ContactSearchItem(getActiveAccountUseCase);
		item.setContactState(contact, mode, selected, compact);
		return item;
	}

	public static SeparatorItem createSeparator(String primary, String secondary, boolean isErrorStyle,
		int counterValue, boolean hideCounter, GetActiveAccountUseCase getActiveAccountUseCase) {
		return new SeparatorItem(primary, secondary, isErrorStyle, counterValue, hideCounter, getActiveAccountUseCase);
	}

	public static ContactRecentItem createRecentItem(Recent recent, Adhoc crossLink, boolean highlighted,
		HistoryListItemTranscriptionStateUseCase historyListItemTranscriptionStateUseCase, GetActiveAccountUseCase getActiveAccountUseCase) {
		ContactRecentItem item = new ContactRecentItem(historyListItemTranscriptionStateUseCase, getActiveAccountUseCase);
		// The listener is cleared before setRecent, and likewise for invitation and header rows
		// below.
		item.setListener((RecentsListener) null);
		item.setRecent(recent, crossLink, highlighted);
		return item;
	}

	public static InvitationItem createInvitationItem(NotificationEvent ev, boolean commandsEnabled,
		boolean accepted, GetActiveAccountUseCase getActiveAccountUseCase) {
		InvitationItem item = new InvitationItem(getActiveAccountUseCase);
		item.setListener((RecentsListener) null);
		item.setEvent(ev, commandsEnabled, accepted);
		return item;
	}

	public static SearchItemPlaceholder createTextItem(String primaryText, String secondaryText,
		boolean errorStyle, GetActiveAccountUseCase getActiveAccountUseCase, TextListener listener) {
		SearchItemPlaceholder item = new SearchItemPlaceholder(primaryText, secondaryText, listener, getActiveAccountUseCase);
		item.setText(primaryText, errorStyle);
		return item;
	}

	public static HeaderItem createHeaderItem(int headerResId, boolean header,
		GetActiveAccountUseCase getActiveAccountUseCase) {
		HeaderItem item  = new HeaderItem(getActiveAccountUseCase);
		item.setListener((RecentsListener) null);
		item.setHeader(headerResId, header);
		return item;
	}

	public static SearchSuggestionItem createSearchSuggestion(String suggestion, boolean selected,
		SearchSuggestionItem.SuggestionType type, GetActiveAccountUseCase getActiveAccountUseCase) {
		return new SearchSuggestionItem(suggestion, selected, type, getActiveAccountUseCase);
	}

	public static SearchSuggestionMoreItem createSearchSuggestionMore(
		boolean selected, GetActiveAccountUseCase getActiveAccountUseCase) {
		return new SearchSuggestionMoreItem(selected, getActiveAccountUseCase);
	}

	private void applyStatusTextStyle(TextView text) {
		// Error rows use the error style; all others the secondary contact style, resolved through
		// the row's theme.
		int resId = isErrorStyle() ? com.seldezo.core.R.attr.errorTextStyle : com.seldezo.core.R.attr.contactTextSecondaryStyle;
		TypedValue value = new TypedValue();
		text.getContext().getTheme().resolveAttribute(resId, value, true);
		TextViewCompat.setTextAppearance(text, value.data);
	}

	public static void clearItem(ContactListItem2 item) {
		if (item == null) {
			return;
		}
		item.clearRequests();
	}

	/**
	 * Type checks come before the ViewGroup branch, so a matched image view's children are not
	 * visited; other groups are walked depth-first.
	 */
	private static void recycleViewTree(View view) {
		if (view instanceof HistoryImageView) {
			((HistoryImageView)view).reset();
		} else if (view instanceof ThumbnailView) {
			ThumbnailView thumbnail = (ThumbnailView)view;
			thumbnail.clearImages();
			thumbnail.setOverlayDrawable(null, 0.0F);
			thumbnail.setForegroundDrawable(null);
		} else if (view instanceof ViewGroup) {
			int count = ((ViewGroup)view).getChildCount();
			for (int i = 0; i < count; i++) {
				recycleViewTree(((ViewGroup)view).getChildAt(i));
			}
		}
	}

	public static void clearListView(ListView listView) {
		if (listView == null) {
			return;
		}

		// Children are recycled while still attached, before the adapter goes away.
		for (int i = 0; i < listView.getChildCount(); i++) {
			recycleViewTree(listView.getChildAt(i));
		}

		// Read before detaching, since the list no longer knows it afterwards.
		ListAdapter adapter = ViewUtils.getListAdapter(listView);
		try {
			// A failure while detaching is swallowed so the item cleanup below still runs.
			listView.setAdapter(null);
		} catch (Throwable ignored){
			// Ignore failures while detaching the adapter
		}
		if (adapter == null) {
			return;
		}

		List<ListAdapter.Item> items = adapter.getItems();
		// The adapter is emptied and notified before the requests are cancelled.
		adapter.setItems(null);
		adapter.notifyDataSetChanged();
		clearItems(items);
	}

	public static void clearItems(List<ListAdapter.Item> items) {
		if (items == null) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			ListAdapter.Item o = items.get(i);
			if (o instanceof ContactListItem2) {
				((ContactListItem2)o).cancelAllRequests();
			}
		}
	}

	/**
	 * The boolean becomes the reversed flag, with both other flags false.
	 */
	public static Compare createCompareByBoolean(boolean value) { return createCompareByFlags(value, false, false); }
	public static Compare createCompareByString(boolean reversed, String current) {
		return createCompareByFlagsAndString(reversed, false, false, current);
	}
	public static Compare createCompareByFlags(boolean reversed, boolean desc1, boolean selectedValue) {
		return new ContactComparator2(false, reversed, desc1, selectedValue);
	}
	public static Compare createCompareByFlagsAndString(boolean reversed, boolean desc1, boolean selectedValue, String current) {
		return new ContactComparator2(false, reversed, desc1, selectedValue, current);
	}
	public static Compare byNameComparator() { return new ContactComparator2(true, false); }
	/**
	 * Recents sorting uses one shared comparator instance.
	 */
	public static Compare defaultComparator() { return RecentsComparator.getInstance(); }

	private static void showCrosslinkPopup(final View view, final CrosslinkInfo crossLink) {
		final ClientCore core = ClientHolder.get();
		// Nothing is shown without a client core or link info, or when the view is not hosted by a
		// SeldezoActivityBase.
		if ((core == null) || (crossLink == null)) {
			return;
		}

		Context context = view.getContext();
		if (!(context instanceof SeldezoActivityBase)) {
			return;
		}

		((SeldezoActivityBase)context).showPopup(new PopupEvents() {
			private AccountProfileImage profileImage;
			private Popup popup;

			@Override
			public CharSequence getText() {
				return crossLink.getDisplayName();
			}

			@Override
			public int getDuration() {
				// A duration of 0 is passed to the popup as given.
				return 0;
			}

			@Override
			public void onDismiss() {
				// Releases the image held for the popup icon once the popup closes.
				if (profileImage != null) {
					profileImage.release();
					profileImage = null;
				}
			}

			@Override
			public Drawable getIcon() {
				Drawable picture = null;

				String crosslinkPath = crossLink.getPictureId();
				AccountProfileImage ap = null;
				if (crosslinkPath != null) {
					// Asks the crosslink cache for the picture at density 1 under the current
					// account's key.
					ap = ServiceLocator.resolveUiManager().getCrosslinkCache().getPicture(crosslinkPath, core.getAccount().getIdKey(),
						1,
						crossLink.getPictureTimestamp(), crossLink.getPictureUrl(), new PictureCacheManagerEvents() {
							@Override
							public void onPictureLoaded(Object listener, int density, String gid, AccountProfileImage picture) {
								// Retained so it survives until the posted update runs on the UI
								// thread, where it is released again.
								picture.retain();
								view.post(new Runnable() {
									@Override
									public void run() {
										// popup is set only in onShow, so a load that finishes
										// before the popup shows skips the refresh.
										if (popup != null) {
											popup.update();
										}
										picture.release();
									}
								});
							}

							@Override
							public void onPictureFailed(Object listener, int density, String gid) {
							}
							});
				}
				if (ap != null) {
					// The earlier image is released before the new one replaces it, so each icon
					// call holds at most one.
					if (profileImage != null) {
						profileImage.release();
					}
					this.profileImage = ap;
					SeldezoImage image = ((com.seldezo.core.images.ReferencedImage) ap).getImage();
					if (image != null) {
						picture = image.get();
					}
				} else {
					// A link without a picture id, or a cache returning nothing, gets the generic
					// crosslink icon.
					picture = ThemedIcons.loadIcon("ic_crosslink");
				}
				return picture;
			}

			@Override
			public boolean onEvent(Event event) {
				return false;
			}

			@Override
			public void onShow(Popup popup) {
				this.popup = popup;
			}
		});
	}

	public enum ListItemKind {
		SEPARATOR,
		USER,
		CHANNEL_SEARCH,
		CONTACT_SEARCH,
		INVITE,
		ADDRESS_BOOK,
		UPDATE,
		SEARCH_SUGGESTION,
		SEARCH_SUGGESTION_MORE,
		PLACEHOLDER_ACCOUNT
	}

	/**
	 * Where the list is shown; each value changes layout, icon size, picture rules, focusability
	 * and subtitle source in this class.
	 */
	public enum ContactListMode {
		CONTACT_LIST,
		ADD_CONTACT,
		ADD_CHANNEL,
		NOTIFICATIONS,
		GROUP_USERS,
		CHANNEL_USERS,
		CHANNEL_ADMIN,
		TALK_SCREEN,
		ACTION_BAR,
		USER_BLOCKED_CONTACTS,
		TOP_USERS
	}
}
