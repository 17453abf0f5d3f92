/*
 * Wraps the repository's banner-visibility Flow in a use case that callers invoke like a function.
 */
package com.seldezo.ui.adminconsolebanner.domain

import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveAdminConsoleBanner @Inject constructor(
    private val repository: AdminConsoleBannerRepository,
) : () -> Flow<Boolean> {

    override fun invoke(): Flow<Boolean> = repository.observeBannerVisibility()
}
