package com.seldezo.ui.theme.components

import androidx.compose.runtime.Composable
import com.seldezo.ui.theme.components.model.ButtonModel

/*
 * The states that the previews of CtaSection show. Each pair is the same state; the previews
 * draw it once in the light and once in the dark theme. A: only the primary button; B: primary
 * and secondary; C: both and the text under them. The full state (cta) is C.
 */

private fun previewButton(text: String) = ButtonModel(text = text, onClick = {})

@Composable
internal fun lightButtonA() = PrimaryAndSecondaryCta(primaryCta = previewButton("Primary"))

@Composable
internal fun darkButtonA() = lightButtonA()

@Composable
internal fun lightButtonB() =
    PrimaryAndSecondaryCta(primaryCta = previewButton("Primary"), secondaryCta = previewButton("Secondary"))

@Composable
internal fun darkButtonB() = lightButtonB()

@Composable
internal fun lightButtonC() = PrimaryAndSecondaryCta(
    primaryCta = previewButton("Primary"),
    secondaryCta = previewButton("Secondary"),
    text = "Text",
)

@Composable
internal fun darkButtonC() = lightButtonC()

@Composable
internal fun ctaLight() = lightButtonC()

@Composable
internal fun ctaDark() = lightButtonC()
