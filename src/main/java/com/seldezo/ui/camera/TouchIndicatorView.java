/*
 * View that draws one white stroked circle of fixed radius at the coordinates last given to
 * setCoordinates. The radius and stroke width come from dimension resources, read once at
 * construction.
 */
package com.seldezo.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seldezo.R;
import com.seldezo.ui.ViewUtils;

public class TouchIndicatorView extends View {

    public TouchIndicatorView(Context context) {
        super(context);
        initPaint();
    }

    public TouchIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TouchIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Until setCoordinates is called, the circle is centred at (-1,-1), just outside the top-left
     * corner of the view.
     */
    private int x = -1;
    private int y = -1;
    private int radius = 0;
    private Paint paint;

    private void initPaint() {
        radius = ViewUtils.getDimensionPixels(R.dimen.touch_indicator_radius);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);

        Context c = getContext().getApplicationContext();
        float width = ViewUtils.getDimension(c, R.dimen.touch_indicator_stroke_width);
        paint.setStrokeWidth(width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * This only stores the point and does not invalidate the view, so the circle moves at the next
     * redraw.
     */
    public void setCoordinates(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
