/*
 * Sets a theme chosen from isAppDarkTheme before super.onCreate, then clears the window and
 * decor-view backgrounds so the activity draws nothing of its own.
 */
package com.seldezo.ui

import android.os.Bundle
import com.seldezo.R

/**
 * Completely invisible [SeldezoActivityBase] extension.
 */
open class InvisibleActivity : SeldezoActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the window is created with it.
        setTheme(
            if (isAppDarkTheme) {
                R.style.Invisible_White
            } else {
                R.style.Invisible_Black
            }
        )
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        window.decorView.setBackgroundDrawable(null)
    }
}
