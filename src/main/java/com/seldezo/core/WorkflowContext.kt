/*
 * Bundles an optional account, sign-in context and workflow state into one value.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.core.analytics.SignInContext

class WorkflowContext(
    val account: Account?,
    val context: SignInContext?,
    val workflow: WorkflowState?
)
