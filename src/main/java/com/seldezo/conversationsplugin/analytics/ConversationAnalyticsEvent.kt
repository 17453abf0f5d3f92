/*
 * Names the conversation analytics events; each constant carries the string reported to analytics.
 */
package com.seldezo.conversationsplugin.analytics

enum class ConversationAnalyticsEvent(val analyticsString: String) {
    NOTIFICATIONS_CLEARED("dismiss_all"),
    NOTIFICATION_DISMISSED_IN_SYSTEM("system_notif_dismissed"),
    NOTIFICATION_IGNORE_BTN("ignore_btn"),
    SCREEN_VIEW("convo_screen_view"),
    MESSAGE_SENT("message_sent")
}
