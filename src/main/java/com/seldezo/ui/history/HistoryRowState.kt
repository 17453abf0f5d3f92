/*
 * Row state handed to link clicks: either a carrier of a sign-in analytics context or a hidden
 * marker.
 */
package com.seldezo.ui.history

import com.seldezo.core.analytics.SignInContext

sealed class HistoryRowState {
    class AnalyticsRowState(val analyticsContext: SignInContext) : HistoryRowState()

    object HiddenRowState : HistoryRowState()
}
