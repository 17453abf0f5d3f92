package com.seldezo.ui

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import com.seldezo.R

/**
 * Class representing dialog item.
 * 
 */
abstract class AttachItem private constructor(
    
    /**
     * Unique identifier.
     */
    id: Int,
    
    /**
     * Item text.
     */
    textString: String? = null,
    
    /**
     * getText() key identifier.
     */
    textKey: String = "",
    
    /**
     * Item image name.
     */
    imageName: String? = null,
    
    /**
     * Item image drawable.
     */
    imageDrawable: Drawable? = null
) : DialogItem(
        id,
        textKey,
        textString,
        imageName,
        imageDrawable) {
    /**
     * Gallery action item.
     */
    object GalleryItem : AttachItem(R.id.menu_image_pick_gallery, null, "select_from_library", "ic_gallery", null)

    /**
     * Camera action item.
     */
    object CameraItem : AttachItem(R.id.menu_image_pick_camera, null, "take_from_camera", "ic_camera", null)

    /**
     * Custom item.
     */
    class CustomItem(
        
        /**
         * Item index.
         */
        index: Int,
        
        /**
         * Item caption.
         */
        name: String,
        
        /**
         * Extra image.
         */
        extraImage: Drawable?
    ) : AttachItem(index, name, "", null, extraImage)

    /**
     * Application item.
     */
    class AppItem(
        
        /**
         * Activity info.
         */
        val info: ActivityInfo,
        
        /**
         * Application caption.
         */
        name: String,
        
        /**
         * Application icon.
         */
        extraImage: Drawable?
    ) : AttachItem(1, name, "", null, extraImage)
}
