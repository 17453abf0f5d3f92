package com.seldezo.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab views above a {@link ViewPager}, one per page, of equal width. The views come from
 * the {@link TabCreateListener}, else they are the pages' titles. Tapping a tab shows its page.
 */
public class ViewPagerTitleStrip extends LinearLayout {

	/** Makes the view of a tab. */
	public interface TabCreateListener {
		View createTabView(int index);
	}

	private TabCreateListener tabCreateListener;
	private ViewPager pager;

	private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
		@Override
		public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
			createTabs();
		}
	};

	private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			onTabSelected(position);
		}
	};

	public ViewPagerTitleStrip(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ViewPagerTitleStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabCreateListener(TabCreateListener listener) {
		tabCreateListener = listener;
	}

	public void setViewPager(ViewPager value) {
		if (pager != null) {
			pager.removeOnPageChangeListener(pageChangeListener);
			pager.removeOnAdapterChangeListener(adapterChangeListener);
		}
		pager = value;
		if (value != null) {
			value.addOnPageChangeListener(pageChangeListener);
			value.addOnAdapterChangeListener(adapterChangeListener);
		}
		createTabs();
	}

	public ViewPager getViewPager() {
		return pager;
	}

	/** Builds the tab views anew for the pages of the pager's adapter. */
	public void createTabs() {
		removeAllViews();
		PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = tabCreateListener != null ? tabCreateListener.createTabView(i) : null;
			if (tab == null) {
				TextView title = new TextView(getContext());
				title.setGravity(Gravity.CENTER);
				title.setText(adapter.getPageTitle(i));
				tab = title;
			}
			final int index = i;
			tab.setOnClickListener(v -> {
				if (pager != null) {
					pager.setCurrentItem(index);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		onTabSelected(pager.getCurrentItem());
	}

	/** Called when the pager shows another page. */
	protected void onTabSelected(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}
}
