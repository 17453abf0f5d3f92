package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.ui.workDomainFlow.data.WorkDomainDataSource
import kotlinx.coroutines.flow.first

/**
 * Asks the server whether an email belongs to a business domain.
 */
class CheckWorkDomainUseCase(private val dataSource: WorkDomainDataSource) {

    /** An email the source refuses to check counts as not business. */
    suspend operator fun invoke(email: String): Boolean =
        dataSource.isBusinessEmail(email)?.first() ?: false
}
