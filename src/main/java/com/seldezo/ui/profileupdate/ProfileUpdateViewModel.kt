/*
 * Backs the profile update screen. It holds the entered name, chosen photo, tip, error and saving
 * state as LiveData, and saves the profile through a MeshUserProfilePresenter. Construction fills
 * every field from the secondary account and language strings, adds the support menu action and
 * tracks an invite-accepted event. The view passes changes in through setName and setImage, then
 * calls saveProfile, which checks the name, encodes any image and updates the profile
 * asynchronously. On success it marks the screen selected, tracks analytics and may send a
 * coworker join notification. In every case the saving flag is cleared afterwards.
 */
package com.seldezo.ui.profileupdate

import android.graphics.Bitmap
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase
import com.seldezo.analytics.AnalyticsAction
import com.seldezo.analytics.AnalyticsEvent2
import com.seldezo.analytics.AnalyticsSource
import com.seldezo.analytics.PhotoSource
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.analytics.ProfileAddedEvent
import com.seldezo.client.core.analytics.ProfilePhotoAddedEvent
import com.seldezo.config.FirebaseFlags
import com.seldezo.core.R
import com.seldezo.core.images.IconColor
import com.seldezo.plugins.MenuAction
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.Clickify
import com.seldezo.ui.ProfileControllerBase
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.MeshUserProfilePresenter
import com.seldezo.ui.profile.BitmapProfilePictureEncoder

import javax.inject.Inject

