/*
 * Immutable bundle of the dispatch history title's username, its call status text and visibility,
 * and an optional profile image.
 */
package com.seldezo.ui

import com.seldezo.core.images.ReferencedImage
import com.seldezo.ui.viewmodel.TextState

data class DispatchHistoryTitleState(
    val username: String,
    val callStatusTextState: TextState,
    val isCallStatusVisible: Boolean,
    val profileImageRef: ReferencedImage?
)
