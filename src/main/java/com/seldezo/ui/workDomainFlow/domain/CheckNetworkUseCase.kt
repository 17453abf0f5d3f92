package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.ui.workDomainFlow.data.WorkDomainDataSource
import com.seldezo.ui.workDomainFlow.model.NetworkAssociation
import kotlinx.coroutines.flow.first

/**
 * Asks the server whether a network already uses an admin email, or a trial runs for its domain.
 */
class CheckNetworkUseCase(private val dataSource: WorkDomainDataSource) {

    suspend operator fun invoke(email: String, checkDomainTrial: Boolean): NetworkAssociation =
        dataSource.hasNetworkAssociated(email, checkDomainTrial)?.first() ?: NetworkAssociation.InvalidEmailRfc
}
