/*
 * Installs the outgoing message restriction, a PlatformMessageFilter wrapping a
 * UserInteractionRestriction over the client, into the message environment. On newer SDK levels it
 * also registers a broadcast receiver for user-interaction instructions.
 */
package com.seldezo.ui.messages

import android.content.Context
import android.os.Build
import com.seldezo.client.core.ClientCore
import com.seldezo.client.core.messages.restrictions.ClientRestrictionEnvironment
import com.seldezo.client.core.messages.restrictions.UserInteractionRestriction
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.platform.DeviceUtils
import com.seldezo.platform.messages.PlatformMessageFilter

object MessageRestrictionInstaller {
    fun install(context: Context, client: ClientCore, messageEnvironment: MessageEnvironment, uiManager: UiManager) {
        messageEnvironment.addOutgoingRestriction(
            PlatformMessageFilter(
                UserInteractionRestriction(ClientRestrictionEnvironment(client)),
                uiManager
            )
        )

        // Below Android 8.0 (O) only the outgoing filter is added and no receiver is registered.
        if (DeviceUtils.getSdkVersion() < Build.VERSION_CODES.O)
            return

        MessageRestrictionReceiver().register(context)
    }
}
