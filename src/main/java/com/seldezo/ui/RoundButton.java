/*
 * Draws a round or pill-shaped microphone button on a Canvas and turns touch and D-pad/Enter key
 * input into press and release callbacks for a ButtonListener. onDraw first refreshes the
 * size-dependent dimensions through updateSizes, then paints an optional mirrored input-level bar
 * meter, a glow, the plate, a ring colored by the current MicState, dashed or inner rings and a
 * state icon. setState and setAnimationEnabled start or stop a Runnable frame loop: run reposts
 * itself every 20 ms, steps the dash phase, and samples audio levels from the MessageManager,
 * while applyPulse derives alpha from the elapsed time. A drag around the centre, once a
 * KnobListener allows it, turns the button into a rotary knob whose position in revolutions is
 * clamped to ±2. In small talk mode, state changes also animate the view's layout size.
 */
package com.seldezo.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;

import androidx.core.content.res.ResourcesCompat;

import com.seldezo.core.Logger;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.Time;

import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Round microphone button with an input level meter and an optional knob mode.
 */
public class RoundButton extends InjectableView implements Runnable  {
	private Resources resources;

	private DisplayMetrics displayMetrics;
    /**
     * Size for which updateSizes last computed the insets, glow radii, icon size and ring widths;
     * a different size triggers the recalculation.
     */
    private float lastSize = 0;
    private float topInset = 0;
    private float bottomInset = 0;
    private float sideInset = 0;
    private float outerGlowRadius = 0;
    private float innerGlowRadius = 0;
    private float iconSize = 0;
	private float segmentWidth;
	private float barBottomInset;
	private float barWidth;
    /**
     * Ring thickness in pixels; onDraw uses it to get the inner ring radius (radius - ringWidth),
     * and buildDashEffects uses it to get the dash circumference.
     */
    private float ringWidth = 1;
    private float strokeWidth = 0;
	private BlurMaskFilter outerGlowFilter;
	private BlurMaskFilter innerGlowFilter;
	private final Paint fillPaint = new Paint();
	private final Paint glowPaint = new Paint();
	private final Paint ringPaint = new Paint();
	private final Paint dashPaint = new Paint();
	private final Paint meterPaint = new Paint();
	private final Paint meterDimPaint = new Paint();
	private final Paint textPaint = new Paint();
	/**
	 * Overlay color drawn over the plate while the view has focus; set from the theme by
	 * updateColors or directly by setPlateFocusedColor.
	 */
	private int plateFocusedColor;

	// Microphone state
	private MicState state;
	/**
	 * Passed to every theme color's resolve call, so it picks between the two variants of each
	 * color.
	 */
	private boolean active = false;

	private Drawable microphoneIcon;
    private Drawable translationIcon;
    private Drawable noMicIcon;

	private final RectF bounds = new RectF();
	private final RectF drawBounds = new RectF();
	private final Rect textBounds = new Rect();
	/**
	 * True while a press is held, whether it came from a touch or from a DPAD_CENTER/Enter key; it
	 * drives the pressed look through isKeyActive.
	 */
	private boolean keyHeld = false;
	private float radius = 1;
	/**
	 * Extra horizontal length that stretches the circle into a pill; onDraw sets it and hitTest
	 * reads it, so hit tests use the geometry of the last draw.
	 */
	private float pillExtra = 0;
	private int maxSize = 0;
	/**
	 * True from the first tracked move of a knob gesture until endTouch; it is separate from
	 * keyHeld.
	 */
	private boolean touching;
	private boolean cancelOnMoveOut;
	private ButtonListener listener;
	/**
	 * Set when moving out of bounds cancels the press, so the rest of that gesture can't start
	 * knob tracking; cleared on a release that has no held press.
	 */
	private boolean suppressClick;
	private boolean trackMovement;
	private boolean meterEnabled;
	private boolean animationEnabled;
	private boolean actionDisabled;
    private boolean ignoreTopPadding;
	private boolean smallTalkMode;
	private ButtonSource buttonType;
	private Object data;

	/**
	 * One DashPathEffect per animation frame, each with a shifted phase; run cycles through them
	 * to make the dashed ring appear to rotate.
	 */
	private final Vector<DashPathEffect> dashEffects = new Vector<>();
	private boolean animating;
	private long animationStart;
	private int frameIndex;

	/**
	 * Sentinel for no usable angle. angleOf only returns values in [0, 2π), so -3π can never
	 * collide with a real angle.
	 */
	private static final double NO_ANGLE = -3.0 * Math.PI;

	// Knob mode support
	private boolean knobMode = false;
	private double touchStartAngle = 0; // in radians
	private double touchAngle = 0; // in radians
	private double knobValue = 0; // in revolutions (positive or negative)
	/**
	 * Live knob value including the drag in progress; knobValue only changes when a drag is
	 * committed or set from outside.
	 */
	private double currentKnobPosition = 0;
	/**
	 * Net number of times the drag crossed the bottom of the circle; it keeps the position
	 * continuous across the 0/2π wrap.
	 */
	private int revolutions = 0;
	private int unitsPerRevolution = 20;
	private KnobListener knobListener;

	// Input level metering
	private float inputLevel = 0;
	/**
	 * Peak-hold level shown by the bar meter, on a 0..100 scale; run raises it to inputLevel
	 * immediately and lets it decay by 10% per frame.
	 */
	private float displayLevel = 0;

    /**
     * Set once, at the first updateSizes with a non-zero size: collapsed is that size and expanded
     * is 2.75 times it. For example, 100 px collapsed gives 275 px expanded.
     */
    private float expandedSize = 0;
    private float collapsedSize = 0;
    private AnimatorSet sizeAnimator;

    /**
     * Knob limits in revolutions; every path that computes a knob position clamps to them.
     */
    private static final double KNOB_LIMIT = 2.0;
    private static final double KNOB_LIMIT_NEG = -2.0;
    private static final long ANIMATION_DURATION_MS = 200;
    private static final int DASH_COUNT = 32;
    private static final float PRESS_SIZE_FACTOR = 2.75f;

