/*
 * Turns a View click into a call on a Listener, tagged with the integer id fixed at construction,
 * so one listener can tell several click sources apart by id.
 */
package com.seldezo.generated.callback;

import android.view.View;

public final class ClickCallback implements View.OnClickListener {
    final Listener handler;
    final int callbackId;
    public ClickCallback(Listener handler, int callbackId) {
        this.handler = handler;
        this.callbackId = callbackId;
    }
    @Override public void onClick(View view) {
        // The clicked view is passed along with the id.
        handler._internalCallbackOnClick(callbackId, view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int callbackId, View view);
    }
}
