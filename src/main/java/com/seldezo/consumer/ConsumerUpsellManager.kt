package com.seldezo.consumer

import android.content.Intent
import android.widget.ImageView

/**
 * Each UpsellTarget's toString() gives its name in lower case with the underscores dropped, e.g.
 * SELDEZO_WORK_SIGN_IN gives "zelloworksignin".
 */
interface ConsumerUpsellManager {

    enum class UpsellTarget {
        SETTINGS,
        ADD_ACCOUNT,
        CONSUMER_SIGN_IN_SELDEZO_WORK_TOGGLED,
        SELDEZO_WORK_SIGN_IN;

        override fun toString(): String {
            return when (this) {
                SETTINGS -> "settings"
                ADD_ACCOUNT -> "addaccount"
                CONSUMER_SIGN_IN_SELDEZO_WORK_TOGGLED -> "consumersigninzelloworktoggled"
                SELDEZO_WORK_SIGN_IN -> "zelloworksignin"
            }
        }
    }

    val isEnabled: Boolean

    /** Switches the upsell off (or back on), e.g. while the welcome screen is set up. */
    fun setEnabled(enabled: Boolean)

    val isAvailable: Boolean

    val title: String

    val message: String

    val buttonText: String

    val shouldShow: Boolean

    val upsellData: ConsumerUpsellData

    fun loadImage(imageName: String, imageView: ImageView)

    fun dismiss()

    fun refresh(synchronous: Boolean)

    /**
     * The result is nullable, so callers must handle an origin that yields no intent.
     */
    fun intentFor(type: UpsellOrigin): Intent?
}
