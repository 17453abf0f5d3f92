/*
 * Presents one message row, backed by a picture history entry, a recent, or neither. bindItem
 * stores the models and calls bindContent, which resolves the row's contact and channel from the
 * current account's contact registry, falling back to reusable placeholder objects. It then
 * refreshes cached fields, fills the item view with a review status line, labels the approve and
 * decline buttons once, and updates the admin panel's visibility. Subtitle, info text and status
 * icons read whichever model is set, and the history entry wins whenever both are present.
 * Subclasses supply the view mode and the animation decision, and clearRequests resets everything
 * so the object can serve another item.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.Contact;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.User;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TimeUtils;

import java.lang.ref.WeakReference;

/**
 * Row display state for message previews and history items. Recents
 * and PictureHistoryEntry both can be used here so code can focus on largely the same
 * display behaviours.
 */
abstract class MessageRowPresenter extends ContactRowItem implements View.OnClickListener {
    // ---------Item data ----------

    /**
     * (optional) Item's backing model for its primary info fields.
     */
    private PictureHistoryEntry historyItem;

    /**
     * (optional) Item's backing model for its primary info fields.
     */
    private Recent recent;

    // ----- Instance data -----

    private ContactUser contactUser;

    /**
     * Placeholder for channels missing from the registry; it is reset and renamed in place rather
     * than reallocated for each new name.
     */
    private ChannelContact contactChannel;

    /**
     * Set only through setSelected and cleared by clearRequests; it is separate from the inherited
     * selected field, which clearRequests sets to true.
     */
    private boolean isSelectedFlag;

    /**
     * Written by setHighlighted2 and read by isHighlighted; clearRequests sets it back to false.
     */
    private boolean isHighlightedFlag;

    /**
     * The view this display state is bound to, held weakly.
     */
    private WeakReference<View> viewRef;

    /**
     * Guards the one-time localisation of the approve and decline labels in bindContent;
     * clearButtonsInitialized and clearRequests reset it so the next bind sets the labels again.
     */
    private boolean buttonsInitialized;

    /**
     * Value recorded by bindView and returned by getViewMode, reset to 0 by clearRequests; it is
     * separate from the value computed by computeViewMode.
     */
    private int viewMode;

    /**
     * Creates the cached object.
     */
    public MessageRowPresenter(boolean forTalkScreen, GetActiveAccountUseCase activeAccountUseCase) {
        super(activeAccountUseCase);
        // The contact starts as null here; bindContent assigns the real contact and channel once
        // an item is bound.
        setContactState(
            null,
            ContactListItem2.ContactListMode.TALK_SCREEN,
            true,
            forTalkScreen);
    }


    /**
     * Build the 'you' label for use in bottom from/to row.
     */
    private CharSequence getYouLabel() {
        // The label is looked up anew on each call, so it follows the current language.
        return CoreServices.resolveLanguageManager().getString("contacts_you");
    }

    // --- Argument building utils --

    /**
     * Get an existing channel, or a reusable placeholder for it.
     */
    private Channel getOrCreateChannel(String channel) {
        // A registered channel always takes priority. For example, looking up unregistered "a" and
        // then unregistered "b" first creates an unregistered placeholder named "a", then resets
        // that same object and renames it "b".
        Channel existingChannel = CoreServices.resolveAccounts().getCurrent().getContacts().findChannel(channel);
        if (existingChannel != null) {
            return existingChannel;
        } else if (contactChannel == null) {
            contactChannel = new ChannelContact(channel);
            contactChannel.setRegistered(false);
        } else if (!contactChannel.hasName(channel)) {
            // The reset comes before the rename, so data from the previous channel does not carry
            // over under the new name.
            contactChannel.reset();
            contactChannel.setName(channel);
        }
        return this.contactChannel;
    }

