/*
 * Lays out a call-to-action block in a padded, centered column: a full-width primary button, then
 * an optional secondary button, then an optional note. Each ButtonModel supplies the text and
 * click handler. Any colour left null in a model is replaced by a theme-based default, so callers
 * set colours only to override them. Private previews render each state in light and dark themes
 * by passing isDarkTheme and a state lambda to Button.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.seldezo.ui.theme.Button
import com.seldezo.ui.theme.PrimaryColor
import com.seldezo.ui.theme.SecondaryColor
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.model.ButtonModel

@Composable
fun PrimaryAndSecondaryCta(
    modifier: Modifier = Modifier,
    primaryCta: ButtonModel,
    secondaryCta: ButtonModel? = null,
    text: String? = null,
) {
    // Dimensions come from a composition local, so spacing follows whatever dimens the enclosing
    // theme provides.
    val dimens = ThemeLocals.dimens.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(dimens.grid4),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The primary button is spaceExtraLarge tall, while the secondary one uses grid12. Its
        // defaults are the theme's primary colour behind white text. onClick wraps the model's
        // handler in a new lambda, so the handler runs only at click time.
        CtaButton(
            modifier = Modifier.fillMaxWidth(),
            height = dimens.spaceExtraLarge,
            textStyle = MaterialTheme.typography.button,
            enabled = true,
            text = primaryCta.text,
            backgroundColor = primaryCta.backgroundColor ?: PrimaryColor(MaterialTheme.colors),
            textColor = primaryCta.textColor ?: Color.White,
            onClick = { primaryCta.onClick.invoke() }
        )

        // A null secondaryCta leaves the button out entirely rather than reserving space for it.
        // When present, it sits spaceMedium below the primary and defaults to a transparent
        // background with text in the secondary colour.
        if (secondaryCta != null) {
            CtaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.spaceMedium),
                height = dimens.grid12,
                textStyle = MaterialTheme.typography.button,
                enabled = true,
                text = secondaryCta.text,
                backgroundColor = secondaryCta.backgroundColor ?: Color.Transparent,
                textColor = secondaryCta.textColor ?: SecondaryColor(MaterialTheme.colors),
                onClick = { secondaryCta.onClick.invoke() }
            )
        }

        // The note takes grid4 of top padding and uses body2 in the secondary colour, so the block
        // grows taller with each optional part supplied.
        if (text != null) {
            Text(
                modifier = Modifier.padding(top = dimens.grid4),
                text = text,
                color = SecondaryColor(MaterialTheme.colors),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

// Preview

@Preview
@Composable
private fun PreviewCtaLight() {
    // The state lambda is passed unevaluated, leaving Button to decide when to build the preview
    // state.
    Button(
        isDarkTheme = false,
        state = { ctaLight() }
    )
}


@Preview
@Composable
private fun PreviewCtaDark() {
    Button(
        isDarkTheme = true,
        state = { ctaDark() }
    )
}


@Preview
@Composable
private fun PreviewLightButtonA() {
    Button(
        isDarkTheme = false,
        state = { lightButtonA() }
    )
}


@Preview
@Composable
private fun PreviewDarkButtonA() {
    Button(
        isDarkTheme = true,
        state = { darkButtonA() }
    )
}


@Preview
@Composable
private fun PreviewLightButtonB() {
    Button(
        isDarkTheme = false,
        state = { lightButtonB() }
    )
}


@Preview
@Composable
private fun PreviewDarkButtonB() {
    Button(
        isDarkTheme = true,
        state = { darkButtonB() }
    )
}


@Preview
@Composable
private fun PreviewLightButtonC() {
    Button(
        isDarkTheme = false,
        state = { lightButtonC() }
    )
}


/**
 * Each variant has one light and one dark preview, so a new variant needs a matching pair of
 * functions.
 */
@Preview
@Composable
private fun PreviewDarkButtonC() {
    Button(
        isDarkTheme = true,
        state = { darkButtonC() }
    )
}
