/*
 * Exposes a state flow of sign-in path sets, an array of intents, and an optional button.
 */
package com.seldezo.plugins

import android.content.Intent
import com.seldezo.core.SignInPath
import kotlinx.coroutines.flow.StateFlow

interface PlugInUiManager {
    val screenStates: StateFlow<Set<SignInPath>>
    fun getIntents(): Array<Intent>

    /**
     * The plug-in's UI button.
     */
    fun getButton(): PlugInUiButton?
}