    /**
     * Get a reusable placeholder user object.
     */
    private User getOrCreateUser(String username) {
        // The registry is not consulted here; callers do that first. Because one placeholder user
        // is shared, each call may rename the object returned by an earlier call.
        if (contactUser == null) {
            contactUser = new ContactUser(username);
            contactUser.setRegistered(false);

            // The account's own user gets its profile.
            Account account = CoreServices.resolveAccounts().getCurrent();
            // The account profile is applied only on this creation branch, when the new
            // placeholder's name matches the account's realm.
            if (contactUser.hasName(account.getRealm())) {
                contactUser.applyProfile(account.getProfile());
            }
        } else if (!contactUser.hasName(username)) {
            contactUser.reset();
            contactUser.setName(username);
        }
        return this.contactUser;
    }

    /**
     * Get an existing user, or a reusable placeholder for it.
     */
    private User resolveUser(String username) {
        // A registry hit is returned as is; only a miss falls through to the shared placeholder
        // user.
        User existing = CoreServices.resolveAccounts().getCurrent().getContacts().findUser(username);
        if (existing == null) {
            return getOrCreateUser(username);
        }
        return existing;
    }

    // ----- Public getters -----

    @Override
    public CharSequence getInfoText() {
        // The history entry passes its source, while the recent passes its server. With neither
        // model set, the result is an empty string rather than null.
        return historyItem != null
                ? formatImageTime(historyItem.getSource(), historyItem.getTimestamp()) :
                this.recent != null ? formatImageTime(this.recent.getServer(), this.recent.timestamp()) :
                        "";
    }

