package com.seldezo.ui.profile

/**
 * When the alerts of a channel are received, from always down to never, as the channel's alert
 * level numbers them.
 */
class AlertLevelOptions : ProfileOptionSource {
    override val options = listOf(
        "profile_alerts_receive_all" to 0,
        "profile_alerts_receive_online" to 1,
        "profile_alerts_receive_connect" to 2,
        "profile_alerts_receive_none" to 3,
    )
}
