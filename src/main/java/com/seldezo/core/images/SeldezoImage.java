package com.seldezo.core.images;

import android.graphics.drawable.Drawable;

/**
 * An image held in memory as a drawable.
 */
public interface SeldezoImage {

    /** Whether the image was loaded and can be drawn. */
    boolean isReady();

    /** Frees the image's memory; it can't be drawn afterwards. */
    void release();

    /** The drawable, or null when the image isn't ready. */
    Drawable get();
}
