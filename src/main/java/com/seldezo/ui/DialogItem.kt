package com.seldezo.ui

import android.graphics.drawable.Drawable
import com.seldezo.localization.LanguageManager

/**
 * One row of a menu dialog or bottom sheet. Its text is a localization key ([textKey]) or a ready
 * string ([textString], which wins); [resolve] turns it into the shown text. The icon is a themed
 * icon name ([image]) or a drawable. An optional end action shows the [stateId] icon or the
 * [actionEndDrawable] drawable, tinted with [actionEndTint], and reports [actionEndId] when tapped.
 */
open class DialogItem(
    val id: Int,
    val textKey: String,
    private val textString: String? = null,
    private val image: String? = null,
    private val imageDrawable: Drawable? = null,
    val errorTextKey: String = "error_unknown",
    val enabled: Boolean = true,
    val warning: Boolean = false,
    private val stateId: String? = null,
    val actionEndDrawable: Drawable? = null,
    val actionEndTint: Int? = null,
    val actionEndId: Int? = null,
) {
    private var text: CharSequence? = null

    /** Enabled items can be tapped; a disabled one is shown dimmed. */
    val isEnabledEffective: Boolean
        get() = enabled

    /** Warning items (delete, block, kick...) are drawn in the alert colour. */
    val isError: Boolean
        get() = warning

    /** Looks the text up; a ready string is used as it is. */
    fun resolve(languageManager: LanguageManager) {
        text = textString ?: resolveText(languageManager)
    }

    /** The text of the item for the current language. */
    open fun resolveText(languageManager: LanguageManager): CharSequence = languageManager.getString(textKey)

    fun getText(): CharSequence? = text ?: textString

    fun getImage(): String? = image

    fun getImageDrawable(): Drawable? = imageDrawable

    fun getStateId(): String? = stateId
}
