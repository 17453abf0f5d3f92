/*
 * Composable holder that draws the Material check icon in the theme's button icon color with no
 * content description; it passes the same arguments as CheckIconContent, only naming the vector
 * parameter.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import com.seldezo.ui.theme.getButtonIconColor

@Suppress("ObjectPrivatePropertyName")
internal object SelectedIconContent {
    @Composable
    fun content() {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            tint = MaterialTheme.colors.getButtonIconColor()
        )
    }
}
