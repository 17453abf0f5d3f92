package com.seldezo.ui.adminconsolebanner.data

import kotlinx.coroutines.flow.Flow

/**
 * Access of a network admin to the web console.
 */
interface AdminConsoleBannerRepository {
    /**
     * Asks the work console to e-mail the admin a sign-in link for the console. Emits once: true
     * when the request was accepted, false when it could not be made or was refused.
     */
    fun observeBannerVisibility(): Flow<Boolean>
}
