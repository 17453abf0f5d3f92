package com.seldezo.ui.shareddevicesplugin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.seldezo.core.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The profile the shift starts with, as the start-shift screen shows it: the picture (tap it to
 * take one with the camera), the name typed for the shift and the shared account's name, drawn
 * for the light or the dark theme.
 */
@AndroidEntryPoint
class StartShiftProfile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Hilt_StartShiftProfile(context, attrs) {

    /** Told of the picture taken for the profile. */
    interface Listener {
        fun onPictureTaken(picture: Bitmap?, camera: Boolean)
    }

    @Inject
    lateinit var logger: Logger

    private val picture = ImageView(context)
    private val nameView = TextView(context)
    private val accountView = TextView(context)
    private var listener: Listener? = null
    private var camera: ActivityResultLauncher<Void?>? = null

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            picture.setImageBitmap(value)
        }

    var lightTheme: Boolean = true
        set(value) {
            field = value
            val color = if (value) Color.BLACK else Color.WHITE
            nameView.setTextColor(color)
            accountView.setTextColor(color)
        }

    var accountName: String? = null
        set(value) {
            field = value
            accountView.text = value
        }

    var name: String? = null
        set(value) {
            field = value
            nameView.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = (96 * resources.displayMetrics.density).toInt()
        picture.scaleType = ImageView.ScaleType.CENTER_CROP
        // Placeholder under the picture until one is taken: a plain grey circle to tap.
        picture.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.LTGRAY) }
        addView(picture, LayoutParams(size, size))
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(accountView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        picture.setOnClickListener { takePicture() }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        picture.isEnabled = enabled
    }

    fun setListener(listener: Listener) {
        this.listener = listener
        val activity = context as? ComponentActivity ?: return
        camera?.unregister()
        camera = activity.activityResultRegistry.register(
            "start_shift_profile_picture",
            ActivityResultContracts.TakePicturePreview(),
        ) { taken ->
            if (taken != null) {
                bitmap = taken
                this.listener?.onPictureTaken(taken, true)
            }
        }
    }

    override fun onDetachedFromWindow() {
        camera?.unregister()
        camera = null
        super.onDetachedFromWindow()
    }

    private fun takePicture() {
        val launcher = camera ?: return
        try {
            launcher.launch(null)
        } catch (e: Exception) {
            logger.logError("(StartShiftProfile) No camera to take the picture", e)
        }
    }
}
