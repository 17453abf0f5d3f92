/*
 * Shows and edits the profile of the secondary account, with the MeshUserProfilePresenter helper
 * holding all state (editing flag, pending photo bytes, deleted-photo flag, update and loading
 * status) and this activity redrawing views from it. Edit and Save menu items switch the helper's
 * editing flag and rebuild the toolbar, info rows and actions. Save copies the edited display name
 * into the helper and starts helper.updateProfile, whose result comes back through onSaveComplete
 * on the UI thread. New photos from ProfileImageRegistry follow the same update path, and the
 * picture is redrawn two seconds later.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.seldezo.R
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.Log2
import com.seldezo.client.profiles.ProfileImage
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.BitmapImage
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.StringUtils
import com.seldezo.ui.widget.LabeledModeControlledEditText
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint
class MeshUserProfileActivity :
    Hilt_MeshUserProfileActivity<MeshUserProfilePresenter>(),
    MeshUserProfileView {

    @Inject lateinit var uiManager: UiManager
    @Inject lateinit var signInManager: SignInManager
    @Inject lateinit var accounts: Accounts
    @Inject lateinit var sessionEnvironmentProvider: Provider<SessionEnvironment>
    @Inject lateinit var shiftsProvider: Provider<Shifts>
    @Inject lateinit var analyticsController: AnalyticsController
    @Inject lateinit var sendActiveAccountStatusUpdate: SendActiveAccountStatusUpdateUseCase
    @Inject lateinit var networkEnvironment: NetworkCoreEnvironment

    private var userNameEdit: LabeledModeControlledEditText? = null
    private var displayNameEdit: LabeledModeControlledEditText? = null
    private var jobTitleEdit: LabeledModeControlledEditText? = null
    private var networkNameEdit: LabeledModeControlledEditText? = null
    private var changePictureButton: ExtendedFloatingActionButton? = null
    private var changePasswordView: View? = null

    /**
     * On a fresh launch the registry's pending state is flushed before this activity registers as
     * a listener; after recreation it is flushed only once the activity is registered, so keep
     * this order if the calls move.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            ProfileImageRegistry.flushPending()
        }
        ProfileImageRegistry.addListener(this)
        if (savedInstanceState != null) {
            ProfileImageRegistry.flushPending()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in onCreate so a destroyed activity stays out of the registry's
        // listener set.
        ProfileImageRegistry.removeListener(this)
    }

    override fun onImageSet(largeImageBytes: ByteArray?, smallImageBytes: ByteArray?) {
        // A callback without large image bytes is ignored, while a null small image is passed
        // through to the helper.
        if (largeImageBytes == null) return
        processNewImage(largeImageBytes, smallImageBytes)
    }

    /**
     * Home while editing leaves edit mode and redraws instead of closing. Edit and Save fall
     * through and return false, and only Home reports the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (helper.isEditing()) {
                    helper.setEditing(false)
                    showProfileToolbar()
                    refreshContent()
                    showProfileActions()
                    showInfoRows()
                    return true
                }
                finishTask()
                return true
            }
            R.id.menu_edit -> {
                helper.setEditing(true)
                showProfileToolbar()
                refreshContent()
                showProfileActions()
                showInfoRows()
            }
            R.id.menu_save -> {
                // saveProfile only stores the display name in the helper; refreshProfileImage is
                // what sends the update, and it runs even when saveProfile stored nothing.
                saveProfile()
                refreshProfileImage()
            }
        }
        return false
    }

    /**
     * The first back or finish request while editing just leaves edit mode, and only a request
     * outside edit mode closes the task.
     */
    override fun finishTask() {
        if (helper.isEditing()) {
            helper.setEditing(false)
            showProfileToolbar()
            refreshContent()
            showProfileActions()
            showInfoRows()
        } else {
            super.finishTask()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt on every prepare. While the helper is updating or loading, neither
        // Edit nor Save is added. For example, editing plus updating gives an empty menu and a
        // busy toolbar.
        menu.clear()
        val busy = helper.isUpdating || helper.isLoading()
        setToolbarBusy(busy)
        // Edit needs three conditions: not busy, not already editing, and helper.canEdit(). Save
        // appears only while editing and not busy.
        if (!busy && !helper.isEditing() && helper.canEdit()) {
            val editItem = menu.add(0, R.id.menu_edit, 0, _locale.getString("menu_edit"))
            editItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            addActionBarButton(editItem, false, true, "ic_edit")
        }
        if (!busy && helper.isEditing()) {
            val saveItem = menu.add(0, R.id.menu_save, 0, _locale.getString("menu_save"))
            saveItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            addActionBarButton(saveItem, true, true, "ic_save")
        }
        return true
    }

    override fun setupHeader() {
        setTitle(_locale.getString("options_profile"))
    }

    override fun updateProfilePicture() {
        // Precedence: a deleted photo shows the contact's default image, else unsaved large image
        // bytes are decoded and shown, else the base class draws the stored picture.
        if (helper.isPhotoDeleted || helper.largeImage != null) {
            if (helper.isPhotoDeleted) {
                val image = ContactImages.getDefaultImage(helper.getContact(), isSystemDarkTheme)
                setProfileImage(image, true)
            } else {
                val bitmap = StringUtils.decodeImage(this, helper.largeImage)
                setProfileImage(ProfileImage(BitmapImage(bitmap), "new profile picture", 0), true)
            }
        } else {
            super.updateProfilePicture()
        }
    }

    override fun setToolbarVisible(toolbar: ViewGroup, inflated: Boolean) {
        // The toolbar layout is inflated and the camera button wired only on the first call;
        // visibility is recomputed on every call.
        if (!inflated) {
            val inflater = LayoutInflater.from(toolbar.context)
            inflater.inflate(R.layout.mesh_user_profile_edit_toolbar, toolbar, true)
            val buttonChange: ExtendedFloatingActionButton =
                toolbar.findViewById(R.id.buttonProfileChangePicture)
            buttonChange.setIcon(ThemedIcons.loadIconOfType("ic_camera", IconColor.WHITE))
            buttonChange.setOnClickListener { onChangePictureClicked(it) }
            changePictureButton = buttonChange
        }
        // The change-picture button appears only when the helper allows photo edits and the
        // config's allow-change-picture value is true.
        if (helper.canEditPhoto() &&
            helper.getConfig().getAllowChangePicture().value
        ) {
            changePictureButton?.visibility = View.VISIBLE
        } else {
            changePictureButton?.visibility = View.GONE
        }
    }

    override fun setInfoRowsVisible(container: ViewGroup?, inflated: Boolean) {
        if (container == null) return
        if (!inflated) {
            val inflater = LayoutInflater.from(container.context)
            inflater.inflate(R.layout.mesh_user_profile_info_rows, container, true)
        }
        // If the inflated layout lacks the profile layout, the method returns before any row is
        // bound or cached.
        container.findViewById<LinearLayout?>(R.id.meshUserProfileLayout) ?: return
        val userName =
            container.findViewById<LabeledModeControlledEditText>(R.id.profileUserNameEdit)
        // User name, job title and network name are always bound read-only, and their
        // screenChanged is true only on the first inflate.
        ProfileFieldBinder.bind(
            visible = true,
            screenEditing = false,
            editField = helper.username,
            valueField = null,
            row = userName,
            screenChanged = !inflated
        )
        userNameEdit = userName
        val displayName =
            container.findViewById<LabeledModeControlledEditText>(R.id.profileDisplayNameEdit)
        // Only the display name row follows the edit state, and it is rebound on every call while
        // editing.
        ProfileFieldBinder.bind(
            visible = true,
            screenEditing = helper.isEditing(),
            editField = helper.displayName,
            valueField = null,
            row = displayName,
            screenChanged = !inflated || helper.isEditing()
        )
        if (helper.isEditing()) {
            displayName.postDelayed({ focusEditText(displayName) }, 100)
        }
        displayNameEdit = displayName
        val jobTitle =
            container.findViewById<LabeledModeControlledEditText>(R.id.profileJobNameEdit)
        ProfileFieldBinder.bind(
            visible = true,
            screenEditing = false,
            editField = helper.title,
            valueField = null,
            row = jobTitle,
            screenChanged = !inflated
        )
        jobTitleEdit = jobTitle
        val netTitle =
            container.findViewById<LabeledModeControlledEditText>(R.id.profileNetworkNameEdit)
        ProfileFieldBinder.bind(
            visible = true,
            screenEditing = false,
            editField = helper.networkName,
            valueField = null,
            row = netTitle,
            screenChanged = !inflated
        )
        networkNameEdit = netTitle

        // Reads the cached fields just assigned above; the container is hidden when none of the
        // four rows ended up visible.
        val anyVisible = setOf(userNameEdit, displayNameEdit, jobTitleEdit, networkNameEdit)
            .any { it?.visibility == View.VISIBLE }
        container.visibility = if (anyVisible) View.VISIBLE else View.GONE
    }

    override fun setActionsVisible(container: ViewGroup, inflated: Boolean) {
        // Same pattern as the toolbar: inflate and wire the password row once, then set its
        // visibility from helper.canChangePassword() on each call.
        if (!inflated) {
            val inflater = LayoutInflater.from(container.context)
            inflater.inflate(R.layout.mesh_user_profile_action_buttons, container, true)
            val passwordView: View = container.findViewById(R.id.profileAccountPassword)
            ThemedIcons.setViewIcon(passwordView.findViewById<View>(R.id.menu_image), "ic_change_password")
            passwordView.setOnClickListener { onChangePasswordClicked(it) }
            changePasswordView = passwordView
        }
        if (helper.canChangePassword()) {
            changePasswordView?.visibility = View.VISIBLE
        } else {
            changePasswordView?.visibility = View.GONE
        }
    }

    override fun refreshContent() {
        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which recomputes the busy state and
        // the Edit/Save items from the helper.
        invalidateOptionsMenu()
        setToolbarBusy(helper.isUpdating || helper.isLoading())
    }

    override fun createHelper(): MeshUserProfilePresenter {
        // The profile shown is the secondary account's username wrapped in an enabled ContactUser;
        // this activity is passed last as the presenter's view.
        val user = accounts.secondaryAccount.username
        val contactUser = ContactUser(user)
        contactUser.setEnabled(true)
        return MeshUserProfilePresenter(
            contactUser,
            accounts,
            logger,
            uiManager,
            signInManager,
            config,
            networkEnvironment,
            _locale,
            analyticsController,
            shiftsProvider,
            sessionEnvironmentProvider,
            sendActiveAccountStatusUpdate,
            this
        )
    }

    override fun onImageRemoved() {
        // The deletion is marked first so updateProfilePicture and applyImageIfNeeded prefer the
        // default image. The default image is released once it has been set.
        helper.markPhotoDeleted()
        refreshProfileImage()
        val image = ContactImages.getDefaultImage(helper.getContact(), isSystemDarkTheme)
        setProfileImage(image, true)
        image.release()
    }

    private fun onSaveComplete(result: ProfileControllerBase.ProfileResult) {
        // Results arriving after the activity stops being usable are dropped. Any result other
        // than SUCCESS is handled as a failure, and both paths run on the UI thread.
        if (!isUsable) return
        if (result == ProfileControllerBase.ProfileResult.SUCCESS) {
            runOnUiThread { onSaveSucceeded() }
        } else {
            runOnUiThread { onProfileUpdateFailed() }
        }
    }

    override fun onPttEventEnd() {
        super.onPttEventEnd()
        // userNameEdit is non-null only after the info rows were bound, so labels are refreshed
        // only when those views exist.
        if (userNameEdit != null) {
            userNameEdit?.setLabelText(_locale.getString("profile_user_name"))
            displayNameEdit?.setLabelText(_locale.getString("profile_display_name"))
            jobTitleEdit?.setLabelText(_locale.getString("profile_job_title"))
            networkNameEdit?.setLabelText(_locale.getString("profile_network_title"))
            changePictureButton?.setContentDescription(_locale.getString("menu_change_picture"))
            changePasswordView?.findViewById<TextView?>(R.id.menu_text)?.text =
                _locale.getString("profile_change_password")
        }
    }

    /**
     * Hides the keyboard and marks the toolbar busy, then starts helper.updateProfile; busy is
     * cleared only in onSaveSucceeded or onProfileUpdateFailed.
     */
    private fun refreshProfileImage() {
        runOnUiThread { onEditStarted() }
        helper.updateProfile { result -> onSaveComplete(result) }
    }

    private fun onChangePictureClicked(view: View) {
        helper.pickPhoto { message -> showMessage(message) }
    }

    private fun onChangePasswordClicked(view: View) {
        helper.openChangePassword()
    }

    private fun onSaveSucceeded() {
        // Success leaves edit mode, while failure below keeps it so the user can retry, and shows
        // a toast.
        helper.setEditing(false)
        setToolbarBusy(false)
        refreshContent()
        showInfoRows()
    }

    private fun onProfileUpdateFailed() {
        setToolbarBusy(false)
        refreshContent()
        showInfoRows()
        showMessage(_locale.getString("toast_profile_update_failed"))
    }

    private fun saveProfile() {
        // Only the display name is copied, and only when the helper allows editing and is in edit
        // mode; a null row value is passed on as null.
        if (helper.canEdit() && helper.isEditing()) {
            displayNameEdit?.let {
                val nameStr = it.getValue()?.toString()
                helper.setEditedDisplayName(nameStr)
            }
        }
    }

    private fun onEditStarted() {
        KeyboardUtils.hideKeyboard(this)
        setToolbarBusy(true)
    }

    private fun processNewImage(largeImageBytes: ByteArray, smallImageBytes: ByteArray?) {
        Log2.log("(ZWPROFILE) Processing new image")
        // The log line is written even when the activity is no longer usable; after that check the
        // bytes are stored and sent.
        if (!isUsable) return
        helper.setPhotoBytes(largeImageBytes, smallImageBytes)
        refreshProfileImage()
        // Redraws the picture 2000 ms later on a fixed timer, independent of when updateProfile
        // reports its result.
        _uiRunner.runDelayed({ finishImageUpdate() }, 2000)
    }

    private fun focusEditText(editText: LabeledModeControlledEditText) {
        editText.getEditableView().requestFocus()
    }

    private fun finishImageUpdate() {
        if (!isUsable) return
        // Holds the helper's monitor while updateProfilePicture reads isPhotoDeleted and
        // largeImage.
        synchronized(helper) { updateProfilePicture() }
        Log2.log("(ZWPROFILE) Processed new image")
    }

    private fun applyImageIfNeeded(image: AccountProfileImage) {
        if (isUsable) {
            val hasPhoto = helper.largeImage != null
            // A loaded picture is applied only when there is no unsaved local change, so it never
            // covers a deleted or newly picked photo.
            if (!helper.isPhotoDeleted && !hasPhoto) {
                setProfileImage(image, false)
            }
        }
        // Release runs whether or not the image was applied, balancing the retain in
        // onPictureLoaded.
        image.release()
    }

    override fun onPictureLoaded(
        data: Any?,
        contactType: Int,
        name: String,
        image: AccountProfileImage
    ) {
        if (!isUsable) return
        // Retained before handing off to the UI thread because applyImageIfNeeded releases it
        // there; when unusable, nothing is retained and nothing is released.
        image.retain()
        runOnUiThread { applyImageIfNeeded(image) }
    }

    companion object {
        /**
         * Generate an intent to start this activity.
         */
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            return Intent(context, MeshUserProfileActivity::class.java)
        }
    }
}
