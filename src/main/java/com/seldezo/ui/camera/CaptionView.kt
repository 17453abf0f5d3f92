package com.seldezo.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import com.seldezo.ui.EmojiEditText

/**
 * The caption typed over a picture in the camera preview: one line of text, finished with Done.
 */
class CaptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EmojiEditText(context, attrs) {
    init {
        imeOptions = EditorInfo.IME_ACTION_DONE
        setSingleLine(true)
    }
}
