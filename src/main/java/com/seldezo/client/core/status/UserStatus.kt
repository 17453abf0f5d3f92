/*
 * Maps a client session to one of four display statuses, each carrying an icon name, an icon
 * colour, a locale key and a numeric client status. fromSession picks the status from the client's
 * offline mode, connectionStatus and solo flag.
 */
package com.seldezo.client.core.status

import com.seldezo.client.core.ClientCore
import com.seldezo.core.images.IconColor

enum class UserStatus(
    val iconName: String,
    val imageType: IconColor,
    val localeKey: String,
    val clientStatus: Int,
    val experimentalIconName: String = iconName
) {
    AVAILABLE(
        iconName = "ic_status_user_online",
        imageType = IconColor.GREEN,
        localeKey = "status_available",
        clientStatus = 2,
        experimentalIconName = "ic_status_available_or_connected"
    ),
    /**
     * Shares clientStatus 2 with AVAILABLE, so clientStatus alone cannot tell SOLO from AVAILABLE.
     */
    SOLO(
        iconName = "ic_status_user_solo",
        imageType = IconColor.TEAL,
        localeKey = "details_solo",
        clientStatus = 2
    ),
    BUSY(
        iconName = "ic_status_user_busy",
        imageType = IconColor.ORANGE,
        localeKey = "status_busy",
        clientStatus = 3
    ),
    OFFLINE(
        iconName = "ic_status_user_offline",
        imageType = IconColor.GREY,
        localeKey = "status_offline",
        clientStatus = 0
    );

    companion object FACTORY {
        fun fromSession(client: ClientCore?): UserStatus {
            // Checked first: a null client or a true isOfflineMode gives OFFLINE without reading
            // connectionStatus.
            if (client == null || client.isOfflineMode) {
                return OFFLINE
            }
            // For example, status 2 with isSolo true gives SOLO and with false gives AVAILABLE, 3
            // gives BUSY, and any other value such as 0 or 1 gives OFFLINE.
            return when (client.connectionStatus) {
                2 -> {
                    if (client.isSolo) SOLO else AVAILABLE
                }
                3 -> BUSY
                else -> OFFLINE
            }
        }
    }
}
