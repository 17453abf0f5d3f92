package com.seldezo.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** Color of primary (call to action) buttons. */
fun PrimaryColor(colors: Colors): Color = colors.primary

/** Text color of secondary buttons and of the text under call-to-action buttons. */
fun SecondaryColor(colors: Colors): Color = if (colors.isLight) colors.primaryVariant else colors.secondary

/** Background of a selected option (radio buttons, selected tier card border). */
fun Colors.getButtonSelectedBackgroundColor(): Color = primary

/** Background of an unselected option. */
fun Colors.getButtonUnselectedBackgroundColor(): Color = onSurface.copy(alpha = UNSELECTED_ALPHA)

/** Background of a card or button that can't be used. */
fun Colors.getButtonDisabledBackgroundColor(): Color = onSurface.copy(alpha = DISABLED_ALPHA).compositeOver(surface)

/** Tint of icons drawn on buttons and options. */
fun Colors.getButtonIconColor(): Color = primary

private const val UNSELECTED_ALPHA = 0.6f
private const val DISABLED_ALPHA = 0.12f
