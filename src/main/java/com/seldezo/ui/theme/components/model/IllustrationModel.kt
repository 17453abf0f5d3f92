package com.seldezo.ui.theme.components.model

import androidx.annotation.DrawableRes

/** An illustration with a title and a subtitle under it. */
data class IllustrationModel(
    @DrawableRes val imageResId: Int,
    val title: String,
    val subtitle: String,
)
