/*
 * Shows short-lived balloon popups under an anchor view, styled from the anchor's theme and
 * dismissed automatically after a given time.
 */
package com.seldezo.ui

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.google.android.material.color.MaterialColors
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.seldezo.core.R

object ToastHelper {

    /**
     * Shows a balloon popup with the given text below the anchor view.
     */
    @JvmStatic
    fun show(text: String, timeMs: Long, anchor: View, context: Context, lifecycleOwner: LifecycleOwner?) {
        // Builds a new balloon on every call, so each show() creates an independent popup.
        buildBalloon(text, timeMs, anchor, context, lifecycleOwner)
            .showAlignBottom(anchor)
    }

    private fun buildBalloon(
        text: String,
        timeMs: Long,
        anchor: View,
        context: Context,
        lifecycleOwner: LifecycleOwner?
    ): Balloon {
        // Both colors are resolved from theme attributes through the anchor view, so they follow
        // the theme applied to that view.
        val textColor = MaterialColors.getColor(anchor, R.attr.toastTextColor)
        val backgroundColor = MaterialColors.getColor(anchor, R.attr.toastBackColor)

        // The lifecycle owner may be null; when one is given, the library ties the popup to that
        // lifecycle. timeMs sets how long the popup stays before it dismisses itself.
        return Balloon.Builder(context)
            // wrap content height
            .setHeight(Int.MIN_VALUE)
            .setText(text)
            .setTextColor(textColor)
            .setTextSizeResource(R.dimen.popup_text_size)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setBackgroundColor(backgroundColor)
            .setPaddingResource(R.dimen.toast_margin_left_right)
            .setAutoDismissDuration(timeMs)
            .setLifecycleOwner(lifecycleOwner)
            .build()
    }
}
