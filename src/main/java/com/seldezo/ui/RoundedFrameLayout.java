/*
 * Draws a frame layout with rounded inner corners, a transparent border band, an optional caret
 * shape in the top or bottom border, and an optional soft shadow. draw renders the children into a
 * reused offscreen bitmap. It then clears the border and corner areas with CLEAR and DST_ATOP
 * paints, paints the shadow on the real canvas, and copies the bitmap over it. The offscreen
 * bitmap is replaced when the size changes and recycled when the view leaves its window.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.core.R;

public class RoundedFrameLayout extends FeatureLabelLayout {

    /**
     * Values of the caret style attribute; zero, the default, draws no caret.
     */
    public static final int CARET_STYLE_NONE = 0;
    public static final int CARET_STYLE_ROUND = 1;
    public static final int CARET_STYLE_TRIANGLE = 2;

    public RoundedFrameLayout(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    private int borderWidth;
    private int cornerRadius;
    private boolean shadow;
    private int caretGravity;
    private int caretStyle;
    /**
     * Full-size ARGB bitmap that the children are drawn into before masking. It is kept between
     * frames and rebuilt only after a size change or recycling.
     */
    private Bitmap offscreenBitmap;

    /**
     * Turns drawing on and forces a software layer for every instance, then reads attributes only
     * if a set is given. Without attributes, radius and border stay zero, so draw falls back to
     * the parent's drawing. Caret gravity defaults to BOTTOM when read from attributes, but it
     * stays zero when no set is given.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        setWillNotDraw(false);
        setWillNotCacheDrawing(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (attrs == null) {
            return;
        }
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout, defStyle, 0);

        cornerRadius = styledAttrs.getDimensionPixelSize(R.styleable.RoundedFrameLayout_roundedFrameLayoutCornerRadius, 0);
        borderWidth = styledAttrs.getDimensionPixelSize(R.styleable.RoundedFrameLayout_roundedFrameLayoutBorderWidth, 0);
        shadow = styledAttrs.getBoolean(R.styleable.RoundedFrameLayout_roundedFrameLayoutShadow, false);
        caretStyle = styledAttrs.getInt(R.styleable.RoundedFrameLayout_roundedFrameLayoutCaretStyle, 0);
        caretGravity = styledAttrs.getInt(R.styleable.RoundedFrameLayout_roundedFrameLayoutCaretGravity, Gravity.BOTTOM);
        styledAttrs.recycle();
    }

    // Copies the two caret halves from the cache bitmap and clears the border on both sides of the caret
    private void drawCaretEdges(Canvas target, Bitmap caretCache, Paint clearPaint, Paint useCachePaint, int centerX, int caretEdge, int caretSize, int gravity, int w, int h) {
        // caretSize is the border width, so the cache is a 2*caretSize square. For a top caret,
        // its lower-left quadrant lands on x c-r..c+r and its lower-right quadrant on x
        // c-1.5*caretSize..c-r. For example, caretSize 8 and centerX 100 give 96..104 and 88..96.
        // A bottom caret uses the upper quadrants at y h-caretSize..h.
        float c = 0f + centerX;
        float r = 0.5f * caretSize;
        float left = c - r;
        float right = c + r;
        float doubleLeft = c - 1.5f * caretSize;
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            Rect src1 = new Rect(0, caretSize, caretSize, caretSize * 2);
            RectF dst1 = new RectF(left, caretEdge, right, caretSize);
            target.drawBitmap(caretCache, src1, dst1, useCachePaint);
            Rect src2 = new Rect(caretSize, caretSize, caretSize * 2, caretSize * 2);
            RectF dst2 = new RectF(doubleLeft, caretEdge, left, caretSize);
            target.drawBitmap(caretCache, src2, dst2, useCachePaint);
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            Rect src1 = new Rect(0, 0, caretSize, caretSize);
            RectF dst1 = new RectF(left, h - caretSize, right, h);
            target.drawBitmap(caretCache, src1, dst1, useCachePaint);
            Rect src2 = new Rect(caretSize, 0, caretSize * 2, caretSize);
            RectF dst2 = new RectF(doubleLeft, h - caretSize, left, h);
            target.drawBitmap(caretCache, src2, dst2, useCachePaint);
        }

        // This branch reads the field caretGravity, not the gravity parameter. The cleared strip
        // spans one border width from caretEdge. If neither the top nor the bottom bit is set, it
        // collapses to height zero at y 0.
        int caretEdgeEnd;
        if ((this.caretGravity & Gravity.TOP) == Gravity.TOP) {
            caretEdgeEnd = caretEdge + borderWidth;
        } else if ((this.caretGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            caretEdgeEnd = caretEdge - borderWidth;
        } else {
            caretEdge = 0;
            caretEdgeEnd = 0;
        }
        // Clears the border band on each side of the caret cells. With border 8 and c 100, it
        // clears x 0..88 and 104..w, which leaves 88..104 for the stamped quadrants.
        target.drawRect(0, caretEdge, c - 1.5f * borderWidth, caretEdgeEnd, clearPaint);
        target.drawRect(0.5f * borderWidth + c, caretEdge, w, caretEdgeEnd, clearPaint);
    }

    /**
     * Clears a circle of radius caretSize, centred in the white-filled cache, and then stamps two
     * of its quadrants into the border.
     */
    private void drawCircleCaret(Canvas target, Bitmap caretCache, Paint clearPaint, Paint useCachePaint, int centerX, int top, int caretSize, int gravity, int w, int h) {
        Canvas tmpTarget = new Canvas(caretCache);
        tmpTarget.drawCircle(caretSize, caretSize, caretSize, clearPaint);
        tmpTarget.setBitmap(null);
        drawCaretEdges(target, caretCache, clearPaint, useCachePaint, centerX, top, caretSize, gravity, w, h);
    }

    /**
     * Works like the circle caret, but it clears a diamond whose corners touch the middle of each
     * cache edge, so each quadrant holds a triangular quarter of it.
     */
    private void drawTriangleCaret(Canvas target, Bitmap caretCache, Paint clearPaint, Paint useCachePaint, int centerX, int top, int caretSize, int gravity, int w, int h) {
        Canvas tmpTarget = new Canvas(caretCache);
        Path path = new Path();
        path.moveTo(0, caretSize);
        path.lineTo(caretSize, 0);
        path.lineTo(caretSize * 2, caretSize);
        path.lineTo(caretSize, caretSize * 2);
        path.lineTo(0, caretSize);
        path.close();
        tmpTarget.drawPath(path, clearPaint);
        tmpTarget.setBitmap(null);
        drawCaretEdges(target, caretCache, clearPaint, useCachePaint, centerX, top, caretSize, gravity, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The condition reduces to borderWidth >= 1 or cornerRadius >= 1; when both are zero, the
        // view draws exactly like its parent.
        if ((this.shadow && this.borderWidth >= 1) || (this.caretStyle != 0 && this.borderWidth >= 1)
                || this.borderWidth >= 1 || this.cornerRadius >= 1) {
            // One pixel is added to the radius. A radius of 0 gives 1, which the corner check
            // treats as no rounding, and a radius of 10 gives a 22x22 corner cache.
            int usedCornerRadius = this.cornerRadius + 1;
            if (offscreenBitmap != null && (width != offscreenBitmap.getWidth() || height != offscreenBitmap.getHeight())) {
                offscreenBitmap.recycle();
                offscreenBitmap = null;
            }

            if (offscreenBitmap == null || offscreenBitmap.isRecycled()) {
                // Allocation failures, including out-of-memory errors and a zero width or height,
                // are logged and leave the bitmap null. The view then draws unmasked through
                // super.draw below.
                try {
                    offscreenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (Throwable e) {
                    Logger logger = CoreServices.resolveLogger();
                    logger.logError("Failed to create temporary bitmap " + width + "x" + height, e);
                }
            }

            if (offscreenBitmap != null && !offscreenBitmap.isRecycled()) {
                Bitmap cornerCache = null;
                // Corners are rounded only when both sides exceed twice the radius plus border.
                // With radius 10 and border 4, for example, both sides must exceed 30 pixels, or
                // the corners stay square.
                if (usedCornerRadius > 1 && width > (usedCornerRadius + borderWidth) * 2 && height > (usedCornerRadius + borderWidth) * 2) {
                    try {
                        cornerCache = Bitmap.createBitmap(usedCornerRadius * 2, usedCornerRadius * 2, Bitmap.Config.ARGB_8888);
                    } catch (Throwable e) {
                        Logger logger = CoreServices.resolveLogger();
                        logger.logError("Failed to create round corner bitmap " + usedCornerRadius * 2 + "x" + usedCornerRadius * 2, e);
                    }
                }

                Bitmap caretCache = null;
                // The caret cache is a square twice the border width, so the caret is as deep as
                // the border. It uses the same size check as the corners.
                if (caretStyle != 0 && borderWidth > 0 && width > (usedCornerRadius + borderWidth) * 2 && height > (usedCornerRadius + borderWidth) * 2) {
                    try {
                        caretCache = Bitmap.createBitmap(borderWidth * 2, borderWidth * 2, Bitmap.Config.ARGB_8888);
                    } catch (Throwable e) {
                        Logger logger = CoreServices.resolveLogger();
                        logger.logError("Failed to create caret bitmap " + usedCornerRadius * 2 + "x" + usedCornerRadius * 2, e);
                    }
                }

                Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                offscreenBitmap.eraseColor(0);
                Canvas offscreenCanvas = new Canvas(offscreenBitmap);
                offscreenCanvas.drawPaint(clearPaint);

                try {
                    // If a child throws while drawing, the frame is abandoned and nothing reaches
                    // the real canvas.
                    super.draw(offscreenCanvas);
                } catch (Throwable e) {
                    offscreenCanvas.setBitmap(null);
                    return;
                }

                Paint createPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                createPaint.setColor(0xFFFFFFFF);

                Paint xferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                xferPaint.setColor(0xFFFFFFFF);
                // With DST_ATOP, each result pixel takes the source's alpha, so anything under a
                // transparent part of the source is cleared.
                xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

                // Mask each of the four corners with a quarter of the cached circle
                if (cornerCache != null) {
                    cornerCache.eraseColor(0);
                    Canvas cornerCanvas = new Canvas(cornerCache);
                    cornerCanvas.drawPaint(clearPaint);
                    // Each quadrant of this circle is placed just inside the border at its
                    // matching corner. With border 4 and used radius 11, the top-left quadrant
                    // covers x and y 4..15.
                    cornerCanvas.drawCircle(usedCornerRadius, usedCornerRadius, usedCornerRadius, createPaint);
                    cornerCanvas.setBitmap(null);
                    Rect src = new Rect(0, 0, usedCornerRadius, usedCornerRadius);
                    RectF dst = new RectF(borderWidth, borderWidth, borderWidth + usedCornerRadius, borderWidth + usedCornerRadius);
                    offscreenCanvas.drawBitmap(cornerCache, src, dst, xferPaint);
                    src.set(usedCornerRadius, 0, usedCornerRadius * 2, usedCornerRadius);
                    dst.set(width - borderWidth - usedCornerRadius, borderWidth, width - borderWidth, borderWidth + usedCornerRadius);
                    offscreenCanvas.drawBitmap(cornerCache, src, dst, xferPaint);
                    src.set(0, usedCornerRadius, usedCornerRadius, usedCornerRadius * 2);
                    dst.set(borderWidth, height - borderWidth - usedCornerRadius, borderWidth + usedCornerRadius, height - borderWidth);
                    offscreenCanvas.drawBitmap(cornerCache, src, dst, xferPaint);
                    src.set(usedCornerRadius, usedCornerRadius, usedCornerRadius * 2, usedCornerRadius * 2);
                    dst.set(width - borderWidth - usedCornerRadius, height - borderWidth - usedCornerRadius, width - borderWidth, height - borderWidth);
                    offscreenCanvas.drawBitmap(cornerCache, src, dst, xferPaint);
                    cornerCache.recycle();
                }

                if (borderWidth > 0) {
                    if (caretCache != null) {
                        // The caret centre sits half a border width right of the middle; for
                        // example, width 200 and border 8 give 104.
                        int centerX = width / 2 + borderWidth / 2;
                        int caretTop;
                        // The caret edge is y 0 unless the bottom bit is set without the top bit,
                        // in which case it is the full height.
                        if ((caretGravity & Gravity.TOP) == Gravity.TOP || (caretGravity & Gravity.BOTTOM) != Gravity.BOTTOM) {
                            caretTop = 0;
                        } else {
                            caretTop = height;
                        }

                        // The cache starts opaque white, so once the caret shape is cleared from
                        // it, the DST_ATOP stamp clears only that shape.
                        caretCache.eraseColor(0xFFFFFFFF);
                        if (caretStyle == CARET_STYLE_ROUND) {
                            drawCircleCaret(offscreenCanvas, caretCache, clearPaint, xferPaint, centerX, caretTop, borderWidth, caretGravity, width, height);
                        } else if (caretStyle == CARET_STYLE_TRIANGLE) {
                            drawTriangleCaret(offscreenCanvas, caretCache, clearPaint, xferPaint, centerX, caretTop, borderWidth, caretGravity, width, height);
                        }
                        caretCache.recycle();
                    } else {
                        // Without a caret cache, the caret-side border is cleared as a plain
                        // full-width strip.
                        if ((caretGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                            offscreenCanvas.drawRect(0, height - borderWidth, width, height, clearPaint);
                        } else {
                            offscreenCanvas.drawRect(0, 0, width, borderWidth, clearPaint);
                        }
                    }

                    // The remaining three sides are cleared here. The side strips run between the
                    // top and bottom bands.
                    if ((caretGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                        offscreenCanvas.drawRect(0, 0, width, borderWidth, clearPaint);
                        offscreenCanvas.drawRect(0, borderWidth, borderWidth, height - borderWidth, clearPaint);
                        offscreenCanvas.drawRect(width - borderWidth, borderWidth, width, height - borderWidth, clearPaint);
                    } else {
                        offscreenCanvas.drawRect(0, height - borderWidth, width, height, clearPaint);
                        offscreenCanvas.drawRect(0, borderWidth, borderWidth, height - borderWidth, clearPaint);
                        offscreenCanvas.drawRect(width - borderWidth, borderWidth, width, height - borderWidth, clearPaint);
                    }
                }

                offscreenCanvas.setBitmap(null);

                // Shadow drawn as concentric rounded rectangles with increasing alpha
                if (shadow && borderWidth > 0) {
                    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Integer division sets the alpha step: border 8 gives steps of 4, which reach
                    // 32 on the last ring, while a border wider than 32 gives step 0 and fully
                    // transparent rings. The rings start inset by two thirds of the border, move
                    // one more pixel inward each time, and shrink their corner radius to match.
                    int alphaStep = 32 / borderWidth;
                    int offset = borderWidth * 2 / 3;
                    int alpha = alphaStep;
                    for (int i = 0; i < borderWidth; i++) {
                        int color = Color.argb(alpha, 0, 0, 0);
                        alpha += alphaStep;
                        borderPaint.setColor(color);
                        canvas.drawRoundRect(new RectF(i + offset, i + offset, width - i - offset, height - i),
                                borderWidth + usedCornerRadius - i - offset,
                                borderWidth + usedCornerRadius - i - offset,
                                borderPaint);
                    }
                }

                // The shadow rings are drawn first, so the masked content, with its cleared
                // border, sits on top of them.
                canvas.drawBitmap(offscreenBitmap, 0, 0, null);
                return;
            }

            super.draw(canvas);
            return;
        }

        super.draw(canvas);
    }

    @Deprecated
    @Override
    public boolean isAlwaysDrawnWithCacheEnabled() {
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Frees the offscreen bitmap's pixels on detach; draw allocates a new one if the view is
        // shown again.
        super.onDetachedFromWindow();
        if (offscreenBitmap != null) {
            offscreenBitmap.recycle();
            offscreenBitmap = null;
        }
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }
}
