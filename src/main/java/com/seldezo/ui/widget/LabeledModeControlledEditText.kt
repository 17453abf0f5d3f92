package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A profile field: a small label above its value. In view mode the value is plain text; in edit
 * mode ([setEditing]) it is an edit box holding the same text. [getValue] reads the edit box while
 * editing, else the shown text.
 */
class LabeledModeControlledEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val label = TextView(context)
    private val valueView = TextView(context)
    private val editView = EditText(context)
    private var editing = false

    init {
        orientation = VERTICAL
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SP)
        editView.visibility = View.GONE
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(valueView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(editView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setLabelText(text: CharSequence?) {
        label.text = text
    }

    fun setValue(text: CharSequence?) {
        valueView.text = text
        editView.setText(text)
    }

    fun getValue(): CharSequence? = if (editing) editView.text else valueView.text

    fun isEditing(): Boolean = editing

    /** Switches between showing the value and editing it; leaving edit mode keeps the edited text. */
    fun setEditing(value: Boolean) {
        if (editing == value) return
        if (!value) valueView.text = editView.text
        editing = value
        valueView.visibility = if (value) View.GONE else View.VISIBLE
        editView.visibility = if (value) View.VISIBLE else View.GONE
    }

    /** The edit box, e.g. to give it the focus. */
    fun getEditableView(): EditText = editView

    private companion object {
        const val LABEL_TEXT_SP = 12f
    }
}
