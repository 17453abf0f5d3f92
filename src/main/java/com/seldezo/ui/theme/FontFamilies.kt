package com.seldezo.ui.theme

import androidx.compose.ui.text.font.FontFamily

/** Font families of the theme; the app ships no font of its own, so text uses the system sans serif. */
object FontFamilies {
    val default: FontFamily = FontFamily.SansSerif
}
