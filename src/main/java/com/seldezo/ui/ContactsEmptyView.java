package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a contacts list shows when it has nothing to list: an optional picture, a title, a body
 * text and an optional button.
 */
public class ContactsEmptyView extends LinearLayout {

	private final ImageView image;
	private final TextView title;
	private final TextView body;
	private final Button button;

	public ContactsEmptyView(Context context) {
		this(context, null);
	}

	public ContactsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		image = new ImageView(context);
		title = new TextView(context);
		body = new TextView(context);
		button = new Button(context);
		title.setGravity(Gravity.CENTER);
		body.setGravity(Gravity.CENTER);
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		image.setVisibility(GONE);
		button.setVisibility(GONE);
	}

	public void setTitleText(CharSequence text) {
		title.setText(text);
		title.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}

	public void setBodyText(CharSequence text) {
		body.setText(text);
		body.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}

	/**
	 * Shows the drawable resource, or hides the picture when it is null.
	 */
	public void setImage(Integer resId) {
		if (resId == null) {
			image.setImageDrawable(null);
			image.setVisibility(GONE);
		} else {
			image.setImageResource(resId);
			image.setVisibility(VISIBLE);
		}
	}

	public void showButton(boolean show, CharSequence text) {
		button.setText(text);
		button.setVisibility(show ? VISIBLE : GONE);
	}

	public void setButtonClickListener(View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}
}
