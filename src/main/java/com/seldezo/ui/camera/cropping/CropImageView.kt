package com.seldezo.ui.camera.cropping

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a picture fitted to the view, with a crop window over it: outside the window the picture
 * is dimmed, the window has a border and optional guidelines (thirds). Unless [setLocked] is set,
 * the window can be dragged and pinched; it can also be moved, resized, the picture zoomed and
 * turned by the calls below. The window keeps the aspect ratio given to [setAspectRatio] and stays
 * on the picture. [cropImage] cuts the window's part out of a picture, at most the size given to
 * [setMaxCropResultSize].
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class Guidelines { OFF, ON }

    private var aspectX = 0
    private var aspectY = 0
    private var maxResultWidth = 0
    private var maxResultHeight = 0
    private var guidelines = Guidelines.ON
    private var locked = false
    private var rotationDegrees = 0
    private var zoom = 1f

    private val drawMatrix = Matrix()
    private val imageRect = RectF()
    private val cropRect = RectF()
    private val dimPaint = Paint().apply { color = DIM_COLOR }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = GUIDE_COLOR
        strokeWidth = resources.displayMetrics.density
    }
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val f = detector.scaleFactor - 1f
            scaleCropWindow(cropRect.width() * f, cropRect.height() * f)
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun hasImage(): Boolean = drawable != null

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        rotationDegrees = 0
        zoom = 1f
        updateMatrix()
        resetCropWindow()
    }

    /** The crop window's width to height ratio; 0 for either leaves the window free. */
    fun setAspectRatio(x: Int, y: Int) {
        aspectX = x
        aspectY = y
        resetCropWindow()
    }

    fun setMaxCropResultSize(width: Int, height: Int) {
        maxResultWidth = width
        maxResultHeight = height
    }

    fun setGuidelines(value: Guidelines) {
        guidelines = value
        invalidate()
    }

    /** A locked window does not follow the fingers. */
    fun setLocked(value: Boolean) {
        locked = value
    }

    /** Moves the crop window by ([dx], [dy]) pixels, within the picture. */
    fun moveCropWindow(dx: Float, dy: Float) {
        cropRect.offset(dx, dy)
        keepCropWindowInside()
        invalidate()
    }

    /** Grows (or with negative values shrinks) the crop window around its centre. */
    fun scaleCropWindow(dw: Float, dh: Float) {
        var w = max(MIN_WINDOW * resources.displayMetrics.density, cropRect.width() + dw)
        var h = max(MIN_WINDOW * resources.displayMetrics.density, cropRect.height() + dh)
        if (aspectX > 0 && aspectY > 0) {
            h = w * aspectY / aspectX
        }
        val scale = min(1f, min(imageRect.width() / w, imageRect.height() / h))
        w *= scale
        h *= scale
        val cx = cropRect.centerX()
        val cy = cropRect.centerY()
        cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
        keepCropWindowInside()
        invalidate()
    }

    /** Zooms the picture in or out around the view's centre (never below the fitted size). */
    fun zoomBy(factor: Float) {
        zoom = (zoom * factor).coerceIn(1f, MAX_ZOOM)
        updateMatrix()
        keepCropWindowInside()
        invalidate()
    }

    /** Turns the picture by [degrees] (a multiple of 90). */
    fun rotateImage(degrees: Int) {
        rotationDegrees = ((rotationDegrees + degrees) % 360 + 360) % 360
        updateMatrix()
        resetCropWindow()
    }

    /** The part of this view's own picture in the crop window. */
    fun getCroppedImage(): Bitmap? {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
        return cropImage(bitmap, this)
    }

    /**
     * Cuts out of [image] the part that lies in the crop window of [view] (which shows that
     * picture), turned as the view shows it and scaled down to the maximum result size.
     */
    fun cropImage(image: Bitmap, view: CropImageView): Bitmap? {
        if (image.isRecycled || view.cropRect.isEmpty) {
            return null
        }
        val inverse = Matrix()
        if (!view.drawMatrix.invert(inverse)) {
            return null
        }
        val d = view.drawable
        val sx = if (d != null && d.intrinsicWidth > 0) image.width.toFloat() / d.intrinsicWidth else 1f
        val sy = if (d != null && d.intrinsicHeight > 0) image.height.toFloat() / d.intrinsicHeight else 1f
        val src = RectF(view.cropRect)
        inverse.mapRect(src)
        val left = (src.left * sx).roundToInt().coerceIn(0, image.width - 1)
        val top = (src.top * sy).roundToInt().coerceIn(0, image.height - 1)
        val width = (src.width() * sx).roundToInt().coerceIn(1, image.width - left)
        val height = (src.height() * sy).roundToInt().coerceIn(1, image.height - top)
        val m = Matrix()
        m.postRotate(view.rotationDegrees.toFloat())
        val turned = view.rotationDegrees % 180 != 0
        val outW = if (turned) height else width
        val outH = if (turned) width else height
        if (maxResultWidth > 0 && maxResultHeight > 0 && (outW > maxResultWidth || outH > maxResultHeight)) {
            val s = min(maxResultWidth.toFloat() / outW, maxResultHeight.toFloat() / outH)
            m.postScale(s, s)
        }
        return Bitmap.createBitmap(image, left, top, width, height, m, true)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
        resetCropWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cropRect.isEmpty) {
            return
        }
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, cropRect.top, dimPaint)
        canvas.drawRect(0f, cropRect.bottom, w, h, dimPaint)
        canvas.drawRect(0f, cropRect.top, cropRect.left, cropRect.bottom, dimPaint)
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, dimPaint)
        if (guidelines == Guidelines.ON) {
            for (i in 1..2) {
                val x = cropRect.left + cropRect.width() * i / 3
                val y = cropRect.top + cropRect.height() * i / 3
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, guidePaint)
                canvas.drawLine(cropRect.left, y, cropRect.right, y, guidePaint)
            }
        }
        canvas.drawRect(cropRect, borderPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked || !isEnabled) {
            return super.onTouchEvent(event)
        }
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                moveCropWindow(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
        }
        return true
    }

    /** Fits the (turned) picture into the view, centred, then applies the zoom. */
    private fun updateMatrix() {
        drawMatrix.reset()
        val d = drawable
        val vw = (width - paddingLeft - paddingRight).toFloat()
        val vh = (height - paddingTop - paddingBottom).toFloat()
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || vw <= 0 || vh <= 0) {
            imageRect.setEmpty()
            imageMatrix = drawMatrix
            return
        }
        val bounds = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        drawMatrix.postRotate(rotationDegrees.toFloat(), bounds.centerX(), bounds.centerY())
        val turned = RectF(bounds)
        drawMatrix.mapRect(turned)
        val fit = Matrix()
        fit.setRectToRect(turned, RectF(0f, 0f, vw, vh), Matrix.ScaleToFit.CENTER)
        drawMatrix.postConcat(fit)
        drawMatrix.postScale(zoom, zoom, vw / 2, vh / 2)
        drawMatrix.postTranslate(paddingLeft.toFloat(), paddingTop.toFloat())
        imageRect.set(bounds)
        drawMatrix.mapRect(imageRect)
        imageRect.intersect(0f, 0f, width.toFloat(), height.toFloat())
        imageMatrix = drawMatrix
    }

    /** The largest window of the aspect ratio (or 80 % of the picture when free), centred. */
    private fun resetCropWindow() {
        if (imageRect.isEmpty) {
            cropRect.setEmpty()
        } else {
            var w = imageRect.width()
            var h = imageRect.height()
            if (aspectX > 0 && aspectY > 0) {
                if (w * aspectY > h * aspectX) {
                    w = h * aspectX / aspectY
                } else {
                    h = w * aspectY / aspectX
                }
            } else {
                w *= FREE_WINDOW
                h *= FREE_WINDOW
            }
            val cx = imageRect.centerX()
            val cy = imageRect.centerY()
            cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
        }
        invalidate()
    }

    private fun keepCropWindowInside() {
        if (cropRect.width() > imageRect.width() || cropRect.height() > imageRect.height()) {
            resetCropWindow()
            return
        }
        val dx = max(0f, imageRect.left - cropRect.left) + min(0f, imageRect.right - cropRect.right)
        val dy = max(0f, imageRect.top - cropRect.top) + min(0f, imageRect.bottom - cropRect.bottom)
        cropRect.offset(dx, dy)
    }

    private companion object {
        const val DIM_COLOR = 0x99000000.toInt()
        const val GUIDE_COLOR = 0x88FFFFFF.toInt()
        const val MAX_ZOOM = 4f
        const val MIN_WINDOW = 48f
        const val FREE_WINDOW = 0.8f
    }
}
