package com.seldezo.ui

/**
 * What a contacts tab shows: how many items its list holds and whether it is still loading.
 */
data class ListUiState(
    val itemCount: Int,
    val loading: Boolean
)
