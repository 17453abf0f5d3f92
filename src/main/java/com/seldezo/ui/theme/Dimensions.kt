package com.seldezo.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

/**
 * The spacing values of [Dimens] under the names that the newer screens use (`grid4Value`, ...),
 * read through [LocalDimens] / [LocalDimensions].
 */
data class Dimensions(private val base: Dimens = Dimens()) {
    val spaceXXSmallValue: Dp get() = base.spaceXXSmall
    val grid1Value: Dp get() = base.grid1
    val grid3Value: Dp get() = base.grid3
    val grid4Value: Dp get() = base.grid4
    val grid6Value: Dp get() = base.grid6

    /** Elevation of secondary surfaces (cards). */
    val secondaryDefaultSpace: Dp get() = base.default2
}

val LocalDimens: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { Dimensions() }

/** The same local as [LocalDimens]. */
val LocalDimensions: ProvidableCompositionLocal<Dimensions> get() = LocalDimens

/** The composition locals of the theme. */
object ThemeLocals {
    val dimens: ProvidableCompositionLocal<Dimens> = staticCompositionLocalOf { Dimens() }

    fun localDimens(): ProvidableCompositionLocal<Dimensions> = LocalDimens
}
