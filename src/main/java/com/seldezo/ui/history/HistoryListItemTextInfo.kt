/*
 * Holds a history row's raw text, its links and the state of an optional button.
 */
package com.seldezo.ui.history

import com.seldezo.core.links.LinkInfo

data class HistoryListItemTextInfo(
    val rawText: CharSequence?,
    val links: List<LinkInfo>?,
    val buttonText: String?,
    val buttonEnabled: Boolean,
    val buttonType: HistoryRowState?,
    val buttonUrl: String?,
)
