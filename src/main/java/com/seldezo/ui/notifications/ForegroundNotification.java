package com.seldezo.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.seldezo.core.UiManager;
import com.seldezo.notifications.NotificationStatusEnvironment;

/**
 * The ongoing notification that keeps the service in the foreground. It shows the app's header and
 * status line, with the count of pending contact invitations; a tap opens the app. While
 * interactive (the "always show notification" setting), every refresh posts it again.
 */
public class ForegroundNotification {
    private final NotificationStatusEnvironment environment;
    private final NotificationBuilderBase builder;
    private boolean interactive;

    private ForegroundNotification(NotificationStatusEnvironment environment, NotificationBuilderBase builder) {
        this.environment = environment;
        this.builder = builder;
    }

    public static ForegroundNotification create(NotificationStatusEnvironment environment, int id, String channelId) {
        NotificationBuilderBase builder = NotificationBuilderBase.create(environment.getContext(), id, channelId);
        builder.setOngoing(true).setOnlyAlertOnce(true).setAutoCancel(false);
        return new ForegroundNotification(environment, builder);
    }

    public int getId() {
        return builder.getId();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** Fills the builder from the current state and builds the notification. */
    public Notification buildNotification() {
        update();
        return builder.buildNotification();
    }

    /** Brings the posted notification up to date; only an interactive notification is posted. */
    public void refresh() {
        update();
        if (interactive) {
            builder.show();
        }
    }

    public void cancel() {
        builder.cancel();
    }

    /** Whether the notification is posted for the user to see: only while interactive. */
    public boolean isVisible() {
        return interactive;
    }

    /** The state it shows changed: brings it up to date as refresh does. */
    public void invalidate() {
        refresh();
    }

    private void update() {
        Context context = environment.getContext();
        UiManager uiManager = environment.getUiManager();
        builder.setIcon(context.getApplicationInfo().icon);
        builder.setTitle(uiManager.getHeaderText());
        builder.setText(uiManager.getStatusFlow().getValue());
        builder.setNumber(environment.getPendingInvitationCount());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, builder.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
