/*
 * Overlay view that draws a white circle for each camera-detected face whose score is at least 50.
 * Face rectangles arrive in the camera's -1000..1000 space. A matrix rebuilt on becoming visible
 * maps them to preview coordinates, and offsets then centre the preview on the full screen.
 * setFaces and setDisplayOrientation trigger a redraw. The size and mirror setters do not.
 */
package com.seldezo.ui.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.seldezo.R;
import com.seldezo.ui.ViewUtils;

public class FaceIndicatorView extends View {
    /**
     * Faces scoring below 50 are skipped when drawing.
     */
    private static final int minScore = 50;
    private Paint paint;
    private Matrix matrix;
    private RectF faceRect;
    private Camera.Face[] faces;
    private int displayOrientation;
    private int previewWidth;
    private int previewHeight;
    private int offsetX;
    private int offsetY;
    private boolean mirror;

    public FaceIndicatorView(Context context) {
        super(context);
        initPaint();
    }

    public FaceIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FaceIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        faceRect = new RectF();
        matrix = new Matrix();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);

        Context c = getContext().getApplicationContext();
        float width = ViewUtils.getDimension(c, R.dimen.touch_indicator_stroke_width);
        paint.setStrokeWidth(width);
    }

    // Maps camera face coordinates (-1000..1000) to preview view coordinates
    private void updateMatrix() {
        // Example with a 1000x2000 preview, no mirror and no rotation: the camera point
        // (1000,1000) is scaled by 0.5 and 1 to (500,1000), then translated by (500,1000) to
        // (1000,2000), the bottom-right corner. The camera point (0,0) lands at the centre
        // (500,1000).
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
        matrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (faces == null || faces.length <= 0)
            return;

        canvas.save();
        for (Camera.Face face : faces) {
            if (face.score < minScore)
                continue;
            faceRect.set(face.rect);
            matrix.mapRect(faceRect);
            // The radius is half the width of the mapped rectangle. The offsets shift the circle
            // from preview space into screen space.
            canvas.drawCircle(faceRect.centerX() + offsetX, faceRect.centerY() + offsetY, faceRect.width() / 2, paint);
        }
        canvas.restore();
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        invalidate();
    }

    public void setFaces(Camera.Face[] faces) {
        this.faces = faces;
        invalidate();
    }

    public void setMirror(boolean mirror)
    {
        // Only updateMatrix reads this, so a change shows up the next time the view becomes
        // visible.
        this.mirror = mirror;
    }

    public void setPreviewViewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
        // Centres the preview vertically on the screen. For example, a 2000-pixel screen and a
        // 1800-pixel preview give an offset of 100.
        offsetY = (Resources.getSystem().getDisplayMetrics().heightPixels - this.previewHeight) / 2;
    }

    public void setPreviewViewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
        offsetX = (Resources.getSystem().getDisplayMetrics().widthPixels - this.previewWidth) / 2;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // The matrix is rebuilt only when the view goes from another state to VISIBLE.
            // Orientation, size or mirror changes made while it is already visible keep the old
            // mapping.
            if (visibility != getVisibility())
                updateMatrix();
        }
        super.setVisibility(visibility);
    }

}
