/*
 * Builds a WorkflowState for a given DialogConfig from the accounts, customizations and shifts it
 * received at construction.
 */
package com.seldezo.client.core.session

import com.seldezo.accounts.Accounts
import com.seldezo.core.Customizations
import com.seldezo.core.DialogConfig
import com.seldezo.core.WorkflowState
import com.seldezo.core.session.SignInWorkflowFactory
import com.seldezo.core.shareddevices.Shifts

class SignInWorkflowFactoryImpl(
    private val accounts: Accounts?,
    private val customizations: Customizations,
    private val shifts: Shifts?
) : SignInWorkflowFactory {

    override fun create(type: DialogConfig): WorkflowState {
        // A null accounts yields a null account in the WorkflowState.
        return WorkflowState(accounts?.secondaryAccount, customizations, shifts, type)
    }
}
