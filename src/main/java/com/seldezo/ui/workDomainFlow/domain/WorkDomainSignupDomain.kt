package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.ui.workDomainFlow.data.WorkDomainDataSource
import kotlinx.coroutines.flow.first

/**
 * Sign-up (company) step: turns the company name the user typed into the network name the server
 * suggests for it.
 */
class WorkDomainSignupDomain(private val dataSource: WorkDomainDataSource) {

    /** The typed name is kept when the server gives no suggestion. */
    suspend fun suggestNetworkName(companyName: String): String {
        val suggested = dataSource.suggestCompanyName(companyName)?.first()
        return if (suggested.isNullOrBlank()) companyName else suggested
    }
}
