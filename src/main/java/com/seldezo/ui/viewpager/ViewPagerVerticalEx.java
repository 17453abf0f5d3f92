package com.seldezo.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Расширяем, чтобы перехватить касание. */
public class ViewPagerVerticalEx extends ViewPagerVertical {

    private void init() {
    }

    public interface InterceptListener {

        /**
         * @param child
         *     Дочерний элемент, для которого проверяется скроллинг.
         *
         * @return
         *     {@code true}, если считать, что дочерний элемент может скроллиться.
         */
        boolean interceptScroll(ViewPagerVerticalEx view, View child);

        /**
         * @return
         *     {@code true}, если событие касания считается обработанным и дальше не передаётся.
         */
        boolean interceptTouch(MotionEvent ev);
    }

    private InterceptListener listener;

    public ViewPagerVerticalEx(Context context) {
        super(context);
        init();
    }

    public ViewPagerVerticalEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // A true from the listener is returned without asking the base class, so the child counts
        // as scrollable.
        if (listener != null && listener.interceptScroll(this, view)) {
            return true;
        }
        return super.canScroll(view, checkV, dx, x, y);
    }

    @Override
    public boolean canScrollChild(View view, boolean checkV, int dx, int x, int y) {
        if (listener != null && listener.interceptScroll(this, view)) {
            return true;
        }
        return super.canScrollChild(view, checkV, dx, x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the listener consumes the event, neither the pager nor its children see it.
        if (listener != null && listener.interceptTouch(ev)) {
            return true;
        }
        // On failure the event is reported as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable ignored) {
            // Любая ошибка при обработке касания игнорируется.
            return false;
        }
    }

    /**
     * Если среди страниц в пределах offscreen-лимита есть страница с шириной меньше 0.99,
     * адаптер устанавливается заново с сохранением текущей позиции.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        PageAdapter adapter = getAdapter();
        boolean resize = false;
        if (adapter != null) {
            int limit = getOffscreenPageLimit();
            int currentItem = getCurrentItem();
            int count = adapter.getCount();
            // Scans pages within the offscreen limit of the current one, clamped to [0, count).
            // For example, current 5, limit 1, count 6 checks pages 4 and 5. Stops at the first
            // narrow page.
            for (int index = Math.max(0, currentItem - limit), end = Math.min(currentItem + limit + 1, count); index < end && !resize; index++) {
                if (adapter.getPageWidth(index)  < 0.99f) {
                    resize = true;
                }
            }
        }
        if (resize) {
            // Пересоздание страниц откладывается через post().
            post(() -> {
                // The position is read when the task runs, not taken from the earlier value. It is
                // restored without animation after the adapter is reset.
                final int currentItem = getCurrentItem();
                setAdapter(getAdapter());
                setCurrentItem(currentItem, false);
            });
        }
    }

    /**
     * Passing null removes the listener, and every use checks for null.
     */
    public void setEvents(InterceptListener listener) {
        this.listener = listener;
    }
}
