package com.seldezo.core.session

import com.seldezo.core.DialogConfig
import com.seldezo.core.WorkflowState

/**
 * Makes the state of a sign-in workflow for a dialog configuration.
 */
interface SignInWorkflowFactory {
    fun create(type: DialogConfig): WorkflowState
}
