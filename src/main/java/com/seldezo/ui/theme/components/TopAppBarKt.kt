/*
 * Renders a full-width Material top bar with a bold, single-line title, a navigation icon and two
 * action slots, each drawn through ToolbarIcon. Each icon's click forwards to its matching
 * optional callback, and a null callback makes that click do nothing. The navigation slot shows a
 * rounded auto-mirrored back arrow unless the caller passes another icon.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * An application top app bar.
 */
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navigationIcon: ImageVector? = Icons.AutoMirrored.Rounded.ArrowBack,
    onNavigationClick: (() -> Unit)? = null,
    navigationContentDescription: String = "",
    actionIcon: ImageVector? = null,
    onActionClick: (() -> Unit)? = null,
    actionContentDescription: String = "",
    secondActionIcon: ImageVector? = null,
    onSecondActionClick: (() -> Unit)? = null,
    secondActionContentDescription: String = ""
) {
    // The title is shifted 18dp left, toward the navigation icon, and kept to one unwrapped line.
    // The caller's modifier comes first, with fillMaxWidth added after it. The bar uses the
    // theme's background color, while the title text uses onPrimary.
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.offset(x = (-18).dp),
                color = MaterialTheme.colors.onPrimary,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1
            )
        },
        modifier = modifier.fillMaxWidth(),
        navigationIcon = {
            ToolbarIcon(
                imageVector = navigationIcon,
                contentDescription = navigationContentDescription,
                onClick = { onNavigationClick?.invoke() }
            )
        },
        actions = {
            ToolbarIcon(
                imageVector = actionIcon,
                contentDescription = actionContentDescription,
                onClick = { onActionClick?.invoke() })
            ToolbarIcon(
                imageVector = secondActionIcon,
                contentDescription = secondActionContentDescription,
                onClick = { onSecondActionClick?.invoke() })
        },
        backgroundColor = MaterialTheme.colors.background
    )
}
