package com.seldezo.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * Material colors of the app for the dark or the light theme. The screens' top bars draw onPrimary on the
 * background, and the buttons onPrimary on primary: onPrimary stands out from both.
 */
fun themeColors(isDarkTheme: Boolean): Colors =
    if (isDarkTheme) darkColors(primary = Color(0xFF1565C0), onPrimary = Color.White)
    else lightColors(primary = Color(0xFF1E88E5), onPrimary = Color.Black)

/**
 * The app's Compose theme: its colors for [isDarkTheme], its [typography] and its dimensions
 * ([ThemeLocals.dimens], [LocalDimens]).
 */
@Composable
fun SeldezoTheme(isDarkTheme: Boolean, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        ThemeLocals.dimens provides Dimens(),
        LocalDimens provides Dimensions(),
    ) {
        MaterialTheme(colors = themeColors(isDarkTheme), typography = typography, content = content)
    }
}

/**
 * The theme as the button-style screens use it: the text and button colors they read, and the
 * ways to enter the theme (by the system setting, or dark/light given).
 */
object ThemeButton {
    /** Text on the screen background. */
    fun textColor(colors: Colors): Color = colors.onBackground

    /** Body text on surfaces, e.g. the clickable text of a paragraph. */
    fun bodyTextColor(colors: Colors): Color = colors.onSurface

    /** Background of the screen's main button. */
    fun buttonColor(colors: Colors): Color = PrimaryColor(colors)

    /** The theme, dark or light as the system is set. */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        SeldezoTheme(isSystemInDarkTheme(), content)
    }

    /** The theme for the app's dark or light setting, as read from the context by the caller. */
    @Composable
    fun AppTheme(isDarkTheme: Boolean, content: @Composable () -> Unit) {
        SeldezoTheme(isDarkTheme, content)
    }

    /** The theme on a background surface, as a whole screen shows it. */
    @Composable
    fun Theme(isDarkTheme: Boolean, content: @Composable () -> Unit) {
        SeldezoTheme(isDarkTheme) {
            Surface(color = MaterialTheme.colors.background, content = content)
        }
    }
}

/** Shows the content of a preview [state] in the dark or light theme. */
@Composable
fun Button(isDarkTheme: Boolean, state: @Composable () -> Unit) {
    ThemeButton.Theme(isDarkTheme, state)
}
