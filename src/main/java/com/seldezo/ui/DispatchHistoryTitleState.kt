package com.seldezo.ui

import com.seldezo.core.images.ReferencedImage
import com.seldezo.ui.viewmodel.TextState

/**
 * Display state for the dispatch history title. profileImage may be null.
 */
data class DispatchHistoryTitleState(
    val usernameText: String,
    val callStatusText: TextState,
    val callStatusShown: Boolean,
    val profileImage: ReferencedImage?
)
