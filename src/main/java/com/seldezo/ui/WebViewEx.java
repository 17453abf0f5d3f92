package com.seldezo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that, while its flag is set (from creation until the page first becomes visible), draws
 * only its background, so no blank white page flashes before the content.
 */
public class WebViewEx extends WebView {
	private boolean flag = true;

	public WebViewEx(Context context) {
		super(context);
	}

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setFlag(boolean flag) {
		if (this.flag != flag) {
			this.flag = flag;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (flag) {
			if (getBackground() != null) {
				getBackground().draw(canvas);
			}
			return;
		}
		super.onDraw(canvas);
	}
}
