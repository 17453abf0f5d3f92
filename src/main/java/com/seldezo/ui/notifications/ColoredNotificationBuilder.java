/*
 * Adds an accent color to the base builder's configuration and fixes these notifications as
 * non-summary, auto-cancelling and high priority.
 */
package com.seldezo.ui.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class ColoredNotificationBuilder extends NotificationBuilderBase {
    public static final int API_LEVEL_LOLLIPOP = 21;
    protected int color;

    public ColoredNotificationBuilder(Context context, int requestCode) {
        super(context, requestCode);
    }

    @Override
    public void configure(NotificationCompat.Builder builder) {
        super.configure(builder);
        // The timestamp is shown only when the inherited when value is nonzero.
        builder.setColor(this.color).setShowWhen(this.when != 0);
    }

    @Override
    public NotificationBuilderBase setColor(int color) {
        // Stored until configure applies it; returns this for chaining.
        this.color = color;
        return this;
    }

    @Override
    public boolean isGroupSummary() {
        return false;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }
}
