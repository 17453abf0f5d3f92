package com.seldezo.ui.shareddevicesplugin

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton

/**
 * A press-and-hold button: it reports when it is pressed, released, and when the press is taken
 * away (the finger slid off or the view was cancelled), as the emergency button of the start-shift
 * screen needs.
 */
class TrackingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {
    private var onDown: (() -> Unit)? = null
    private var onUp: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var tracking = false

    fun setOnDown(action: () -> Unit) {
        onDown = action
    }

    fun setOnUp(action: () -> Unit) {
        onUp = action
    }

    fun setOnCancel(action: () -> Unit) {
        onCancel = action
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                tracking = true
                isPressed = true
                onDown?.invoke()
            }
            MotionEvent.ACTION_MOVE -> if (tracking && !isInside(event)) finish(cancelled = true)
            MotionEvent.ACTION_UP -> if (tracking) {
                finish(cancelled = false)
                performClick()
            }
            MotionEvent.ACTION_CANCEL -> if (tracking) finish(cancelled = true)
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun isInside(event: MotionEvent): Boolean =
        event.x >= 0 && event.y >= 0 && event.x < width && event.y < height

    private fun finish(cancelled: Boolean) {
        tracking = false
        isPressed = false
        if (cancelled) onCancel?.invoke() else onUp?.invoke()
    }
}
