package com.seldezo.ui

import com.seldezo.client.contacts.ContactUser
import com.seldezo.config.Config
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.core.CoreServices
import com.seldezo.platform.ClientHolder
import org.json.JSONObject

/**
 * Base of the controllers behind the profile screens: the user shown, the profile as it was
 * loaded ([originalProfile]) and as it is being edited ([currentProfile]), and the listeners
 * told when a saved profile comes back.
 */
abstract class ProfileControllerBase(
    user: ContactUser,
    protected val uiManager: UiManager,
    protected val signInManager: SignInManager,
    protected val settings: Config,
    /** The network the profile is saved through. */
    protected val status: NetworkCoreEnvironment,
) {
    /** Outcome of a profile save. */
    enum class ProfileResult { SUCCESS, FAILURE }

    /** The user whose profile this is. */
    val session: ContactUser = user

    /** The profile kept by the account or the profile cache. */
    abstract val profile: Profile?

    abstract fun isProfileEnabled(): Boolean

    /** Snapshot of [profile] when the screen first read it, or when a save last came back. */
    var originalProfile: Profile = EditableProfile.EMPTY
        get() {
            if (field === EditableProfile.EMPTY) field = EditableProfile(profile)
            return field
        }
        private set

    /** The copy that the screen edits and saves. */
    var currentProfile: Profile = EditableProfile.EMPTY
        get() {
            if (field === EditableProfile.EMPTY) field = EditableProfile(profile)
            return field
        }
        private set

    private var onProfileSaved: ((Profile) -> Unit)? = null
    private var onChanged: (() -> Unit)? = null

    /** [onProfileSaved] may run on any thread; [onChanged] follows it to refresh the content. */
    fun observe(onProfileSaved: (Profile) -> Unit, onChanged: () -> Unit) {
        this.onProfileSaved = onProfileSaved
        this.onChanged = onChanged
    }

    /** Takes the profile the server returned as both the original and the edited copy. */
    protected fun saveProfile(saved: Profile) {
        originalProfile = EditableProfile(saved)
        currentProfile = EditableProfile(saved)
        onProfileSaved?.invoke(saved)
        onChanged?.invoke()
    }

    fun getConfig(): Config = settings

    /** Sets the display name of the edited copy, which the next save sends. */
    fun setEditedDisplayName(name: String?) {
        (currentProfile as EditableProfile).setDisplayName(name)
    }

    fun getContact(): ContactUser = session

    /** The screen can only work once the client exists, with an account whose profile it shows. */
    fun isAppReady(): Boolean = ClientHolder.getClient() != null && CoreServices.accounts().currentAccount != null

    /** A detached copy of a profile, so edits do not reach the profile it came from. */
    private class EditableProfile(source: Profile?) : Profile {
        private var name: String? = source?.getName()
        private val version = source?.getVersion() ?: 0L
        private val revision = source?.getRevision() ?: 0L
        private val pictureVersion = source?.getPictureVersion() ?: 0L
        private val picture = source?.hasPicture() ?: false
        private val fullName: String? = source?.getFullName()
        private var displayName: String? = source?.getDisplayName()
        private val description: String? = source?.getDescription()
        private val timestamp = source?.getTimestamp() ?: 0L

        override fun getName(): String? = name
        override fun setName(name: String?) {
            this.name = name
        }
        override fun getVersion(): Long = version
        override fun getRevision(): Long = revision
        override fun getPictureVersion(): Long = pictureVersion
        override fun hasPicture(): Boolean = picture
        override fun getFullName(): String? = fullName
        override fun getDisplayName(): String? = displayName
        fun setDisplayName(name: String?) {
            displayName = name
        }
        override fun getDescription(): String? = description
        override fun getTimestamp(): Long = timestamp
        override fun toJson(): JSONObject = JSONObject()
            .put("name", name)
            .put("version", version)
            .put("revision", revision)
            .put("picture_version", pictureVersion)
            .put("full_name", displayName)
            .put("description", description)
            .put("ts", timestamp)

        companion object {
            /** Marks a copy not taken yet. */
            val EMPTY = EditableProfile(null)
        }
    }
}
