/*
 * Shared list and menu item logic for contacts: it binds contact pictures, adhoc member tiles and
 * crosslink icons into ThumbnailView instances, and builds styled names, status icons, subtitles
 * and spanned history and details texts. Subclasses supply the contact and the views through the
 * overridable hooks, which return neutral defaults here. Picture binding starts in updatePicture,
 * which tags the parent view with the contact id and keeps pending cache requests as Signal
 * objects in tileRequests or crosslinkRequest. Cache callbacks are re-posted as pooled runnables
 * with this object as the callback, and the ready handlers compare the view tag with the current
 * contact before changing the view. The static text builders share one scheme: find each
 * placeholder, record a TextReplacement, then rebuild the string with spans on the inserted names.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.profiles.ProfileImage;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.CoreServices;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.history.DisconnectReason;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.util.ActionResult;
import com.seldezo.util.Signal;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.ThemeMode;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This mixin helper class contains common code for managing a list / menu item UI for contacts.
 */
public class ContactNames implements PictureCacheManagerEvents, ProfileCacheLoadEvents, PictureAndProfileRunnablePool.PictureCallback {
    /**
     * Marks where sender names go in localized templates. The template builders find only its
     * first occurrence.
     */
    private static final String USER_PLACEHOLDER = "%user%";

    /**
     * Pending picture requests, one slot per adhoc member tile or a single slot for a one-picture
     * contact. A slot is nulled once its picture arrives, and the whole array is nulled when
     * cancelled, so every reader checks for null and for the array length.
     */
    protected Signal[] tileRequests;
    /**
     * Pending request for the crosslink icon. It is set in updateCrosslinkPicture and cleared when
     * the picture comes back at once or the request is cancelled.
     */
    protected Signal crosslinkRequest;

    // Override
    public boolean isPictureEnabled(boolean forceLoad) {
        // The forceLoad flag is ignored here, so pictures stay enabled unless a subclass decides
        // otherwise.
        return true;
    }

    // Override
    public ThumbnailView getTilesView(View view) {
        // With null here, onAccountPictureReady drops crosslink pictures unless a subclass returns
        // a view.
        return null;
    }

    // Override
    public ThumbnailView getPictureView(View view) {
        // With null here, both ready handlers return early, so a subclass must return the view for
        // any picture to be shown.
        return null;
    }

    // Override
    public boolean isEnabled3() {
        // When false, onProfilePictureReady ignores profiles and updatePicture loads no profile.
        return true;
    }

    // Override
    public boolean isProfileOnly() {
        // When true, updatePicture loads profiles even for persistent contacts, through the
        // asynchronous profile cache path.
        return false;
    }

    // Override
    public void onViewBound(View view) {
    }

    // Override
    public boolean allowsProfileLoad() {
        // Chooses the asynchronous profile cache load over requestProfile in updatePicture.
        return false;
    }

    // Override
    public boolean isPictureSuppressed() {
        // When true, updatePicture shows the default or custom icon instead of requesting a
        // picture.
        return false;
    }

    // Override
    public Contact getContact() {
        // Every binding and callback path reads the contact through this hook, and it returns
        // nothing until a subclass overrides it.
        return null;
    }

    public static Drawable getDefaultSetDrawable() {
        // The icon is sized by the list item text dimension, as are the other drawables here.
        return ThemedIcons.loadDrawable("ic_default_set", IconColor.BLUE, getListItemTextSize());
    }

    public static TextAppearanceSpan getErrorTextSpan() {
        // Picks the style variant from the current theme mode. The same pattern repeats in the
        // other themed span getters.
        boolean light = ((ThemeMode) ActiveAccountHolder.getCurrent()).isLightTheme();
        int themeId = light ? R.style.ErrorTextStyle_Light : R.style.ErrorTextStyle_Dark;
        // A new span is built on each call, because a span object attached to a Spannable covers
        // only one range. applyMentionSpans needs one per highlighted name.
        return new TextAppearanceSpan(CoreServices.resolveLoginSession(), themeId);
    }

    public static Drawable getFavoriteDrawable() {
        return ThemedIcons.loadDrawable("ic_favorite", IconColor.YELLOW, getListItemTextSize());
    }

    public static TextAppearanceSpan getGreenTextSpan() {
        boolean light = ((ThemeMode) ActiveAccountHolder.getCurrent()).isLightTheme();
        int themeId = light ? R.style.GreenTextStyle_White : R.style.GreenTextStyle_Black;
        return new TextAppearanceSpan(CoreServices.resolveLoginSession(), themeId);
    }

    public static TextAppearanceSpan getContactTextSpan() {
        // Unlike its neighbours, this span does not depend on the theme mode.
        return new TextAppearanceSpan(CoreServices.resolveLoginSession(), R.style.TextView_Black_Contact);
    }

    public static TextAppearanceSpan getPaleTextSpan() {
        boolean light = ((ThemeMode) ActiveAccountHolder.getCurrent()).isLightTheme();
        int themeId = light ? R.style.PaleTextStyle_White : R.style.PaleTextStyle_Black;
        return new TextAppearanceSpan(CoreServices.resolveLoginSession(), themeId);
    }

    public static Drawable getDefaultPrimaryDrawable() {
        return ThemedIcons.loadDrawable(ThemedIcons.IconNames.getUploadingIcon(),
                IconColor.DEFAULT_PRIMARY, getListItemTextSize());
    }

    public static TextAppearanceSpan getContactPrimarySpan() {
        boolean light = ((ThemeMode) ActiveAccountHolder.getCurrent()).isLightTheme();
        int themeId = light ? R.style.TextView_White_Contact : R.style.TextView_Black_Contact;
        return new TextAppearanceSpan(CoreServices.resolveLoginSession(), themeId);
    }

    public static TextAppearanceSpan getContactSecondarySpan() {
        boolean light = ((ThemeMode) ActiveAccountHolder.getCurrent()).isLightTheme();
        int themeId = light ? R.style.TextView_White_Contact_Secondary : R.style.TextView_Black_Contact_Secondary;
        return new TextAppearanceSpan(CoreServices.resolveLoginSession(), themeId);
    }

    public View findThumbnailParent(View view) {
        // Null-safe, so callers may pass a view that has not been inflated yet.
        return view != null ? view.findViewById(R.id.thumbnail_parent) : null;
    }

    public void clearRequests() {
        // Drops both the tile requests and the crosslink request.
        cancelAllRequests();
    }

    public void cancelAllRequests() {
        cancelTileRequests();
        cancelCrosslinkRequest();
    }

    public void cancelTileRequests() {
        // Nothing is pending, or the requests were already cancelled.
        if (tileRequests == null) {
            return;
        }
        for (int index = 0; index < tileRequests.length; index++) {
            Signal request = tileRequests[index];
            if (request != null) {
                // The slot is cleared before the signal is cancelled, and the array is dropped
                // after the loop, so later tile index checks in the ready handlers find nothing to
                // clear.
                tileRequests[index] = null;
                request.cancel();
            }
        }
        tileRequests = null;
    }

    public void cancelCrosslinkRequest() {
        // Safe to call repeatedly: the field is nulled after the first cancel.
        if (crosslinkRequest != null) {
            crosslinkRequest.cancel();
            crosslinkRequest = null;
        }
    }

