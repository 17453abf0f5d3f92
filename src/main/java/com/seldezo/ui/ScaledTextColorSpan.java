package com.seldezo.ui;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Scales text size and sets color; a non-null colors list wins over fallbackColor.
 */
class ScaledTextColorSpan extends MetricAffectingSpan {

	private ColorStateList colors;
	private int fallbackColor;
	private float scale;
	
	public ScaledTextColorSpan(float scale, ColorStateList colors) {
		super();
		this.scale = scale;
		this.colors = colors;
	}

	public ScaledTextColorSpan(float scale, int fallbackColor) {
		super();
		this.scale = scale;
		this.fallbackColor = fallbackColor;
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		// Drawing applies the same size and baseline change as measuring, so both agree.
		updateMeasureState(tp);
		if (colors != null) {
			// Color 0 is used when no entry in colors matches the paint's state.
			tp.setColor(colors.getColorForState(tp.drawableState, 0));
		}
		else {
			tp.setColor(fallbackColor);
		}
	}

	@Override
	public void updateMeasureState(TextPaint textPaint) {
		// Shift the baseline by the change in ascent so the scaled text stays aligned to the top
		float ascent = textPaint.ascent();
	    Paint.FontMetrics fixupFm = textPaint.getFontMetrics();
	    // Extra room between top and ascent, folded into the baseline shift so the scaled glyphs
	    // keep their top edge.
	    float fixup = (fixupFm.top - fixupFm.ascent);

	    // scale text down
	    textPaint.setTextSize(textPaint.getTextSize() * scale);

	    // ascent of the scaled text
	    float scaledAscent = textPaint.ascent();
	    
	    // adjust baseline
	    textPaint.baselineShift = (int)(textPaint.baselineShift - (scaledAscent - ascent - fixup));
	}
}
