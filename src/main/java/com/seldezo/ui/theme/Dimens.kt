/*
 * Holds dp sizes for Compose layouts: a named spacing scale from 2.dp to 210.dp, plus a grid that
 * steps by 4.dp. For example, grid3 is 3 × 4 = 12.dp.
 */
package com.seldezo.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every parameter has a default, so Dimens() gives the full set, and copy() can override single
 * values.
 */
data class Dimens(
    val default: Dp = 0.dp,
    val default2: Dp = 1.dp,

    val spaceXXSmall: Dp = 2.dp,
    val spaceExtraSmall: Dp = 4.dp,
    val spaceSmall: Dp = 8.dp,
    val spaceSmedium: Dp = 10.dp,
    val spaceMedium: Dp = 16.dp,
    val spaceLarge: Dp = 32.dp,
    val spaceExtraLarge: Dp = 48.dp,
    val spaceXXLarge: Dp = 128.dp,
    val spaceXXXLarge: Dp = 210.dp,

    val grid1: Dp = 4.dp,
    val grid2: Dp = 8.dp,
    val grid3: Dp = 12.dp,
    val grid4: Dp = 16.dp,
    val grid5: Dp = 20.dp,
    val grid6: Dp = 24.dp,
    val grid7: Dp = 28.dp,
    val grid8: Dp = 32.dp,
    val grid9: Dp = 36.dp,
    val grid10: Dp = 40.dp,
    val grid11: Dp = 44.dp,
    val grid12: Dp = 48.dp
)
