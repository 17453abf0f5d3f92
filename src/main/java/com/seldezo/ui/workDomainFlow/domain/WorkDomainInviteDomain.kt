package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.ui.workDomainFlow.data.WorkDomainDataSource
import com.seldezo.ui.workDomainFlow.model.TrialCreationState
import com.seldezo.ui.workDomainFlow.model.WorkDomainTrialData
import kotlinx.coroutines.flow.first

/**
 * Network step: creates the trial network. A signed request is used when the user is already
 * signed in to a consumer account (the body then names that account).
 */
class WorkDomainInviteDomain(private val dataSource: WorkDomainDataSource) {

    suspend fun createNetwork(trialData: WorkDomainTrialData, source: String): TrialCreationState =
        if (trialData.consumerUsername != null) {
            dataSource.createSignedTrial(trialData, source).first()
        } else {
            dataSource.createTrial(trialData, source).first()
        }
}
