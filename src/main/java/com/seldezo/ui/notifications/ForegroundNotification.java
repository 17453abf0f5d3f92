package com.seldezo.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.seldezo.accounts.Account;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.status.UserStatus;
import com.seldezo.core.CoreServices;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.notifications.NotificationStatusEnvironment;

/**
 * The ongoing notification that keeps the service in the foreground. It shows the account and its
 * connection status, with the count of pending contact invitations; a tap opens the app. Once built
 * for the foreground it is visible, and every refresh posts it again with the current state.
 */
public class ForegroundNotification {
    private final NotificationStatusEnvironment environment;
    private final NotificationBuilderBase builder;
    private boolean interactive;
    private boolean visible;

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

    /** Fills the builder from the current state and builds the notification, which the service shows. */
    public Notification buildNotification() {
        update();
        visible = true;
        return builder.buildNotification();
    }

    /** Brings the shown notification up to date. */
    public void refresh() {
        update();
        if (visible) {
            builder.show();
        }
    }

    public void cancel() {
        visible = false;
        builder.cancel();
    }

    /** Whether the notification is shown: from its build for the foreground until it is cancelled. */
    public boolean isVisible() {
        return visible;
    }

    /** The state it shows changed: brings it up to date as refresh does. */
    public void invalidate() {
        refresh();
    }

    /** The account's connection status: its own status while signed in, else signing in or offline. */
    private static String getStatusText(ClientCore client) {
        LanguageManager languageManager = CoreServices.getLanguageManager();
        if (client != null && client.isSignedIn()) {
            return languageManager.getString(UserStatus.FACTORY.fromSession(client).getLocaleKey());
        }
        return languageManager.getString(client != null && client.isSigningIn() ? "signing_in" : "status_offline");
    }

    private void update() {
        Context context = environment.getContext();
        builder.setIcon(context.getApplicationInfo().icon);
        ClientCore client = ClientHolder.getClient();
        Account account = client != null ? client.getAccount() : null;
        String name = account != null ? account.getUsername() : null;
        builder.setTitle(!StringUtils.isEmpty(name) ? name : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        builder.setText(getStatusText(client));
        builder.setNumber(environment.getPendingInvitationCount());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, builder.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
