package com.seldezo.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.seldezo.accounts.Account
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.bluetooth.BluetoothButtonState
import com.seldezo.history.HistoryItem
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.ImagePickEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The default arguments below (showToast, openNativeTrialCreationFlow, openWorkTrialSignUpScreen)
 * are fixed by this interface. Java callers must pass every argument.
 */
interface UiManager {
    val password:String
    val version: String
    val deviceId: String
    val accountName: String
    val badge: Int
    val language: String
    val isLandscape: Boolean
    val isDarkTheme: Boolean
    val startTime: Long
    /**
     * Nullable, so callers must handle missing profile image settings.
     */
    val profileImageSize: ProfileImageHelper.ProfileImageSettings?
    /** Pixel size of a profile picture: its dimension, at most the shorter screen side. */
    fun getProfilePictureSize(): Int
    val scale: Float
    val subtitle: String
    val title: String
    val isCompact: Boolean
    val isReady: Boolean
    val isFocused: Boolean
    val isStarted: Boolean
    val isMuted: Boolean
    val isTablet: Boolean
    val networkUrl: String
    val isInitialized: Boolean
    val isEnabledState: Boolean
    val isMutedState: Boolean
    val username: String
    val tabCount: Int
    val windowCount: Int
    /**
     * MutableStateFlow lets any holder of this interface write the sign-in state, unlike the
     * read-only statusFlow.
     */
    val signInState: MutableStateFlow<Boolean>
    val headerText: String
    val isWide: Boolean
    val isVisible: Boolean
    val statusFlow: StateFlow<String>

