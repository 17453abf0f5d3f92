/*
 * Provides a composable lambda that renders nothing when invoked.
 */
package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable

object PlaceholderComposables {
    val emptyContent = @Composable {}
}
