package com.seldezo.client.profiles

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.core.images.ReferencedImage
import com.seldezo.core.images.SeldezoImage

/**
 * A profile picture: the image with the name it was stored under, the version (time) of the
 * picture and whether it is already cut round, shared by reference count. The path of its file,
 * when it came from one, is kept with it.
 */
class ProfileImage(
    image: SeldezoImage?,
    val name: String?,
    val version: Long,
    override val isRound: Boolean
) : ReferencedImage(image), AccountProfileImage {
    private var path: String? = null

    constructor(image: SeldezoImage?, name: String?, version: Long) : this(image, name, version, false)

    constructor(image: SeldezoImage?, name: String?, isRound: Boolean) : this(image, name, 0L, isRound)

    override fun getPath(): String? = path

    fun setPath(value: String?) {
        path = value
    }

    override val bitmap: Bitmap?
        get() = (getImage()?.get() as? BitmapDrawable)?.bitmap

    override val isReady: Boolean
        get() = getImage()?.isReady() == true

    override fun retain() = addRef()

    /** Frees the picture at once, whoever still holds it. */
    override fun recycle() {
        getImage()?.release()
    }
}
