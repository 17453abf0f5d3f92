package com.seldezo.core.images

/**
 * A shared image with a reference count. It starts with one reference; each holder that keeps it
 * calls [addRef], and each holder that lets it go calls [release]. The image is freed when the
 * last reference is released.
 */
open class ReferencedImage(image: SeldezoImage?) {
    private var refs = 1
    private var image: SeldezoImage? = image

    /** The image, or null once it has been freed. */
    @Synchronized
    fun getImage(): SeldezoImage? = image

    /** The file the image was read from; none for an image decoded from bytes in memory. */
    open fun getPath(): String? = null

    @Synchronized
    fun addRef() {
        if (image != null) {
            refs++
        }
    }

    @Synchronized
    fun release() {
        if (refs > 0 && --refs == 0) {
            image?.release()
            image = null
        }
    }
}