    fun selectWidget(widgetId: Int)
    fun refreshUi()
    fun attachActivity(activity: Activity)
    fun detachActivity(activity: Activity)
    fun dismissDialogs()
    fun getIconDrawable(small: Boolean, thumbnail: Boolean, checkbox: Boolean): Drawable
    /** The divider between list rows: [dark] for a dark background, [dialog] for a list in a dialog. */
    fun getListDivider(dark: Boolean, inset: Boolean, dialog: Boolean): Drawable
    /** The height of that divider, in pixels. */
    fun getListDividerHeight(): Int
    /** The space a list keeps at its top and bottom, in pixels: one divider. */
    fun getListOverscroll(): Int = getListDividerHeight()
    fun onActivityResume(activity: Activity)
    fun hideSplash()
    fun showContactHistory(activity: Activity, contact: Contact, historyItem: HistoryItem)
    fun openHistoryItem(activity: Activity, contact: Contact, historyItem: HistoryItem)
    fun showRecent(activity: Activity, recent: Recent)
    fun openRecent(activity: Activity, recent: Recent)
    fun showToast(text: CharSequence, icon: Drawable? = null)
    /** [showToast] without an icon, under the name most callers use. */
    fun showMessage(text: CharSequence) = showToast(text)
    fun showMessage(text: CharSequence, icon: Drawable?) = showToast(text, icon)
    /** [isReady], under the name some screens use. */
    val isUiReady: Boolean get() = isReady
    fun showContact(contact: Contact?)
    fun showName(name: String)
    fun showSplash()
    fun showUser(username: String)
    /**
     * Returns a one-off Boolean, unlike getOnlineState, which returns a StateFlow that can be
     * collected.
     */
    fun isOnline(): Boolean
    fun openNativeTrialCreationFlow(origin: String? = null, persistedEmail: String? = null)
    /**
     * source has a default but precedes two required lambdas, so omitting it needs named
     * arguments.
     */
    fun openWorkTrialSignUpScreen(source: String? = null, onSuccess: () -> Unit, onFailure: () -> Unit)
    fun openChannels(code: String, channelHashes: Array<String>)
    fun openContact(contact: Contact)
    /**
     * startTexting chooses the behaviour explicitly; the single-argument overload leaves that
     * choice to the implementation.
     */
    fun openContact(contact: Contact, startTexting: Boolean)
    fun verifyContact(contact: Contact, onResult: (Boolean) -> Unit)
    fun openContactChannel(contact: Contact, subchannel: String, channelUser: ChannelUser?, source: ContactSource)
    /**
     * The overloads add either an Activity or a runWhenComplete Runnable; none takes both.
     */
    fun selectAccount(account: Account)
    fun selectAccount(account: Account, activity: Activity)
    fun selectAccount(account: Account, runWhenComplete: Runnable)
    fun setActive(active: Boolean)
    fun setBluetoothState(buttonName: String, state: BluetoothButtonState)
    fun setCurrentTab(screenTab: ScreenTab)
    fun setFlag(flag: Boolean)
    fun setLanguage(language: String)
    fun setLocked(locked: Boolean)
    fun setVisible(flag: Boolean)
    fun setPaused(paused: Boolean)
    fun onStart()
    fun onStop()
    fun isLocked() : Boolean
    fun finishActivity(activity: Activity)
    fun pickFile(context: Context, events: FilePickEvents)
    /**
     * The three pickImage overloads differ only by a middle parameter, and each returns a Boolean.
     */
    fun pickImage(context: Context, events: ImagePickEvents, captureSessionId: String): Boolean
    /**
     * currentId and captureSessionId are both String, so swapped arguments still compile; naming
     * them at call sites keeps the order clear.
     */
    fun pickImage(context: Context, events: ImagePickEvents, currentId: String?, captureSessionId: String?): Boolean
    fun pickImage(context: Context, events: ImagePickEvents, profileMode: Boolean, captureSessionId: String?): Boolean
    fun setMuted(flag: Boolean)
    fun setZwMode(zwMode: Boolean)
    fun getZwMode(): Boolean
    fun clearCache()
    fun openScreen(unlockScreen: Boolean, clearTop: Boolean)
    fun setEnabled(flag: Boolean)
    fun getPictureCache(): PictureCacheManager
    fun getCrosslinkCache(): CrosslinkPictureCacheManager
    fun getProfileCache(): PersistingProfileCache
    fun getProfileManager(): ProfileManager
    fun getActivity(): Activity
    fun getTopActivity(): Activity
    fun getIntent(): Intent
    fun getIntentCopy(): Intent
    fun getLayoutMode(): Int
    fun getOrientation(): Int
    fun getThumbnailCache(): PictureCacheManager
    fun getOnlineState(): StateFlow<Boolean>
    fun getCurrentTab(): ScreenTab
    fun isAvailable() : Boolean
    fun isActive(): Boolean
    /** Opens the support page of the current customization. */
    val supportIntent: Intent
    /** Set once the app has finished starting (plug-ins started and the app in the foreground); [isFocused] reads it. */
    fun setFocused(focused: Boolean)
    fun isAppInitialized(): Boolean = isFocused
    /** Style of the status dot on account pictures: 0 hides it, as there is no status while offline. */
    fun getStatusStyle(): Int = if (isOnline()) 1 else 0
    /** [isVisible], under the name the message code uses. */
    fun isAppVisible(): Boolean = isVisible
    /** [getListDividerHeight], under the name the talk screen uses. */
    fun getDividerHeight(): Int = getListDividerHeight()
    /** The orientation the screens request (an ActivityInfo.SCREEN_ORIENTATION_ value). */
    fun getScreenOrientation(): Int
    /** Pixel sizes of the status icons on contact rows. */
    fun getIconSize(): Int
    fun getLargeIconSize(): Int
    /** Users may invite coworkers. */
    fun isInviteEnabled(): Boolean
    /** The signed-in account belongs to a business network. */
    fun isUserBusinessAccount(): Boolean
    fun isCarModeAvailable(): Boolean
    /** Car mode was asked for while no screen could open it; the talk screen opens it on resume. */
    fun isCarModePending(): Boolean
    fun openCarMode()
    /** The contact the user is looking at: its message notifications are done with. */
    fun setActiveContact(contact: Contact)
    fun selectContact(contact: Contact)
    fun onContactOpened(contact: Contact)
    fun onTalkScreenHidden(activity: Activity)
    /** Keeps a value a sign-up flow step entered, under the step's key. */
    fun saveFlowData(key: String, value: String?)
    fun showBluetoothButtonInfo(buttonName: String, state: BluetoothButtonState)
    /** Tells [onResult] whether an image may be sent to the contact now (it needs a signed-in session). */
    fun checkCanSendImage(contact: Contact, onResult: (Boolean) -> Unit)
}
