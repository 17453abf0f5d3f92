/*
 * Defines the app's Material text scale as one shared Typography value. Eight styles (h4, h5, h6,
 * subtitle2, body1, body2, overline, caption) get an explicit size, weight and spacing, and most
 * also get a line height. Every style not passed here keeps the Material library default.
 */
package com.seldezo.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Line heights are given in absolute sp, so the extra leading is lineHeight minus fontSize: body1
 * gets 19 − 16 = 3sp, while h5 sets 24sp on a 24sp font and so has none. h4 alone omits
 * fontFamily, so the Typography constructor fills in its own default family rather than
 * FontFamilies.default. h6 omits lineHeight and falls back to the font's own metrics.
 */
val typography = Typography(

    /**
     * 34sp, W500, 0.26sp
     */
    h4 = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight(500),
        letterSpacing = 0.26.sp,
        lineHeight = 40.sp
    ),

    /**
     * 24sp, 0.15, W500, CENTER
     */
    h5 = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamilies.default,
        letterSpacing = 0.15.sp,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp
    ),

    /**
     * 20sp, W700
     */
    h6 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.default
    ),

    /**
     * 14sp, W700, 0.22sp
     */
    subtitle2 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.default,
        letterSpacing = 0.22.sp,
        lineHeight = 16.sp
    ),

    // BODY

    /**
     * 16sp, W400, 0.5sp
     */
    body1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamilies.default,
        letterSpacing = 0.5.sp,
        lineHeight = 19.sp
    ),

    /**
     * 14sp, W400, 0.25sp
     */
    body2 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamilies.default,
        letterSpacing = 0.25.sp,
        lineHeight = 16.sp
    ),

    /**
     * 10sp, W700, 0.18sp, LINE HEIGHT 11sp
     */
    overline = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.default,
        letterSpacing = .18.sp,
        lineHeight = 11.sp
    ),

    /**
     * 12sp, W400, 0.4sp
     */
    caption = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamilies.default,
        letterSpacing = 0.4.sp,
        lineHeight = 14.sp
    ),
)