    // Size/dimension constants
    private static final int MAX_SIZE_DP = 600;
    private static final float STROKE_WIDTH_DP = 0.5f;
	private static final int SEGMENT_WIDTH_DP = 20;
	private static final int BAR_BOTTOM_INSET_DP = 6;
	private static final int BAR_WIDTH_DP = 3;

    private static final int TEXT_SIZE_DP = 40;
    private static final int ICON_SIZE_DP = 48;

    // Timing constants
    private static final int PERIOD_MS = 1000;
    private static final int FRAME_DELAY_MS = 20;

	// Other constants
	private static final float DRAG_FACTOR = 0.3f;
    private static final String UNIT_SUFFIX = " dB";

    /**
     * Supplies the clock used for the pulse phase in applyPulse and for animationStart.
     */
    @Inject
    protected Time _time;
    @Inject
    protected Provider<MessageManager> _messageManagerProvider;
    @Inject
    protected PhoneCallStateMonitor _phoneCallStateMonitor;
	@Inject
	protected Logger _logger;


	/**
	 * Receives onPress when a touch or key press starts on the button, and onRelease when it ends;
	 * cancel is true for ACTION_CANCEL or when moving out of bounds cancels the press.
	 */
	public interface ButtonListener {
		void onRelease(RoundButton button, boolean cancel);
		void onPress(RoundButton button);
	}

	public RoundButton(Context context) {
		super(context);
		initialize(context);
	}

	public RoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
        setFocusable(true);
        resources = context.getResources();
		displayMetrics = resources.getDisplayMetrics();

		updateColors();

		// Meter bar dimensions are rounded to whole pixels with a floor of 1, so bars stay visible
		// on low-density screens.
		segmentWidth = Math.max(1, Math.round(dpToPx(SEGMENT_WIDTH_DP)));
		barBottomInset = Math.max(1, Math.round(dpToPx(BAR_BOTTOM_INSET_DP)));
		barWidth = Math.max(1, Math.round(dpToPx(BAR_WIDTH_DP)));

        state = new MicState.IdleState(_phoneCallStateMonitor.isInCall() ? MicAvailability.MIC_NOT_AVAILABLE : MicAvailability.MIC_AVAILABLE);

		maxSize = (int) dpToPx(MAX_SIZE_DP);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(dpToPx(STROKE_WIDTH_DP));

		glowPaint.setStyle(Paint.Style.FILL);
		glowPaint.setAntiAlias(true);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setFilterBitmap(true);

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(dpToPx(TEXT_SIZE_DP));

