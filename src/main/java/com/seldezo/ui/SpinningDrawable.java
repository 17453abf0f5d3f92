/*
 * Draws a foreground drawable rotated about its centre over an optional background, advancing the
 * angle by one step per frame through callbacks the drawable schedules on itself. A finite mode
 * sweeps from startAngle to endAngle over frameCount frames, then stops and notifies the delegate.
 * An indeterminate mode turns a full circle, wraps and repeats until stopped. start() only marks
 * the animation as running; the first draw() after that schedules the first frame, and run()
 * drives each later frame. With a zero frame count, zero duration or no foreground, the foreground
 * is drawn still at endAngle.
 */
package com.seldezo.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("WeakerAccess")
public class SpinningDrawable extends AnimationDrawable implements Drawable.Callback, Runnable {
    private static final float HALF_ALPHA_STEP = 0.5f;
    /**
     * Half of the foreground's size locates the rotation pivot at its centre.
     */
    private static final float HALF_SCALE = 0.5f;

    private Drawable foreground;
    private float startAngle;
    private float endAngle;
    private int frameCount;
    private long frameDuration;
    /**
     * This counts advanced frames in finite mode only; indeterminate mode ends a lap by angle
     * instead.
     */
    private int framesPlayed;
    private float angle;
    private float angleStep;
    private boolean indeterminate;
    private Drawable background;
    private boolean running;
    /**
     * Set by the first draw while running and never cleared, so once it is set, start() can
     * schedule frames without waiting for a draw.
     */
    private boolean started;
    private AnimatedRotateDrawableDelegate delegate;
    /**
     * Applied to the foreground only during draw, which puts its alpha back to 255 afterwards.
     */
    private int alpha = 255;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean mutated;

    public SpinningDrawable(Drawable foreground,
                                    float startAngle, float endAngle, int frameCount, long animationDuration,
                                    AnimatedRotateDrawableDelegate delegate) {
        this.foreground = foreground;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.frameCount = frameCount;
        // For example, 1000 ms over 12 frames gives 83 ms per frame (integer division); a frame
        // count of 0 gives 0 and avoids dividing by zero.
        this.frameDuration = (frameCount > 0) ? animationDuration / frameCount : 0;
        indeterminate = false;
        this.delegate = delegate;
        initAnimation();
    }

    public SpinningDrawable(Drawable foreground,
                                    int frameCount, long animationDuration,
                                    AnimatedRotateDrawableDelegate delegate) {
        this.foreground = foreground;
        startAngle = 0;
        endAngle = 360;
        this.frameCount = frameCount;
        frameDuration = (frameCount > 0) ? animationDuration / frameCount : 0;
        indeterminate = true;
        this.delegate = delegate;
        initAnimation();
    }

    public SpinningDrawable(Drawable foreground,
                            float startAngle, float endAngle, int frameCount, long animationDuration) {
        this.foreground = foreground;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.frameCount = frameCount;
        frameDuration = (frameCount > 0) ? animationDuration / frameCount : 0;
        indeterminate = false;
        initAnimation();
    }
    public SpinningDrawable(Drawable foreground,
                                    int frameCount, long animationDuration) {
        this.foreground = foreground;
        startAngle = 0;
        endAngle = 360;
        this.frameCount = frameCount;
        frameDuration = (frameCount > 0) ? animationDuration / frameCount : 0;
        indeterminate = true;
        initAnimation();
    }

