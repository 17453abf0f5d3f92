package com.seldezo.ui.camera

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import com.seldezo.ui.camera.utils.CaptionPositioner
import com.seldezo.ui.camera.utils.CapturedImages
import com.seldezo.ui.camera.utils.PreviewImage

/**
 * The state of the camera preview screen over the pictures of the capture session: which picture
 * is shown, its caption, and the result handed back when the user confirms or leaves.
 */
class CameraPreviewViewModel : ViewModel() {

    private var selectedId: String? = null

    /** All pictures of the session, oldest first, with their keys. */
    val imageList: List<Pair<String, PreviewImage>>
        get() = CapturedImages.getAll().toList()

    val imageCount: Int
        get() = CapturedImages.getAll().size

    /** The key of the newest picture, or a fresh key when there is none yet. */
    val latestId: String
        get() = CapturedImages.getAll().keys.lastOrNull() ?: CapturedImages.newKey()

    /** The key under which the camera stores the next picture. */
    val resultData: String
        get() = CapturedImages.newKey()

    /** The key of the picture shown; null once it is no longer in the session. */
    val currentId: String?
        get() = selectedId?.takeIf { CapturedImages.get(it) != null }

    val currentImage: PreviewImage?
        get() = CapturedImages.get(currentId)

    /** The shown picture, when it holds an image. */
    val currentPreview: PreviewImage?
        get() = currentImage?.takeUnless { it.isEmpty }

    /** A picture is there to be sent. */
    val isReady: Boolean
        get() = currentPreview != null

    fun select(id: String) {
        selectedId = id
    }

    /** The key to show once [id] is gone: the next picture, else the one before. */
    fun nextIdAfter(id: String): String {
        val keys = CapturedImages.getAll().keys.toList()
        val index = keys.indexOf(id)
        return keys.getOrNull(index + 1) ?: keys.getOrNull(index - 1) ?: id
    }

    /** Saves the caption as it stands on screen (its text and/or position) into the shown picture. */
    fun bindViews(saveText: Boolean, savePosition: Boolean, imageView: ImageView, captionView: CaptionView) {
        val image = currentImage ?: return
        if (!image.isCaptionEnabled) {
            return
        }
        if (saveText) {
            image.caption = captionView.text?.toString()
        }
        if (savePosition && captionView.height > 0) {
            image.relativePosY = CaptionPositioner.currentRelativeY(imageView, captionView)
        }
    }

    /** Sets the caption of the shown picture: its text, whether it is shown, and its position. */
    fun setCaption(text: String?, enabled: Boolean, relativePosY: Float) {
        val image = currentImage ?: return
        image.caption = text
        image.isCaptionEnabled = enabled
        image.relativePosY = relativePosY
    }

    /** Hands the session's pictures back to the screen that opened the camera. */
    fun retake(activity: Activity, captureSessionId: String) {
        activity.setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("cameraResult", currentId)
                .putExtra("captureSessionId", captureSessionId)
        )
    }

    /** Drops the session's pictures; the opener gets no result. */
    fun clear(activity: Activity, captureSessionId: String) {
        CapturedImages.deleteSession(activity, captureSessionId, true, false)
        selectedId = null
        activity.setResult(Activity.RESULT_CANCELED)
    }
}
