/*
 * Event starting sign-out, with force and clear-data flags, a workflow context, a SignOutTask and
 * an onFinished Runnable.
 */
package com.seldezo.events

import com.seldezo.core.SignOutTask
import com.seldezo.core.WorkflowContext

interface SignOutStartedEvent: Event {
    val isForced: Boolean
    val isClearData: Boolean
    val task: WorkflowContext
    val taskRunner: SignOutTask
    val onFinished: Runnable
}
