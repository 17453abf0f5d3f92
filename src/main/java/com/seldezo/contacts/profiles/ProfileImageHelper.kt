package com.seldezo.contacts.profiles

import com.seldezo.contacts.Contact
import com.seldezo.client.profiles.ProfileImage

/**
 * Gives the profile images of contacts at one size, loading those not at hand and telling the
 * listener when they arrive.
 */
interface ProfileImageHelper {
    /** Whether profile images are shown. */
    enum class ProfileImageSettings {
        ENABLED,
        DISABLED;

        val isEnabled: Boolean get() = this == ENABLED

        fun showsProfileImages(): Boolean = isEnabled

        /** Whether list rows show pictures at all. */
        fun showsPictures(): Boolean = isEnabled

        /** Whether pictures are loaded (rather than only default icons shown). */
        fun isLoadEnabled(): Boolean = isEnabled

        /**
         * Whether rows show round profile pictures with the status beside them; without pictures
         * the square default icon carries the status tint.
         */
        fun isCircular(): Boolean = isEnabled

        /** Whether rows show the contact's picture rather than a placeholder icon. */
        fun hasPicture(): Boolean = isEnabled
    }

    /** Starts serving images of the given size to the listener. */
    fun start(events: ProfileImageHelperEvents, size: Int)

    /** Stops loading and forgets the listener. */
    fun stop()

    /**
     * The contact's image (a shared image that is also an account picture) as far as it is at hand; a missing one is requested and arrives through
     * the listener. dark picks the dark theme's placeholder, large the full picture over the
     * thumbnail; width and height of 0 keep the size given to [start].
     */
    fun getImage(contact: Contact?, dark: Boolean, large: Boolean, width: Float, height: Float): ProfileImage?

    /** The size given to [start]. */
    fun getType(): Int

    fun getSettings(): ProfileImageSettings

    fun setListener(events: ProfileImageHelperEvents, size: Int) = start(events, size)
    fun addListener(events: ProfileImageHelperEvents, size: Int) = start(events, size)
    fun attach(events: ProfileImageHelperEvents, size: Int) = start(events, size)
    fun init(events: ProfileImageHelperEvents, size: Int) = start(events, size)
    fun clearListener() = stop()
    fun release() = stop()
    fun getProfileImage(contact: Contact?, dark: Boolean, large: Boolean, width: Float, height: Float): ProfileImage? =
        getImage(contact, dark, large, width, height)
}
