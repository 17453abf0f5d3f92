package com.seldezo.ui.channelmanagement.domain

/**
 * Loads the member names of a channel and hands them to [onLoaded]; nothing is handed over when
 * the request fails.
 */
interface LoadChannelMembersUseCase {
    fun load(channelName: String, onLoaded: (List<String>) -> Unit)
}