    public static int getListItemTextSize() {
        // Shared size for the list item icons above.
        return ViewUtils.getDimension(R.dimen.list_item_text);
    }

    public static Drawable getPersonDrawable() {
        return ThemedIcons.loadDrawable("ic_person", IconColor.DEFAULT_SECONDARY, getListItemTextSize());
    }

    public static TextAppearanceSpan getYellowTextSpan() {
        boolean light = ((ThemeMode) ActiveAccountHolder.getCurrent()).isLightTheme();
        int themeId = light ? R.style.YellowTextStyle_White : R.style.YellowTextStyle_Black;
        return new TextAppearanceSpan(CoreServices.resolveLoginSession(), themeId);
    }

    public static void configureTextViews(View view) {
        // Title-like views get an end ellipsis. The others only lose font padding and extra line
        // spacing.
        setTextViewStyle(view, R.id.name_text, true);
        setTextViewStyle(view, R.id.name_more, true);
        setTextViewStyle(view, R.id.name_title, true);
        setTextViewStyle(view, R.id.name_pending, false);
        setTextViewStyle(view, R.id.desc, false);
        setTextViewStyle(view, R.id.text, false);
        setTextViewStyle(view, R.id.data, false);
        setTextViewStyle(view, R.id.more, false);
        setTextViewStyle(view, R.id.info_text, true);
        setTextViewStyle(view, R.id.info_more, false);
        setTextViewStyle(view, R.id.info_extra_text, true);
        setTextViewStyle(view, R.id.desc, true);
    }

    public static String getDisplayNameOrYou(Contact contact, boolean self) {
        // When self is false the localized "contacts_you" text is returned and the contact is
        // ignored. When self is true the formatted name is returned, or "" for a null contact.
        if (!self) {
            LanguageManager lang = CoreServices.resolveLanguageManager();
            return lang.getString("contacts_you");
        }
        return contact == null ? "" : getFormattedName(contact);
    }

    public static ContactUser findOrCreateContact(String contactName) {
        ClientCore client = ClientHolder.getClient();
        // Without a client there is no contact list to search.
        if (client == null) {
            return null;
        }

        ContactUser c = null;
        // An empty or null name yields null.
        if (!StringUtils.isEmpty(contactName)) {
            c = (ContactUser) client.getContactList().findUser(contactName);
            if (c == null) {
                // The name belongs to the signed-in account, so the new entry takes the account's
                // own profile.
                if (BaseContact2.namesEqual(contactName, client.getUsername())) {
                    ContactUser newContact = new ContactUser(contactName);
                    newContact.setAuthorized(false);
                    newContact.updateProfile(client.getCurrentAccount().getProfile());
                    return newContact;
                }
                // Any other unknown name becomes an unauthorized ContactUser.
                c = new ContactUser(contactName);
                c.setAuthorized(false);
            }
        }

        return c;
    }

    public static String getDisplayName(Contact contact) {
        if (contact == null) {
            return null;
        }

        // Generated names are replaced by the display name, or by the localized default for the
        // contact type when that is empty. For example, an adhoc contact (type 4) with no display
        // name gets "adhoc_def_name".
        if (contact.hasGeneratedName()) {
            String crosslinkName = contact.getDisplayName();
            if (StringUtils.isEmpty(crosslinkName)) {
                return getDefaultName(contact.getType());
            }
            return crosslinkName;
        }

        return contact.getName();
    }

    public static String getContactDisplayText(Contact contact, String name) {
        if (contact == null) {
            return null;
        }

        ClientCore client = ClientHolder.getClient();
        if (client == null) {
            return null;
        }

        // Shortcut: without display names, a non-persistent user (type 0) that has no generated
        // name shows its raw name.
        if (!client.usesDisplayNames() && contact.getType() == 0 && !contact.isPersistent() && !contact.hasGeneratedName()) {
            return contact.getName();
        }

        // Every other case goes through the display names service, with name passed as an override
        // that may be null.
        return CoreServices.resolveDisplayNames().getContactDisplayName(contact, name, true);
    }

    public static String getContactName(Contact contact) {
        // A null name lets the display names service choose the text.
        return getContactDisplayText(contact, null);
    }

    // region ProfileCacheLoadEvents

    /**
     * Picture cache calls this method when a picture is available.
     */
    @Override
    public void onPictureLoaded(Object target, int contactType, String name, AccountProfileImage image) {
        // A null target means there is no view to update, so the picture is dropped.
        if (target == null) {
            return;
        }

        // If the pool has no free runnable, the result is dropped, and the view keeps whatever it
        // shows.
        PictureAndProfileRunnablePool.AsyncRunnable run = PictureAndProfileRunnablePool.acquire();
        if (run == null) {
            return;
        }

        // The runnable carries the picture, the owner and this object as callback, and is posted
        // through the power manager rather than applied here.
        run.reset(contactType, name, this, target, image);
        CoreServices.resolvePowerManager().post(run);
    }

    /**
     * Profile manager calls this methods when the profile information is available.
     */
    @Override
    public void onProfileLoaded(Object target, String name, int contactType, Profile profile) {
        // A profile without an owner name cannot be matched against the bound contact, so it is
        // dropped.
        if (target == null || name == null) {
            return;
        }
        PictureAndProfileRunnablePool.AsyncRunnable run = PictureAndProfileRunnablePool.acquire();
        if (run == null) {
            return;
        }

        // Same hand-off as onPictureLoaded, carrying the profile instead of an image.
        run.reset(contactType, name, this, target, profile);
        CoreServices.resolvePowerManager().post(run);
    }

    /**
     * Updates the bound view with a loaded picture of the contact, of an adhoc member or of a crosslink.
     *
     * @param contactType The contact type of the picture owner.
     * @param id The name of the picture owner.
     * @param view The view the picture was requested for.
     * @param image The loaded image.
     */
    @Override
    public void onAccountPictureReady(int contactType, String id, View view, AccountProfileImage image) {
        Contact contact = getContact();
        // The view tag holds the id of the contact it was bound to, set in updatePicture. If the
        // view has since been rebound to another contact, the late picture is ignored.
        if (contact == null || view == null || !contact.hasId((String)view.getTag())) {
            return;
        }

        // Crosslinked contact?
        Crosslink crosslink = null;
        // A crosslink comes either from the channel author of a user or directly from a channel
        // contact.
        if (contact instanceof ContactUser) {
            ContactAuthor a = ((ContactUser)contact).getChannelUser();
            if (a != null) {
                crosslink = a.getCrosslink();
            }
        } else if (contact instanceof ChannelContact) {
            crosslink = ((ChannelContact)contact).getCrosslink();
        }

        if (crosslink != null) {
            // For crosslinked contacts only channel or group pictures (types 1 and 3) are
            // accepted. They end the crosslink request and go to the tiles view, and everything
            // else is ignored.
            if (contactType == 1 || contactType == 3) {
                cancelCrosslinkRequest();
                ThumbnailView tilesView = getTilesView(view);
                if (tilesView != null && tilesView.isReady()) {
                    tilesView.setImage(image, BaseContact2.makeId(id, contactType));
                }
            }
            return;
        }

        ThumbnailView thumbnailView = getPictureView(view);
        if (thumbnailView == null) {
            return;
        }

        // A view that is not ready receives nothing, and the pending signal stays in place.
        if (thumbnailView.isReady()) {
            // Adhoc group: only member (user, type 0) pictures update a tile. The tile index found
            // by id selects which signal to cancel, and out-of-range indices are ignored.
            if (contact.getType() == 4) {
                if (contactType == 0) {
                    int index = thumbnailView.updateTile(BaseContact2.makeId(id, contactType), image);
                    if (index >= 0 && tileRequests != null && index < tileRequests.length) {
                        Signal signal = tileRequests[index];
                        if (signal != null) {
                            tileRequests[index] = null;
                            signal.cancel();
                        }
                    }
                }
            } else {
                // Single-picture contacts: the arriving image ends all tile requests and replaces
                // the whole thumbnail.
                cancelTileRequests();
                thumbnailView.setImage(image, BaseContact2.makeId(id, contactType));
            }
        }
    }

