/*
 * Reports the result of a call alert sent to one contact back to MainActivity, running each
 * callback on the UI thread and dropping it once the activity is unusable.
 */
package com.seldezo.ui;

import com.seldezo.R;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.messages.CallAlertEvents;

class CallAlertListener implements CallAlertEvents {

    public CallAlertListener(MainActivity activity, Contact contact) {
        mainActivity = activity;
        this.contact = contact;
    }

    @Override
    public void onFailed(final boolean success) {
        mainActivity.runOnUiThread(() -> {
            // Checked inside the posted runnable, because the activity can stop being usable
            // between the callback and the UI thread running it.
            if (!mainActivity.isUsable()) {
                return;
            }

            // The failure text's %user% placeholder becomes the contact's formatted name, styled
            // as a white link on a dark system theme and a black one otherwise.
            mainActivity.showMessage(TextFormatter.formatPlaceholder(CoreServices.resolveLoginSession(),
                                        mainActivity._locale.getString("toast_call_alert_failed"),
                                                                 "%user%",
                                                                 ContactNames.getFormattedName(contact),
                                                                 mainActivity.isSystemDarkTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link));
        });
    }

    @Override
    public void onSent(int error) {
        mainActivity.runOnUiThread(() -> {
            if (mainActivity.isUsable()) {
                mainActivity.alerterProvider.get().update(null);
            }
        });
    }

    final MainActivity mainActivity;
    final Contact contact;
}