class ProfileUpdateViewModel @Inject constructor(
    environment: PlugInEnvironment,
    private val sendActiveAccountStatusUpdate: SendActiveAccountStatusUpdateUseCase
) : PlugInViewModel(environment) {

    private val tipData = MutableLiveData<String>()
    private val errorData = MutableLiveData<CharSequence>()
    private val nameHintData = MutableLiveData<String>()
    private val nameData = MutableLiveData<String>()
    private val accountNameData = MutableLiveData<String>()
    private val imageData = MutableLiveData<Bitmap?>()
    private val savingData = MutableLiveData(false)
    private val photoEnabledData = MutableLiveData<Boolean>()

    private var saving = false
    /**
     * Set by setImage and read only when a photo event is tracked after a successful save. It is
     * null once the image is cleared.
     */
    private var photoSource: PhotoSource? = null

    val tip: LiveData<String>
        get() {
            return tipData
        }

    val errorText: LiveData<CharSequence>
        get() {
            return errorData
        }

    /**
     * The empty string set at construction counts as no error. Any non-empty message turns this
     * true.
     */
    val hasError: LiveData<Boolean> = errorText.map {
        !it.isNullOrEmpty()
    }

    val nameHint: LiveData<String>
        get() {
            return nameHintData
        }

    /**
     * Surrounding whitespace is dropped, e.g. "  Ann " becomes "Ann".
     */
    val trimmedName: LiveData<String?> = nameData.map {
        it?.trim()
    }

    val accountName: LiveData<String> = accountNameData

    val image: LiveData<Bitmap?>
        get() {
            return imageData
        }

    val consentText: LiveData<CharSequence> = MutableLiveData(buildConsentText())

    val isSaving: LiveData<Boolean>
        get() = savingData

    val photoEnabled: LiveData<Boolean>
        get() = photoEnabledData

    var canEdit = true

    /**
     * Shows the updating label while a save is running and the normal title otherwise.
     */
    val buttonTitle: LiveData<String> = isSaving.map {
        if (it == true) environment.languageManager.getString("update_button_updating") else environment.languageManager.getString("update_button_title")
    }

    init {
        mutableTitle.value = environment.languageManager.getString("update_profile_title")
        tipData.value = environment.languageManager.getString("update_profile_tip")
        errorData.value = ""
        nameHintData.value = environment.languageManager.getString("start_shift_name_hint")
        nameData.value = environment.accounts.secondaryAccount.profile?.name ?: ""
        accountNameData.value = environment.accounts.secondaryAccount.username
        imageData.value = null
        mutableSelected.value = false
        savingData.value = false
        // Photo picking is enabled only when the current theme mode is dark.
        photoEnabledData.value = environment.config.themeMode.value.isDark
        mutableItems.value = listOf(MenuAction(
            R.id.menu_support,
            "ic_help",
            IconColor.APPBAR) {
            // The support intent is set and then cleared at once, so each tap emits it one time
            // and a later observer sees null rather than an old intent.
            mutableIntent.value = environment.uiManager.supportIntent
            mutableIntent.value = null
            true
        })
        canEdit = environment.config.photoEditable.value
        trackInviteAccepted()
    }

    override val isActive: Boolean
        get() = savingData.value == true

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    companion object {
        private const val TAG = "(ProfileUpdateViewMode)"
    }

    fun setName(s: String) {
        this.nameData.value = s
    }

    fun setImage(value: Bitmap?, fromCamera: Boolean) {
        // The bitmap is posted asynchronously, while photoSource is set right away. Passing null
        // clears both.
        imageData.postValue(value)
        photoSource = if (value == null) {
            null
        } else if (fromCamera) {
            PhotoSource.FROM_CAMERA
        } else {
            PhotoSource.FROM_LIBRARY
        }
    }

    private fun trackInviteAccepted() {
        val event = AnalyticsEvent2("invite_coworkers_accepted")
            .addParam("network", environment.accounts.current.networkName)
        environment.analyticsController.track(event)
    }

    fun saveProfile() {
        // Raised first so the button label switches. The empty-name return and the update callback
        // both lower it again.
        savingData.value = true

        // The name is trimmed so that a name made only of spaces is rejected below.
        val name = nameData.value.toString().trim()

        if (name.isEmpty()) {
            errorData.value = environment.languageManager.getString("update_profile_error_name")
            savingData.value = false
            return
        }

        val presenter = MeshUserProfilePresenter(
            user = ContactUser(environment.accounts.secondaryAccount.username),
            accounts = environment.accounts,
            logger = environment.logger,
            uiManager = environment.uiManager,
            signInManager = environment.signInManager,
            config = environment.config,
            networkEnvironment = environment.networkCoreEnvironment,
            languageManager = environment.languageManager,
            analytics = environment.analyticsController,
            sendActiveAccountStatusUpdate = sendActiveAccountStatusUpdate,
            shiftsProvider = javax.inject.Provider { environment.shifts },
            sessionEnvironmentProvider = javax.inject.Provider { environment.sessionEnvironment },
            activity = environment.uiManager.getActivity() as? SeldezoActivityBase
        )

        presenter.shouldUpdate = true
        // When the presenter's profile is null, the name is not set here.
        presenter.profile?.setName(name)
        var hasImage = false
        // A chosen image is encoded twice, as a thumbnail and as a large picture, and hasImage
        // records this for the photo analytics event.
        imageData.value?.let {
            environment.logger.logDebug("${TAG} update image")
            val encoder = BitmapProfilePictureEncoder()
            presenter.smallImage = encoder.encodeThumbnail(it)
            presenter.largeImage = encoder.encodeLargePicture(it)
            hasImage = true
        }

        // The callback updates LiveData with postValue, which may be called from any thread.
        presenter.updateProfile { result ->
            if (result == ProfileControllerBase.ProfileResult.SUCCESS) {
                mutableSelected.postValue(true)
                trackProfileAdded(hasImage, name)
                if (FirebaseFlags.getInstance().isNewUserNotification()) {
                    // This sends the trimmed profile name, whereas the plug-in's sign-in path
                    // sends the account username.
                    environment.coworkerJoinNotification?.sendJoinNotification(name)
                }
            } else {
                errorData.postValue(environment.languageManager.getString("update_profile_error_save"))
            }
            savingData.postValue(false)
        }
    }

    private fun trackProfileAdded(hasImage: Boolean, name: String) {
        // Both tracked events use the sign-on link as their source, and the photo event is added
        // only when an image was saved.
        val fromLink = AnalyticsSource.FROM_SIGN_ON_LINK
        environment.analyticsController.track(
            ProfileAddedEvent(
                peer = name,
                source = fromLink,
                action = AnalyticsAction.ADD))

        if (hasImage) {
            environment.analyticsController.track(
                ProfilePhotoAddedEvent(
                    photoSource,
                    false,
                    fromLink))
        }
    }

    private fun buildConsentText() : CharSequence {
        // Clickify receives the consent string and 35. Its callback maps the first link (count 0)
        // to the terms URL, the second (count 1) to the privacy URL, and any later link to null.
        return Clickify.clickifyIndexedUrl(
            environment.languageManager.getString("update_profile_consent"),
            35) { count, url ->
            when (count) {
                0 -> Pair(url, environment.customizations.links.termsUrl)
                1 -> Pair(url, environment.customizations.links.privacyUrl)
                else -> null
            }
        }!!
    }
}
