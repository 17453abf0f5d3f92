/*
 * Receives notification broadcasts and hands each intent down a fallback chain, stopping at the
 * first handler that claims it: the action router first, then NotificationActionHandler, then
 * NotificationIntents.
 */
package com.seldezo.ui.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.util.ActionRouter;

import dagger.Lazy;

import javax.inject.Inject;

public class NotificationIconReceiver extends BaseBroadcastReceiver {
    public static final ActionRouter broadcastHelper = new ActionRouter("(PROXY2)") {
        @Override
        public Intent createBaseIntent() {
            return new Intent(CoreServices.getContext(), NotificationIconReceiver.class);
        }

        @Override
        public Logger getLogger() {
            return CoreServices.resolveLogger();
        }

        @Override
        public PendingIntent toPendingIntent(Intent intent) {
            // Request code 0 with FLAG_UPDATE_CURRENT means intents that compare equal share one
            // PendingIntent, whose extras are replaced by the newest. FLAG_IMMUTABLE keeps
            // receivers from altering it.
            return PendingIntent.getBroadcast(CoreServices.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    };
    @Inject
    Lazy<NotificationIntents> messageNotificationHelperProvider;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent == null) {
            CoreServices.resolveLogger().logWarning("Received a bad notification broadcast without an intent");
            return;
        }
        String action = intent.getAction();
        CoreServices.resolveLogger().logDebug("Received notification broadcast [" + action + "] and extras " + intent.getExtras());
        // A null action skips the router but still reaches the other two handlers.
        if ((action == null || !broadcastHelper.dispatch(action, context, intent)) && !NotificationActionHandler.handleNotificationIntent(context, intent)) {
            this.messageNotificationHelperProvider.get().handleIntent(context, intent);
        }
    }
}
