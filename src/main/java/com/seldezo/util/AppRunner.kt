package com.seldezo.util

import com.seldezo.ui.SeldezoStarter
import javax.inject.Inject

/**
 * Both calls are forwarded unchanged to SeldezoStarter, null commands included.
 */
class AppRunner @Inject constructor(private val appInit: SeldezoStarter): Runner {
    override fun postDelayed(command: Runnable?, delayMs: Long) {
        appInit.postDelayedTask(command, delayMs)
    }

    override fun post(command: Runnable?) {
        appInit.postTask(command)
    }
}
