package com.seldezo.core.analytics

/** How a sign-in was started; analyticsValue is what analytics reports. */
enum class AnalyticsSource(private val value: String) {
    MANUAL("manual"),
    AUTO("auto"),
    MDM("mdm"),
    QR_ASO("qr_aso"),
    QR_DEEP_LINK("qr_deep_link"),
    ACCOUNT_SWITCH("account_switch"),
    DEEP_LINK("deep_link"),
    LINK("link"),
    COPY_LINK("copy_link"),
    SEND_INVITE_DEEP_LINK("send_invite_deep_link");

    fun analyticsValue(): String = value

    /** The sign-in came from an invitation link: opened, deep-linked, copied or sent. */
    val isInvitation: Boolean
        get() = this == DEEP_LINK || this == LINK || this == COPY_LINK || this == SEND_INVITE_DEEP_LINK

    companion object {
        /** The source whose analytics value or name is text (case ignored), or null. */
        @JvmStatic
        fun fromString(text: String?): AnalyticsSource? {
            if (text.isNullOrEmpty()) return null
            return values().firstOrNull { it.value.equals(text, true) || it.name.equals(text, true) }
        }
    }
}
