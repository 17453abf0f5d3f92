package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.seldezo.R;

/**
 * LinearLayout, который при показе и скрытии анимирует изменение собственной
 * высоты или ширины.
 */
public class SlidingLinearLayout extends LinearLayout {

	/**
	 * Длительность анимации по умолчанию.
	 */
	private static final int DEFAULT_DURATION = 250;


	/**
	 * Конструктор.
	 * @param context - контекст приложения
	 */
	public SlidingLinearLayout(Context context) {
		super(context);
		readAttributes(context, null, 0);
	}

	/**
	 * Конструктор.
	 * @param context - контекст приложения
	 * @param attrs - набор аттрибутов
	 */
	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}


	/**
	 * Конструктор.
	 * @param context - контекст приложения
	 * @param attrs - набор аттрибутов
	 * @param defStyle - стиль по умолчанию
	 */
	public SlidingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The expanded size is captured once, by whichever of attach or setLayoutParams happens
		// first. Later size changes from applySize must not overwrite it. Without layout params,
		// WRAP_CONTENT is the target.
		if (layoutParamsCaptured == false) {
			layoutParamsCaptured = true;
			ViewGroup.LayoutParams p = getLayoutParams();
			expandedWidth = ((p != null) ? p.width : ViewGroup.LayoutParams.WRAP_CONTENT);
			expandedHeight = ((p != null) ? p.height : ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling restores the expanded size and runs any pending endAction, so a caller
		// waiting on it still gets called after detach.
		cancelAnimation();
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		if (layoutParamsCaptured == false) {
			layoutParamsCaptured = true;
			expandedWidth = ((params != null) ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT);
			expandedHeight = ((params != null) ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Calls from another thread are re-posted to the creating thread and return at once, so
		// the change happens later.
		if (ownerThreadId != Thread.currentThread().getId()) {
			post(() -> setVisibility(visibility));
			return;
		}
		// Internal changes made through setVisibilityEx keep the running animation. Any external
		// call cancels it first, which restores full size and runs the pending endAction.
		if (settingVisibility) {
			super.setVisibility(visibility);
		} else {
			cancelAnimation();
			super.setVisibility(visibility);
		}
	}

	/**
	 * Устанавливает длительность анимации. Отрицательные значения заменяются на 0.
	 * @param duration - длительность анимации в милисекундах
	 */
	public void setDuration(int duration) {
		// For example, -100 becomes 0.
		this.duration = (duration >= 0) ? duration : 0;
	}

	/**
	 * Устанавливает, вертикальная или горизонтальная анимация.
	 * @param vertical - {@code true}, если анимация вертикальная
	 */
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * Устанавливает ширину view, если она отличается от текущей.
	 * @param width - требуемая ширина
	 */
	public void setViewWidth(int width) {
		ViewGroup.LayoutParams p = getLayoutParams();
		if (p == null) {
			return;
		}
		// An unchanged value skips requestLayout, so ticks that land on the same size cause no
		// layout pass.
		if (p.width == width) {
			return;
		}
		p.width = width;
		relayout();
	}

	/**
	 * Устанавливает высоту view, если она отличается от текущей.
	 * @param height - требуемая высота
	 */
	public void setViewHeight(int height) {
		ViewGroup.LayoutParams p = getLayoutParams();
		if (p == null) {
			return;
		}
		if (p.height == height) {
			return;
		}
		p.height = height;
		relayout();
	}

	/**
	 * Показывает или скрывает view, при необходимости с анимацией изменения высоты/ширины.
	 * Вызов из другого потока переносится в поток, в котором создан view.
	 *
	 * @see #cancelAnimation()
	 *
	 * @param show - {@code true}, если view должны отображаться
	 * @param animate - {@code true}, если анимация включена
	 * @param endAction - вызывается после окончания анимации
	 */
	public void animateVisibility(final boolean show, boolean animate, final Runnable endAction) {
		if (ownerThreadId != Thread.currentThread().getId()) {
			post(() -> animateVisibility(show, animate, endAction));
			return;
		}
		// Non-animated path: stop any timer, restore the expanded size, set the final visibility,
		// and run endAction synchronously.
		if ((!animate) || (this.animate == false)) {
			CountDownTimer animationTimer = this.animationTimer;
			if (animationTimer != null) {
				animationTimer.cancel();
				this.animationTimer = null;
			}
			cancelAnimation();
			hiding = false;
			showing = false;
			applySize((vertical == true) ? expandedHeight : expandedWidth);
			if (show == false) {
				setVisibilityEx(View.GONE);
			}
			else {
				setVisibilityEx(View.VISIBLE);
			}
			if (endAction != null) {
				endAction.run();
			}
			return;
		}
		if ((showing == false) && (hiding == false)) {
			// Idle and already in the requested state: for a show, re-measure and restore full
			// size. endAction runs at once.
			if (show == (getVisibility() == View.VISIBLE)) {
				if (show == true) {
					captureSize();
					applySize((vertical == true) ? expandedHeight : expandedWidth);
				}
				if (endAction != null) {
					endAction.run();
				}
				return;
			}
		}
		else if (show == showing) {
			// Already animating toward the same state: the animation keeps running, and the new
			// endAction runs immediately. The earlier endAction stays pending until the animation
			// finishes or is cancelled.
			if (show == true) {
				captureSize();
			}
			if (endAction != null) {
				endAction.run();
			}
			return;
		}
		// Reversing or starting: cancelling first runs the previous endAction and restores the
		// expanded size. captureSize then measures the full-size target the ticks scale from.
		cancelAnimation();
		captureSize();
		this.endAction = endAction;
		if (show == true) {
			// Shrink to 0 before becoming visible, so the view does not appear at full size before
			// the first tick.
			applySize(0);
			setVisibilityEx(View.VISIBLE);
		}
		showing = show;
		hiding = !show;
		// Ticks every 10 ms. The 250 ms default gives about 25 size updates.
		animationTimer = new CountDownTimer(duration, 10) {

			private final DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);

			@Override
			public void onFinish() {
				// A timer that was cancelled or replaced no longer matches animationTimer, so its
				// late callbacks do nothing.
				if (animationTimer != this) {
					return;
				}
				animationTimer = null;
				if (show == false) {
					setVisibilityEx(View.GONE);
				}
				else {
					applySize((vertical == true) ? expandedHeight : expandedWidth);
				}
				showing = false;
				hiding = false;
				// The field is cleared before the callback runs, so a cancelAnimation triggered
				// from inside the callback cannot run it a second time.
				SlidingLinearLayout.this.endAction = null;
				if (endAction != null) {
					endAction.run();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (animationTimer != this) {
					return;
				}
				// Worked example: with a duration of 250 and 125 ms left, t is 0.5.
				// DecelerateInterpolator(2.0) gives 1 − (1 − 0.5)^4 = 0.9375. With measuredHeight
				// 200, a show applies 187 px and a hide applies 12 px.
				float x = interpolator.getInterpolation((float)((duration - millisUntilFinished) /
						(float)duration));
				int size = (vertical == true) ? measuredHeight : measuredWidth;
				applySize((int)((float)size * ((showing == true) ? x : (1.0f - x))));
			}
		};
		animationTimer.start();
	}

	private void applySize(int size) {
		if (vertical == true) {
			setViewHeight(size);
		} else {
			setViewWidth(size);
		}
	}

	private void captureSize() {
		ViewUtils.measureView(this);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
	}

	/**
	 * Запрашивает перекомпоновку view.
	 */
	private void relayout() {
		requestLayout();
	}

	/**
	 * Запрашивает перекомпоновку всех view родителя, временно отключая обработку
	 * requestLayout в родительском {@link ContactsListView}.
	 */
	@SuppressWarnings("unused")
	private void relayoutChildren() {
		ContactsListView container = getContainer();
		if (container != null) {
			container.setIgnoreRequestLayout(true);
		}
		ViewParent parent = getParent();
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)parent;
			for (int i = 0; i < group.getChildCount(); i++) {
				group.getChildAt(i).requestLayout();
			}
		}
		if (container != null) {
			container.setIgnoreRequestLayout(false);
			container.invalidate();
		}
	}

	private void setVisibilityEx(int visibility) {
		settingVisibility = true;
		setVisibility(visibility);
		settingVisibility = false;
	}

	/**
	 * Ищет ближайший родительский {@link ContactsListView}.
	 * @return найденный контейнер или {@code null}
	 */
	private static ContactsListView findParentContainer(View v) {
		ViewParent parent = v.getParent();
		// The search stops at the first parent that is not a ViewGroup, such as the view root, and
		// returns null.
		if (parent instanceof ViewGroup == false) {
			return null;
		}
		if (parent instanceof ContactsListView) {
			return (ContactsListView)parent;
		} else {
			return findParentContainer((View)parent);
		}
	}

	/**
	 * Возвращает родительский {@link ContactsListView} этого view.
	 * @return найденный контейнер или {@code null}
	 */
	private ContactsListView getContainer() {
		return findParentContainer(this);
	}

	/**
	 * Отменяет анимацию, восстанавливает исходный размер и вызывает ожидающий endAction.
	 */
	private void cancelAnimation() {
		if (animationTimer != null) {
			animationTimer.cancel();
			animationTimer = null;
		}
		// A cancelled hide leaves the view at full size with its visibility unchanged.
		applySize((vertical == true) ? expandedHeight : expandedWidth);
		showing = false;
		hiding = false;
		Runnable endAction = this.endAction;
		this.endAction = null;
		if (endAction != null) {
			endAction.run();
		}
	}

	/**
	 * Запоминает поток создания и читает значения из аттрибутов.
	 *
	 * @param context - контекст приложения
	 * @param attrs - набор аттрибутов
	 * @param defStyle - стиль по умолчанию
	 */
	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		// Recorded before the early returns, so the thread check also works for views created
		// without attributes.
		ownerThreadId = Thread.currentThread().getId();
		if (attrs == null) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingLinearLayout, defStyle, 0);
		if (a == null) {
			return;
		}
		animate = a.getBoolean(R.styleable.SlidingLinearLayout_slidingLinearLayoutAnimate, true);
		// The attribute means horizontal, so it is inverted. The default is vertical.
		vertical = !a.getBoolean(R.styleable.SlidingLinearLayout_slidingLinearLayoutHorizontal,
				false);
		duration = a.getInteger(R.styleable.SlidingLinearLayout_slidingLinearLayoutAniDuration,
				DEFAULT_DURATION);
		// Negative durations from XML are clamped to 0, matching setDuration.
		if (duration < 0) {
			duration = 0;
		}
		a.recycle();
	}


	/**
	 * Таймер анимации.
	 * @see #animateVisibility(boolean, boolean, Runnable)
	 */
	private CountDownTimer animationTimer;

	/**
	 * Измеренная ширина view.
	 */
	private int measuredWidth;

	/**
	 * Измеренная высота view.
	 */
	private int measuredHeight;

	/**
	 * Исходная ширина из LayoutParams.
	 */
	private int expandedWidth;

	/**
	 * Исходная высота из LayoutParams.
	 */
	private int expandedHeight;

	/**
	 * Длительность анимации в миллисекундах.
	 * @see #animateVisibility(boolean, boolean, Runnable)
	 */
	private int duration = DEFAULT_DURATION;

	/**
	 * Вертикальность/горизонтальность анимации.
	 * @see #cancelAnimation()
	 * @see #animateVisibility(boolean, boolean, Runnable)
	 */
	private boolean vertical = true;

	/**
	 * Включена ли анимация.
	 * @see #animateVisibility(boolean, boolean, Runnable)
	 */
	private boolean animate = true;

	/**
	 * Идёт анимация показа.
	 * @see #animateVisibility(boolean, boolean, Runnable)
	 */
	private boolean showing;

	/**
	 * Идёт анимация скрытия.
	 * @see #animateVisibility(boolean, boolean, Runnable)
	 */
	private boolean hiding;

	/**
	 * Исходные размеры из LayoutParams уже сохранены.
	 * @see #onAttachedToWindow()
	 * @see #setLayoutParams(ViewGroup.LayoutParams)
	 */
	private boolean layoutParamsCaptured;

	/**
	 * Действие, выполняемое по завершении анимации.
	 */
	private Runnable endAction;

	/**
	 * {@code true} при внутренней установке видимости, которая не отменяет анимацию.
	 * @see #setVisibility(int)
	 */
	private boolean settingVisibility;

	/**
	 * Id потока, в котором создан View.
	 *
	 * @see #readAttributes(Context, AttributeSet, int)
	 * @see #animateVisibility(boolean, boolean, Runnable)
	 * @see #setVisibility(int)
	 */
	private long ownerThreadId;
}
