package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet

/**
 * A modified [LinearLayoutEx] that doesn't apply padding if the vertical padding doesn't fit
 * into its height.
 */
class FloatingActionButtonLayout : LinearLayoutEx {
    /**
     * This stays false while the super constructor runs, so padding set during inflation always
     * reaches the base view.
     */
    private var initialized = false
    private var savedPaddingLeft = 0
    private var savedPaddingRight = 0
    private var savedPaddingTop = 0
    private var savedPaddingBottom = 0
    private var paddingEnabled = true

    constructor(context: Context) : super(context) {
        saveBasePadding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        saveBasePadding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        saveBasePadding()
    }

    /**
     * While padding is on, it is dropped once top plus bottom padding reaches the height, e.g.
     * 16+16 with h=32. While it is off, it returns once top plus bottom padding is below the height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Re-evaluate the padding for the new height after the current layout pass
        post {
            val padding = (savedPaddingTop + savedPaddingBottom) < h
            if (padding && !paddingEnabled) {
                paddingEnabled = true
                super.setPadding(savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom)
                return@post
            }
            if (paddingEnabled && !padding) {
                paddingEnabled = false
                super.setPadding(0, 0, 0, 0)
                return@post
            }
        }
    }

    /**
     * The requested padding is always recorded. While padding is disabled it is not applied, so it
     * returns when padding is re-enabled.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        savedPaddingLeft = left
        savedPaddingTop = top
        savedPaddingRight = right
        savedPaddingBottom = bottom
        if (initialized && !paddingEnabled) {
            return
        }
        super.setPadding(left, top, right, bottom)
    }

    /**
     * This runs after the super constructor, so it captures the padding from XML attributes. From
     * then on, setPadding honors paddingEnabled.
     */
    private fun saveBasePadding() {
        initialized = true
        savedPaddingLeft = paddingLeft
        savedPaddingTop = paddingTop
        savedPaddingRight = paddingRight
        savedPaddingBottom = paddingBottom
    }
}
