package com.seldezo.ui.theme.components.model

import androidx.compose.ui.graphics.Color

/** A button of a call-to-action section: its text, what a click does, and colors that override the theme's. */
data class ButtonModel(
    val text: String,
    val onClick: () -> Unit,
    val backgroundColor: Color? = null,
    val textColor: Color? = null,
)
