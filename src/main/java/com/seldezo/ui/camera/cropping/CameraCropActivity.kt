package com.seldezo.ui.camera.cropping

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import com.seldezo.R
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.camera.Orientation
import com.seldezo.ui.camera.utils.CapturedImages
import com.seldezo.ui.camera.utils.PreviewImage

/**
 * Crops a picture of the capture session (extra "cameraResult", its key). The crop window is
 * dragged and pinched on a touch screen; without one ("usingTouchscreen" false) the buttons move
 * it, resize it, zoom and turn the picture. A profile picture is cropped square. Confirming puts
 * the cropped picture in place of the old one and returns RESULT_OK.
 */
class CameraCropActivity : SeldezoActivityBase() {

    private lateinit var cropView: CropImageView
    private var image: PreviewImage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        requestedOrientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        @Suppress("DEPRECATION")
        val layoutOrientation = intent.getSerializableExtra("layoutOrientation") as? Orientation ?: Orientation.PORTRAIT
        setContentView(
            when (layoutOrientation) {
                Orientation.PORTRAIT -> R.layout.activity_camera_crop
                Orientation.LANDSCAPE -> R.layout.activity_camera_crop_landscape
                Orientation.REVERSE_PORTRAIT -> R.layout.activity_camera_crop_reverse_portrait
                Orientation.REVERSE_LANDSCAPE -> R.layout.activity_camera_crop_reverse_landscape
            }
        )
        val current = CapturedImages.find(intent.getStringExtra("cameraResult"))
        if (current == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        image = current
        val usingTouchscreen = intent.getBooleanExtra("usingTouchscreen", true)
        cropView = findViewById(R.id.cropImageView)
        cropView.setImageBitmap(current.bitmap)
        if (intent.getBooleanExtra("profilePicture", false)) {
            cropView.setAspectRatio(1, 1)
        }
        cropView.setLocked(!usingTouchscreen)
        findViewById<View>(R.id.touchlessLayout).isVisible = !usingTouchscreen

        val step = resources.displayMetrics.density * STEP_DP
        bind(R.id.confirmCropButton, "ic_accept") { confirm() }
        bind(R.id.cropCloseButton, "ic_cancel") {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        bind(R.id.upButton, "ic_move_crop_up") { cropView.moveCropWindow(0f, -step) }
        bind(R.id.downButton, "ic_move_crop_down") { cropView.moveCropWindow(0f, step) }
        bind(R.id.leftButton, "ic_move_crop_left") { cropView.moveCropWindow(-step, 0f) }
        bind(R.id.rightButton, "ic_move_crop_right") { cropView.moveCropWindow(step, 0f) }
        bind(R.id.scaleWidthUpButton, "ic_increase_crop_width") { cropView.scaleCropWindow(step, 0f) }
        bind(R.id.scaleWidthDownButton, "ic_decrease_crop_width") { cropView.scaleCropWindow(-step, 0f) }
        bind(R.id.scaleHeightUpButton, "ic_increase_crop_height") { cropView.scaleCropWindow(0f, step) }
        bind(R.id.scaleHeightDownButton, "ic_decrease_crop_height") { cropView.scaleCropWindow(0f, -step) }
        bind(R.id.zoomInButton, "ic_magnify_plus_outline") { cropView.zoomBy(ZOOM_STEP) }
        bind(R.id.zoomOutButton, "ic_magnify_minus_outline") { cropView.zoomBy(1f / ZOOM_STEP) }
        bind(R.id.rotateButton, "ic_rotate") { cropView.rotateImage(90) }
    }

    override fun setTheme(resid: Int) {
        super.setTheme(R.style.Fullscreen_Black)
    }

    private fun bind(id: Int, icon: String, action: () -> Unit) {
        val view = findViewById<View>(id) ?: return
        ThemedIcons.setViewIconOfType(view, icon, IconColor.WHITE_WITH_SHADOW)
        view.setOnClickListener { action() }
    }

    /** Replaces the picture with its cropped part and returns. */
    private fun confirm() {
        val current = image ?: return
        val cropped = cropView.getCroppedImage() ?: return
        current.bitmap = cropped
        setResult(Activity.RESULT_OK)
        finish()
    }

    private companion object {
        const val STEP_DP = 16f
        const val ZOOM_STEP = 1.25f
    }
}
