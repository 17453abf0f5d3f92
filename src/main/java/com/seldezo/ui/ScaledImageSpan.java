/*
 * Image span sized from the surrounding font: getSize derives the drawable's height from the font
 * ascent, keeps its aspect ratio, and stores the result as bounds that draw uses to sit the image
 * on the descent line.
 */
package com.seldezo.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ScaledImageSpan extends ImageSpan {
	
	public ScaledImageSpan(float scale, Drawable b) {
		super(b);
		this.scale = scale;
	}
	
	private float scale;

	@Override
	public void draw(Canvas canvas, CharSequence text, 
			int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Paint.FontMetrics pfm = paint.getFontMetrics();
		Drawable b = getDrawable();
		canvas.save();
		canvas.translate(x, y + pfm.descent - b.getBounds().bottom);
		b.draw(canvas);
		canvas.restore();
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
	    Paint.FontMetrics pfm = paint.getFontMetrics();
	    Drawable b = getDrawable();
	    int w = 0;
	    int h = 0;
	    if (pfm != null) {
	        int ow = b.getIntrinsicWidth();
	        int oh = b.getIntrinsicHeight();
		    // With an ascent of -20 and scale 0.8, h is 16; a 30 by 20 drawable gets w 24, and one
		    // without intrinsic size becomes 16 square; the long cast keeps h times width from
		    // overflowing.
		    h = (int)(scale * -pfm.ascent);
	        if ((ow <= 0) || (oh <= 0)) {
		        w = h;
	        }
	        else {
	            w = (int)(h * (long)ow / oh);
	        }
	    }
	    if (b != null) {
	        b.setBounds(0, 0, w, h);
	    }
	    return w;
	}
}