    /**
     * Resets the angle and frame count through initAnimation but leaves running, any pending
     * callback and the indeterminate mode untouched.
     */
    public void configure(float startAngle, float endAngle, int frameCount, long animationDuration) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.frameCount = frameCount;
        frameDuration = (frameCount > 0) ? animationDuration / frameCount : 0;
        initAnimation();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        invalidateSelf();
    }

    public Drawable getForeground() {
        return foreground;
    }

    /**
     * The background is sized to the current bounds at once, because onBoundsChange sizes it only
     * when the bounds change.
     */
    private void setBackground(Drawable d) {
        if (background != d) {
            background = d;
            if (d != null) {
                Rect bounds = getBounds();
                if (bounds != null) {
                    d.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
                }
            }
            invalidateSelf();
        }
    }

    /**
     * Replacing the foreground restarts the animation, and clearing it stops the animation; reset
     * relies on the clearing case.
     */
    private void setForeground(Drawable foreground) {
        if (this.foreground != foreground) {
            this.foreground = foreground;
            invalidateSelf();
            if (this.foreground == null)
                stop();
            else
                start();
        }
    }

    /**
     * Unscheduling first keeps at most one pending frame callback. In finite mode, 0 to 90 over 3
     * frames steps 30 degrees to 30, 60 and 90; the fourth call sets endAngle, clears running and
     * notifies the delegate. In indeterminate mode with 12 frames the angle goes -30, 0, ..., 330,
     * 360 and then wraps to 30, so 0 and 360 are not both shown in a row. The 0.01 tolerance
     * absorbs float drift.
     */
    private void advanceFrame() {
        unscheduleSelf(this);
        if ((frameDuration > 0) && ((!indeterminate && !(framesPlayed >= frameCount)) || (indeterminate && !(angle >= (endAngle - 0.01f))))) {
            angle += angleStep;
            if (!indeterminate) {
                framesPlayed += 1;
            }
            scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration);
        }
        else {
            if (indeterminate) {
                if (frameDuration > 0) {
                    angle = startAngle + angleStep;
                    scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration);
                }
            }
            else {
                angle = endAngle;
                running = false;
                if (delegate != null) {
                    delegate.onAnimationStopped();
                }
            }
        }
    }

    private void initAnimation() {
        framesPlayed = 0;
        Drawable d = foreground;
        if ((d != null) && (frameDuration > 0) && (frameCount > 0)) {
            float stepAngle = 0;
            if (frameCount > 0) {
                stepAngle = (endAngle - startAngle) / frameCount;
            }
            angleStep = stepAngle;
            // Indeterminate mode starts one step before startAngle, so the first advance lands on
            // startAngle itself.
            angle = indeterminate ? (startAngle - stepAngle) : startAngle;
            // Bitmap filtering and anti-aliasing smooth the edges of the rotated foreground.
            d.setFilterBitmap(true);
            if (d instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable)d;
                bd.setAntiAlias(true);
            }
        }
        else {
            angle = endAngle;
        }
    }

    /**
     * Does nothing, so XML attributes are ignored; only the constructors and configure set up the
     * animation.
     */
    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs)
            throws XmlPullParserException, IOException {
    }

    /**
     * stop() notifies the delegate if the animation was running. The stop() inside
     * setForeground(null) then finds running already false and does not notify again.
     */
    public void reset() {
        stop();
        setBackground(null);
        setForeground(null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Drawable d = foreground;
        Drawable bg = background;
        if ((d != null) || (bg != null)) {
            // The first draw after start() kicks off the frame chain.
            if (running && !started) {
                started = true;
                advanceFrame();
            }
            Rect bounds = getBounds();
            if (bounds != null) {
                int width = bounds.width() - paddingLeft - paddingRight;
                int height = bounds.height() - paddingTop - paddingBottom;
                // Nothing is drawn when the padding leaves no positive width or height.
                if ((width > 0) && (height > 0)) {
                    int count = canvas.save();
                    if (bg != null) {
                        try {
                            bg.draw(canvas);
                        }
                        catch (Throwable ignored) { }
                    }
                    // Skipping a foreground that is this drawable prevents endless recursion into
                    // draw.
                    if ((d != null) && (d != this)) {
                        Rect fb = d.getBounds();
                        if (fb != null) {
                            int dw = fb.width();
                            int dh = fb.height();
                            // For example, 100x100 bounds without padding and foreground bounds
                            // 0,0,40,40 translate by 30,30 and rotate about 20,20. The background
                            // was already drawn untranslated at its own bounds.
                            canvas.translate((width - dw) / 2 + paddingLeft, (height - dh) / 2 + paddingTop);
                            canvas.rotate(angle, dw * HALF_SCALE + fb.left, dh * HALF_SCALE + fb.top);
                            d.setAlpha(alpha);
                            d.draw(canvas);
                            d.setAlpha(0xFF);
                        }
                    }
                    canvas.restoreToCount(count);
                }
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable d = foreground;
        return (d != null) ? d.getIntrinsicHeight() : 0;
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable d = foreground;
        return (d != null) ? d.getIntrinsicWidth() : 0;
    }

    @Override
    @Deprecated
    public int getOpacity() {
        Drawable d = foreground;
        // A missing foreground reports 0, which is PixelFormat.UNKNOWN.
        return (d != null) ? d.getOpacity() : 0;
    }

    @Override
    public boolean getPadding(Rect padding) {
        Drawable d = foreground;
        return (d != null) && d.getPadding(padding);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStateful() {
        Drawable d = foreground;
        return (d != null) && d.isStateful();
    }

    @Override
    public Drawable mutate() {
        Drawable d = foreground;
        // The foreground is mutated only once, and only when the base mutate returned this
        // drawable.
        if ((d != null) && !mutated && (super.mutate() == this)) {
            d.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        Drawable bg = background;
        if (bg != null) {
            bg.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    /**
     * run is the Runnable that scheduleSelf posts; each tick redraws and schedules the next frame,
     * or stops when the foreground is gone.
     */
    @Override
    public void run() {
        if (foreground != null) {
            invalidateSelf();
            advanceFrame();
        }
        else {
            stop();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // The given runnable is ignored; the time is used to schedule this drawable's own frame
        // callback.
        scheduleSelf(this, when);
    }

    @Override
    public void setAlpha(int alpha) {
        // The new alpha is only stored and takes effect at the next draw.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        Drawable d = foreground;
        if (d != null) {
            d.setColorFilter(cf);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            // Hiding cancels the pending frame but leaves running set; showing again resumes it
            // when visibility changed or a restart was requested.
            if (running && started && (changed || restart)) {
                advanceFrame();
            }
        } else {
            unscheduleSelf(this);
        }
        return changed;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            if (started)
                advanceFrame();
        }
    }

    @Override
    public void stop() {
        boolean wasRunning = running;
        running = false;
        // The delegate is notified only on a change from running to stopped, so repeated stop
        // calls notify once.
        if (wasRunning && (delegate != null)) {
            delegate.onAnimationStopped();
        }
        unscheduleSelf(this);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(this);
    }

    @Override
    public ConstantState getConstantState() {
        // Returning null means this drawable offers no constant state to share or clone.
        return null;
    }
}
