package com.seldezo.core

import com.seldezo.platform.ClientHolder

/**
 * App-wide controls for plug-ins that are not injected.
 */
object AppServices {
    /** Controls the life of the whole app. */
    interface AppController {
        /** Signs out and stops the client, as the Exit menu does. */
        fun exit()
    }

    private val controller = object : AppController {
        override fun exit() {
            ClientHolder.getClient()?.exitApp()
        }
    }

    @JvmStatic
    fun appController(): AppController = controller
}
