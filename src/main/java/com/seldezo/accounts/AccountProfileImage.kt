package com.seldezo.accounts

import android.graphics.Bitmap

/**
 * A profile picture shared by reference count: each holder retains it and releases it when done,
 * and the bitmap is freed with the last release (or at once by recycle).
 */
interface AccountProfileImage {
    val bitmap: Bitmap?

    /**
     * False while the picture is still loading.
     */
    val isReady: Boolean

    /**
     * Whether the bitmap is already cut to a circle.
     */
    val isRound: Boolean

    fun retain()

    fun release()

    fun recycle()
}
