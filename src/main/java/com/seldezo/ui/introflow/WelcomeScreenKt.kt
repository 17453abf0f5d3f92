/*
 * A Compose welcome screen built into the slots of ScreenLayouts.Layout. It shows a full-width
 * image above the content, then centered text made of the greeting, the workspace primer and,
 * after a blank line, the workspace name in bold monospace. Below that is a full-width 48dp
 * primary button, always enabled, that calls the supplied click callback. Padding comes from the
 * theme's grid dimensions. The preview renders only an empty theme.
 */
package com.seldezo.ui.introflow

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.ThemeButton
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.Buttons
import com.seldezo.ui.theme.components.ScreenLayouts

/**
 * The image is a drawable resource id. Its contentDescription is null, so accessibility services
 * treat it as decoration.
 */
@Composable
fun WelcomeScreen(
    modifier: Modifier = Modifier,
    @DrawableRes image: Int,
    greeting: String,
    workspaceName: String,
    workspacePrimer: String,
    buttonLabel: String,
    onPrimaryActionButtonClicked: () -> Unit,
) {
    // grid4Value is applied both as the outer horizontal padding and again around the image, so
    // the image is inset twice as far as the text.
    val dimens = ThemeLocals.localDimens().current
    ScreenLayouts.Layout(
        modifier = modifier
            .padding(start = dimens.grid4Value, end = dimens.grid4Value),
        aboveContent = {
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimens.grid4Value)
            )
        },
        subTitle = {
            Text(
                text = buildAnnotatedString {
                    // The greeting and primer use the same h5 span in the button text color. The
                    // single newline puts the primer directly under the greeting.
                    withStyle(
                        MaterialTheme.typography.h5.toSpanStyle().copy(
                            color = ThemeButton.textColor(MaterialTheme.colors)
                        )
                    ) {
                        append(greeting)
                    }
                    append("\n")
                    withStyle(
                        MaterialTheme.typography.h5.toSpanStyle().copy(
                            color = ThemeButton.textColor(MaterialTheme.colors)
                        )
                    ) {
                        append(workspacePrimer)
                    }
                    // The double newline leaves one blank line between the primer and the
                    // workspace name.
                    append("\n\n")
                    // Bold and monospace are copied into the TextStyle before it becomes a span,
                    // so only the workspace name gets them. The Text-level color then covers only
                    // the newline characters, since every visible part sets the same color in its
                    // own span.
                    withStyle(
                        MaterialTheme.typography.h5.copy(
                            color = ThemeButton.textColor(MaterialTheme.colors),
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace,
                        ).toSpanStyle()
                    ) {
                        append(workspaceName)
                    }
                },
                modifier = Modifier
                    .padding(top = dimens.grid6Value)
                    .fillMaxWidth(),
                color = ThemeButton.textColor(MaterialTheme.colors),
                textAlign = TextAlign.Center,
            )
        },
        buttons = {
            Buttons.PrimaryButton(
                modifier = Modifier
                    .padding(vertical = dimens.grid4Value)
                    .fillMaxWidth(),
                height = 48.dp,
                enabled = true,
                text = buttonLabel,
                backgroundColor = ThemeButton.buttonColor(MaterialTheme.colors),
                textColor = Color.White,
                clicked = onPrimaryActionButtonClicked
            )
        },
    )
}

@Composable
@Preview
private fun WelcomePreview() {
    // The theme body is empty, so this preview shows only what ThemeButton.Theme(true) draws on
    // its own, with no welcome screen content.
    ThemeButton.Theme(true) {
    }
}
