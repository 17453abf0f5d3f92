/*
 * Holds two composable lambdas, one rendering the content preview and one the secondary preview.
 */
package com.seldezo.ui.linkinvitecoworkers

import androidx.compose.runtime.Composable

internal object LinkInviteComposableSingletons {

    val lambda1: @Composable (() -> Unit) = {
        LinkInviteContentPreview.Content()
    }

    val lambda2: @Composable (() -> Unit) = {
        LinkInviteSecondaryPreview()
    }
}
