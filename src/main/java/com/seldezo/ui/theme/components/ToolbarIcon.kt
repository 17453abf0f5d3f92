package com.seldezo.ui.theme.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** An icon button of the top app bar; without an icon nothing is drawn. */
@Composable
fun ToolbarIcon(imageVector: ImageVector?, contentDescription: String, onClick: () -> Unit) {
    if (imageVector == null) return
    IconButton(onClick = onClick) {
        Icon(imageVector = imageVector, contentDescription = contentDescription, tint = MaterialTheme.colors.onPrimary)
    }
}
