package com.seldezo.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import androidx.core.graphics.ColorUtils
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.profiles.ProfileImage
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.Contact
import com.seldezo.contacts.profiles.Profile
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.images.BitmapImage
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ReferencedImage
import com.seldezo.core.images.ThemedIcons
import com.seldezo.profiles.PictureCacheManagerEvents
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.util.Signal
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.math.abs

/**
 * Pictures of contacts. As the profile image helper it hands out a contact's picture from the
 * profile and picture caches, or the contact's generated avatar while the picture is loading or
 * when there is none, and tells the listener when a requested picture arrives. The static
 * functions make the placeholders: avatars (initials on a colour picked from the name), icon
 * images and the static pictures of contacts that have no profile picture.
 */
@Singleton
class ContactImages @Inject constructor(
    private val activeAccountUseCase: GetActiveAccountUseCase,
    private val adhocs: Provider<Adhocs>
) : ProfileImageHelper, PictureCacheManagerEvents, ProfileCacheLoadEvents {

    private var events: ProfileImageHelperEvents? = null
    private var size = 0
    private var request: Signal? = null
    private var dark = false

    override fun start(events: ProfileImageHelperEvents, size: Int) {
        this.events = events
        this.size = size
        request = Signal()
    }

    /** Pending requests see the signal set and drop their result. */
    override fun stop() {
        request?.set()
        request = null
        events = null
    }

    override fun getImage(contact: Contact?, dark: Boolean, large: Boolean, width: Float, height: Float): ProfileImage? {
        if (contact == null) return null
        this.dark = dark
        // An adhoc conversation has no picture of its own: it shows its avatar.
        if (contact is Adhoc) return getDefaultImage(contact, dark)
        val loaded = ContactNames.loadContactPicture(contact, request, this, contact, this, false, null, !large)
        return loaded as? ProfileImage ?: getDefaultImage(contact, dark)
    }

    override fun getType(): Int = size

    override fun getSettings(): ProfileImageHelper.ProfileImageSettings =
        if (activeAccountUseCase()?.arePicturesEnabled() != false) ProfileImageHelper.ProfileImageSettings.ENABLED
        else ProfileImageHelper.ProfileImageSettings.DISABLED

    override fun onPictureLoaded(tag: Any?, density: Int, id: String?, image: AccountProfileImage?) {
        val contact = tag as? Contact ?: return
        val picture = image as? ReferencedImage ?: return
        events?.onImageLoaded(picture, contact)
    }

    /** The avatar shown meanwhile stays. */
    override fun onPictureFailed(tag: Any?, density: Int, id: String?) {
        (tag as? Contact)?.let { contact -> events?.onImageLoaded(getDefaultImage(contact, dark), contact) }
    }

    /** With the profile known the picture can be asked for; one already cached is passed on at once. */
    override fun onProfileLoaded(tag: Any?, name: String, contactType: Int, profile: Profile) {
        val contact = tag as? Contact ?: return
        if (events == null) return
        contact.updateProfile(profile)
        val picture = ContactNames.loadContactPicture(contact, request, this, contact, this, false, null, false)
        (picture as? ReferencedImage)?.let { events?.onImageLoaded(it, contact) }
    }

    override fun onProfileLoadFailed(tag: Any?, name: String, contactType: Int) {
        (tag as? Contact)?.let { contact -> events?.onImageLoaded(getDefaultImage(contact, dark), contact) }
    }

    companion object {
        private const val AVATAR_SIZE = 128

        /** Avatar colours; a name always gets the same one. */
        private val PALETTE = intArrayOf(
            0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(),
            0xFFFB8C00.toInt(), 0xFF00897B.toInt(), 0xFF3949AB.toInt(), 0xFF6D4C41.toInt()
        )

        /** The contact's avatar; dark gives the dark theme's shade. */
        @JvmStatic
        fun getDefaultImage(contact: Contact?, dark: Boolean): ProfileImage =
            avatar(contact?.let { ContactNames.getDisplayName(it) } ?: contact?.getName(), contact?.getName(), dark, false)

        /** The avatar of a name; [imageId] picks the colour when it is set, the name otherwise. */
        @JvmStatic
        fun getDefaultImage(name: String?, imageId: Int, dark: Boolean): ProfileImage =
            avatar(name, if (imageId != 0) imageId.toString() else name, dark, false)

        /** A themed icon as a picture; with no icon name, the icon of the contact type. */
        @JvmStatic
        fun getIconImage(icon: String?, contactType: Int, dark: Boolean): ProfileImage {
            val name = icon ?: typeIcon(contactType)
            val drawable = ThemedIcons.loadIconOfType(name, if (dark) IconColor.WHITE else IconColor.DEFAULT_PRIMARY)
            return ProfileImage(BitmapImage(drawable), name, false)
        }

        /** The picture of a contact that doesn't use profile pictures: the icon of its type. */
        @JvmStatic
        fun getStaticImage(dark: Boolean, contact: Contact): ProfileImage = getIconImage(null, contact.getType(), dark)

        @JvmStatic
        fun forContact(contact: Contact?, round: Boolean): ProfileImage? =
            contact?.let { avatar(ContactNames.getDisplayName(it) ?: it.getName(), it.getName(), false, round) }

        @JvmStatic
        fun forName(name: String?, imageId: Int?, round: Boolean): ProfileImage? =
            name?.let { avatar(it, if (imageId != null && imageId != 0) imageId.toString() else it, false, round) }

        /**
         * Draws the picture into a bitmap of [size] (or [width] x [height] when both are set),
         * cut round when asked.
         */
        @JvmStatic
        fun renderBitmap(image: ProfileImage, size: Int, round: Boolean, width: Float, height: Float): Bitmap {
            val w = if (width > 0f) width.toInt() else size
            val h = if (height > 0f) height.toInt() else size
            val bitmap = Bitmap.createBitmap(w.coerceAtLeast(1), h.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            if (round) {
                val clip = Path()
                clip.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
                canvas.clipPath(clip)
            }
            image.getImage()?.get()?.let { drawable ->
                drawable.setBounds(0, 0, w, h)
                drawable.draw(canvas)
            }
            return bitmap
        }

        private fun typeIcon(contactType: Int): String = if (contactType == 0) "ic_person" else "ic_people"

        private fun avatar(name: String?, key: String?, dark: Boolean, round: Boolean): ProfileImage {
            val bitmap = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            var color = PALETTE[abs((key ?: "").hashCode() % PALETTE.size)]
            if (dark) color = ColorUtils.blendARGB(color, Color.BLACK, 0.3f)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            if (round) {
                canvas.drawCircle(AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, paint)
            } else {
                canvas.drawRect(0f, 0f, AVATAR_SIZE.toFloat(), AVATAR_SIZE.toFloat(), paint)
            }
            val text = initials(name)
            if (text.isNotEmpty()) {
                paint.color = Color.WHITE
                paint.textSize = AVATAR_SIZE * 0.4f
                paint.textAlign = Paint.Align.CENTER
                val bounds = Rect()
                paint.getTextBounds(text, 0, text.length, bounds)
                canvas.drawText(text, AVATAR_SIZE / 2f, AVATAR_SIZE / 2f - bounds.exactCenterY(), paint)
            }
            return ProfileImage(BitmapImage(bitmap), key, round)
        }

        /** First letters of the first two words: "Anna Lee" gives "AL", "anna" gives "A". */
        private fun initials(name: String?): String =
            name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
                .joinToString("") { it.substring(0, 1).uppercase() }
    }
}
