/*
 * Declares the data operations of the work-domain trial flow: company-name suggestion,
 * business-email check, network-association check, and plain or signed trial creation, each
 * answering through a Flow. The first three return a nullable Flow, so callers must handle null.
 */
package com.seldezo.ui.workDomainFlow.data

import com.seldezo.ui.workDomainFlow.model.NetworkAssociation
import com.seldezo.ui.workDomainFlow.model.TrialCreationState
import com.seldezo.ui.workDomainFlow.model.WorkDomainTrialData

import kotlinx.coroutines.flow.Flow

interface WorkDomainDataSource {

    fun suggestCompanyName(companyName: String): Flow<String>?

    fun isBusinessEmail(email: String): Flow<Boolean>?

    fun hasNetworkAssociated(email: String, checkDomainTrial: Boolean? = null): Flow<NetworkAssociation>?

    fun createTrial(
        trialData: WorkDomainTrialData,
        backendAnalyticsSource: String,
    ): Flow<TrialCreationState>

    fun createSignedTrial(
        trialData: WorkDomainTrialData,
        backendAnalyticsSource: String,
    ): Flow<TrialCreationState>
}
