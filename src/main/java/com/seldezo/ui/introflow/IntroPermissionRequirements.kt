/*
 * Builds the set of Android permission names that the intro flow requests. Six permissions are
 * always included. Storage and account permissions are added only when the platform permissions
 * helper and the account's flags call for them.
 */
package com.seldezo.ui.introflow

import com.seldezo.accounts.Account
import com.seldezo.core.Permissions

object IntroPermissionRequirements {
    /**
     * Returns the permissions the intro flow requests for [account].
     */
    fun requiredPermissions(account: Account, permissions: Permissions): Set<String> {
        val set = mutableSetOf(
            "android.permission.RECORD_AUDIO",
            "android.permission.FOREGROUND_SERVICE_MICROPHONE",
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.READ_PHONE_STATE",
        )

        if (permissions.needsStoragePermission()) {
            set.add("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        // Both conditions must hold. For example, a muted SSO-enabled account gets only the six
        // base permissions, plus storage if needed.
        if (!account.isMuted &&
            account.isSsoEnabled
        ) {
            set.add("android.permission.GET_ACCOUNTS")
        }
        return set
    }
}
