package com.seldezo.contacts.profiles

import com.seldezo.contacts.Contact
import com.seldezo.core.images.ReferencedImage

/**
 * Told when the profile image of a contact is loaded or changes.
 */
fun interface ProfileImageHelperEvents {
    fun onImageLoaded(image: ReferencedImage, contact: Contact)
}
