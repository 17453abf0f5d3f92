/*
 * A text input that treats the hardware call key as a send key and limits message length by mode.
 * While a SendListener is set, a call-key press is consumed and reported through onSend when the
 * key is released. setMode installs one length filter: 4096 characters for TEXT and a shorter
 * limit for ALERT.
 */
package com.seldezo.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.seldezo.core.CoreServices;

public class TextingEditText extends EmojiEditText {

    private SendListener listener;

    public void setSendListener(SendListener l) { listener = l; }

    public interface SendListener {
        void onSend(TextingEditText sender);
    }

    public enum Mode {
        TEXT,
        ALERT
    }

    public TextingEditText(Context context) {
        super(context);
        init();
    }

    public TextingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        // Installs the TEXT filter during construction, so the 4096 limit applies even if setMode
        // is never called.
        setMode(Mode.TEXT);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the call key falls back to default handling, and a reattached view needs
        // setSendListener again.
        setSendListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key-down is consumed as well as the key-up, which keeps the whole press away from
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_CALL) && (listener != null)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_CALL) && (listener != null)) {
            listener.onSend(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setMode(Mode mode) {
        int textmaxlen;
        boolean can_send = (mode != Mode.ALERT);
        if (!can_send) {
            String upgrade = CoreServices.resolveLanguageManager().getString("text_message_upgrade");
            // ALERT leaves room for the localized upgrade text plus one more character. For
            // example, a 20-character string gives a limit of 140 - 21 = 119.
            textmaxlen = 140 - (upgrade.length() + 1);
        } else textmaxlen = 4096;

        // Replaces the whole filter array, so any filter set earlier is dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(textmaxlen)});
    }
}
