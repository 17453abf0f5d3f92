/*
 * Confirmation popup for SendLocationActivity; cancelling it finishes that activity, so no
 * half-started send stays open.
 */
package com.seldezo.ui;

class SendLocationDialog extends PopupDialog {
    final SendLocationActivity activity;

    public SendLocationDialog(SendLocationActivity activity, boolean cancelable, boolean cancelDirectButtons, boolean cancelOnTouchOutside) {
        super(cancelable, cancelDirectButtons, cancelOnTouchOutside);
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
