/*
 * Composable holder that draws a radio button fixed in its selected state with a no-op click
 * handler, so it displays selection styling but never changes state.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import com.seldezo.ui.theme.getButtonSelectedBackgroundColor
import com.seldezo.ui.theme.getButtonUnselectedBackgroundColor

@Suppress("ObjectPrivatePropertyName")
internal object RadioButtonContent {
    @Composable
    fun content() {
        // The disabled color reuses the unselected color, so a disabled button is drawn the same
        // way as an unselected one.
        val colors = RadioButtonDefaults.colors(
            selectedColor = MaterialTheme.colors.getButtonSelectedBackgroundColor(),
            unselectedColor = MaterialTheme.colors.getButtonUnselectedBackgroundColor(),
            disabledColor = MaterialTheme.colors.getButtonUnselectedBackgroundColor()
        )
        RadioButton(selected = true, onClick = {}, colors = colors)
    }
}
