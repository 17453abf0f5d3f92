/*
 * Moves the intro categorization survey through its states. reset returns to CollectingUseType,
 * selectUseType either finishes on Other or moves to CollectingUseIndustry, and selectUseIndustry
 * finishes the flow. Each path that finishes, cancel included, calls advance, sends one
 * trackSurvey event with the current consent flag and priming setting, and then sets Done. The
 * answers themselves are stored on DelegatingIntroFlowControl.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.seldezo.analytics.UserCategorizationAnalytics
import com.seldezo.config.PrimingScreenConfig
import javax.inject.Inject

/**
 * Drives the shared flow held by DelegatingIntroFlowControl; every step writes there, so
 * other holders of that instance see the same state. Only the consent flag lives here.
 */
class UserCategorizationViewModel @Inject constructor(
    val userCategorizationAnalytics: UserCategorizationAnalytics,
    private val primingScreenConfig: PrimingScreenConfig,
) : ViewModel() {
    /**
     * The getter runs on every access and does not cache, so callers get whatever LiveData
     * UserCategorizationManager returns at that moment.
     */
    val state: LiveData<IntroFlowControl.FlowState>
        get() = UserCategorizationManager.getState()

    val useType: UseType?
        get() = DelegatingIntroFlowControl.getUseType()

    /**
     * Defaults to false and lives only in this instance. Set it before cancel or a selection,
     * because each of those reports the value held at the time of the call.
     */
    private var hasConsent = false

    fun setHasConsent(value: Boolean) {
        hasConsent = value
    }

    fun getHasConsent(): Boolean = hasConsent

    /**
     * Clears both answers and returns to the first step without calling advance or sending any
     * analytics event.
     */
    fun reset() {
        DelegatingIntroFlowControl.let { instance ->
            instance.setState(IntroFlowControl.FlowState.CollectingUseType)
            instance.setUseType(null)
            instance.setUseIndustry(null)
        }
    }

    /**
     * Cancel records a survey event with both labels null, and it tracks before calling advance,
     * whereas the selection paths call advance first.
     */
    fun cancel() {
        DelegatingIntroFlowControl.let { instance ->
            userCategorizationAnalytics.trackSurvey(
                1,
                UserCategorizationAnalytics.SurveyMethod.Cancel,
                null,
                null,
                hasConsent,
                primingScreenConfig.isPrimingEnabled(),
            )
            instance.advance()
            instance.setState(IntroFlowControl.FlowState.Done)
        }
    }

    fun isPrimingEnabled() = primingScreenConfig.isPrimingEnabled()

    /**
     * For example, selectUseType(UseType.Other) stores Other, calls advance, tracks Confirm with
     * Other's label and a null industry, and ends at Done. Any other type only moves the flow to
     * CollectingUseIndustry.
     */
    fun selectUseType(useType: UseType) {
        DelegatingIntroFlowControl.let { instance ->
            instance.setUseType(useType)
            when (useType) {
                UseType.Other -> {
                    instance.advance()
                    userCategorizationAnalytics.trackSurvey(
                        1,
                        UserCategorizationAnalytics.SurveyMethod.Confirm,
                        useType.label,
                        null,
                        hasConsent,
                        primingScreenConfig.isPrimingEnabled(),
                    )
                    instance.setState(IntroFlowControl.FlowState.Done)
                }
                else -> {
                    instance.setState(IntroFlowControl.FlowState.CollectingUseIndustry)
                }
            }
        }
    }

    fun selectUseIndustry(useIndustry: UseIndustry) {
        DelegatingIntroFlowControl.let { instance ->
            instance.setUseIndustry(useIndustry)
            instance.advance()
            // useType is read back from DelegatingIntroFlowControl. If no use type was selected,
            // or reset cleared it, the event carries a null type label.
            userCategorizationAnalytics.trackSurvey(
                1,
                UserCategorizationAnalytics.SurveyMethod.Confirm,
                useType?.label,
                useIndustry.label,
                hasConsent,
                primingScreenConfig.isPrimingEnabled(),
            )
            instance.setState(IntroFlowControl.FlowState.Done)
        }
    }
}
