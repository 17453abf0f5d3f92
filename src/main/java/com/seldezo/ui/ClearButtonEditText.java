/*
 * Extends AppCompatEditText with a clear button drawn inside the right edge. updateClearButton
 * puts a transparent placeholder bitmap in the right compound-drawable slot whenever there is text
 * and a clear drawable, which reserves space, while dispatchDraw paints the real icon over that
 * space. The touch listener treats a press in that area as a clear action. An optional listener,
 * held through a WeakReference, gets first chance at key events before the input method.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.platform.StringUtils;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public class ClearButtonEditText extends AppCompatEditText
{
    public ClearButtonEditText(Context context)
    {
        super(context);
        // Every constructor ends here, so attribute reading and listener setup happen once per
        // view.
        initAttributes(context, null, 0);
    }

    public ClearButtonEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ClearButtonEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        if (getCompoundDrawables()[2] != null && clearDrawable != null)
        {
            int buttonWidth = clearDrawable.getIntrinsicWidth();
            int buttonHeight = clearDrawable.getIntrinsicHeight();
            // Worked example: width 400, compound right padding 60, left padding 16, scrollX 0
            // gives a left edge of 400 - 60 + 8 = 348. Adding scrollX keeps the icon fixed while
            // the text scrolls.
            int buttonLeft = getWidth() - getCompoundPaddingRight() + getPaddingLeft() / 2 + getScrollX();
            int buttonRight = buttonLeft + buttonWidth;
            // Centers the icon vertically inside the padding; for a height of 100, paddings of 10
            // and a 32-pixel icon, top is 10 + (100 - 32 - 20) / 2 = 34.
            int buttonTop = getPaddingTop() + (getHeight() - buttonHeight - getPaddingTop() - getPaddingBottom()) / 2;
            int buttonBottom = buttonTop + buttonHeight;
            clearDrawable.setBounds(buttonLeft, buttonTop, buttonRight, buttonBottom);
            clearDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        KeyPreImeListener e;
        WeakReference<KeyPreImeListener> wr = events;
        if (wr != null)
            e = wr.get();
        else
            e = null;
        // The listener is consulted first; if it returns true the key is consumed, and if it has
        // been garbage collected the default handling runs.
        if ((e != null) && (e.handleKeyPreIme(keyCode, event)))
            return true;
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The hint is removed while measuring; any failure is ignored
        CharSequence hint = getHint();
        try
        {
            setHint(null);
        }
        catch (Throwable ignored)
        {
        }
        try
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        catch (Throwable ignored)
        {
        }
        try
        {
            setHint(hint);
        }
        catch (Throwable ignored)
        {
        }
    }

    public void setClearButtonDrawable(Drawable value)
    {
        clearDrawable = value;
        updateClearButton();
    }

    public void setEvents(KeyPreImeListener value)
    {
        // A null value removes the listener. The weak reference means this view does not keep the
        // listener alive.
        events = (value != null) ? new WeakReference<>(value) : null;
    }

    @SuppressWarnings("ConstantConditions")
    private void initAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        Drawable clearDrawable = null;

        if (attrs != null)
        {
            // Reads the clear icon from the view's styled attributes. If reading throws, the icon
            // stays null and the array is still recycled.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearButtonEditText, defStyle, 0);
            if (a != null)
            {
                try
                {
                    clearDrawable = a.getDrawable(R.styleable.ClearButtonEditText_clearButtonEditTextClearButton);
                }
                catch (Exception ignored)
                {
                }
                a.recycle();
            }
        }

        TextViewKt.doAfterTextChanged(this, text -> {
            updateClearButton();
            return Unit.INSTANCE;
        });

        setOnTouchListener((v, event) -> {
            // A press counts only when a right drawable is present, meaning there is text, and it
            // falls inside the right compound padding.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getCompoundDrawables()[2] != null) &&
                    (event.getX() > getWidth() - getCompoundPaddingRight()))
            {
                setText("");
                updateClearButton();
                clearPressed = true;
                return true;
            }

            // The up event that follows a clear is also consumed, so the EditText never receives
            // that gesture.
            if ((event.getAction() == MotionEvent.ACTION_UP) && clearPressed)
            {
                clearPressed = false;
                return true;
            }
            return false;
        });
        setClearButtonDrawable(clearDrawable);
    }

    private Unit updateClearButton()
    {
        Drawable clear;
        if (clearDrawable != null)
        {
            int w = clearDrawable.getIntrinsicWidth();
            // The bitmap is transparent and one pixel tall. Its width is the icon width plus half
            // the left padding, for example 32 + 8 = 40 pixels.
            Bitmap b = Bitmap.createBitmap(w + (getPaddingLeft() / 2), 1, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.TRANSPARENT);
            clear = new BitmapDrawable(getContext().getResources(), b);
            clear.setBounds(0, 0, clear.getIntrinsicWidth(), 1);
        }
        else
            clear = null;

        Drawable[] compoundDrawables = getCompoundDrawables();
        // The placeholder is used only while there is text, so the button disappears for empty
        // text or a null clear drawable. The left, top and bottom drawables are kept.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                !StringUtils.isEmpty(getText()) ? clear : null,
                compoundDrawables[3]);
        return Unit.INSTANCE;
    }

    public interface KeyPreImeListener
    {
        boolean handleKeyPreIme(int keyCode, KeyEvent event);
    }

    /**
     * Icon painted in dispatchDraw. When null, no placeholder is set, so no button is drawn and no
     * press is detected.
     */
    private Drawable clearDrawable;
    private WeakReference<KeyPreImeListener> events;
    /**
     * Set on a press that cleared the text and reset on the matching up event.
     */
    private boolean clearPressed;
}
