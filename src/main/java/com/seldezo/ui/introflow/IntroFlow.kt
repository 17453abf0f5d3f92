package com.seldezo.ui.introflow

/**
 * The intro survey as the service sees it. When a sign-in completes while the survey is still
 * open, the survey ends: answers whose earlier submission failed are sent again and the flow is
 * marked done.
 */
object IntroFlow {
    private val control: IntroFlowControl = DelegatingIntroFlowControl

    /** True while a question is open (the flow has started and is not done). */
    fun isActive(): Boolean {
        val state = control.getState().value
        return state != null && state != IntroFlowControl.FlowState.Done
    }

    fun finish() {
        control.restart()
        control.setState(IntroFlowControl.FlowState.Done)
    }
}