    @Override
    public void onAddressBookPictureReady(AddressBookContact contact, View parent, AccountProfileImage image) {
    }

    /**
     * Updates the bound view with a loaded profile and requests its picture.
     *
     * @param contactType The contact type of the profile owner.
     * @param name The name of the profile owner.
     * @param view The view the profile was requested for.
     * @param profile The profile information.
     */
    @Override
    public void onProfilePictureReady(int contactType, String name, View view, Profile profile) {
        // Profiles are ignored entirely when the hook is off.
        if (!isEnabled3()) {
            return;
        }

        ThumbnailView thumbnailView = getPictureView(view);
        if (thumbnailView == null) {
            return;
        }

        Contact contact = getContact();
        // A profile for a view that was rebound to another contact is dropped.
        if (contact == null || profile == null || view == null || !contact.hasId((String) view.getTag())) {
            return;
        }
        // Large pictures are only requested when the UI's profile image size allows loading.
        boolean loadLarge = CoreServices.resolveUiManager().getProfileImageSize().isLoadEnabled();

        PictureCacheManager cache = CoreServices.resolveUiManager().getPictureCache();
        String cacheName = CoreServices.resolveAccounts().getCurrentAccount().getIdKey();
        // For adhoc groups the profile belongs to a member. The tile is found by the member id and
        // its existing signal is reused for the picture request.
        if (contact.getType() == 4) {
            if (loadLarge && contactType == 0) {
                int index = thumbnailView.indexOfTile(BaseContact2.makeId(name, contactType));
                if (index < 0 || tileRequests == null || index >= tileRequests.length) {
                    return;
                }
                // A non-null result means the picture was already cached: the tile is replaced at
                // once, its slot is cleared, and the reference is released because the caller owns
                // it.
                AccountProfileImage thumb = cache.requestProfileImage(profile, cacheName, this, view, tileRequests[index]);
                if (thumb == null) {
                    return;
                }

                thumbnailView.replaceTile(index, thumb);
                tileRequests[index] = null;
                thumb.release();
            }
        } else {
            // The profile must belong to this very contact, by type and name, before it is stored.
            if (!contact.matchesTypeAndName(contactType, name)) {
                return;
            }

            contact.updateProfile(profile);
            if (profile.hasPicture() && loadLarge) {
                // The single request replaces tileRequests. It is dropped again if the picture
                // comes back immediately.
                final Signal request = new Signal();
                tileRequests = new Signal[]{request};
                AccountProfileImage thumb = cache.requestProfileImage(profile, cacheName, this, view, request);
                if (thumb != null) {
                    thumbnailView.setImage(thumb, BaseContact2.makeId(name, contactType));
                    tileRequests = null;
                    thumb.release();
                }
            }

            // Users, channels and groups get the bound-view hook after their profile is updated,
            // so a subclass can refresh dependent text.
            if (contactType == 1 || contactType == 3 || contactType == 0) {
                onViewBound(view);
            }
        }
    }

    @Override
    public void onPictureFailed(Object target, int contactType, String name) {
    }

    @Override
    public void onProfileLoadFailed(Object target, String name, int contactType) {
    }
    // endregion

