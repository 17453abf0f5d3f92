package com.seldezo.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.seldezo.accounts.Account
import com.seldezo.accounts.CustomTabsSeldezoWorkController
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.history.PictureHistoryEntry
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.bluetooth.BluetoothButtonState
import com.seldezo.crypto.Crypto
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.pttbus.PttBus
import com.seldezo.sso.SsoCustomTabsController
import com.seldezo.ui.CarModeActivity
import com.seldezo.ui.ContactNames
import com.seldezo.ui.FilePickActivity
import com.seldezo.ui.AttachmentSource
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.camera.CameraCaptureActivity
import com.seldezo.ui.camera.utils.CapturedImages
import com.seldezo.ui.camera.utils.PreviewImage
import com.seldezo.ui.GalleryActivity
import com.seldezo.ui.LocationActivity
import com.seldezo.ui.ImagePickEvents
import com.seldezo.ui.ViewUtils
import com.seldezo.util.AppRunner
import com.seldezo.util.Time
import dagger.Lazy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Provider

/**
 * The UI's shared state (attached activities, current tab, the on/off flags the screens set)
 * and the ways into the app's screens: every "open" call starts the SDK's main screen (com.seldezo.ui.MainActivity)
 * with the target in the intent's extras, and the main screen takes it from there.
 */
