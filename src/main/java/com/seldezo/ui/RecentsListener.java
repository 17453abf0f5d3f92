/*
 * Callback for changes to a recent entry and for notification events that carry a count.
 */
package com.seldezo.ui;

import com.seldezo.contacts.Recent;
import com.seldezo.events.NotificationEvent;

interface RecentsListener {

    void onRecentChanged(Recent recent);

    void onNotification(NotificationEvent event, int count);
}