    /// <summary>
    /// Fills the thumbnail view with the picture for the given contact.
    /// </summary>
    public void updatePicture(View parent, ThumbnailView thumb, ProfileImageHelper.ProfileImageSettings settings, boolean isChannelScan, ContactListItem2.ContactListMode mode, boolean emptyIcon, String customIcon) {
        Contact contact = getContact();
        UiManager manager = CoreServices.resolveUiManager();

        // The tag is set first, even to null, so callbacks for a previous binding no longer match
        // this view.
        parent.setTag((contact != null) ? contact.getId() : null);

        // Without a contact or a thumbnail view, pending requests are dropped and nothing is
        // drawn.
        if (contact == null || thumb == null) {
            // Data not yet ready
            cancelTileRequests();
            return;
        }

        // Pictures are turned off: the view is emptied, including placeholder and foreground.
        if (!settings.showsPictures()) {
            // Pictures disabled
            cancelTileRequests();
            thumb.clear();
            thumb.setPlaceholder(null, 0.0F);
            thumb.setForegroundDrawable(null);
            return;
        }

        // Pictures are shown but not loaded: a custom icon wins over the contact's default image,
        // and the temporary reference is released once the view holds it.
        if (isPictureSuppressed() || settings != ProfileImageHelper.ProfileImageSettings.ENABLED) {
            cancelTileRequests();
            ProfileImage defaultImage;
            if (customIcon == null) {
                defaultImage = ContactImages.getDefaultImage(contact, emptyIcon);
            } else {
                defaultImage = ContactImages.getIconImage(customIcon, contact.getType(), emptyIcon);
            }
            thumb.setImage((ReferencedImage) defaultImage, contact.getId());
            defaultImage.release();
            return;
        }

        ReferencedImage thumbLoading = null;
        int contactType = contact.getType();

        Account account = CoreServices.resolveAccounts().getCurrentAccount();
        String cacheName = account.getIdKey();
        // Ad-hoc group?
        if (contactType == 4) {
            List<User> members = account.getContacts().usersOf((Adhoc) contact);
            if (members != null && !members.isEmpty()) {
                thumb.setTileCount(members.size());
                cancelTileRequests();
                // One fresh signal per member, at the same index as the member's tile, so
                // onAccountPictureReady and onProfilePictureReady can find a tile's request by its
                // index.
                tileRequests = new Signal[members.size()];
                for (int pictureIndex = 0; pictureIndex < tileRequests.length; pictureIndex++) {
                    tileRequests[pictureIndex] = new Signal();
                    User user = members.get(pictureIndex);
                    // The signed-in user appears as a member too, and is marked authorized and in
                    // contacts with the account's own profile so its picture can be shown.
                    if (user.isNamed(account.getUsername())) {
                        user.setAuthorized(true);
                        user.setInContacts(true);
                        user.updateProfile(account.getProfile());
                    }
                    AccountProfileImage member = null;
                    // Member pictures are requested only for persistent users, or for every user
                    // during a channel scan. The others get the default image.
                    if (user.isPersistent() || isChannelScan) {
                        member = ContactNames.loadContactPicture(user, tileRequests[pictureIndex], this, parent, this, false, null, emptyIcon);
                    }
                    if (member == null) {
                        member = ContactImages.getDefaultImage(user, emptyIcon);
                    }
                    thumb.setTile(pictureIndex, member, user.getId());
                    member.release();
                }
                // Tiles are committed once after all have been set.
                thumb.commitTiles();
                return;
            }
        } else {
            // Buddy, channel or group?
            // A single image replaces any previous adhoc member tiles.
            cancelTileRequests();
            String contactName = contact.getName();
            // Only named users, channels and groups (types 0, 1 and 3) load profiles and pictures.
            // Other types end with the default image.
            if (!TextUtils2.isEmpty(contactName) && (contactType == 0 || contactType == 1 || contactType == 3)) {
                Profile profile = contact.getProfile();
                Signal profileSignal = null;

                // Profiles are fetched for non-persistent contacts, or for any contact when the
                // profile-only hook is on, unless profiles are disabled for the contact or by the
                // hook.
                if (!contact.isProfileDisabled() && isEnabled3() && (!contact.isPersistent() || isProfileOnly())) {
                    // Load profile
                    if (allowsProfileLoad() || isProfileOnly()) {
                        // User profile
                        PersistingProfileCache profileCache = manager.getProfileCache();
                        profileSignal = new Signal();
                        // The asynchronous load reports back through onProfileLoaded, with the
                        // parent view as target and profileSignal as its request handle.
                        profileCache.load(contactName, cacheName, contactType, this, parent, profileSignal);
                    } else {
                        // User on the channel
                        if (profile == null || profile.getPictureVersion() < 1L) {
                            // Synchronous request, issued only when there is no profile yet or its
                            // picture version is below 1. A null result keeps the current profile.
                            profile = CoreServices.resolveUiManager().getProfileCache().requestProfile(contactName, cacheName, contactType, true, this, parent, allowsProfileLoad());
                        }
                    }

                    // Store the profile.
                    if (profile != null) {
                        contact.updateProfile(profile);
                    }
                }

                if (isPictureEnabled(isChannelScan)) {
                    // Static pictures bypass the cache entirely.
                    if (contact.usesStaticPicture()) {
                        thumbLoading = ContactImages.getStaticImage(emptyIcon, contact);
                    } else if (profile != null && profile.hasPicture()) {
                        PictureCacheManager cache = manager.getPictureCache();
                        if (profileSignal == null) {
                            profileSignal = new Signal();
                        }

                        // A null result means the picture is still loading. The view then keeps a
                        // previously cached image for this contact id, if any.
                        thumbLoading = (ReferencedImage) cache.requestProfileImage(profile, cacheName, this, parent, profileSignal);
                        if (thumbLoading == null) {
                            thumbLoading = thumb.getCachedImage(contact.getId());
                        }
                    }
                    // Stores the single request so that later binds or the picture callback can
                    // cancel it. The slot may be null when no profile load or picture request was
                    // made, and cancelTileRequests skips it.
                    tileRequests = new Signal[]{profileSignal};
                }
            }
        }
        // Any path that found no image ends with the contact's default image.
        if (thumbLoading == null) {
            thumbLoading = ContactImages.getDefaultImage(contact, emptyIcon);
        }
        thumb.setImage(thumbLoading, contact.getId());
        thumb.setForegroundDrawable(null);
        // The view holds its own reference, so the temporary one is released here.
        thumbLoading.release();
    }

    public void updatePictureWithDefaults(View parent, ThumbnailView thumb, ProfileImageHelper.ProfileImageSettings settings, boolean isChannelScan, ContactListItem2.ContactListMode mode, boolean emptyIcon) {
        // Same as updatePicture with no custom icon, so the default image is used as fallback.
        updatePicture(parent, thumb, settings, isChannelScan, mode, emptyIcon, null);
    }

    /// <summary>
    /// Requests the profile and the picture of a user, channel or group.
    /// Returns the picture when it is already available, the static picture when cached pictures are not used for the contact,
    /// or null when the picture is not available yet or the contact has no picture.
    /// The caller must release the returned image.
    /// </summary>
    public static AccountProfileImage loadContactPicture(Contact contact, Signal request, ProfileCacheLoadEvents profileEvents, Object profileManager, PictureCacheManagerEvents pictureEvents, boolean isChannelScan, ActionResult isProfileLoaded, boolean isThumb) {
        // Starts as true and is set to false only when an asynchronous picture request is actually
        // issued.
        if (isProfileLoaded != null) {
            isProfileLoaded.setValue(true);
        }

        Account account = CoreServices.resolveAccounts().getCurrentAccount();
        if (contact == null) {
            // data not yet ready
            return null;
        }
        int contactType = contact.getType();
        // Only users, channels and groups (types 0, 1 and 3) have pictures.
        if (contactType != 0 && contactType != 1 && contactType != 3) {
            // Contacts of other types don't have pictures
            return null;
        }
        // A static picture is returned both for contacts that use one and when the account has
        // pictures disabled.
        if (contact.usesStaticPicture() || !account.arePicturesEnabled()) {
            return ContactImages.getStaticImage(isThumb, contact);
        }

        String cacheName = account.getIdKey();
        Profile profile = contact.getProfile();
        String contactName = contact.getName();
        // The profile is checked only for named contacts with profiles enabled, and is skipped for
        // the signed-in user's own entry (type 0 named as the account).
        if (!TextUtils2.isEmpty(contactName) && !contact.isProfileDisabled() && (contactType != 0 || !contact.isNamed(account.getUsername()))) {
            // Check the profile
            if (contact.isPersistent()) {
                // User profile
                CoreServices.resolveUiManager().getProfileCache().load(contactName, cacheName, contactType, profileEvents, profileManager, request);
            } else {
                // User on the channel
                if (profile == null || profile.getPictureVersion() < 1L) {
                    profile = CoreServices.resolveUiManager().getProfileCache().requestProfile(contactName, cacheName, contactType, true, profileEvents, profileManager, false);
                }
            }
            contact.updateProfile(profile);
        }
        // A picture is requested only for picture versions above 1. Channel scans use the
        // thumbnail cache instead of the full picture cache.
        if (profile != null && profile.getPictureVersion() > 1L) {
            PictureCacheManager cache = isChannelScan ? CoreServices.resolveUiManager().getThumbnailCache() : CoreServices.resolveUiManager().getPictureCache();
            // A stopped cache gets no request, and the method returns null with isProfileLoaded
            // still true.
            if (cache.isRunning()) {
                if (isProfileLoaded != null) {
                    isProfileLoaded.setValue(false);
                }
                return cache.requestProfileImage(profile, cacheName, pictureEvents, profileManager, request);
            }
        }

        return null;
    }

