package com.seldezo.ui.notifications

import androidx.core.app.NotificationCompat
import com.seldezo.core.images.ReferencedImage

/**
 * Notification icon/image binding strategy.
 */
interface NotificationImageBinder {

    /**
     * Applies the given images to the notification builder.
     */
    fun applyImages(builder: NotificationCompat.Builder, images: List<ReferencedImage>)

    /**
     * Takes no builder or images; acts only on the binder's own state.
     */
    fun release()

}
