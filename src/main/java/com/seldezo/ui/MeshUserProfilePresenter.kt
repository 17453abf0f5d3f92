/*
 * Backs the profile screen of the account that accounts.secondaryAccount returns. It reads name,
 * status, title and profile from that account, answers what the user may edit, and starts the
 * password-change and image-pick flows through a weakly held activity. A replacement or deleted
 * photo is held as pending state in largeImage, smallImage and isPhotoDeleted, set by
 * setPhotoBytes() or markPhotoDeleted(). updateProfile() builds a network updater from the live
 * client and session environment, sends the current profile along with that pending photo state,
 * and reports success or failure through its handler. isUpdating blocks a second send while one is
 * in flight, and either outcome clears the pending photo.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsSource
import com.seldezo.analytics.PhotoSource
import com.seldezo.client.core.analytics.AnalyticsEvent2
import com.seldezo.client.contacts.ContactUser
import com.seldezo.config.Config
import com.seldezo.contacts.NetworkProfileUpdateEvents
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedIcons
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.StringUtils
import com.seldezo.ui.profile.BitmapProfilePictureEncoder
import com.seldezo.ui.profile.ProfileEnvironmentImpl
import com.seldezo.ui.profile.ProfileUpdater
import com.seldezo.utils.TextUtils2
import java.lang.ref.WeakReference
import javax.inject.Provider

class MeshUserProfilePresenter(
    user: ContactUser,
    private val accounts: Accounts,
    private val logger: Logger,
    uiManager: UiManager,
    signInManager: SignInManager,
    config: Config,
    networkEnvironment: NetworkCoreEnvironment,
    private val languageManager: LanguageManager,
    private val analytics: AnalyticsController,
    private val shiftsProvider: Provider<Shifts>,
    private val sessionEnvironmentProvider: Provider<SessionEnvironment>,
    private val sendActiveAccountStatusUpdate: SendActiveAccountStatusUpdateUseCase,
    activity: SeldezoActivityBase?
) : ProfileControllerBase(user, uiManager, signInManager, config, networkEnvironment) {

    /**
     * Held weakly so the presenter does not keep a finished activity alive; the flows that need
     * the activity return quietly once it is gone.
     */
    val activityRef = WeakReference<SeldezoActivityBase>(activity)
    var isUpdating = false
    /**
     * Records where the pending photo came from and is sent with the analytics event in
     * updateProfile(); it stays null until a photo is picked or deleted.
     */
    private var photoSource: PhotoSource? = null

    // Stays set only while the signed-in user still lacks a display name
    var shouldUpdate = false
        get() {
            // Once the check gives false, the field stays false, so each later read skips
            // needsProfileName() until something sets the field true again.
            if (field) {
                field = needsProfileName()
            }
            return field
        }

    var isPhotoDeleted = false
    private var editing = false

    /** The network of the signed-in account: its address, as the accounts list names it. */
    val networkName: String?
        get() = accounts.secondaryAccount.email
    var largeImage: ByteArray? = null
    var smallImage: ByteArray? = null

    override val profile: Profile?
        get() = accounts.secondaryAccount.profile

    val username: String?
        get() = accounts.secondaryAccount.username

    val displayName: String?
        get() {
            val name = accounts.secondaryAccount.profile?.displayName
            if (!name.isNullOrEmpty()) {
                return name
            }
            // An empty or missing name on the account's profile falls back to the profile being
            // edited.
            return currentProfile.displayName
        }

    val statusText: String
        get() = accounts.secondaryAccount.statusMessage.orEmpty()

    /**
     * Read from the account's settings under the key "title"; a missing value gives an empty
     * string.
     */
    val title: String
        get() = accounts.secondaryAccount.settings.getString("title", null).orEmpty()

    /**
     * Returns null when there is no client or no session environment, and updateProfile() then
     * returns without calling its handler.
     */
    private fun createProfileUpdater(): NetworkProfileUpdater? {
        val client = ClientHolder.client ?: return null
        val sessionEnvironment: SessionEnvironment = sessionEnvironmentProvider.get() ?: return null
        val environment = ProfileEnvironmentImpl(sessionEnvironment, client, status)
        return ProfileUpdater(environment)
    }

    fun markPhotoDeleted() {
        // Clearing both byte arrays and raising isPhotoDeleted means the next updateProfile()
        // passes no images and a deleted flag of true.
        photoSource = PhotoSource.DELETED
        smallImage = null
        largeImage = null
        isPhotoDeleted = true
    }

    override fun isProfileEnabled(): Boolean = signInManager.isSessionOpen && settings.profilesEnabled().value!!

    fun needsProfileName(): Boolean {
        // No display name is asked for while the client is not authenticated and connected, when
        // shifts are unavailable, or while the user is on a shift.
        if (ClientHolder.client?.isAuthenticatedConnected() != true) {
            return false
        }
        val shifts = shiftsProvider.get() ?: return false
        if (shifts.isOnShift()) {
            return false
        }
        // A missing client or contacts directory at this point also counts as a missing name,
        // because the null result is null-or-empty.
        return ClientHolder.client?.contactsDirectory?.getDisplayName(accounts.secondaryAccount.username).isNullOrEmpty()
    }

    fun openChangePassword() {
        val activity: SeldezoActivityBase = activityRef.get() ?: return
        val intent = Intent(activity, ChangePasswordActivity::class.java)
        intent.putExtra("mesh", true)
        try {
            // The result returns to the activity under request code 37; if no activity can handle
            // the intent, the screen stays as it is.
            activity.startActivityForResult(intent, 37)
        } catch (e: ActivityNotFoundException) {
            // No activity can handle the request
        }
    }

    fun isEditing(): Boolean = editing

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    /** Nothing can be shown or saved until the client has started. */
    fun isLoading(): Boolean = !isAppReady()

    fun canEdit(): Boolean = isProfileEnabled()

    /** Only an account signed in with a password can change it. */
    fun canChangePassword(): Boolean = canEdit() && accounts.secondaryAccount.isPasswordSaved

    fun canEditPhoto(): Boolean =
        settings.getAllowChangePicture().value && signInManager.isSessionOpen

    fun setPhotoBytes(largeImageBytes: ByteArray, smallImageBytes: ByteArray?) {
        largeImage = largeImageBytes
        smallImage = smallImageBytes
        // A new picture cancels an earlier markPhotoDeleted().
        isPhotoDeleted = false
    }

    fun pickPhoto(onError: (CharSequence) -> Unit) {
        val activity: SeldezoActivityBase = activityRef.get() ?: return
        val events = object : ImagePickEvents {
            override fun getTitle(): CharSequence? = languageManager.getString("select_image")

            override fun getActivity(): Activity? = activityRef.get()

            override fun getSource(): AttachmentSource = AttachmentSource.BROWSE_AND_CAMERA

            override fun getMaxSize(): Int = 960

            override fun onItemSelected(pos: Int) {
                // Position 0 is the single delete action that getActionCount() offers, and
                // choosing it clears the registry's image.
                if (pos == 0) {
                    ProfileImageRegistry.clearImage()
                }
            }

            // && binds before ||: the delete action appears when the session has a name and the
            // photo was not deleted, or whenever a large image is pending, e.g. a deleted photo
            // with a pending large image still shows it.
            override fun getActionCount(): Int =
                if (!StringUtils.isEmpty(session.getName()) && !isPhotoDeleted || largeImage != null) {
                    1
                } else {
                    0
                }

            override fun getIcon(pos: Int): Drawable? =
                ThemedIcons.loadIcon("ic_delete")

            override fun getDeleteTitle(pos: Int): CharSequence? =
                languageManager.getString("delete_picture")

            override fun isVisible(): Boolean = true

            override fun onEventFilter(event: Event): Boolean = false

            override fun onClosed() {}

            override fun refreshActivity(closing: Boolean) {
                activityRef.get()?.adjustVisibleCount(closing)
            }

            override fun onImagesPicked(vararg images: ImagePickEvents.PickedImage): Boolean {
                logger.logDebug("(PROFILE) onImage() callback")
                // Only the first picked image is used; an empty pick returns false, while every
                // other path returns true, even after reporting an error.
                val image = images.firstOrNull() ?: return false
                // The source is recorded before encoding, so it reflects the pick even when
                // encoding then fails.
                photoSource = if (image.fromCamera) PhotoSource.FROM_CAMERA else PhotoSource.FROM_LIBRARY
                val originalBitmap = image.bitmap
                if (originalBitmap == null) {
                    onError(languageManager.getString("profile_error_picture_resize"))
                    return true
                }
                try {
                    val encoder = BitmapProfilePictureEncoder()
                    val largeBytes = encoder.encodeLargePicture(originalBitmap)
                    // The large picture and the thumbnail must both encode; if either fails, the
                    // same resize message is reported and the registry is left untouched.
                    if (largeBytes == null) {
                        onError(languageManager.getString("profile_error_picture_resize"))
                        return true
                    }
                    val smallBytes = encoder.encodeThumbnail(originalBitmap)
                    if (smallBytes == null) {
                        onError(languageManager.getString("profile_error_picture_resize"))
                        return true
                    }
                    // The encoded pair goes to ProfileImageRegistry, not to largeImage and
                    // smallImage, which this presenter fills only in setPhotoBytes().
                    ProfileImageRegistry.setImage(largeBytes, smallBytes)
                } finally {
                    // Only recycle a bitmap created from the picked one
                    if (originalBitmap != image.bitmap) {
                        originalBitmap.recycle()
                    }
                }
                return true
            }

            override fun reportError(error: CharSequence) {
                onError(error)
            }

            override fun isBusy(): Boolean = false
        }

        uiManager.pickImage(activity, events, true, null)
    }

    fun updateProfile(resultHandler: (ProfileControllerBase.ProfileResult) -> Unit) {
        // While a send is in flight, a second call does nothing and never calls the handler.
        if (isUpdating) {
            return
        }
        val updater = createProfileUpdater() ?: return

        // The name cannot be changed from here: if the edited name differs from the original after
        // normalizing and comparing, the original is restored before sending.
        if (TextUtils2.organizationCompare(
                StringUtils.normalize(currentProfile.getName()),
                StringUtils.normalize(originalProfile.getName())
            ) != 0
        ) {
            logger.logWarning(
                "Detected wrong profile name (${currentProfile.getName()} / ${originalProfile.getName()})"
            )
            currentProfile.setName(originalProfile.getName())
        }
        // An empty name is only logged; the update still goes out.
        if (StringUtils.isEmpty(currentProfile.getName())) {
            logger.logWarning("Detected empty profile name")
        }

        // Set before sending and cleared by both listener callbacks, so the guard above lifts only
        // after an outcome arrives.
        isUpdating = true
        analytics.track(AnalyticsEvent2(photoSource, session.getId(), AnalyticsSource.FROM_PROFILE))
        val listener = object : NetworkProfileUpdateEvents {
            override fun onProfileUpdated(profile: Profile?) {
                isUpdating = false
                if (profile == null) {
                    onFailure()
                    return
                }
                // The returned profile is saved before the name check, so a result whose name
                // differs from the original is kept but still reported as a failure.
                saveProfile(profile)
                if (profile.getName() != originalProfile.getName()) {
                    onFailure()
                    return
                }
                // Success clears the pending photo, reports to the handler, then sends the account
                // status update.
                clearPendingPhoto()
                resultHandler(ProfileControllerBase.ProfileResult.SUCCESS)
                sendActiveAccountStatusUpdate.invoke()
            }

            override fun onFailure() {
                isUpdating = false
                // The pending photo is dropped on failure too, so a retry needs the picture
                // supplied again.
                clearPendingPhoto()
                resultHandler(ProfileControllerBase.ProfileResult.FAILURE)
            }
        }
        updater.update(currentProfile, largeImage, smallImage, isPhotoDeleted, listener)
    }

    private fun clearPendingPhoto() {
        // All three fields are reset together under the presenter's own lock.
        synchronized(this) {
            smallImage = null
            largeImage = null
            isPhotoDeleted = false
        }
    }
}
