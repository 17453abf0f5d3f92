/*
 * Holds the current intro screen and a finish signal for IntroActivity, asking
 * IntroFlowNextScreenUseCase for the screen that follows a given one. The first screen is computed
 * at construction from None. Later steps feed the current value back into the use case. Whenever
 * the result is None, it becomes a finish request instead of a screen.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldezo.ui.IntroFlowNextScreenUseCase
import com.seldezo.ui.IntroFlowScreen
import javax.inject.Inject

class IntroActivityViewModel @Inject constructor(
    private val introFlowNextScreenUseCase: IntroFlowNextScreenUseCase,
) : ViewModel() {

    private val screen: MutableLiveData<IntroFlowScreen> =
        MutableLiveData(introFlowNextScreenUseCase(IntroFlowScreen.None))
    val screenData: LiveData<IntroFlowScreen> = screen
    val finishRequests = MutableLiveData<Boolean>()

    var permissionsPrimed: Boolean = false
    var onboardingComplete: Boolean = false
    var navigationPending: Boolean = false

    fun advanceFlow() {
        val nextScreen = computeNextScreen()
        if (nextScreen == IntroFlowScreen.None) {
            finishRequests.postValue(true)
        } else {
            screen.postValue(nextScreen)
        }
    }

    fun refreshScreen() {
        screen.postValue(computeNextScreen())
    }

    fun moveToNextAfterPermissions() {
        val nextScreen = introFlowNextScreenUseCase(IntroFlowScreen.PermissionsPriming)
        if (nextScreen == IntroFlowScreen.None) {
            // Set synchronously rather than posted, so this must run on the main thread.
            finishRequests.value = true
        } else {
            screen.postValue(nextScreen)
        }
    }

    fun computeNextScreen(): IntroFlowScreen =
        introFlowNextScreenUseCase(screen.value ?: IntroFlowScreen.None)
}
