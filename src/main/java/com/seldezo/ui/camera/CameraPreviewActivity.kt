package com.seldezo.ui.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.ActivityCameraPreviewBinding
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.ui.KeyboardUtils
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.camera.cropping.CameraCropActivity
import com.seldezo.ui.camera.utils.CaptionPositioner
import com.seldezo.util.BackPressUtils
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class CameraPreviewActivity : Hilt_CameraPreviewActivity() {
    enum class Orientation {
        PORTRAIT,
        LANDSCAPE,
        REVERSE_LANDSCAPE,
        REVERSE_PORTRAIT
    }

    companion object {
        private const val DEFAULT_RELATIVE_POS_Y = 0.5f
        private const val CAPTION_MARGIN_STEP = 10
    }

    class PopupDialog(
        private val activity: CameraPreviewActivity
    ) : com.seldezo.ui.PopupDialog(true, true, true) {
        /**
         * Clears the activity's dialog only if it is still this one.
         */
        override fun onDismiss() {
            activity.dismissDialogIfCurrent(dialog)
        }
    }

    @Inject
    lateinit var networkEnvironment : dagger.Lazy<NetworkCoreEnvironment>

    private val binding by lazy { ActivityCameraPreviewBinding.inflate(layoutInflater) }

    private val viewModel by viewModels<CameraPreviewViewModel>()

    private val profilePicture by lazy { intent?.getBooleanExtra("profilePicture", false) ?: false }
    private val cameraResult by lazy { intent?.getStringExtra("cameraResult") }
    private val captureSessionId by lazy { intent?.getStringExtra("captureSessionId").orEmpty() }
    private val maxImages by lazy { intent?.getIntExtra("maxImages", 1) ?: 1 }
    private val photoRotation by lazy { intent?.getIntExtra("photoRotation", -1) ?: -1 }
    private val profileOnly by lazy { intent?.getBooleanExtra("profileOnly", false) ?: false }
    private val usingTouchscreen by lazy { intent?.getBooleanExtra("usingTouchscreen", true) ?: true }
    private val backCamera by lazy { intent?.getBooleanExtra("backCamera", false) ?: false }

    private val imagesAdapter by lazy { ImagesAdapter(::switchToImage) }

    private val captureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCaptureResult(result)
    }

    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCropResult(result)
    }

    private var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    private var layoutOrientation = Orientation.PORTRAIT
    private var finishing2 = false
    private var captionDragging = false
    private var dragStartY = 0

    override fun finishTask() {
        // Back press finishes with clearImages set, so the capture session is cleared.
        BackPressUtils.handleBackPress(this) { finishActivity(true) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyNoAnimation()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }

        // Window flags and bar hiding are applied before the base onCreate runs.
        super.onCreate(savedInstanceState)

        // The requested orientation is set before the layout is inflated.
        updateOrientation()
        setContentView(binding.root)
        applyButtonIcons()
        setUpListeners()

        binding.imagesPreviewRecyclerView.adapter = imagesAdapter
        // The preview strip and add button appear only when more than one image is allowed.
        binding.imagesPreviewRecyclerView.isVisible = maxImages > 1
        binding.imagesPreviewAdd.isVisible = maxImages > 1

        // An id passed in the intent wins over the latest image in the view model.
        selectImage(cameraResult ?: viewModel.latestId, true)
        showCurrentImage()
    }

    override fun onResume() {
        super.onResume()

        // Multi-image mode only: the warning shows when the count has reached the limit, with
        // %count% replaced by maxImages.
        if (maxImages > 1 && viewModel.imageCount == maxImages) {
            val message = _locale.getString("image_send_limit_exceeded")
                .replace("%count%", maxImages.toString())
            CoreServices.accessors.resolveUiManager().showMessage(message)
        }
    }

    override fun setTheme(resid: Int) {
        // resid is ignored; this screen always uses Fullscreen_Black.
        super.setTheme(R.style.Fullscreen_Black)
    }

    private fun updateOrientation() {
        orientation = run {
            // -1 means no rotation was given. 90 maps to landscape, 180 to reverse portrait, 270
            // to reverse landscape; any other value gives portrait.
            if (photoRotation != -1) {
                when (photoRotation) {
                    0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                _uiManager.getOrientation()
            }
        }
        requestedOrientation = orientation
    }

    private fun onCaptureResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            selectImage(viewModel.latestId, false)
            showCurrentImage()
        }
    }

    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            showCurrentImage()
        }
    }

    private fun openCamera(returnValue: Boolean) {
        ViewUtils.beforeActivityLaunch(this)
        val intent = Intent(this, CameraCaptureActivity::class.java).apply {
            putExtra("profilePicture", profilePicture)
            putExtra("profileOnly", profileOnly)
            putExtra("backCamera", backCamera)
            putExtra("cameraResult", viewModel.resultData)
            putExtra("maxImages", maxImages)
            putExtra("returnValue", returnValue)
            putExtra("captureSessionId", captureSessionId)
        }
        captureLauncher.launch(intent)
    }

    private fun openCrop() {
        if (!finishing2) {
            val intent = Intent(this, CameraCropActivity::class.java).apply {
                putExtra("profilePicture", profilePicture)
                putExtra("layoutOrientation", layoutOrientation)
                putExtra("orientation", orientation)
                // A crop started from the focused crop button is passed on as non-touch input.
                putExtra("usingTouchscreen", currentFocus != binding.cropButton)
                putExtra("cameraResult", viewModel.currentId)
                putExtra("captionMarginTop", 0)
                putExtra("captionText", "")
                putExtra("captionVisibility", View.INVISIBLE)
            }
            cropLauncher.launch(intent)
        }
    }

    private fun addImage() {
        // Once finishing, the camera opens with returnValue false and the image limit is not
        // checked.
        if (finishing2) {
            openCamera(false)
        } else if (viewModel.imageCount < maxImages) {
            prepareCaptionView()
            openCamera(true)
            updateButtons()
        }
    }

    private fun retakePhoto() {
        prepareCaptionView()
        viewModel.retake(this, captureSessionId)
        finishActivity()
    }

    private fun deleteCurrentImage() {
        // Selection moves to the next image before removal so the adapter receives the new current
        // id; no caption is saved for an image being deleted.
        viewModel.currentId?.let { currentId ->
            selectImage(viewModel.nextIdAfter(currentId), false)
            imagesAdapter.removeImage(currentId, viewModel.currentId)
            updateButtons()
            showCurrentImage()
            // With no image left, the camera is reopened instead of showing an empty preview.
            if (viewModel.currentId == null) {
                addImage()
            }
        }
    }

    private fun undoEdit() {
        if (viewModel.currentImage != null) {
            restoreCaption()
        }
    }

    private fun finishCapture() {
        finishActivity(true)
        addImage()
    }

    private fun resetFocus() {
        binding.captionView.clearFocus()
        binding.takenImageView.requestFocus()
    }

    private fun updateButtons() {
        binding.confirmButton.isEnabled = viewModel.isReady
        binding.undoButton.isVisible = viewModel.currentImage != null
        binding.deleteButton.isVisible = viewModel.isReady && viewModel.imageCount > 1
        // The add button is disabled at the limit; its icon colour is derived from this state, so
        // the icon must be updated after it.
        binding.imagesPreviewAdd.isEnabled = maxImages > viewModel.imageCount
        updateAddButtonIcon()
        updateCaptionVisibility(false)
        updateCropButton()
    }

    private fun updateAddButtonIcon() {
        ThemedIcons.setViewIconOfType(
            binding.imagesPreviewAdd,
            "ic_add",
            if (binding.imagesPreviewAdd.isEnabled) {
                IconColor.WHITE_WITH_SHADOW
            } else {
                IconColor.DARK_SECONDARY
            }
        )
    }

    private fun updateCropButton() {
        // For profile pictures cropping is offered only when the current preview is not empty;
        // otherwise it is always offered.
        binding.cropButton.isVisible = !profilePicture || (viewModel.currentPreview?.isEmpty == false)
    }

    private fun scrollToCurrentImage() {
        val currentId = viewModel.currentId
        val images = viewModel.imageList
        val scrollTo = images.indexOfFirst { it.first == currentId }
        imagesAdapter.setImages(images, currentId)
        // indexOfFirst gives -1 when the current id is not in the list, and then no scroll
        // happens.
        if (scrollTo >= 0) {
            binding.imagesPreviewRecyclerView.scrollToPosition(scrollTo)
        }
    }

    private fun showCurrentImage() {
        resetFocus()
        updateButtons()
        scrollToCurrentImage()
        binding.takenImageView.setImageBitmap(viewModel.currentPreview?.bitmap)
        // Posted so the caption is placed only after the new bitmap has been set on the image
        // view, as relative positions are converted using that view.
        binding.takenImageView.post { updateCaptionText(false) }
    }

    private fun updateCaptionVisibility(openKeyboard: Boolean) {
        val currentImage = viewModel.currentImage
        val showCaption = currentImage?.isCaptionEnabled == true && !profileOnly && viewModel.isReady
        // The caption field is disabled while focus is reset, so it cannot take focus then; it is
        // enabled again afterwards.
        binding.captionView.isEnabled = openKeyboard
        binding.captionView.isVisible = showCaption
        binding.undoButton.isVisible = showCaption
        binding.captionButton.isVisible = viewModel.isReady
        binding.upButton.isVisible = showCaption && !usingTouchscreen
        binding.downButton.isVisible = showCaption && !usingTouchscreen
        if (!openKeyboard) {
            resetFocus()
            binding.captionView.isEnabled = true
        }
    }

    private fun updateCaptionText(openKeyboard: Boolean) {
        val currentImage = viewModel.currentImage
        binding.captionView.setText(currentImage?.caption)
        binding.captionView.setSelection(currentImage?.caption?.length ?: 0)
        currentImage?.relativePosY?.let { relativePosY ->
            CaptionPositioner.toAbsoluteY(relativePosY, binding.takenImageView, binding.captionView).toInt()
                .let { margin ->
                    CaptionPositioner.moveCaption(margin, binding.takenImageView, binding.captionView)
                }
        }
        updateCaptionVisibility(openKeyboard)
    }

    private fun confirmDeleteImage() {
        if (viewModel.imageCount > 1) {
            PopupDialog(this).let { dialog ->
                dialog.setMessage(_locale.getString("image_preview_delete_message"))
                setDialog(dialog.createDialog(this, _locale.getString("image_preview_delete_title"), null))

                dialog.addPrimaryButton(_locale.getString("image_preview_delete_positive_action"), null) { _, _ ->
                    dialog.dismiss()
                    finishCapture()
                }

                dialog.addSecondaryButton(_locale.getString("button_cancel"), null) { _, _ ->
                    dialog.dismiss()
                }

                dialog.show()
            }
        } else {
            finishCapture()
        }
    }

    private fun switchToImage(id: String) {
        selectImage(id, true)
        showCurrentImage()
    }

    /**
     * Each press moves the caption by CAPTION_MARGIN_STEP pixels; a topMargin of 120 becomes 130
     * going down or 110 going up. Nothing happens unless the layout params are ConstraintLayout
     * ones.
     */
    private fun moveCaption(direction: Int) {
        (binding.captionView.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
            val step = CAPTION_MARGIN_STEP
            val margin = layoutParams.topMargin

            CaptionPositioner.moveCaption(
                if (direction > 0) {
                    margin + step
                } else {
                    margin - step
                },
                binding.takenImageView,
                binding.captionView
            )
        }
    }

    private fun selectImage(newId: String, saveOldCaption: Boolean) {
        // When saveOldCaption is set, the caption views are bound while the old image is still
        // current.
        if (saveOldCaption) {
            prepareCaptionView()
        }
        viewModel.select(newId)
    }

    /**
     * Consumes every event so the caption field never handles taps itself; focus and the keyboard
     * are given on release only when no drag took place.
     */
    private fun handleCaptionTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragStartY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val y = event.rawY.toInt()
                // Small movements are treated as a tap, not a drag
                if (!captionDragging && abs(dragStartY - y) < CAPTION_MARGIN_STEP) {
                    return true
                }
                captionDragging = true
                CaptionPositioner.moveCaption(y, binding.takenImageView, binding.captionView)
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Release or cancel without a drag counts as a tap on the caption.
                if (captionDragging == false) {
                    binding.captionView.requestFocus()
                    KeyboardUtils.showKeyboard(binding.captionView)
                }
                // Drag state is reset on every release so the next touch starts fresh.
                captionDragging = false
                dragStartY = 0
            }
        }
        return true
    }

    private fun handleImageTouch(event: MotionEvent): Boolean {
        // Only a release that ends no caption drag is handled; all events are still consumed.
        if (event.action == MotionEvent.ACTION_UP) {
            if (captionDragging == false) {
                val currentImage = viewModel.currentImage
                // With a caption enabled, a tap on the image does not move it; a blank caption is
                // only passed to prepareCaptionView.
                if (currentImage != null && currentImage.isCaptionEnabled) {
                    if (binding.captionView.text.isNullOrBlank()) {
                        prepareCaptionView()
                    }
                    return true
                }
                // Otherwise the caption is placed at the tap, converted to a position relative to
                // the image.
                val relativePosY = CaptionPositioner.toRelativeY(
                    event.rawY,
                    binding.takenImageView,
                    binding.captionView
                )
                restoreCaption(relativePosY)
            }
        }
        return true
    }

    private fun setUpListeners() {
        binding.confirmButton.setOnClickListener { retakePhoto() }
        binding.previewCloseButton.setOnClickListener { confirmDeleteImage() }
        binding.imagesPreviewAdd.setOnClickListener { addImage() }
        binding.undoButton.setOnClickListener { undoEdit() }
        binding.deleteButton.setOnClickListener { deleteCurrentImage() }
        binding.cropButton.setOnClickListener { openCrop() }
        // Passes the text currently in the field, so unsaved typing is kept.
        binding.captionButton.setOnClickListener { restoreCaption(captionText = binding.captionView.text?.toString()) }
        binding.downButton.setOnClickListener { moveCaption(1) }
        binding.upButton.setOnClickListener { moveCaption(-1) }
        binding.captionView.setOnTouchListener { _, event -> handleCaptionTouch(event) }
        binding.takenImageView.setOnTouchListener { _, event ->
            binding.captionView.clearFocus()
            handleImageTouch(event)
        }
        binding.captionView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                KeyboardUtils.showKeyboard(view)
            } else {
                KeyboardUtils.hideKeyboard(view)
            }
        }
        binding.captionView.setOnEditorActionListener { view, actionId, _ ->
            val controller = if (actionId == EditorInfo.IME_ACTION_DONE || (!usingTouchscreen && actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                KeyboardUtils.hideKeyboard(view)
                binding.captionView.clearFocus()
                true
            } else {
                false
            }
            controller
        }
    }

    private fun prepareCaptionView() {
        resetFocus()
        viewModel.bindViews(true, true, binding.takenImageView, binding.captionView)
        // The caption is hidden when it is disabled or blank.
        if (viewModel.currentImage?.isCaptionEnabled != true || viewModel.currentImage?.caption.isNullOrBlank()) {
            updateCaptionVisibility(false)
        }
    }

    private fun restoreCaption(
        relativePosY: Float? = null,
        captionText: String? = viewModel.currentImage?.caption
    ) {
        val currentImage = viewModel.currentImage
        viewModel.setCaption(
            captionText,
            currentImage == null || !currentImage.isCaptionEnabled,
            relativePosY ?: currentImage?.relativePosY ?: DEFAULT_RELATIVE_POS_Y
        )
        updateCaptionText(true)
    }

    private fun clearSession() {
        viewModel.clear(this, captureSessionId)
    }

    private fun applyButtonIcons() {
        ThemedIcons.apply {
            setViewIconOfType(
                binding.confirmButton,
                if (maxImages == 1) "ic_accept" else "ic_send",
                IconColor.WHITE
            )
            setViewIconOfType(
                binding.previewCloseButton,
                "ic_cancel",
                IconColor.WHITE_WITH_SHADOW
            )
            setViewIconOfType(
                binding.undoButton,
                "ic_replay",
                IconColor.WHITE_WITH_SHADOW
            )
            setViewIconOfType(
                binding.captionButton,
                "ic_comment_text",
                IconColor.WHITE_WITH_SHADOW
            )
            setViewIconOfType(
                binding.cropButton,
                "ic_crop_image",
                IconColor.WHITE_WITH_SHADOW
            )
            setViewIconOfType(
                binding.deleteButton,
                "ic_delete",
                IconColor.WHITE_WITH_SHADOW
            )
            setViewIconOfType(
                binding.upButton,
                "ic_move_crop_up",
                IconColor.WHITE_WITH_SHADOW
            )
            setViewIconOfType(
                binding.downButton,
                "ic_move_crop_down",
                IconColor.WHITE_WITH_SHADOW
            )
            updateAddButtonIcon()
        }
    }

    /**
     * finishing2 makes this run once; later calls neither clear the session again nor call finish
     * twice.
     */
    private fun finishActivity(clearImages: Boolean = false) {
        if (!finishing2) {
            finishing2 = true
            if (clearImages) {
                clearSession()
            }
            finish()
        }
    }
}