    /// <summary>
    /// Fills an image view with an icon which indicates that a channel or a contact is crosslinked.
    /// If the contact is not crosslinked, then the image view is hidden.
    /// If the contact is crosslinked, then the image view shows the crosslink icon.
    /// If the icon url of the crosslink is known, then its picture is requested and shown.
    /// </summary>
    public void updateCrosslinkPicture(View view, ThumbnailView thumbView) {
        if (thumbView == null) {
            // Without a view there is nothing to show, so only the pending request is dropped.
            cancelCrosslinkRequest();
            return;
        }
        Contact contact = getContact();
        String cacheName = CoreServices.resolveAccounts().getCurrentAccount().getIdKey();

        // The icon view stays hidden unless a crosslink is found below.
        int visibility = View.GONE;
        if (contact != null) {
            // Check channel or user
            Crosslink crosslink = null;
            if (contact instanceof ChannelContact) {
                crosslink = ((ChannelContact)contact).getCrosslink();
            } else if (contact instanceof ContactUser) {
                ContactAuthor author = ((ContactUser)contact).getChannelUser();
                if (author != null) {
                    crosslink = author.getCrosslink();
                }
            }
            if (crosslink != null) {
                visibility = View.VISIBLE;
                String crosslinkUrl = crosslink.getIconUrl();
                if (!StringUtils.isEmpty(crosslinkUrl)) {
                    // A new signal is recorded before the cache is asked, so
                    // cancelCrosslinkRequest can end it later.
                    crosslinkRequest = new Signal();
                    UiManager manager = CoreServices.resolveUiManager();
                    // The cache reports without a tag, so the view goes back to the events as their target.
                    AccountProfileImage picture = manager.getCrosslinkCache().getPicture(StringHelper.toKey(crosslink.getUrl()), cacheName, 1, crosslink.getCreatedTime(), crosslinkUrl, new PictureCacheManagerEvents() {
                        @Override
                        public void onPictureLoaded(Object tag, int density, String id, AccountProfileImage image) {
                            // Forwarding with the view as target satisfies the non-null target
                            // check in onPictureLoaded.
                            ContactNames.this.onPictureLoaded(view, density, id, image);
                        }

                        @Override
                        public void onPictureFailed(Object tag, int density, String id) {
                            ContactNames.this.onPictureFailed(view, density, id);
                        }
                    });
                    // The image is set even when it is null, and the view is keyed by the
                    // contact's name-and-type id.
                    thumbView.setImage(picture, BaseContact2.makeId(contact.getName(), contact.getType()));
                    // An image that came back at once ends the request, and the temporary
                    // reference is released.
                    if (picture != null) {
                        crosslinkRequest = null;
                        picture.release();
                    }
                } else {
                    // No icon URL: nothing to load, so the view is cleared and only the themed
                    // crosslink icon is shown.
                    cancelCrosslinkRequest();
                    thumbView.clear();
                }
                ThemedIcons.setViewIcon(thumbView, "ic_crosslink");
                thumbView.setForegroundDrawable(null);
            }
        }

        thumbView.setVisibility(visibility);
    }

    public static String getFormattedName(Contact contact) {
        // Never returns null: a missing name becomes "".
        return StringUtils.emptyIfNull(getContactName(contact));
    }

    public static void setTextViewStyle(View view, int id, boolean ellipsis) {
        // A null parent view is ignored, as is an id missing from the layout.
        if (view == null) {
            return;
        }

        TextView textView = view.findViewById(id);
        applyTextStyle(textView, ellipsis);
    }

