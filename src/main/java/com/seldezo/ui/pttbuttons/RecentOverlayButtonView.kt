package com.seldezo.ui.pttbuttons

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2

/**
 * The recents overlay button: a switch that shows or hides the floating button of the recent
 * contacts; each change is reported to analytics.
 */
class RecentOverlayButtonView(
    configureView: PttButtonConfigureView,
    private val analytics: AnalyticsController
) : SwitchButtonView(configureView, configureView.getConfig().recentOverlayEnabled(), "advanced_ptt_button_recent_overlay") {

    override fun onChanged(enabled: Boolean) {
        configureView.getPttButtons().updateButton(configureView.getPttButton())
        analytics.track(AnalyticsEvent2("recent_overlay_button").withProperty("enabled", enabled))
    }
}