		// setActive also invalidates, which schedules the first draw with the default colors.
		setActive(false);
	}

	/**
	 * The first call of a gesture only records the start angle and asks the listener whether knob
	 * mode may begin; later calls update the position only if knob mode was granted.
	 */
	private void trackKnob(float x, float y) {
		if (!touching) {
			touching = true;
			touchStartAngle = angleOf(x, y);
			touchAngle = touchStartAngle;
			if (null != knobListener && knobListener.onKnobModeRequested(this)) {
				knobMode = true;
				_logger.logDebug("Enter knob mode at " + (180.0 * touchStartAngle / Math.PI));
				invalidate();
			}

			return;
		}

		if (!knobMode)
			return;

        double angle = angleOf(x, y);
		// Entering the dead zone near the centre commits the drag so far; afterwards touchAngle -
		// touchStartAngle is NO_ANGLE - NO_ANGLE = 0 and revolutions is 0, so the position below
		// equals knobValue.
		if (angle == NO_ANGLE) {
			if (touchAngle != NO_ANGLE)
                commitKnobAngle();
		}
        else {
			// if last position was > 270° but is now < 90°, moving counter-clockwise
			if (touchAngle != NO_ANGLE) {
				if (angle < Math.PI / 2.0 && touchAngle > 3.0 * Math.PI / 2.0) {
					++revolutions;
				} else if (touchAngle < Math.PI / 2.0 && angle > 3 * Math.PI / 2.0) {
					--revolutions;
				}
			} else {
				// The first valid angle after the dead zone becomes the new reference, so the knob
				// does not jump when the finger re-emerges at a different angle.
				touchStartAngle = angle;
			}
			touchAngle = angle;
		}
		// Example: knobValue 0.5, start angle 0, current angle π/2 and no revolutions gives 0.5 +
		// 0.25 = 0.75 revolutions before clamping.
		double newKnobPosition = knobValue + (touchAngle - touchStartAngle) / (2.0 * Math.PI) + revolutions;
        if (newKnobPosition > KNOB_LIMIT)
            newKnobPosition = KNOB_LIMIT;
        else if (newKnobPosition < KNOB_LIMIT_NEG)
            newKnobPosition = KNOB_LIMIT_NEG;
		// Listener calls are throttled to changes larger than 0.005 revolutions, but the view
		// still redraws on every move.
		if (Math.abs(newKnobPosition - currentKnobPosition) > 0.005) {
			currentKnobPosition = newKnobPosition;
			if (knobListener != null)
				knobListener.onKnobChanged(this, getCurrentKnobPosition());
		}
		invalidate();
	}

	/**
	 * Grows the view to expandedSize with an animation if it is smaller; otherwise any running
	 * animation is stopped and the size is snapped. collapse mirrors this toward collapsedSize.
	 */
	private void expand() {
        float currentSize = getCurrentSize();
        if (currentSize < expandedSize) {
            animateSize(currentSize, expandedSize);
            return;
        }
        cancelSizeAnimation();
        setSize((int) expandedSize);
    }

    private void collapse() {
        float currentSize = getCurrentSize();
        if(currentSize > collapsedSize) {
            animateSize(currentSize, collapsedSize);
            return;
        }
        cancelSizeAnimation();
        setSize((int) collapsedSize);
    }

	/**
	 * Runs at the start of every onDraw, but only recomputes when the size changes. The size is
	 * capped at 600 dp, and each dimension is a fraction of it limited by a dp maximum.
	 */
	private void updateSizes() {
		float size = Math.min(getCurrentSize(), dpToPx(MAX_SIZE_DP));
        if (expandedSize == 0) {
            collapsedSize = size;
            expandedSize = size * PRESS_SIZE_FACTOR;
        }
		if (lastSize != size) {
			lastSize = size;
			// Example: size 300 px at density 2 gives sideInset = min(0.07×300, 48) = 21 px, and
			// iconSize = min(0.4×300, 96) = 96 px.
			float sideInset = scaledValue(24f, 0.07f, size);
            outerGlowRadius = scaledValue(6f, 0.05f, size);
            innerGlowRadius = scaledValue(16f, 0.06f, size);
            iconSize = scaledValue(ICON_SIZE_DP, 0.4f, size);
            ringWidth = scaledValue(20f, 0.063f, size);
            strokeWidth = scaledValue(4f, 0.045f, size);

            topInset = sideInset;
            bottomInset = sideInset;
            this.sideInset = sideInset;
			// Drops the cached microphone icon so getIconDrawable reloads it at the new iconSize.
			microphoneIcon = null;
            buildDashEffects();
			ringPaint.setStrokeWidth(strokeWidth);
            outerGlowFilter = createBlurFilter(outerGlowRadius);
            innerGlowFilter = createBlurFilter(innerGlowRadius);
			// The dash and meter paints copy the ring and fill paints after the stroke width is
			// set, so they share the anti-aliasing and stroke settings; their colors are set per
			// draw.
			dashPaint.set(ringPaint);
			meterPaint.set(fillPaint);
			meterDimPaint.set(fillPaint);
		}
	}

	/**
	 * Returns null if the blur filter can't be built, for example for an unusable radius; onDraw
	 * skips the glow when the filter is null.
	 */
	private BlurMaskFilter createBlurFilter(float radius) {
        try {
            return new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER);
        } catch (Throwable e) {
            _logger.logError("Error creating BlurMaskFilter with radius: " + radius + " current button size: " + getCurrentSize(), e);
        }

        return null;
    }

    private void cancelSizeAnimation() {
        if (sizeAnimator != null)
			sizeAnimator.cancel();
    }

    private float getCurrentSize() {
        return Math.min(getWidth(), getHeight());
	}

	private float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	/**
	 * Returns k × size, capped at maxDp converted to pixels.
	 */
	private float scaledValue(float maxDp, float k, float size) {
		float value = k * size;
		float limit = dpToPx(maxDp);
		return Math.min(value, limit);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down event of a DPAD_CENTER or Enter press starts a press;
		// auto-repeats and an already held press are ignored. The event is still passed to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
			if (event.getRepeatCount() == 0) {
				if (!keyHeld) {
					keyHeld = true;
					onPressStart();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// Releases with cancel = false and consumes the key-up only if this view saw the
			// matching press.
			if (keyHeld) {
				keyHeld = false;
				notifyRelease(false);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

    /**
     * Small talk mode uses the dark theme; otherwise the light one.
     */
    private ButtonTheme getTheme() {
		if (smallTalkMode)
			return ButtonTheme.DARK;
		return ButtonTheme.LIGHT;
	}

	private int resolveColor(int colorRes) {
        return ResourcesCompat.getColor(resources, colorRes, null);
    }
	public void setActive(boolean active) {
		this.active = active;
		invalidate();
	}

	public void setPlateFocusedColor(int color) {
		plateFocusedColor = color;
	}

	public void setActionDisabled(boolean value) {
		actionDisabled = value;
	}

	/**
     * Indicates if the top padding can be ignored when the space is not available.
     */
    public void setAllowToIgnoreTopPadding(boolean value) {
        // Returns early when the value is unchanged, to avoid a needless relayout.
        if (ignoreTopPadding == value)
            return;

        ignoreTopPadding = value;
        requestLayout();
        invalidate();
    }

	public void setAnimationEnabled(boolean enabled) {
		if (animationEnabled == enabled)
			return;
		animationEnabled = enabled;
		refreshAnimation();
	}
	public boolean getAnimationEnabled() {
    	return animationEnabled;
	}

	public void setButtonType(ButtonSource buttonType) {
		this.buttonType = buttonType;
	}

	public ButtonSource getButtonType() {
		return buttonType;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public double getCurrentKnobPosition() {
		return currentKnobPosition;
	}

	public void setKnobListener(KnobListener knobListener) {
		this.knobListener = knobListener;
	}

	public void setKnobPosition(double newKnobPosition) {
		// During a live drag, re-bases the tracking on the current finger angle, so further
		// movement is applied relative to the new value instead of jumping back.
		if (touching && touchAngle != NO_ANGLE) {
			touchStartAngle = touchAngle;
			revolutions = 0;
		}
        if (newKnobPosition > KNOB_LIMIT)
            newKnobPosition = KNOB_LIMIT;
        else if (newKnobPosition < KNOB_LIMIT_NEG)
            newKnobPosition = KNOB_LIMIT_NEG;
		knobValue = newKnobPosition;
		currentKnobPosition = newKnobPosition;
		// The knob is drawn only during a touch, so a redraw is requested only then.
		if (touching)
			invalidate();
	}

	public void setListener(ButtonListener listener) {
		this.listener = listener;
	}

	public boolean isSmallTalkMode() {
		return smallTalkMode;
	}

	public void setSmallTalkMode(boolean smallTalkMode) {
		this.smallTalkMode = smallTalkMode;
		updateColors();
	}

	public void setMeterEnabled(boolean enabled) {
		meterEnabled = enabled;
	}

	public void setTrackMovement(boolean value) {
		trackMovement = value;
	}

	public void setMovingOutsideBoundsCancelsClick(boolean z) {
		cancelOnMoveOut = z;
	}

	public MicState getState() {
    	return state;
	}

	/**
	 * Stops the frame loop and drops the listeners and the cached icon, so the detached view posts
	 * no more frames and makes no more callbacks.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimation();
		removeCallbacks(this);
		microphoneIcon = null;
		listener = null;
		knobListener = null;
	}


	/**
	 * Paint the widget
	 *
	 * @param canvas The screen canvas.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();

		// Must run before the layout math below, because the insets it computes are read
		// immediately.
		updateSizes();
		int width = getWidth();
		int height = getHeight();
        float widthHalf = (float) width / 2;
        boolean largeText = TextFormatter.isLargeText(getContext());
        boolean isTablet = DeviceInfo.isTablet() && !largeText;

		// Measure the largest circle we can draw
		float widthAvail = width - sideInset * 2;
		float heightAvail = height - topInset - bottomInset;
		// The button diameter is the smaller of the inset width and height, capped at 600 dp.
		float size = Math.min(widthAvail, heightAvail);
		size = Math.min(maxSize, size);

		radius = size / 2;

		// The pill shape is used only for large text on non-tablets. Example: widthAvail 900 and
		// radius 150 give pillExtra = min(600, 300) = 300; a result of 75 (radius/2) or less falls
		// back to a plain circle.
		if (widthAvail > size - topInset - bottomInset && !isTablet && largeText) {
			pillExtra = Math.min(widthAvail - radius * 2, radius * 2); // some decision how much extra space (if we have) we want to use for this mode
			if (pillExtra <= radius / 2)
				pillExtra = 0;
		} else {
			pillExtra = 0;
		}

		// The meter's dim segments reuse the busy ring color.
		ButtonTheme t = getTheme();
		dashPaint.setColor(resolveColor(t.ringBusyColor.resolve(active)));
		meterPaint.setColor(resolveColor(t.meterColor.resolve(active)));
		meterDimPaint.setColor(resolveColor(t.ringBusyColor.resolve(active)));
		bounds.set(0, 0, width, size);

		// See if it's too tall. If so, clip off the top and bottom shadows
		boolean tooTall = (bounds.height() + topInset + bottomInset + getPaddingTop()) > height;
		// Three vertical placements: too tall with ignoreTopPadding shifts by the top inset only;
		// tablets centre the button; otherwise it sits below the inset and padding, and if too
		// tall it is shortened by topInset and loses the pill.
		if (tooTall && ignoreTopPadding)
			bounds.offset(0, topInset);
		else if (isTablet)
			bounds.offset(0, (height - bounds.height()) / 2);
		else {
			bounds.offset(0, topInset + getPaddingTop());
			if (tooTall && !ignoreTopPadding) {
				bounds.bottom -= topInset;
				size = (int) bounds.height();
				radius = size / 2;
				pillExtra = 0;
			}
		}

		// Draw mic meter bars if used at the bottom
		if (meterEnabled && state.isIdle()) {
			// Bars fill each half of the width outward from the centre. Example: width 1080 px at
			// density 3 gives barWidth 9 and segmentWidth 60, so barCount = 540 / 78 = 6.
			int barCount = (int) (widthHalf / (barWidth * 2 + segmentWidth));
			float barY1 = height - barBottomInset;
			float barY2 = height - barWidth;
			float segmentsWidth = widthHalf - barWidth / 2.0f;
			float segmentsWidthScaled = segmentsWidth / barCount;
			float barX = widthHalf + barWidth / 2.0f;
			for (int i = 0; i < barCount; i++) {
				// displayLevel is on a 0..100 scale, so 50 lights the first 3 of 6 bars.
				double level = displayLevel * barCount / 100.0;
				if (i < level) {
					// The outer eighth of the bars uses the dim paint; with 6 bars, 6×7/8 = 5, so
					// only bar 5 is dim.
					Paint paint = i < barCount * 7 / 8 ? meterPaint : meterDimPaint;
					float l1 = barX + i * segmentsWidthScaled;
					float l2 = barX + (i + 1) * segmentsWidthScaled;
					// Left-side bars mirror the right-side ones around the centre, and each keeps
					// a gap of barWidth.
					float r1 = segmentsWidth - (i + 1) * segmentsWidthScaled;
					float r2 = segmentsWidth - i * segmentsWidthScaled;
					canvas.drawRect(l1, barY1, l2 - barWidth, barY2, paint);
					canvas.drawRect(r1 + barWidth, barY1, r2, barY2, paint);
				}
			}
		}

		// Mic button glow
		boolean pressed = isKeyActive() && isEnabled();
		// Glow is drawn only when the action is allowed and the view is enabled; a press switches
		// to the inner glow color, filter and radius.
		if (!actionDisabled && isEnabled()) {
			int glowColor = resolveColor((pressed ? t.glowPressedColor : t.glowColor).resolve(active));
			BlurMaskFilter filter = pressed ? innerGlowFilter : outerGlowFilter;
			float glowRadius = pressed ? innerGlowRadius : outerGlowRadius;
			if (glowColor != 0 && filter != null && glowRadius > 0) {
                glowPaint.setColor(glowColor);
                glowPaint.setMaskFilter(filter);

                // The glow rectangle is inset by half the glow radius on each side and by the full
                // radius at the top, so the OUTER blur spreads just beyond the plate edge.
                float offsetX = widthHalf - pillExtra / 2;
                float x = offsetX - radius + glowRadius / 2;
                float y = bounds.top + glowRadius;

                float offsetRight = widthHalf + pillExtra / 2;
                float right = offsetRight + radius - glowRadius / 2;
                float bottom = bounds.top + size;

                drawBounds.set(x, y, right, bottom);
                canvas.drawRoundRect(drawBounds, radius + glowRadius / 2, radius + glowRadius / 2, glowPaint);
			}
		}

		// Paint the button background or ring circle
		float offsetX = widthHalf - pillExtra / 2;
		// Plate rectangle: a circle of the button radius, stretched horizontally by pillExtra and
		// centred on the view.
		float x = offsetX - radius;
		float y = bounds.top;

		float offsetRight = widthHalf + pillExtra / 2;
		float right = offsetRight + radius;
		float bottom = bounds.top + size;

		drawBounds.set(x, y, right, bottom);
		if (pressed) {
			int pressedColor = resolveColor(t.platePressedColor.resolve(active));
			fillPaint.setColor(pressedColor);
        }
		else {
			int normalColor = resolveColor(t.plateColor.resolve(active));
			fillPaint.setColor(normalColor);
		}
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setShader(null);
		canvas.drawRoundRect(drawBounds, radius, radius, fillPaint);

		// The focus color is painted on top of the already drawn plate, so a translucent focus
		// color tints it.
		if (isFocused()) {
			fillPaint.setColor(plateFocusedColor);
			canvas.drawRoundRect(drawBounds, radius, radius, fillPaint);
		}

		// A zero stroke color means no outline; fillPaint is switched to stroke style here, so it
		// is reset to fill before each plate draw.
		int strokeColor = resolveColor((pressed ? t.plateStrokePressedColor : t.plateStrokeColor).resolve(active));
		if (strokeColor != 0) {
			fillPaint.setColor(strokeColor);
			fillPaint.setStyle(Paint.Style.STROKE);
			fillPaint.setShader(null);
			canvas.drawRoundRect(drawBounds, radius, radius, fillPaint);
		}

		if (isEnabled()) {
			// While a knob drag is active, the ring uses the knob color; otherwise the color
			// follows the mic state, with pulsing states fading it through applyPulse.
			if (touching && knobMode) {
				ringPaint.setColor(resolveColor(t.knobRingColor.resolve(active)));
			} else {
				int ringNormalColor;
				if (state instanceof MicState.MutedState) {
					ringNormalColor = resolveColor(t.ringMutedColor.resolve(active));
				} else if (state instanceof MicState.BusyState || state instanceof MicState.LockedState) {
					ringNormalColor = resolveColor(t.ringBusyColor.resolve(active));
				} else if (state instanceof MicState.TranslatingState) {
                    ringNormalColor = resolveColor(t.ringTranslatingColor.resolve(active));
                } else {
					ringNormalColor = resolveColor(t.ringColor.resolve(active));
				}
				ringPaint.setColor(state.isPulsing() ? applyPulse(ringNormalColor, state.getPulseScale()) : ringNormalColor);
			}
		}
		else {
			ringPaint.setColor(resolveColor(t.ringDisabledColor.resolve(active)));
		}

        // On small buttons, where the radius is at most three ring widths, the ring width is
        // halved so the inner circle keeps room.
        if (radius <= (int) (3 * ringWidth)) {
            ringWidth = ringWidth / 2;
        }
        float circleRadius = radius - ringWidth;

        if (touching && knobMode) {
            // The ring is drawn only if the bounds are at least one ring width tall.
            if (drawBounds.height() >= radius - circleRadius) {
                float cx = widthHalf;
                float cy = bounds.top + (float) size / 2;
                canvas.drawCircle(cx, cy, circleRadius, ringPaint);

                ringPaint.setColor(resolveColor(t.knobMarkerColor.resolve(active)));
                // The position is negated so the marker moves the same way as the finger: angleOf
                // counts counter-clockwise on screen, while canvas arcs run clockwise.
                double iPos = -getCurrentKnobPosition();
                float pos = Math.round(iPos * unitsPerRevolution);
                // Canvas angle 0 points right, so -90° puts position 0 at the top, and 8° is half
                // of the 16° marker sweep. Example: 20 units and position 0.25 give pos -5 and
                // start -188°, so the marker is centred on the left.
                float startAngle = 360f / unitsPerRevolution * pos - 90f - 8f;
                float startTop = cy - circleRadius;
                float startBottom = cy + circleRadius;
                float startRight = cx + circleRadius;
                float startLeft = cx - circleRadius;
                drawBounds.set(startLeft, startTop, startRight, startBottom);
                canvas.drawArc(drawBounds, startAngle, 16f, false, ringPaint);

                textPaint.setColor(resolveColor(t.knobTextColor.resolve(active)));
                float textSize = dpToPx(TEXT_SIZE_DP);
                // The text size is capped at one sixth of the button so the number fits inside the
                // ring.
                textSize = Math.min(textSize, (float) size / 6);
                textPaint.setTextSize(textSize);
                String s = Math.round(iPos * unitsPerRevolution) + UNIT_SUFFIX;
                textPaint.getTextBounds(s, 0, s.length(), textBounds);
                // Subtracting the text bounds' top and half its height centres the glyphs
                // vertically on cy, not the baseline.
                canvas.drawText(s, cx, cy - textBounds.top - (float) textBounds.height() / 2, textPaint);
            }
        } else {
            // Ring rectangle: inset by ringWidth from the plate and also stretched by pillExtra,
            // with corners of circleRadius so it stays concentric.
            float cw = widthHalf - circleRadius - pillExtra / 2;
            float cn = bounds.top + (float) size / 2 - circleRadius;
            float ce = widthHalf + circleRadius + pillExtra / 2;
            float cs = bounds.top + (float) size / 2 + circleRadius;
            drawBounds.set(cw, cn, ce, cs);
            if (drawBounds.height() >= radius - circleRadius) {
                canvas.drawRoundRect(drawBounds, circleRadius, circleRadius, ringPaint);

                // While transmitting or receiving, the dashed paint is drawn over the solid ring;
                // its path effect is advanced by run.
                if (state instanceof MicState.TransmittingState || state instanceof MicState.ReceivingState) {
                    canvas.drawRoundRect(drawBounds, circleRadius, circleRadius, dashPaint);
                }
                // Receiving and locked states add a second ring, inset by two stroke widths, in
                // the muted color; a fresh MutedState supplies the pulse values for it.
                if (state instanceof MicState.ReceivingState || state instanceof MicState.LockedState) {
                    float inset = 2f * ringPaint.getStrokeWidth();
                    drawBounds.set(drawBounds.left + inset, drawBounds.top + inset, drawBounds.right - inset, drawBounds.bottom - inset);

                    int microphoneMutedColor = resolveColor(t.ringMutedColor.resolve(active));
                    MicState muted = new MicState.MutedState(_phoneCallStateMonitor.isInCall() ? MicAvailability.MIC_NOT_AVAILABLE : MicAvailability.MIC_AVAILABLE);
                    ringPaint.setColor(muted.isPulsing() ? applyPulse(microphoneMutedColor, muted.getPulseScale()) : microphoneMutedColor);
                    canvas.drawRoundRect(drawBounds, circleRadius - inset, circleRadius - inset, ringPaint);
                }
            }

            // Draw microphone icon
            Drawable icon = getIconDrawable();
            if (icon != null) {
                icon.setTint(getIconColor());
                int iconWidth = icon.getIntrinsicWidth();
                int iconHeight = icon.getIntrinsicHeight();
                // The icon is drawn only if it has a size and fits inside the ring with some
                // margin.
                if (iconWidth > 0 && iconHeight > 0 && circleRadius > strokeWidth + iconHeight / 2.5f) {
                    // Restoring and saving again resets the canvas to its original matrix before
                    // the translate, so the icon is placed in view coordinates.
                    canvas.restore();
                    canvas.save();
                    icon.setBounds(0, 0, iconWidth, iconHeight);
                    float transX = widthHalf - (float) iconWidth / 2;
                    float transY = bounds.top + (float) size / 2 - (float) iconHeight / 2;
                    canvas.translate(transX, transY);
                    icon.draw(canvas);
                }
            }
        }
        canvas.restore();
	}

	/**
	 * Picks the disabled, pressed or normal icon color; states with a tint then pulse its alpha
	 * using their tint scale.
	 */
	private int getIconColor() {
		ButtonTheme t = getTheme();
		int color;
		if (!isEnabled())
			color = resolveColor(t.iconDisabledColor.resolve(active));
		else
            color = resolveColor(isKeyActive() ? t.iconPressedColor.resolve(active) : t.iconColor.resolve(active));
		return state.hasTint() ? applyPulse(color, state.getTintScale()) : color;
	}

	/**
	 * Each icon is loaded once per kind at the current iconSize and cached; the translation state
	 * takes priority over an unavailable mic.
	 */
	private Drawable getIconDrawable() {
		Drawable icon;
		if (state instanceof MicState.TranslatingState) {
            if (translationIcon == null)
                translationIcon = ThemedIcons.loadDrawable("ic_translation", IconColor.WHITE, (int)iconSize);

            icon = translationIcon;
        }
        else if (state.getAvailability() == MicAvailability.MIC_NOT_AVAILABLE) {
            if (noMicIcon == null)
                noMicIcon = ThemedIcons.loadDrawable( "ic_no_mic", IconColor.WHITE, (int) iconSize);

            icon = noMicIcon;
        } else {
			if (microphoneIcon == null) {
				microphoneIcon = ThemedIcons.loadDrawable( "ic_microphone", IconColor.WHITE, (int)iconSize);
			}
			icon = microphoneIcon;
		}
		return icon;
	}

	/**
	 * Start or stop the button animation
	 */
	private void refreshAnimation() {
		if (shouldAnimate())
			startAnimation();
		else
			stopAnimation();
	}

	/**
	 * Frames are needed only for pulsing, tinted or busy states, or for the meter while idle, and
	 * never when animation is disabled.
	 */
	private boolean shouldAnimate() {
		return animationEnabled && (state.isPulsing() || state.hasTint() || state.isBusy() || (meterEnabled && state.isIdle()));
	}

	/**
	 * Triangle-wave alpha with a 1000 ms period: full alpha at phase 0, falling to alpha × scale
	 * at 500 ms, and back at 1000 ms. Returns the color unchanged when animation is off.
	 */
	private int applyPulse(int c, float scale) {
		if (!animationEnabled)
			return c;
		int alpha = Color.alpha(c);
		int minAlpha = (int) (alpha * scale);
		int pulseAlpha;
		int duration = PERIOD_MS / 2;
		// Example: alpha 255 and scale 0.4 give a minimum of 102; at ix = 250, alpha = 102 + 250 ×
		// 153 / 500 = 178.
		int ix = (int) (_time.now() - animationStart) % PERIOD_MS;
		if (ix <= duration)
			pulseAlpha = minAlpha + (duration - ix) * (alpha - minAlpha) / duration;
		else
			pulseAlpha = minAlpha + (ix - duration) * (alpha - minAlpha) / duration;
		pulseAlpha = Math.min(255, pulseAlpha);
		return Color.argb(pulseAlpha, Color.red(c), Color.green(c), Color.blue(c));
	}

    /**
     * Build the various timed dash effects for drawing a pulsing ring
     */
    private void buildDashEffects() {
        // Uses the radius and ringWidth from the last draw, so the dash length matches the ring
        // currently on screen.
        double circ = 2 * Math.PI * (radius - ringWidth);
        float dashWidth = (float) (circ / DASH_COUNT);
        dashEffects.clear();
        dashEffects.ensureCapacity(DASH_COUNT);
        float intervals[] = {dashWidth, dashWidth};
        for (int i = 0; i < DASH_COUNT; ++i) {
            // The phases step through one on-off period (2 × dashWidth) in 32 equal steps, so
            // cycling the list shifts the dashes smoothly around the ring.
            dashEffects.add(new DashPathEffect(intervals, -dashWidth * i * 2 / DASH_COUNT));
        }
    }

	/**
	 * Idempotent: a running loop is not restarted. The meter levels and frame index reset, so each
	 * start begins from an empty meter.
	 */
	private void startAnimation() {
		if (animating)
			return;
		animationStart = _time.now();
		animating = true;
		frameIndex = 0;
		inputLevel = 0;
		displayLevel = 0;
        if (state instanceof MicState.TransmittingState || state instanceof MicState.ReceivingState) {
			buildDashEffects();
			if (!dashEffects.isEmpty()) {
				dashPaint.setPathEffect(dashEffects.get(frameIndex % dashEffects.size()));
			}
		}
		// Removing first ensures only one pending frame exists before the loop is posted.
		removeCallbacks(this);
		postDelayed(this, FRAME_DELAY_MS);
	}

	/**
	 * Clearing the path effect makes any later use of dashPaint draw solid.
	 */
	private void stopAnimation() {
		if (!animating)
			return;
		animating = false;
		removeCallbacks(this);
		dashPaint.setPathEffect(null);
	}

	/**
	 * Called at construction and when small talk mode changes the theme.
	 */
	private void updateColors() {
		ButtonTheme t = getTheme();
		fillPaint.setColor(resolveColor(t.plateColor.resolve(active)));
		plateFocusedColor = resolveColor(t.plateFocusedColor.resolve(active));
	}

	/**
	 * Functions as the "hit test" to see if we intended to actually touch the
	 * mic knob.
	 * @param x Touched point X
	 * @param y	Touched point Y.
	 * @param radius Touch knob radius
	 * @param pillExtra Pill size
	 * @return True if the button was pressed in the view, false otherwise
	 */
	private boolean hitTest(float x, float y, float radius, float pillExtra) {
        // Coordinates are made relative to the centre of bounds; bounds spans the full view width,
        // so the horizontal centre is the view's centre.
        float offsetX = bounds.width() / 2;
        x = x - offsetX - bounds.left;
        float offsetY = bounds.height() / 2;
        y = y - offsetY - bounds.top;

		if (pillExtra > 0) {
			if (Math.abs(y) >= radius || Math.abs(x) >= radius + pillExtra / 2)
				return false;
			// Capsule test: beyond the straight middle section, the point must lie within radius
			// of the nearer end-cap centre. Example: radius 100 and pillExtra 200 put (150, 0)
			// inside and (190, 90) outside, since 90² + 90² ≥ 100².
			if (Math.abs(x) > pillExtra / 2 && y * y + (Math.abs(x) - pillExtra / 2) * (Math.abs(x) - pillExtra / 2) >= radius * radius)
				return false;
			return true;
		} else {
			double d = x * x + y * y;
			return d < radius * radius;
		}
	}

	// Angle of the point around the button center in radians, or NO_ANGLE close to the center
	private double angleOf(float x, float y) {
        // Angles are measured from straight down (0) through right (π/2), up (π) and left (3π/2),
        // which is counter-clockwise on screen.
        float offsetX = bounds.width() / 2;
        x = x - offsetX - bounds.left;

        float offsetY = bounds.height() / 2;
        y = y - offsetY - bounds.top;

        // safety radius to filter out small movements, 0.3=30% of radius
		if (x * x + y * y > (DRAG_FACTOR * DRAG_FACTOR) * radius * radius) {
			// atan is taken of the smaller over the larger component, so the ratio stays within ±1
			// and never divides by zero outside the dead zone.
			if (Math.abs(y) > Math.abs(x)) {
                double angle = Math.atan(x / y);
				if (y > 0) {
					if (angle < 0) {
						angle += 2 * Math.PI;
					}
				}
				else {
					angle += Math.PI;
				}
				return angle;
			}
			else {
                double angle = Math.PI / 2 - Math.atan(y / x);
				if (x > 0) {
					return angle;
				}
				return angle + Math.PI;
			}
		}
		return NO_ANGLE;
	}

	/**
	 * Folds the current drag into knobValue and resets the angle tracking, so the next valid angle
	 * starts a fresh relative drag.
	 */
	private void commitKnobAngle() {
        double newKnobPosition = knobValue + (touchAngle - touchStartAngle) / (2.0 * Math.PI) + revolutions;
        if (newKnobPosition > KNOB_LIMIT)
            newKnobPosition = KNOB_LIMIT;
        else if (newKnobPosition < KNOB_LIMIT_NEG)
            newKnobPosition = KNOB_LIMIT_NEG;
		knobValue = newKnobPosition;
		touchStartAngle = NO_ANGLE;
		touchAngle = NO_ANGLE;
		revolutions = 0;
	}

	/**
	 * Ends a knob gesture by committing its value, notifying the listener and redrawing without
	 * the knob overlay; it does nothing if no gesture was tracked.
	 */
	private void endTouch() {
		if (touching) {
			touching = false;
			if (knobMode) {
				commitKnobAngle();
				if (knobListener != null)
					knobListener.onKnobModeExit(this);
				knobMode = false;
				invalidate();
			}
		}
	}

    /**
     * A press shows as pressed only when the action isn't disabled.
     */
    private boolean isKeyActive() {
        return keyHeld && !actionDisabled;
    }

	/**
	 * Notify the listener that the button is released
	 * @param cancel Requests a cancellation of the ongoing action
	 */
	private void notifyRelease(boolean cancel) {
		// Listeners are notified for a clickable, enabled button, or whenever the action is
		// disabled; a redraw always follows to update the pressed look.
		boolean notify = (isClickable() && isEnabled()) || actionDisabled;
		if (listener != null && notify)
			listener.onRelease(this, cancel);
		invalidate();
	}

	/**
	 * Notify the listener that the button has been pressed
	 */
	private void onPressStart() {
		boolean notify = (isClickable() && isEnabled()) || actionDisabled;
		if (listener != null && notify)
			listener.onPress(this);
		invalidate();
	}

	/**
	 * Handle touch events
	 *
	 * @param event
	 *            The touch event.
	 * @return The result of the event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass still sees every event; the return value below depends only on this
		// switch.
		super.onTouchEvent(event);

		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// Without movement tracking, moves are ignored entirely, so neither knob mode nor
			// move-out cancellation can happen.
			if (!trackMovement)
				return false;

			// Leaving the button ends any knob gesture; the press itself is cancelled only if
			// moving out is configured to cancel it.
			if (!hitTest(x, y, radius, pillExtra)) {
				endTouch();

				if (!cancelOnMoveOut)
					return false;

				if (keyHeld && !hitTest(x, y, radius, pillExtra)) {
					keyHeld = false;
					notifyRelease(true);
					suppressClick = true;
					return true;
				}
				return false;
			}

			// Knob tracking runs only while no press is held and no cancelled press is pending.
			if (!keyHeld && !suppressClick)
				trackKnob(x, y);
			return false;
		}
		case MotionEvent.ACTION_DOWN: {
			// Touches outside the button, or arriving during a knob gesture, don't start a press;
			// returning true for points below the top quarter of bounds keeps the following events
			// coming to this view.
			if (!hitTest(x, y, radius, pillExtra) || touching) {
				return y > bounds.height() / 4;
			}
			if (!keyHeld) {
				keyHeld = true;
				onPressStart();
			}
			return true;
		}
		case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: {
			boolean cancelled = event.getAction() == MotionEvent.ACTION_CANCEL;
			// A held press is released first, and the event is consumed; the knob and
			// suppressClick reset below only happen when no press was held.
			if (keyHeld) {
				keyHeld = false;
				notifyRelease(cancelled);
				return true;
			}

			endTouch();
			suppressClick = false;
			return false;
		}
		default:
			return false;
		}
	}

	/**
	 * Updates the indicator of microphone input near the Talk button
	 */
	public void run() {
		// Frame tick. Transmitting and receiving advance the dash phase and redraw the whole view;
		// other states only redraw the meter strip below.
		boolean newCycle = false;
		if (state instanceof MicState.TransmittingState || state instanceof MicState.ReceivingState) {
			++frameIndex;
			newCycle = true;
			if (frameIndex >= dashEffects.size()) {
				frameIndex = 0;
			}

			if (!dashEffects.isEmpty()) {
				dashPaint.setPathEffect(dashEffects.get(frameIndex));
			}
			invalidate();
			removeCallbacks(this);
			postDelayed(this, FRAME_DELAY_MS);
		}

		IncomingVoiceMessage in = null;
		OutgoingVoiceMessage out = null;
		// Both audio sources are optional; when both exist, the louder one drives the meter.
		MessageManager msgs = _messageManagerProvider.get();
		if (msgs != null) {
			in = msgs.getIncomingVoiceMessage();
			out = msgs.getOutgoingMessage();
		}

		if (in != null && out != null) {
			inputLevel = Math.max(in.getState(), out.getAudioLevel());
		}
		else if (in != null) {
			inputLevel = in.getState();
		}
		else if (out != null) {
			inputLevel = out.getAudioLevel();
		}
		else {
			// With no audio source, both levels decay by 10% per frame, so the meter empties
			// gradually instead of dropping at once.
			inputLevel *= 0.9;
			displayLevel *= 0.9;
		}

		// Peak hold: the display jumps up to a higher input immediately and otherwise falls by 10%
		// per 20 ms frame.
		if (inputLevel > displayLevel)
			displayLevel = inputLevel;
		else
			displayLevel *= 0.9;

		// Only the bottom strip of height barBottomInset, where the meter bars are drawn, is
		// invalidated, which keeps idle metering frames cheap.
		if (!newCycle) {
			int y = getHeight();
			invalidate(0, y - (int) barBottomInset, getWidth(), y);
			removeCallbacks(this);
			postDelayed(this, FRAME_DELAY_MS);
		}
	}

	/**
	 * Replaces any running size animation with a 200 ms one whose updates resize the layout each
	 * frame; the interpolator eases out toward the target.
	 */
	private void animateSize(float from, float to) {
        cancelSizeAnimation();
        ValueAnimator sizeAnim = ValueAnimator
                .ofFloat(from, to)
                .setDuration(ANIMATION_DURATION_MS);
        // setFrameDelay is static, so it changes the frame interval for all ValueAnimators in the
        // process.
        ValueAnimator.setFrameDelay(FRAME_DELAY_MS);
        sizeAnim.addUpdateListener(animation -> setSize((Float) animation.getAnimatedValue()));
        sizeAnimator = new AnimatorSet();
        PathInterpolator pathInterpolator = new PathInterpolator(.33f, 1, .68f, 1);
        sizeAnimator.setInterpolator(pathInterpolator);
        sizeAnimator.play(sizeAnim);
        sizeAnimator.start();
    }

    /**
     * Writes both layout dimensions to make the view square and asks for a new layout; zero or
     * negative sizes are ignored.
     */
    private void setSize(float size) {
		if (size > 0) {
			getLayoutParams().height = (int) size;
			getLayoutParams().width = (int) size;
			requestLayout();
		}
	}

	public void setState(MicState state) {
		// Returns early for the same state instance, so no animation restart or resize happens.
		if (state == this.state)
			return;
		this.state = state;

		refreshAnimation();

		// In small talk mode, transmitting or receiving grows the button and idle shrinks it;
		// other states keep the current size.
		if (smallTalkMode) {
            if (state instanceof MicState.TransmittingState || state instanceof MicState.ReceivingState)
                expand();
            else if (state instanceof MicState.IdleState)
                collapse();
        }

		invalidate();
	}

	/**
	 * Sets how many units one revolution of the knob spans.
	 */
	public void setUnitsPerRevolution(int value) {
        // Sets how many steps make up one revolution, which sets both the marker's angular step
        // and the number shown while the knob is in use.
        unitsPerRevolution = value;
    }

    /**
	 * Listener for knob operations
	 */
	public interface KnobListener {
		/**
		 * Returns true when your listener wants to allow the button to enter
		 * knob mode.
		 */
		boolean onKnobModeRequested(RoundButton button);

		/**
		 * Notify your listener that knob mode is exiting
		 */
		void onKnobModeExit(RoundButton button);

		/**
		 * Notify your listener that the current knob position has changed.
		 * @param position New position in revolutions, between -2 and 2.
		 */
		void onKnobChanged(RoundButton button, double position);
	}
}