    public static void applyTextStyle(TextView textView, boolean ellipsis) {
        if (textView != null) {
            // Removes font padding and extra line spacing so rows pack tightly. An existing
            // ellipsize setting is left as it is when ellipsis is false.
            textView.setIncludeFontPadding(false);
            textView.setLineSpacing(0.0F, 1.0F);
            if (ellipsis) {
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    public static int getStatusIconSize(boolean option) {
        // true selects the small status icon dimension, false the large one.
        return option ? ViewUtils.getDimension(com.seldezo.core.R.dimen.contact_status_icon_size_small) : ViewUtils.getDimension(com.seldezo.core.R.dimen.contact_status_icon_size_large);
    }

    public static String getProfileDisplayName(Contact contact, String name) {
        // A missing contact or profile yields "", never null.
        Profile profile = (contact != null) ? contact.getProfile() : null;
        if (profile == null) {
            return "";
        }
        String val = profile.getDisplayName();

        // Remove display name if this one is the same as the account name.
        if (val != null && val.equals(StringUtils.emptyIfNull(name))) {
            val = null;
        }
        if (StringUtils.isEmpty(val)) {
            val = profile.getFullName();
        }
        return val != null ? val : "";
    }

    /**
     * Returns a ThemedIcons spec of the status icon appropriate for the specified value of status.
     */
    public static ThemedIcons.IconSpec getStatusIcon(Contact contact, int status) {
        // Uses the default theme style.
        return getStatusIconWithStyle(contact, status, ThemedIcons.Theme.DEFAULT);
    }

    public static ThemedIcons.IconSpec getStatusIconWithStyle(Contact contact, int status, ThemedIcons.Theme style) {
        if (contact == null) {
            // A spec with no icon tells the caller to show nothing.
            return ThemedIcons.IconSpec.create(null, null);
        }

        int contactType = contact.getType();
        switch (contactType) {
            case 1:
            case 3:
            case 4:
                // Channels, groups and adhoc groups show offline for status 0 or 6 and online for
                // any other status.
                if (status != 0 && status != 6) {
                    return ThemedIcons.IconSpec.create("ic_status_group_online", ThemedIcons.Theme.resolve(IconColor.GREEN, style));
                } else {
                    return ThemedIcons.IconSpec.create("ic_status_channel_offline", ThemedIcons.Theme.resolve(IconColor.GREY, style));
                }
            case 0:
                // Users get no icon unless they are authorized, persistent and not blocked. The
                // cast relies on type 0 contacts being User instances.
                if (!((User) contact).isAuthorized() || !contact.isPersistent() || contact.isBlocked()) {
                    return ThemedIcons.IconSpec.create(null, null);
                }

                switch (status) {
                    case 1:
                        return ThemedIcons.IconSpec.create("ic_status_user_standby", ThemedIcons.Theme.resolve(IconColor.GREEN, style));
                    case 2:
                        if (contact.isRelay()) {
                            return ThemedIcons.IconSpec.create("ic_status_gateway_online", ThemedIcons.Theme.resolve(IconColor.BLUE, style));
                        } else {
                            return ThemedIcons.IconSpec.create("ic_status_available_or_connected", ThemedIcons.Theme.resolve(IconColor.GREEN, style));
                        }
                    case 3:
                    case 4:
                        return ThemedIcons.IconSpec.create("ic_status_user_busy", ThemedIcons.Theme.resolve(IconColor.ORANGE, style));
                    case 5:
                        return ThemedIcons.IconSpec.create("ic_status_available_or_connected", ThemedIcons.Theme.resolve(IconColor.GREEN, style));
                }
                // Unlisted user statuses show offline only while signed in, and no icon otherwise.
                if (CoreServices.resolveSignInManager().isSignedIn()) {
                    return ThemedIcons.IconSpec.create("ic_status_user_offline", ThemedIcons.Theme.resolve(IconColor.GREY, style));
                } else {
                    return ThemedIcons.IconSpec.create(null, null);
                }
        }
        // Contact types not handled above get the awaiting-authorization icon.
        return ThemedIcons.IconSpec.create("ic_status_user_awaiting_authorization", ThemedIcons.Theme.resolve(IconColor.GREY, style));
    }

    public static String getDefaultName(int contactType) {
        LanguageManager lang = CoreServices.resolveLanguageManager();
        // Unknown types return null, which getDisplayName then passes on.
        switch (contactType) {
            case 0:
                return lang.getString("user_def_name");
            case 1:
            case 3:
                return lang.getString("channel_def_name");
            case 4:
                return lang.getString("adhoc_def_name");
        }
        return null;
    }

    public static String getUserBadge(ChannelUser user, Channel channel) {
        if (user == null) {
            return null;
        }
        int userRole = user.getRoles();
        return getRoleIcon(userRole, channel);
    }

    public static String getRoleIcon(int userRole, Channel channel) {
        // The checks run from highest role down, so an owner who is also a moderator shows only
        // the owner icon. The untrusted mark applies only in channels that ignore untrusted users.
        if (ContactAuthor.isOwner(userRole)) {
            return "ic_owner";
        } else if (ContactAuthor.isAdministrator(userRole)) {
            return "ic_administrator";
        } else if (ContactAuthor.isModerator(userRole)) {
            return "ic_moderator";
        } else if (channel != null && channel.ignoresUntrusted() && !ContactAuthor.isTrusted(userRole)) {
            return "ic_untrusted";
        } else {
            return null;
        }
    }

    public static SpannableStringBuilder getHistoryText(String text) {
        // The fixed template receives text as its %name% value, has no time (-1) and uses the
        // primary name span.
        return ContactNames.buildMessageTextWithOptions(false, "history_shift_end", null, null, null, -1L, text, true);
    }

    public static SpannableStringBuilder getHistoryBannerText(String title, String contactName, String channelName) {
        // The title is used directly as the template, without a localized lookup, and fills
        // %contact% and %channel%.
        return ContactNames.applyTemplateSpans(true, title, null, null, contactName, channelName, null, -1L, null, true);
    }

    public static SpannableStringBuilder getEmergencyHistoryText(String username, String actor, String owner, boolean started, boolean otherUser, DisconnectReason reason) {
        String text;
        // For another user's emergency, actor fills %user% and owner fills %name%, and the key
        // depends on who ended it. Null names compare as "".
        if (otherUser) {
            if (started) {
                text = "history_emergency_initiated";
            } else if (TextUtils2.emptyIfNull(actor).equals(TextUtils2.emptyIfNull(owner))) {
                // The owner ended it: a disconnect reason picks the disconnected text, any other
                // reason the ended text.
                text = reason == DisconnectReason.DISCONNECT ? "history_emergency_user_disconnected" : "history_emergency_ended";
            } else if (!TextUtils2.isEmpty(actor) && !TextUtils2.emptyIfNull(actor).equals(TextUtils2.emptyIfNull(owner))) {
                text = "history_emergency_cancelled";
            } else {
                // Reached when actor is empty while owner is not.
                text = "history_emergency_cancelled_by_user";
            }
            return ContactNames.applyMentionSpans(CoreServices.resolveLanguageManager().getString(text), actor, owner);
        }

        // For the signed-in user's own emergency, username fills %name%.
        if (started) {
            text = "history_emergency_initiated_by_you";
        } else if (!TextUtils2.isEmpty(actor) && !TextUtils2.emptyIfNull(username).equals(TextUtils2.emptyIfNull(actor))) {
            text = "history_emergency_cancelled_by_you";
        } else if (reason == DisconnectReason.DISCONNECT) {
            text = "history_emergency_you_disconnected";
        } else {
            text = "history_emergency_ended_by_you";
        }
        return ContactNames.applyMentionSpans(CoreServices.resolveLanguageManager().getString(text), actor, username);
    }

    public static CharSequence buildCallHistoryText(String title, long start, long end, boolean isGoingOn, boolean isPending) {
        LanguageManager lang = CoreServices.resolveLanguageManager();
        String text = lang.getString(title);
        // A missing localized string yields null.
        if (TextUtils2.isEmpty(text)) {
            return null;
        }
        // Splits the template at each %time%, which has 6 characters. For example, "Call %time% -
        // %time%" splits into "Call " and " - ", so the first placeholder starts at index 5.
        String[] parts = text.split("%time%");
        if (parts.length == 0) {
            return null;
        }
        int index = parts[0].length();
        SpannableStringBuilder t = new SpannableStringBuilder(text.substring(0, index));
        // The formatted start time takes the place of the first %time%, and the prefix and start
        // time share the secondary span.
        TextReplacement r = new TextReplacement(index, 6, TimeUtils.formatTime(TimeUtils.toLocalTime(start)));
        t.append(r.getText());

        // Time
        t.setSpan(getContactSecondarySpan(), 0, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // An end time and a second placeholder add the middle text and the end time in the pale
        // span.
        if (end > 0 && parts.length > 1) {
            int s = t.length();
            t.append(parts[1]);
            // getLength() is the span covered in the source, as the compose loops below use it. In
            // the example, index becomes 5 + 6 + 3 = 14, the start of the second %time%.
            index += r.getLength() + parts[1].length();
            r = new TextReplacement(index, 6, TimeUtils.formatTime(TimeUtils.toLocalTime(end)));
            t.append(r.getText());
            t.setSpan(getPaleTextSpan(), s, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Copies whatever follows the second placeholder, clamped to the text length.
            t.append(text, Math.min(index + 6, text.length()), text.length());
        } else {
            t.append(text.subSequence(index + 6, text.length()));
            // Without an end time, the call state is appended with a matching colour: active
            // green, pending yellow, otherwise pale.
            if (isGoingOn) {
                int s = t.length();
                t.append(lang.getString("history_call_active"));
                t.setSpan(getGreenTextSpan(), s, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (isPending) {
                int s = t.length();
                t.append(lang.getString("history_call_pending"));
                t.setSpan(getYellowTextSpan(), s, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                int s = t.length();
                t.append(lang.getString("history_call_unknown"));
                t.setSpan(getPaleTextSpan(), s, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // Returns a copy of the built text as a CharSequence.
        return t.subSequence(0, t.length());
    }

    public static SpannableStringBuilder buildMessageText(String title, String firstSender, List<DisplayTextSupplier> othersSenders, String moderator, long time, String content) {
        LanguageManager lang = CoreServices.resolveLanguageManager();
        String model = title;
        // title is a localization key, looked up in buildMessageTextWithOptions.
        return buildMessageTextWithOptions(false, model, firstSender, othersSenders, moderator, time, content, false);
    }

    public static SpannableStringBuilder buildMessageTextWithOptions(boolean isModifyText, String model, String firstSender, List<DisplayTextSupplier> othersSenders, String moderator, long time, String content, boolean isPrimaryColor) {
        // model is a localization key. Contact and channel names are not supplied on this path.
        return applyTemplateSpans(isModifyText, CoreServices.resolveLanguageManager().getString(model), firstSender, othersSenders, null, null, moderator, time, content, isPrimaryColor);
    }

    private static SpannableStringBuilder applyMentionSpans(String text, String firstSender, String name) {
        ArrayList<TextReplacement> replacements = new ArrayList<>();
        // Only the first %user% is replaced. Its replacement is built highlighted.
        int index = text.indexOf(USER_PLACEHOLDER);
        if (index >= 0 && !StringUtils.isEmpty(firstSender)) {
            replacements.add(new TextReplacement(index, USER_PLACEHOLDER.length(), CoreServices.resolveDisplayNames().getUserDisplayName(firstSender, null, true), true));
        }

        if (!StringUtils.isEmpty(name)) {
            // Only the first %name% is replaced.
            index = text.indexOf("%name%");
            if (index >= 0) {
                replacements.add(new TextReplacement(index, 6, CoreServices.resolveDisplayNames().getUserDisplayName(name, name, true)));
            }
        }

        // Find hashes
        index = text.indexOf('#');
        // Text between the first pair of '#' characters is shown without the hashes. For example,
        // "see #Team#" yields "Team", highlighted only when the template has no %user%.
        if (index >= 0) {
            int index2 = text.indexOf('#', index + 1);
            if (index2 > index) {
                replacements.add(new TextReplacement(index, index2 - index + 1, text.substring(index + 1, index2), !text.contains(USER_PLACEHOLDER)));
            }
        }

        // Compose the result
        SpannableStringBuilder t = new SpannableStringBuilder();
        if (!replacements.isEmpty()) {
            // The loop below expects replacements in ascending start order, because it copies the
            // source text between the end of one replacement and the start of the next.
            replacements.sort(TextReplacement.getDefaultComparator());
            for (int pos = 0; pos < replacements.size(); pos++) {
                TextReplacement r = replacements.get(pos);

                // Extra part before replacement = [current pos, start pos]
                if (pos == 0) {
                    t.append(text.substring(0, r.getStart()));
                } else {
                    TextReplacement prev = replacements.get(pos - 1);
                    // Overlapping or adjacent replacements copy no gap text.
                    if (r.getStart() > prev.getStart() + prev.getLength()) {
                        t.append(text.substring(prev.getStart() + prev.getLength(), r.getStart()));
                    }
                }

                int pos2 = t.length();
                t.append(r.getText());
                // Every inserted name gets the name span. Highlighted ones also get the error
                // colour on top.
                t.setSpan(ViewUtils.createNameSpan(), pos2, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (r.isHighlighted()) {
                    t.setSpan(ContactNames.getErrorTextSpan(), pos2, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // Text after the last replacement
            TextReplacement prev = replacements.get(replacements.size() - 1);
            // Copies the rest of the source after the last replacement.
            t.append(text.substring(prev.getStart() + prev.getLength()));
        } else {
            t.append(text);
        }
        return t;
    }

    private static SpannableStringBuilder applyTemplateSpans(boolean isModifyText, String model, String firstSender, List<DisplayTextSupplier> othersSenders, String contactName, String channelName, String moderator, long time, String content, boolean isPrimaryColor) {
        LanguageManager lang = CoreServices.resolveLanguageManager();
        if (time >= 0) {
            // %time% is substituted as plain text before any positions are measured. A negative
            // time leaves it unchanged.
            model = model.replace("%time%", lang.formatTime(time, 1, false, true, false));
        }
        ArrayList<TextReplacement> replacements = new ArrayList<>();
        // The %user% placeholder is rewritten into single spaces, one per sender, joined by ", ",
        // and each space gets a replacement of length 1. For example, with first sender A and
        // others [B], "%user% left" becomes " ,  left", with replacements at 0 and 3, which
        // compose to "A, B left".
        int index = model.indexOf(USER_PLACEHOLDER);
        if (index >= 0) {
            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(firstSender)) {
                sb.append(" ");
                replacements.add(new TextReplacement(index, 1, CoreServices.resolveDisplayNames().getUserDisplayName(firstSender, null, true)));
            }

            if (othersSenders != null) {
                for (DisplayTextSupplier s : othersSenders) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(" ");
                    // sb.length() - 1 is the position of the space just appended, relative to the
                    // placeholder start.
                    replacements.add(new TextReplacement(index + sb.length() - 1, 1, s.getDisplayText()));
                }
            }
            // Every later indexOf search runs on this rewritten model, so its positions line up
            // with the space replacements.
            model = model.substring(0, index) + sb + model.substring(index + USER_PLACEHOLDER.length());
        }

        // Find hashes
        index = model.indexOf('#');
        if (index >= 0) {
            int index2 = model.indexOf('#', index + 1);
            if (index2 > index) {
                // The hash pair is searched in the rewritten model. The name texts are not part of
                // it yet.
                replacements.add(new TextReplacement(index, index2 - index + 1, model.substring(index + 1, index2)));
            }
        }

        // Find contact
        index = model.indexOf("%contact%");
        if (index >= 0) {
            // The placeholder is 9 characters long. A null name inserts "".
            replacements.add(new TextReplacement(index, 9, StringUtils.emptyIfNull(contactName)));
        }

        // Find channel
        index = model.indexOf("%channel%");
        if (index >= 0) {
            replacements.add(new TextReplacement(index, 9, StringUtils.emptyIfNull(channelName)));
        }

        // Find moderator
        index = model.indexOf("%moderator%");
        if (index >= 0) {
            String text = (moderator != null) ? CoreServices.resolveDisplayNames().getUserDisplayName(moderator, null, true) : null;
            // The placeholder is 11 characters long. A null moderator inserts "".
            replacements.add(new TextReplacement(index, 11, TextUtils2.emptyIfNull(text)));
        }

        // Find name
        index = model.indexOf("%name%");
        if (index >= 0) {
            // content fills %name%, and a null content inserts "".
            replacements.add(new TextReplacement(index, 6, (content != null ? content : "")));
        }

        // Compose the result
        SpannableStringBuilder t = new SpannableStringBuilder();
        if (!replacements.isEmpty()) {
            // As in applyMentionSpans, the compose loop expects replacements sorted by ascending
            // start.
            replacements.sort(TextReplacement.getDefaultComparator());
            for (int pos = 0; pos < replacements.size(); pos++) {
                TextReplacement r = replacements.get(pos);

                // Extra part before replacement = [current pos, start pos]
                if (pos == 0) {
                    t.append(model.substring(0, r.getStart()));
                } else {
                    TextReplacement prev = replacements.get(pos - 1);
                    if (r.getStart() > prev.getStart() + prev.getLength()) {
                        t.append(model.substring(prev.getStart() + prev.getLength(), r.getStart()));
                    }
                }

                int pos2 = t.length();
                t.append(r.getText());

                // isPrimaryColor selects the shared name span. Otherwise isModifyText chooses
                // between the plain contact span and the themed primary contact span.
                if (isPrimaryColor) {
                    t.setSpan(ViewUtils.createNameSpan(), pos2, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    t.setSpan(isModifyText ? ContactNames.getContactTextSpan() : ContactNames.getContactPrimarySpan(), pos2, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // Text after the last replacement
            TextReplacement prev = replacements.get(replacements.size() - 1);
            t.append(model.substring(prev.getStart() + prev.getLength()));
        } else {
            t.append(model);
        }

        return t;
    }

    /**
     * Returns a subtitle to be displayed under the contact name in dialogs and menus.
     */
    public static String getContactSubtitle(Contact contact, boolean speaking, boolean listening, boolean textChat, int contactOfChannelStatus, ContactListItem2.ContactListMode mode) {
        if (contact == null) {
            return null;
        }

        // Echo users always show the echo hint.
        if (contact instanceof User && ((User) contact).isEcho()) {
            // Echo
            return CoreServices.resolveLanguageManager().getString("echo_hint");
        }
        // contactMuted simply mirrors isPersistent and is passed on to the status lookup.
        boolean contactMuted = contact.isPersistent();

        boolean isEmergencySupportedAndHidden = false;
        boolean isSupportAllowed = true;
        String status = null;
        // Only users that are neither listening nor in text chat read the buddy fields. The cast
        // relies on type 0 contacts being ContactUser.
        if (contact.getType() == 0 && !listening && !textChat) {
            ContactUser buddy = (ContactUser)contact;
            isEmergencySupportedAndHidden = buddy.isEmergency() && buddy.isHidden();
            isSupportAllowed = buddy.isAuthorized();

            // An authorized user's own description wins whenever the channel status is neither 0
            // nor 1.
            if (isSupportAllowed && (contactOfChannelStatus != 0 && contactOfChannelStatus != 1)) {
                status = buddy.getDescription();
            }
        }
        if (!StringUtils.isEmpty(status)) {
            return status;
        }

        // In channel user lists, non-persistent users with no activity get no subtitle.
        if ((mode == ContactListItem2.ContactListMode.CHANNEL_USERS) && !contactMuted && !listening && !textChat) {
            return null;
        }

        LanguageManager lang = CoreServices.resolveLanguageManager();
        // Every other case is phrased by the language manager from the contact type and the
        // collected flags.
        return lang.getContactStatus(contact.getType(), contactOfChannelStatus, isSupportAllowed, contactMuted, speaking, listening, textChat, isEmergencySupportedAndHidden);
    }

    public static String getMuteMenuText(Contact contact, boolean mute) {
        // A null contact is treated as a user (type 0).
        int contactType = (contact != null) ? contact.getType() : 0;
        LanguageManager lang = CoreServices.resolveLanguageManager();
        if (contactType == 0) {
            return lang.getString(mute ? "menu_mute_user" : "menu_unmute_user");
        } else if (contactType == 4) {
            return lang.getString(mute ? "menu_mute_adhoc" : "menu_unmute_adhoc");
        } else {
            return lang.getString(mute ? "menu_mute_channel" : "menu_unmute_channel");
        }
    }

    public static String getConnectMenuText(Contact contact, boolean send) {
        // A null contact is treated as a channel (type 1), and every non-adhoc type gets the
        // channel texts.
        int contactType = (contact != null) ? contact.getType() : 1;
        LanguageManager lang = CoreServices.resolveLanguageManager();

        if (contactType == 4) {
            // Ad hoc group.
            return lang.getString(send ? "menu_connect_adhoc" : "menu_disconnect_adhoc");
        } else {
            return lang.getString(send ? "menu_connect_channel" : "menu_disconnect_channel");
        }
    }

    public static CharSequence getDetailsText(Contact contact, ContactAuthor author) {
        ClientCore client = ClientHolder.getClient();
        if (client == null) {
            return "";
        }

        if (contact == null) {
            return "";
        }
        // Only channel contacts with a known author get the "author is talking to channel" text.
        // Every other case falls through to the plain name.
        if (contact instanceof ChannelContact && author != null) {
            // Special display for channels:  "[author] is talking to [channel name]".
            ContactUser user = null;
            // Authors that arrive over a crosslink are not looked up in the local contact list.
            if (author.getCrosslink() == null) {
                user = (ContactUser) client.getContactList().findUser(author.getName());
            }
            String to = ContactNames.getFormattedName(contact);
            // A local contact's conversation name is preferred over the author's display name.
            String from = (user != null) ? user.getConversationName() : author.getDisplayName();

            // For ad hoc, when there is no name and the author name is the same, we can show just the name.
            if (contact.getType() != 4 || !StringUtils.isEmpty(contact.getDisplayName()) || StringHelper.compare(to, from) != 0) {
                LanguageManager lang = CoreServices.resolveLanguageManager();
                String model = lang.getString("details_user_is_talking_to_channel");
                SpannableStringBuilder t = new SpannableStringBuilder();
                int fromIndex;
                int fromEnd;
                int toIndex;
                int toEnd;

                int fromIndex1 = model.indexOf(USER_PLACEHOLDER);
                int toIndex1 = model.indexOf("%channel%");
                // %user% comes first, or there is no %channel%: the author name is inserted first
                // and the channel name after it. fromIndex and fromEnd always mark the first
                // inserted name, and toIndex and toEnd the second.
                if (fromIndex1 != -1 && (fromIndex1 < toIndex1 || toIndex1 < 0)) {
                    t.append(model, 0, fromIndex1);
                    fromIndex = t.length();
                    t.append(from);
                    fromEnd = t.length();
                    if (toIndex1 == -1) {
                        t.append(model, fromIndex1 + USER_PLACEHOLDER.length(), model.length());
                        toIndex = -1;
                        toEnd = -1;
                    } else {
                        t.append(model, fromIndex1 + USER_PLACEHOLDER.length(), toIndex1);
                        toIndex = t.length();
                        t.append(to);
                        toEnd = t.length();
                        t.append(model, toIndex1 + 9, model.length());
                    }
                } else if (toIndex1 == -1 || (toIndex1 >= fromIndex1 && fromIndex1 >= 0)) {
                    fromIndex = -1;
                    fromEnd = -1;
                    toIndex = -1;
                    toEnd = -1;
                } else {
                    // %channel% comes first, or there is no %user%: the channel name is inserted
                    // first, so fromIndex now marks the channel name.
                    t.append(model, 0, toIndex1);
                    fromIndex = t.length();
                    t.append(to);
                    fromEnd = t.length();
                    if (fromIndex1 == -1) {
                        t.append(model, toIndex1 + 9, model.length());
                        toIndex = -1;
                        toEnd = -1;
                    } else {
                        t.append(model, toIndex1 + 9, fromIndex1);
                        toIndex = t.length();
                        t.append(from);
                        toEnd = t.length();
                        t.append(model, fromIndex1 + USER_PLACEHOLDER.length(), model.length());
                    }
                }
                // The template text around the names is styled as secondary, and the inserted
                // names keep the default style.
                if (fromIndex >= 0) {
                    if (fromIndex > 0) {
                        t.setSpan(ContactNames.getContactSecondarySpan(), 0, fromIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (toIndex >= 0) {
                        TextAppearanceSpan span = ContactNames.getContactSecondarySpan();
                        t.setSpan(span, fromEnd, toIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (toEnd < t.length()) {
                            t.setSpan(span, toEnd, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    } else if (fromEnd < t.length()) {
                        t.setSpan(ContactNames.getContactSecondarySpan(), fromEnd, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                return t.subSequence(0, t.length());
            }
        }
        // Plain formatted name, never null.
        return ContactNames.getFormattedName(contact);
    }
}
