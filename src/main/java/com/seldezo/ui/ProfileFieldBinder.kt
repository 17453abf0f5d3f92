package com.seldezo.ui

import android.graphics.Rect
import android.view.View
import com.seldezo.contacts.Contact
import com.seldezo.profiles.PictureCacheManagerEvents
import com.seldezo.ui.widget.LabeledModeControlledEditText

/**
 * Binds the parts of the profile screens: the picture at the top, which fades out as the content
 * scrolls over it, and the rows of labeled profile fields.
 */
object ProfileFieldBinder {

    /** The screen that hosts the scrolling picture. */
    interface ScrollHost {
        /** The picture's visible part at the last scroll, so an unchanged position does no work. */
        var cachedRect: Rect?

        /** Whether the screen can still be updated. */
        val active: Boolean

        /** The screen's rectangle in pixels. */
        val screenRect3: Rect
    }

    /**
     * Shows the contact's picture as far as it is cached, else its avatar; a picture that still has
     * to be loaded reaches [events] later.
     */
    @JvmStatic
    fun loadProfilePicture(contact: Contact?, view: ThumbnailView, dark: Boolean, events: PictureCacheManagerEvents) {
        val image = ContactNames.loadContactPicture(contact, null, null, contact, events, false, null, false)
            ?: ContactImages.getDefaultImage(contact, dark)
        view.setImage(image, null)
        image.release()
    }

    /** Shows the contact's picture as far as it is cached, else its avatar, without waiting for a load. */
    @JvmStatic
    fun showProfilePicture(contact: Contact?, view: ThumbnailView, dark: Boolean) {
        val image = ContactNames.loadContactPicture(contact, null, null, contact, null, false, null, false)
            ?: ContactImages.getDefaultImage(contact, dark)
        view.setImage(image, null)
        image.release()
    }

    /**
     * Fades the picture in [wrapper] out as [scroll] moves the content over it; with [parallax] the
     * picture also moves up at half the scroll speed.
     */
    @JvmStatic
    fun attachPictureScroll(scroll: ScrollViewEx, wrapper: View, host: ScrollHost, parallax: Boolean) {
        scroll.setEvents { _, y ->
            val height = wrapper.height
            if (!host.active || height <= 0) return@setEvents
            val visible = Rect(0, y.coerceIn(0, height), host.screenRect3.width(), height)
            if (visible == host.cachedRect) return@setEvents
            host.cachedRect = visible
            wrapper.alpha = visible.height().toFloat() / height
            if (parallax) wrapper.translationY = visible.top / 2f
        }
    }

    /**
     * Binds one profile row: it shows while [visible] and there is something to show (a value, or
     * the screen is editing it), in edit mode while [screenEditing]. The value is written only when
     * [screenChanged], so text the user has typed is not overwritten. [valueField] is shown instead
     * of [editField] when not editing.
     */
    @JvmStatic
    fun bind(
        visible: Boolean,
        screenEditing: Boolean,
        editField: CharSequence?,
        valueField: CharSequence?,
        row: LabeledModeControlledEditText?,
        screenChanged: Boolean,
    ) {
        row ?: return
        val shown = if (screenEditing) editField else valueField ?: editField
        row.visibility = if (visible && (screenEditing || !shown.isNullOrEmpty())) View.VISIBLE else View.GONE
        if (screenChanged) {
            row.setEditing(false)
            row.setValue(shown)
        }
        row.setEditing(screenEditing)
    }
}
