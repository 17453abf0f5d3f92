/*
 * Lists notification actions, each paired with the string reported for it in analytics.
 */
package com.seldezo.conversationsplugin.analytics

enum class NotificationAction(val analyticsString: String) {
    NOT_USED("not_used"),
    NOTIF_CELL_CLICK("notif_cell"),
    NOTIF_RESPOND_BTN("respond_btn")
}