class UiManagerImpl @Inject constructor(
    private val logger: Logger,
    private val languageManager: Lazy<LanguageManager>,
    private val config: Lazy<Config>,
    private val pttBus: Lazy<PttBus>,
    private val crypto: Crypto,
    private val time: Time,
    private val powerManager: Lazy<PowerManager>,
    private val activeAccount: Lazy<GetActiveAccountUseCase>,
    private val context: Context,
    private val messageNotificationManager: Lazy<MessageNotificationManager>,
    private val temporaryProfileCache: Lazy<ProfileManager>,
    private val persistingProfileCache: Lazy<PersistingProfileCache>,
    private val smallProfilePictureManager: Lazy<PictureCacheManager>,
    private val largeProfilePictureManager: Lazy<PictureCacheManager>,
    private val crosslinkProfilePictureManager: Lazy<CrosslinkPictureCacheManager>,
    private val history: Provider<HistoryList>,
    private val signInManager: Lazy<SignInManager>,
    private val messageEnvironment: Provider<MessageEnvironment>,
    private val ssoCustomTabsController: Lazy<SsoCustomTabsController>,
    private val customTabsSeldezoWorkController: Lazy<CustomTabsSeldezoWorkController>,
    private val uiRunner: AppRunner
) : UiManager {
    private val activities = ArrayList<WeakReference<Activity>>()
    private var currentTab = ScreenTab.TALK
    private var widgetId = 0
    private var active = false
    private var locked = false
    private var visible = false
    private var paused = false
    private var muted = false
    private var enabled = true
    private var zwMode = false
    private var flag = false
    private var started = false
    private var focused = false
    private var languageCode = ""
    private var carModePending = false
    // The contact shown on the talk screen; none while it is hidden.
    @Volatile private var activeContact: Contact? = null

    // Notification ids (AppInitializer.updateNotificationChannels, Svc, the plug-in and contact notifications): the
    // general and messages groups, the status channel, the call alert channel and the alert sound's file name.
    override val password: String get() = "messages"
    override val version: String get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    override val deviceId: String get() = config.get().getString("did")
    override val accountName: String get() = "status"
    override val badge: Int get() = if (isOnline()) 0 else 1  // marks the offline state
    override val language: String get() = languageCode.ifEmpty { languageManager.get().getCurrentLanguage() }
    override val isLandscape: Boolean get() = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    override val isDarkTheme: Boolean
        get() = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    override val startTime: Long = time.getMonotonicTime()
    // As the contact images (ContactImages.getSettings): pictures show unless the active account turned them off.
    override val profileImageSize: ProfileImageHelper.ProfileImageSettings?
        get() = if (activeAccount.get()()?.arePicturesEnabled() != false) ProfileImageHelper.ProfileImageSettings.ENABLED
            else ProfileImageHelper.ProfileImageSettings.DISABLED

    override fun getProfilePictureSize(): Int = minOf(
        context.resources.getDimensionPixelSize(com.seldezo.R.dimen.profile_picture_size),
        minOf(com.seldezo.platform.StringUtils.getScreenWidth(context), com.seldezo.platform.StringUtils.getScreenHeight(context))
    )
    override val scale: Float get() = context.resources.displayMetrics.density
    override val subtitle: String get() = "alert.wav"
    override val title: String get() = "alert"
    override val isCompact: Boolean get() = context.resources.configuration.smallestScreenWidthDp < 360
    override val isReady: Boolean get() = started && enabled
    override val isFocused: Boolean get() = focused
    override val isStarted: Boolean get() = started
    override val isMuted: Boolean get() = muted
    /**
     * SignupActivity, the one screen that asks, builds its form only while this holds: a phone
     * shows the form as well, so it holds on every device.
     */
    override val isTablet: Boolean get() = true
    override val networkUrl: String get() = activeAccount.get().invoke()?.networkUrl.orEmpty()
    // Once the app has finished initializing (AppInitializer's notifyReady), as PlugInActivity reads it.
    override val isInitialized: Boolean get() = paused || focused
    override val isEnabledState: Boolean get() = enabled
    override val isMutedState: Boolean get() = muted
    override val username: String get() = "general"
    override val tabCount: Int get() = ScreenTab.values().size
    override val windowCount: Int get() = liveActivities().size
    override val signInState = MutableStateFlow(false)
    override val headerText: String get() = if (isOnline()) activeAccount.get().invoke()?.username.orEmpty() else languageManager.get().getString("status_offline")
    override val isWide: Boolean get() = context.resources.configuration.screenWidthDp >= 600
    override val isVisible: Boolean get() = visible
    override val statusFlow: StateFlow<String> = MutableStateFlow("")

    private fun liveActivities(): List<Activity> = synchronized(activities) {
        activities.removeAll { it.get() == null }
        activities.mapNotNull { it.get() }
    }

    override fun selectWidget(widgetId: Int) {
        this.widgetId = widgetId
    }

    override fun refreshUi() {
        liveActivities().forEach { activity -> uiRunner.post { activity.recreate() } }
    }

    override fun attachActivity(activity: Activity) {
        synchronized(activities) { activities.add(WeakReference(activity)) }
    }

    override fun detachActivity(activity: Activity) {
        synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
    }

    override fun dismissDialogs() {
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).setPackage(context.packageName))
    }

    override fun getIconDrawable(small: Boolean, thumbnail: Boolean, checkbox: Boolean): Drawable =
        context.packageManager.getApplicationIcon(context.applicationInfo)

    override fun getListDivider(dark: Boolean, inset: Boolean, dialog: Boolean): Drawable =
        androidx.core.content.ContextCompat.getDrawable(
            context,
            when {
                dialog && dark -> com.seldezo.R.drawable.list_divider_dialog_dark
                dialog -> com.seldezo.R.drawable.list_divider_dialog_light
                dark -> com.seldezo.R.drawable.list_divider_dark
                else -> com.seldezo.R.drawable.list_divider_light
            }
        )!!

    override fun getListDividerHeight(): Int = context.resources.getDimensionPixelSize(com.seldezo.R.dimen.list_divider_height)

    override fun onActivityResume(activity: Activity) {
        synchronized(activities) {
            activities.removeAll { it.get() == null || it.get() === activity }
            activities.add(WeakReference(activity))
        }
    }

    override fun hideSplash() = setVisible(true)
    override fun showSplash() = setVisible(false)

    private fun open(activity: Context?, extras: Intent.() -> Unit) {
        val intent = getIntentCopy().apply(extras)
        if (activity is Activity) activity.startActivity(intent) else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun showContactHistory(activity: Activity, contact: Contact, historyItem: HistoryItem) =
        open(activity) { putExtra(EXTRA_CONTACT, contact.getName()); putExtra(EXTRA_SCREEN, OpenScreen.HistoryScreen.name) }

    /** A picture opens in the gallery and a location on the map, at the item; other items open the contact's history. */
    override fun openHistoryItem(activity: Activity, contact: Contact, historyItem: HistoryItem) {
        val screen = when (historyItem) {
            is PictureHistoryEntry -> GalleryActivity::class.java
            is LocationHistoryItem -> LocationActivity::class.java
            else -> return showContactHistory(activity, contact, historyItem)
        }
        activity.startActivity(Intent(activity, screen).putExtra(GalleryActivity.EXTRA_CONTACT, contact.toJson()?.toString())
            .putExtra(GalleryActivity.EXTRA_HISTORY_ID, historyItem.getHistoryId()))
    }

    override fun showRecent(activity: Activity, recent: Recent) = open(activity) { putExtra(EXTRA_SCREEN, ScreenTab.HISTORY.name) }

    override fun openRecent(activity: Activity, recent: Recent) = showRecent(activity, recent)

    override fun showToast(text: CharSequence, icon: Drawable?) {
        uiRunner.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

    override fun showContact(contact: Contact?) {
        if (contact != null) openContact(contact)
    }

    /** A channel by its name, opened as [showUser] opens a user. */
    override fun showName(name: String) = open(null) { putExtra(EXTRA_CONTACT, name) }

    override fun showUser(username: String) = open(null) { putExtra(EXTRA_CONTACT, username) }

    override fun isOnline(): Boolean = signInState.value

    override fun openNativeTrialCreationFlow(origin: String?, persistedEmail: String?) =
        open(null) { putExtra(EXTRA_SCREEN, "trial"); putExtra("origin", origin); putExtra("email", persistedEmail) }

    override fun openWorkTrialSignUpScreen(source: String?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        try {
            open(null) { putExtra(EXTRA_SCREEN, "work_trial"); putExtra("origin", source) }
            onSuccess()
        } catch (e: RuntimeException) {
            logger.logError("(UI) Failed to open the work trial sign-up", e)
            onFailure()
        }
    }

    override fun openChannels(code: String, channelHashes: Array<String>) =
        open(null) { putExtra("channels_code", code); putExtra("channels", channelHashes) }

    override fun openContact(contact: Contact) = openContact(contact, false)

    override fun openContact(contact: Contact, startTexting: Boolean) = open(null) {
        putExtra(EXTRA_CONTACT, contact.getName())
        putExtra(EXTRA_SCREEN, (if (startTexting) OpenScreen.TextingScreen else OpenScreen.TalkScreen).name)
    }

    override fun verifyContact(contact: Contact, onResult: (Boolean) -> Unit) = onResult(!contact.getName().isNullOrEmpty())

    override fun openContactChannel(contact: Contact, subchannel: String, channelUser: ChannelUser?, source: ContactSource) = open(null) {
        putExtra(EXTRA_CONTACT, contact.getName())
        putExtra("subchannel", subchannel)
        putExtra("source", source.name)
    }

    override fun selectAccount(account: Account) = selectAccount(account, Runnable { refreshUi() })

    override fun selectAccount(account: Account, activity: Activity) = selectAccount(account, Runnable { activity.recreate() })

    override fun selectAccount(account: Account, runWhenComplete: Runnable) {
        logger.logDebug("(UI) Selecting account ${account.username}")
        open(null) { putExtra("account", account.username) }
        uiRunner.post(runWhenComplete)
    }

    override fun setActive(active: Boolean) { this.active = active }
    override fun setBluetoothState(buttonName: String, state: BluetoothButtonState) = logger.logDebug("(UI) $buttonName is $state")
    override fun setCurrentTab(screenTab: ScreenTab) { currentTab = screenTab }
    override fun setFlag(flag: Boolean) { this.flag = flag }
    override fun setLanguage(language: String) { languageCode = language }
    override fun setLocked(locked: Boolean) { this.locked = locked }
    override fun setVisible(flag: Boolean) { visible = flag }
    override fun setPaused(paused: Boolean) { this.paused = paused }
    override fun onStart() { started = true }
    override fun onStop() { started = false }
    override fun isLocked(): Boolean = locked
    override fun finishActivity(activity: Activity) = activity.finish()

    override fun pickFile(context: Context, events: FilePickEvents) {
        // FilePickActivity takes the receiver over when it starts.
        ViewUtils.setFilePickEvents(events)
        val intent = Intent(context, FilePickActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun pickImage(context: Context, events: ImagePickEvents, captureSessionId: String): Boolean =
        pickImage(context, events, false, captureSessionId)

    override fun pickImage(context: Context, events: ImagePickEvents, currentId: String?, captureSessionId: String?): Boolean =
        pickImage(context, events, false, captureSessionId, currentId)

    /**
     * Picks an image for [events]' screen, from the camera screens when it asks for the camera, else from the device's
     * gallery (the system's picker), and hands the picture to [events], or tells it the pick was cancelled.
     */
    override fun pickImage(context: Context, events: ImagePickEvents, profileMode: Boolean, captureSessionId: String?): Boolean =
        pickImage(context, events, profileMode, captureSessionId, null)

    /** As above; a picture picked for the capture screen joins its session under [currentId], as its shots do. */
    private fun pickImage(context: Context, events: ImagePickEvents, profileMode: Boolean, captureSessionId: String?, currentId: String?): Boolean {
        val activity = events.getActivity() as? ComponentActivity ?: return false
        if (events.getSource() == AttachmentSource.CAMERA) {
            lateinit var camera: ActivityResultLauncher<Intent>
            // the capture screen hands the preview's result (the key of the picture confirmed) on to here
            camera = activity.activityResultRegistry.register("take_picture", ActivityResultContracts.StartActivityForResult()) { result ->
                camera.unregister()
                val picture = CapturedImages.find(result.data?.getStringExtra("cameraResult"))?.bitmap
                if (result.resultCode != Activity.RESULT_OK || picture == null) events.onCancel()
                else events.onImagesPicked(ImagePickEvents.PickedImage(picture, true, null))
                CapturedImages.deleteSession(activity, captureSessionId, true, false)
            }
            // the capture screen keeps its shot under the key it is given, and the preview hands that key back
            camera.launch(Intent(activity, CameraCaptureActivity::class.java).putExtra("profilePicture", profileMode)
                .putExtra("captureSessionId", captureSessionId).putExtra("cameraResult", CapturedImages.newKey()))
            return true
        }
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register("pick_image", ActivityResultContracts.GetContent()) { uri ->
            launcher.unregister()
            val bitmap = uri?.let { runCatching { activity.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }.getOrNull() }
            currentId?.takeIf { bitmap != null }?.let { CapturedImages.put(it, PreviewImage(bitmap, false, false)) }
            if (bitmap == null) events.onCancel() else events.onImagesPicked(ImagePickEvents.PickedImage(bitmap, false, uri.toString()))
        }
        launcher.launch("image/*")
        return true
    }

    override fun setMuted(flag: Boolean) { muted = flag }
    override fun setZwMode(zwMode: Boolean) { this.zwMode = zwMode }
    override fun getZwMode(): Boolean = zwMode

    override fun clearCache() {
        smallProfilePictureManager.get().purge()
        largeProfilePictureManager.get().purge()
    }

    override fun openScreen(unlockScreen: Boolean, clearTop: Boolean) = open(null) {
        if (clearTop) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("unlock", unlockScreen)
    }

    override fun setEnabled(flag: Boolean) { enabled = flag }
    override fun getPictureCache(): PictureCacheManager = largeProfilePictureManager.get()
    override fun getCrosslinkCache(): CrosslinkPictureCacheManager = crosslinkProfilePictureManager.get()
    override fun getProfileCache(): PersistingProfileCache = persistingProfileCache.get()
    override fun getProfileManager(): ProfileManager = temporaryProfileCache.get()
    override fun getActivity(): Activity = liveActivities().first()
    // The last attached activity, else the one the foreground tracker saw start last (the screens attach none).
    override fun getTopActivity(): Activity = liveActivities().lastOrNull() ?: CoreServices.getForegroundActivityTracker().currentActivity
        ?: throw NoSuchElementException("no activity")
    // Its own task, as callers without an activity (receivers, notification actions) start it as it is.
    override fun getIntent(): Intent = Intent(context, com.seldezo.ui.MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    override fun getIntentCopy(): Intent = Intent(getIntent())
    override fun getLayoutMode(): Int = if (context.resources.configuration.smallestScreenWidthDp >= 600) 1 else 0
    override fun getOrientation(): Int = context.resources.configuration.orientation
    override fun getThumbnailCache(): PictureCacheManager = smallProfilePictureManager.get()
    override fun getOnlineState(): StateFlow<Boolean> = signInState
    override fun getCurrentTab(): ScreenTab = currentTab
    override fun isAvailable(): Boolean = liveActivities().isNotEmpty()
    override fun isActive(): Boolean = active
    override val supportIntent: Intent
        get() = Intent(Intent.ACTION_VIEW, Uri.parse(CoreServices.getCustomizations().current().supportUrl.orEmpty()))
    override fun setFocused(focused: Boolean) { this.focused = focused }

    override fun getScreenOrientation(): Int =
        config.get().entry(ConfigKeys.fixedOrientation, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).value
    override fun getIconSize(): Int = ContactNames.getStatusIconSize(true)
    override fun getLargeIconSize(): Int = ContactNames.getStatusIconSize(false)
    override fun isInviteEnabled(): Boolean = !config.get().entry(ConfigKeys.disableInviteCoworkers, false).value
    override fun isUserBusinessAccount(): Boolean = activeAccount.get().invoke()?.isEnterprise == true
    override fun isCarModeAvailable(): Boolean = config.get().entry(ConfigKeys.enableCarMode, false).value
    override fun isCarModePending(): Boolean = carModePending

    override fun openCarMode() {
        val activity = liveActivities().lastOrNull() ?: CoreServices.getForegroundActivityTracker().currentActivity
        carModePending = activity == null
        activity?.startActivity(Intent(activity, CarModeActivity::class.java))
    }

    override fun setActiveContact(contact: Contact) {
        activeContact = contact
        messageNotificationManager.get().onContactUpdated(contact)
    }

    override fun selectContact(contact: Contact) = setActiveContact(contact)
    override fun onContactOpened(contact: Contact) = setActiveContact(contact)
    override fun onTalkScreenHidden(activity: Activity) { activeContact = null }
    override fun saveFlowData(key: String, value: String?) = config.get().setString(key, value)

    override fun showBluetoothButtonInfo(buttonName: String, state: BluetoothButtonState) {
        setBluetoothState(buttonName, state)
        showToast(buttonName + ": " + state.name.lowercase(java.util.Locale.ROOT), null)
    }

    override fun checkCanSendImage(contact: Contact, onResult: (Boolean) -> Unit) = onResult(signInManager.get().isSignedIn())

    private companion object {
        const val EXTRA_CONTACT = "com.seldezo.extra.CONTACT"
        const val EXTRA_SCREEN = "com.seldezo.extra.SCREEN"
    }
}