    public PictureHistoryEntry getHistoryItem() {
        return historyItem;
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Set the view this display state is bound to for binding.
     */
    public void bindView(View view, int viewMode) {
        // The view is held weakly, so this object does not keep it reachable; getBoundView then
        // returns null once the view is collected or after clearRequests.
        viewRef = new WeakReference<>(view);
        this.viewMode = viewMode;
    }

    public View getBoundView() {
        return this.viewRef != null ? this.viewRef.get() : null;
    }

    /** Whether the large image of the bound item was asked for (the gallery's current page). */
    private boolean largeRequested;

    /** Whether the thumbnail of the bound item was asked for. */
    private boolean thumbnailRequested;

    public boolean isLargeRequested() {
        return largeRequested;
    }

    public void setLargeRequested(boolean value) {
        largeRequested = value;
    }

    public boolean isThumbnailRequested() {
        return thumbnailRequested;
    }

    public void setThumbnailRequested(boolean value) {
        thumbnailRequested = value;
    }

    public Recent getRecent() {
        return recent;
    }

    public boolean isHighlighted() {
        return isHighlightedFlag;
    }

    public boolean isSelected() {
        return isSelectedFlag;
    }

    /**
     * Forces the next bindContent call to set the button labels again.
     */
    public void clearButtonsInitialized() {
        buttonsInitialized = false;
    }

    @Override
    public CharSequence getSubtitle(View view) {
        // Returns null with no model; otherwise it builds a prefix and appends " > to, from" when
        // either part is non-empty.
        if (historyItem == null && recent == null) {
            return null;
        }
        String to;
        String from;
        ChannelUser user;
        SpannableStringBuilder ssb;
        // Recents and history entries alike tell incoming from outgoing by isIncoming; the
        // outgoing side starts with the 'you' label.
        if (historyItem != null) {
            to = StringUtils.emptyIfNull(historyItem.getSubchannel());
            from = StringUtils.emptyIfNull(historyItem.getSenderName());
            // Only incoming items have an author to compare against. Outgoing items get a builder
            // that starts with the 'you' label instead.
            user = historyItem.isIncoming() ? historyItem.getAuthor() : null;
            ssb = !historyItem.isIncoming() ?
                    new SpannableStringBuilder(getYouLabel()) : null;
        } else {
            to = StringUtils.emptyIfNull(recent.getChannelName());
            from = StringUtils.emptyIfNull(recent.getAddress());
            user = recent.isIncoming() ? recent.getUser() : null;
            ssb = !recent.isIncoming() ?
                new SpannableStringBuilder(getYouLabel()) : null;
        }
        if (user != null) {
            // When the incoming author already carries the sender name, the sender is dropped, so
            // only the destination is appended.
            if (user.hasName(from)) {
                from = "";
            }
        }
        if (ssb == null) {
            // Incoming rows start from the base subtitle. If the base returns null, the whole
            // subtitle is null even when to or from is set.
            CharSequence subtitle = super.getSubtitle(view);
            if (subtitle == null) {
                return null;
            }
            ssb = new SpannableStringBuilder(subtitle);
        }

        LanguageManager lm = CoreServices.resolveLanguageManager();
        if (to.length() > 0) {
            // The subchannel names "admin" and "mute" are swapped for localised group labels; any
            // other name is shown unchanged.
            if (to.equals("admin")) {
                to = lm.getString("details_all_admins");
            } else if (to.equals("mute")) {
                to = lm.getString("details_all_untrusted");
            }
        }

        if (StringUtils.isNullOrEmpty(to) && StringUtils.isNullOrEmpty(from)) {
            // Nothing to append.
        } else {
            int start = ssb.length();
            // The separator gets the secondary span. With SPAN_INCLUSIVE_EXCLUSIVE the span does
            // not grow over text appended after it, so the destination keeps the normal style. An
            // outgoing item to "admin" from "bob" gives "you-label > admins-label, display name of
            // bob".
            ssb.append(" > ");
            ssb.setSpan(ContactPictureHelper.getContactSecondarySpan(), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (!StringUtils.isNullOrEmpty(to)) {
                ssb.append(to);
            }
            if (!StringUtils.isNullOrEmpty(from)) {
                if (!StringUtils.isNullOrEmpty(to)) {
                    start = ssb.length();
                    ssb.append(", ");
                    ssb.setSpan(ContactPictureHelper.getContactSecondarySpan(), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The sender name goes through the display-name lookup; emptyIfNull keeps a null
                // result from being appended.
                ssb.append(StringUtils.emptyIfNull(CoreServices.resolveDisplayNames().getUserDisplayName(from, null, true)));
            }
        }

        return ssb.subSequence(0, ssb.length());
    }

    /**
     * Set whether row is meant to be highlighted as selected in the UI.
     */
    public void setHighlighted2(boolean b) {
        isHighlightedFlag = b;
    }

    /**
     * Set that row is meant to be selected in the case of selectable/activatable rows.
     */
    public void setSelected(boolean b) {
        isSelectedFlag = b;
    }

    // --- OnClickListener ---

    @Override
    public void onClick(View v) {
        // Taps do nothing until bindContent has resolved a contact.
        if (contact == null) {
            return;
        }
        // There is no activity to open a profile from, so the tap is ignored.
        Activity a = ViewUtils.getActivity(v);
        if (a == null) {
            return;
        }
        // Channel rows open the user's profile within that channel by name, while direct rows open
        // the contact's own profile.
        if (channel != null) {
            MainActivity.showChannelUserProfile(a, contact.getName(), channel.getName());
        } else {
            MainActivity.showContactProfile(a, contact);
        }
    }

    // --- User representation helper ---

    /**
     * Code will try to get an existing user from account's registry, but will
     * resort to creating an ephemeral one if none was found.
     */
    private User resolveChannelUser(ChannelUser user) {
        // Null input gives null. A crosslinked user is always represented by the placeholder,
        // named with its display name and bypassing the registry. Other users are looked up by
        // name, with the placeholder as fallback.
        User result;
        if (user == null) {
            result = null;
        } else if (user.getCrosslink() != null) {
            result = getOrCreateUser(user.getDisplayName());
        } else {
            User existing = CoreServices.resolveAccounts().getCurrent().getContacts().findUser(user.getName());
            if (existing == null) {
                result = getOrCreateUser(user.getName());
            } else {
                result = existing;
            }
        }
        return result;
    }

    // --- ContactRowItem ---

    /**
     * Binds the row and fills in the image review status description.
     */
    @Override
    public synchronized View getItemView(View view, ViewGroup parent) {
        // The method is synchronized, and the status stays null unless both a history entry and a
        // channel are bound, which hides the description.
        SpannableStringBuilder status = null;
        if (view == null) {
            return null;
        }
        // The base binding runs first, so the description set below overrides whatever it put
        // there.
        super.getItemView(view, parent);
        TextView desc = view.findViewById(R.id.desc);
        if (historyItem != null && channel != null) {
            boolean incoming = historyItem.isIncoming();
            int mode = computeViewMode(this, view);
            int reviewStatus = historyItem.getReviewed();
            String moderator = historyItem.getReviewer();
            int channelStatus = channel.getStatus();
            // A status line is considered only when the channel status is 3 or the review is
            // neither approved (1) nor declined (2). It is also limited to incoming items in
            // moderated channels or outgoing items of content type 2, 3 or 4.
            if (channelStatus == 3 || (reviewStatus != 1 && reviewStatus != 2)) {
                int contentType = historyItem.getType();
                if ((incoming && channel.getModerated())
                        || (!incoming && (contentType == 2 || contentType == 3 || contentType == 4))) {
                    LanguageManager lm = CoreServices.resolveLanguageManager();
                    // View modes 1 and 2 show the reviewing label whatever the review status is.
                    if (mode == 1 || mode == 2) {
                        status = new SpannableStringBuilder(lm.getString("img_status_reviewing"));
                    } else if (reviewStatus == 0) {
                        // Pending review (0): outgoing items always show the review label, while
                        // incoming items show it only when they have a message id.
                        if (!incoming || !StringUtils.isNullOrEmpty(historyItem.getMessageId())) {
                            status = new SpannableStringBuilder(lm.getString("img_status_review"));
                        }
                    } else if (reviewStatus == 1 || reviewStatus == 2) {
                        // This branch is reachable only when the channel status is 3, because the
                        // check above otherwise excludes review statuses 1 and 2.
                        boolean approved = reviewStatus == 1;
                        Account account = CoreServices.resolveAccounts().getCurrent();
                        // With no moderator recorded, only a decline is reported; an approval
                        // shows nothing.
                        if (StringUtils.isNullOrEmpty(moderator)) {
                            if (!approved) {
                                status = new SpannableStringBuilder(lm.getString("img_status_declined"));
                            }
                        } else if (Contact.namesEqual(moderator, account.getRealm())) {
                            status = ContactPictureHelper.formatText(
                                    approved ? "img_status_approved_by_you" : "img_status_declined_by_you",
                                    null, null, null, -1L, null);
                        } else {
                            // Another moderator is named by their registry display name, or by the
                            // raw moderator string when they are not in the registry.
                            User user = account.getContacts().findUser(moderator);
                            status = ContactPictureHelper.formatText(
                                    approved ? "img_status_approved_by_moderator" : "img_status_declined_by_moderator",
                                    null, null, user != null ? user.getDisplayName() : moderator, -1L, null);
                        }
                    } else if (reviewStatus == 3) {
                        status = new SpannableStringBuilder(lm.getString("img_status_expired"));
                    }
                }
            }
        }
        if (desc != null) {
            // An empty text is set rather than leaving the old one, so a reused view shows no
            // stale status; the view is hidden whenever the status is null or empty.
            desc.setText(status == null ? "" : status.subSequence(0, status.length()));
            desc.setVisibility(StringUtils.isNullOrEmpty(status) ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    public void bindContent(View view) {
        if (view == null) {
            return;
        }
        // The method returns without touching any state unless contact_parent is a ViewGroup with
        // a first child.
        View contactParent = view.findViewById(R.id.contact_parent);
        if (!(contactParent instanceof ViewGroup)) {
            return;
        }
        View content = ((ViewGroup) contactParent).getChildAt(0);
        if (content == null) {
            return;
        }
        Account account = CoreServices.resolveAccounts().getCurrent();
        if (historyItem != null) {
            content.setVisibility(View.VISIBLE);
            // For incoming history, channel items take the author as the contact and the contact
            // name as the channel, while direct items take the contact name as the user.
            if (historyItem.isIncoming()) {
                if (historyItem.isChannel()) {
                    this.contact = resolveChannelUser(historyItem.getAuthor());
                    this.channel = getOrCreateChannel(historyItem.getContactName());
                } else {
                    this.contact = resolveUser(historyItem.getContactName());
                    this.channel = null;
                }
            } else {
                // Outgoing items always show the account's own user, resolved by realm.
                this.contact = resolveUser(account.getRealm());
                if (historyItem.isChannel()) {
                    this.channel = getOrCreateChannel(historyItem.getContactName());
                } else {
                    this.channel = null;
                }
            }
        } else if (this.recent != null) {
            content.setVisibility(View.VISIBLE);
            // Priorities 1, 3 and 4 treat the recent's key as a channel and 0 treats it as a user.
            // For incoming recents any other priority leaves both contact and channel null.
            int recentPriority = this.recent.getPriority();
            if (this.recent.isIncoming()) {
                ChannelUser channelSender = this.recent.getUser();
                if (recentPriority == 1 ||
                        recentPriority == 3 ||
                        recentPriority == 4) {
                    // A missing sender leaves the channel row without a contact, which also
                    // disables the profile tap below.
                    this.contact = channelSender != null ? resolveChannelUser(channelSender) : null;
                    this.channel = getOrCreateChannel(this.recent.getKey());
                } else if (recentPriority == 0) {
                    this.contact = resolveUser(this.recent.getKey());
                    this.channel = null;
                } else {
                    this.contact = null;
                    this.channel = null;
                }
            } else {
                this.contact = resolveUser(account.getRealm());
                this.channel = recentPriority == 1 ||
                        recentPriority == 3 ||
                        recentPriority == 4 ?
                        getOrCreateChannel(this.recent.getKey()) : null;
            }
        } else {
            // With no model, the content is hidden and the placeholders are reset but kept for
            // reuse.
            content.setVisibility(View.GONE);

            contact = null;
            channel = null;
            if (contactUser != null) {
                contactUser.reset();
            }
            if (contactChannel != null) {
                contactChannel.reset();
            }
        }

        // This runs after contact and channel are assigned and before getItemView reads them.
        refreshCachedFields();

        // The content child is bound rather than the whole row, with no parent.
        getItemView(content, null);

        LanguageManager lm = CoreServices.resolveLanguageManager();

        // Labels are set only on the first bind after creation or after a clear of this flag.
        if (!buttonsInitialized) {
            buttonsInitialized = true;
            View buttons = view.findViewById(R.id.buttons);
            Button approve = buttons.findViewById(R.id.approve);
            Button decline = buttons.findViewById(R.id.decline);
            approve.setText(lm.getString("approve"));
            decline.setText(lm.getString("decline"));
        }

        // The admin panel's visibility depends on the channel and history entry just bound, so
        // this must follow the assignments above.
        this.updateAdminVisibility(view);

        View imageIcon = content.findViewById(R.id.info_icon);

        // A muted account or a missing contact makes the icon neither clickable nor focusable;
        // when muted, the content description is also emptied.
        if (imageIcon != null) {
            boolean muted = account.isMuted();
            imageIcon.setOnClickListener(muted || contact == null ? null : this);
            imageIcon.setFocusable(!muted && contact != null);
            imageIcon.setClickable(!muted && contact != null);
            imageIcon.setContentDescription(muted ? "" : lm.getString("details_profile"));
        }
    }

    @Override
    public void clearRequests() {
        // Drops all per-item state, including the placeholders, so the next bind creates fresh
        // ones; the inherited selected field is set to true while isSelectedFlag becomes false.
        super.clearRequests();
        viewRef = null;
        viewMode = 0;
        recent = null;
        historyItem = null;
        contactUser = null;
        contactChannel = null;
        isSelectedFlag = false;
        isHighlightedFlag = false;
        selected = true;
        buttonsInitialized = false;
    }

    @Override
    public void clearClickState(View view) {
        // Intentionally left blank.
    }

    /**
     * The result is compared against 1 and 2 in getItemView, and against -1 in
     * updateAdminVisibility.
     */
    public abstract int computeViewMode(MessageRowPresenter cached, View view);

    /**
     * Decides whether the admin panel fades when its visibility changes.
     */
    public abstract boolean shouldAnimate(MessageRowPresenter cached, View view);

    @Override
    public Drawable getUserIcon(boolean muted) {
        return muted ? null : getStatusIcon(false);
    }

    @Override
    public Drawable getMutedIcon() {
        return null;
    }

    @Override
    public boolean showName() {
        return false;
    }

    /**
     * Both models may be passed; the history entry wins wherever both are checked, and passing two
     * nulls clears the row.
     */
    public void bindItem(View view, PictureHistoryEntry item, Recent r) {
        this.historyItem = item;
        this.recent = r;
        bindContent(view);
    }

    /**
     * Approve, decline and the menu share one listener, which must tell them apart by the clicked
     * view; both icons are loaded in white.
     */
    public void bindButtons(View view, View.OnClickListener b) {
        if (view == null) {
            return;
        }
        View buttons = view.findViewById(R.id.buttons);
        MaterialButton approve = buttons.findViewById(R.id.approve);
        MaterialButton decline = buttons.findViewById(R.id.decline);
        IconColor color = IconColor.WHITE;
        approve.setIcon(ThemedIcons.loadIconOfType("ic_accept", color));
        decline.setIcon(ThemedIcons.loadIconOfType("ic_cancel", color));
        approve.setOnClickListener(b);
        decline.setOnClickListener(b);

        View menuView = view.findViewById(R.id.menu);
        menuView.setOnClickListener(b);
    }

    public void updateAdminVisibility(View view) {
        if (view == null) {
            return;
        }
        View adminView = view.findViewById(R.id.admin);
        GalleryImageView imageIcon = view.findViewById(R.id.info_icon);

        // The panel shows only for an unreviewed (0) history entry with a message id, in a
        // moderated channel with rights equal to 2, while signed in, once the image for this
        // history id is loaded, and when the view mode is -1.
        boolean adminViewVisible = historyItem != null
                && historyItem.getReviewed() == 0
                && channel != null && !StringUtils.isNullOrEmpty(historyItem.getMessageId())
                && channel.getRights() == 2
                && channel.getModerated()
                && CoreServices.resolveSignInManager().isSignedIn()
                && imageIcon.hasImageFor(historyItem.getHistoryId())
                && computeViewMode(this, view) == -1;

        boolean viewVisible = adminView.getVisibility() == View.VISIBLE;
        // Only a real change is applied, so repeated calls do not restart the fade.
        if (viewVisible != adminViewVisible) {
            Animation anim = null;
            if (shouldAnimate(this, view)) {
                // Showing fades alpha from 0 to 1 and hiding fades from 1 to 0, over 100 ms with a
                // decelerating curve; a null animation clears any earlier one.
                anim = new AlphaAnimation(adminViewVisible ? 0 : 1, adminViewVisible ? 1 : 0);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setDuration(100);
            }
            adminView.setAnimation(anim);
            adminView.setVisibility(adminViewVisible ? View.VISIBLE : View.GONE);
        }
    }

    // --- Formatting helpers ---

    /**
     * Builds bottom row status icon, as a drawable.
     */
    private Drawable getStatusIcon(boolean forContentDescription) {
        if (historyItem == null && recent == null) {
            return null;
        }

        // The secondary colour is used for the screen-reader variant.
        IconColor color = IconColor.DEFAULT_PRIMARY;
        if (forContentDescription) {
            color = IconColor.DEFAULT_SECONDARY;
        }

        boolean isDownloaded = historyItem != null ? historyItem.isIncoming() : recent.isIncoming();
        int contentType = historyItem != null ? historyItem.getType() : recent.getType();

        String iconName = null;
        // Content type 5 always gets the plain incoming or outgoing icon.
        if (contentType != 5) {
            int status = historyItem != null ? historyItem.getStatus() : recent.getStatus();
            int queueState = historyItem != null ? historyItem.getRetryCount() : recent.getCount();
            // When type 1 or a queue value of Integer.MAX_VALUE is found, per-state icons are
            // skipped. An outgoing type-2 item with status 1 gets the sent icon keyed on the
            // contact's status, and outgoing types 3 and 4 with status 1 fall back to the plain
            // outgoing icon.
            if (contentType != 1 && queueState != Integer.MAX_VALUE) {
                // Icon is different by type.
                if (isDownloaded) {
                    if (status != 1) {
                        iconName = "ic_message_downloading";
                    }
                } else if (status != 1) {
                    iconName = ((ThemedIcons.IconNames) null).getUploadingIcon();
                } else if (contentType == 2) {
                    iconName = ((ThemedIcons.IconNames) null).getSentIcon(
                            this.contact == null ? 0 : contact.getStatus());
                } else if (contentType != 3 && contentType != 4) {
                    iconName = ((ThemedIcons.IconNames) null).getUploadedIcon();
                }
            } else if ((!isDownloaded || status != 1) && forContentDescription) {
                iconName = "ic_error";
                color = IconColor.RED;
            }
        }

        if (iconName == null) {
            // This fallback covers every case that picked no icon above.
            iconName = isDownloaded ? "ic_message_incoming" : "ic_message_outgoing";
        }
        return ThemedIcons.loadIconOfType(iconName, color);
    }

    public void bindStatusIcon(ImageView icon, boolean forScreenReaders) {
        Drawable d;
        if (historyItem != null || recent != null) {
            // Screen readers get the full status icon; otherwise only the error case is drawn. For
            // example, an incoming type-1 item with status 1 gets no icon, while the same item
            // with status 0 gets the red error icon.
            if (forScreenReaders) {
                d = getStatusIcon(true);
            } else {
                boolean isDownloaded = historyItem != null ? historyItem.isIncoming() : recent.isIncoming();
                int contentType = historyItem != null ? historyItem.getType() : recent.getType();

                if (contentType != 5) {
                    int status = historyItem != null ? historyItem.getStatus() : recent.getStatus();
                    int queueState = historyItem != null ? historyItem.getRetryCount() : recent.getCount();
                    if ((contentType == 1 || queueState == Integer.MAX_VALUE) && (!isDownloaded || status != 1)) {
                        d = ThemedIcons.loadIconOfType("ic_error", IconColor.RED);
                    } else {
                        d = null;
                    }
                } else {
                    d = null;
                }
            }
        } else {
            d = null;
        }
        // The icon is hidden whenever no drawable was chosen.
        icon.setVisibility(d != null ? View.VISIBLE : View.GONE);
        icon.setImageDrawable(d);
    }

    private CharSequence formatImageTime(String source, long now) {
        // With no source, only the time is shown, formatted against the synced clock.
        if (StringUtils.isNullOrEmpty(source)) {
            return ViewUtils.formatTime(now, TimeUtils.getSyncedTime());
        }
        boolean fromCamera = HistoryMessageRow.isCameraSource(source);
        LanguageManager lm = CoreServices.resolveLanguageManager();
        // The camera or library template is chosen from the source, and its %time% placeholder is
        // replaced with the formatted time.
        CharSequence result = lm.getString(
                fromCamera ?
                        "history_image_time_from_camera" : "history_image_time_from_library")
                .replace("%time%", StringUtils.emptyIfNull(ViewUtils.formatTime(now, TimeUtils.getSyncedTime())));
        return result;
    }
}
