package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * List view of the contacts screens. Several scroll listeners can watch it; it keeps a selection
 * that the populator sets while the list has no focus ("cheater" selection) and applies it on
 * request; its top and bottom padding give room under overlapping bars (overscroll), and it can
 * skip layout requests while a row slides.
 */
public class ContactsListView extends ListView {

	private final ArrayList<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
	private final ArrayList<LinearLayoutEx> onScreenViews = new ArrayList<>();
	private int cheaterSelectedPosition = -1;
	private long cheaterSelectedId = -1;
	private boolean ignoreRequestLayout;
	private int baseTopOverscroll;
	private int baseBottomOverscroll;
	private int overscrollBottom;

	public ContactsListView(Context context) {
		this(context, null);
	}

	public ContactsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipToPadding(false);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				for (AbsListView.OnScrollListener l : new ArrayList<>(scrollListeners)) {
					l.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				for (AbsListView.OnScrollListener l : new ArrayList<>(scrollListeners)) {
					l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				for (LinearLayoutEx row : new ArrayList<>(onScreenViews)) {
					row.updateOnScreenState();
				}
			}
		});
	}

	/** A row that wants to know when it comes on screen; it is checked again on every scroll. */
	public void registerOnScreenView(LinearLayoutEx row) {
		if (!onScreenViews.contains(row)) {
			onScreenViews.add(row);
		}
	}

	public void unregisterOnScreenView(LinearLayoutEx row) {
		onScreenViews.remove(row);
	}

	public void addHeader(View header) {
		addHeaderView(header, null, false);
	}

	public void addScrollListener(AbsListView.OnScrollListener listener) {
		if (listener != null && !scrollListeners.contains(listener)) {
			scrollListeners.add(listener);
		}
	}

	public void removeScrollListener(AbsListView.OnScrollListener listener) {
		scrollListeners.remove(listener);
	}

	public void setCheaterSelectedItemPosition(int position) {
		cheaterSelectedPosition = position;
	}

	public void setCheaterSelectedItemId(long id) {
		cheaterSelectedId = id;
	}

	/**
	 * The kept selection when the list has no focus of its own.
	 */
	@Override
	public long getSelectedItemId() {
		return hasFocus() || cheaterSelectedId < 0 ? super.getSelectedItemId() : cheaterSelectedId;
	}

	/**
	 * Moves the list's selection to the kept position; a position outside the list clears it.
	 */
	public void updateSelection() {
		int position = cheaterSelectedPosition;
		if (position >= 0 && position < getCount()) {
			setSelection(position);
		} else {
			clearChoices();
		}
	}

	/**
	 * Scrolls the kept position into view when it is off screen.
	 */
	public void updateScroll() {
		int position = cheaterSelectedPosition;
		if (position < 0 || position >= getCount()) {
			return;
		}
		if (position < getFirstVisiblePosition() || position > getLastVisiblePosition()) {
			smoothScrollToPosition(position);
		}
	}

	public void setIgnoreRequestLayout(boolean ignore) {
		ignoreRequestLayout = ignore;
	}

	@Override
	public void requestLayout() {
		if (!ignoreRequestLayout) {
			super.requestLayout();
		}
	}

	public void setBaseTopOverscroll(int height) {
		baseTopOverscroll = height;
		updatePadding();
	}

	public void setBaseBottomOverscroll(int height) {
		baseBottomOverscroll = height;
		updatePadding();
	}

	public void setOverscrollBottom(int height) {
		overscrollBottom = height;
		updatePadding();
	}

	private void updatePadding() {
		setPadding(getPaddingLeft(), baseTopOverscroll, getPaddingRight(), baseBottomOverscroll + overscrollBottom);
	}
}
