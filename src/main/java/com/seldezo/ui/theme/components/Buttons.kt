package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

/**
 * A full button of a call-to-action section: a flat button of the given height and colors with
 * one centered line of text.
 */
@Composable
fun CtaButton(
    modifier: Modifier = Modifier,
    height: Dp,
    textStyle: TextStyle,
    enabled: Boolean,
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.height(height),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(backgroundColor = backgroundColor, contentColor = textColor),
    ) {
        Text(text = text, style = textStyle, color = textColor, textAlign = TextAlign.Center, maxLines = 1)
    }
}

/** The buttons of the theme. */
object Buttons {
    /** The screen's main button, in the button style of the theme. */
    @Composable
    fun PrimaryButton(
        modifier: Modifier = Modifier,
        height: Dp,
        enabled: Boolean,
        text: String,
        backgroundColor: Color,
        textColor: Color,
        clicked: () -> Unit,
    ) {
        CtaButton(
            modifier = modifier,
            height = height,
            textStyle = MaterialTheme.typography.button,
            enabled = enabled,
            text = text,
            backgroundColor = backgroundColor,
            textColor = textColor,
            onClick = clicked,
        )
    }
}
