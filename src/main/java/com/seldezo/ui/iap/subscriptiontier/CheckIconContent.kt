/*
 * Composable holder that draws the Material check icon tinted with the theme's button icon color;
 * the null content description gives it no spoken label for accessibility.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import com.seldezo.ui.theme.getButtonIconColor

@Suppress("ObjectPrivatePropertyName")
internal object CheckIconContent {
    @Composable
    fun content() {
        Icon(
            Icons.Default.Check,
            contentDescription = null,
            tint = MaterialTheme.colors.getButtonIconColor()
        )
    }
}
