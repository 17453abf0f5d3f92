/*
 * Creates Android notification channels and channel groups under ids prefixed with the app's
 * package name, and binds notifications to those channels. The static createChannelGroup and
 * createChannel register groups and channels with the system. Instances later look up their
 * channel by the same prefixed id in applyChannel, and isReady stays false until that lookup
 * succeeds. A channel therefore has to be created before a builder for it can become ready.
 */
package com.seldezo.ui.notifications;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.seldezo.client.core.Log2;

public class ChannelNotificationBuilder extends ColoredNotificationBuilder {
    public static final int API_LEVEL_OREO = 26;
    /**
     * Cached system channel. It stays null until applyChannel finds the channel registered.
     */
    protected NotificationChannel channel;
    /**
     * Unprefixed id as passed to the constructor; every lookup adds the package prefix through
     * getChannelId.
     */
    protected String channelId;

    public ChannelNotificationBuilder(Context context, int requestCode, String channelId) {
        super(context, requestCode);
        this.channelId = channelId;
    }

    /**
     * Prefixes the id with the package name, so package a.b and id chat give a.b.chat. Group and
     * channel ids go through the same mapping, which keeps the group set on a channel matching the
     * id given to createChannelGroup.
     */
    public static String getChannelId(Context context, String channelId) {
        return context.getPackageName() + "." + channelId;
    }

    @Override
    public void applyChannel(NotificationCompat.Builder builder) {
        // A failed lookup leaves channel null, so the next call tries again instead of caching the
        // miss.
        if (this.channel == null) {
            this.channel = getNotificationManager().getNotificationChannel(getChannelId(getContext(), this.channelId));
        }
        if (this.channel != null) {
            builder.setChannelId(this.channel.getId());
        }
    }

    @Override
    public void applyLegacySettings(NotificationCompat.Builder builder) {
    }

    @Override
    public String getChannelId() {
        return getChannelId(getContext(), this.channelId);
    }

    @Override
    public boolean isReady() {
        return super.isReady() && this.channel != null;
    }

    public static void createChannelGroup(Context context, String groupId, String groupName) {
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        String uniqueGroupId = getChannelId(context, groupId);
        NotificationChannelGroup channelGroup = new NotificationChannelGroup(uniqueGroupId, groupName);
        if (manager != null) {
            manager.createNotificationChannelGroup(channelGroup);
        }
    }

    public static void createChannel(Context context, String channelId, String channelName, String channelGroupId, int channelImportance, Uri sound, boolean enableLights, int lightColor, boolean showBadge, boolean enableVibration) {
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        NotificationChannel channel;
        String uniqueChannelId = getChannelId(context, channelId);
        if (manager != null) {
            channel = manager.getNotificationChannel(uniqueChannelId);
        } else {
            channel = null;
        }
        // An existing channel only gets its name refreshed. Importance, lights, vibration, badge,
        // color, group and sound are applied only when the channel is new.
        if (channel != null) {
            channel.setName(channelName);
        } else {
            channel = new NotificationChannel(uniqueChannelId, channelName, channelImportance);
            channel.enableLights(enableLights);
            channel.enableVibration(enableVibration);
            channel.setShowBadge(showBadge);
            channel.setLightColor(lightColor);
            if (channelGroupId != null) {
                channel.setGroup(getChannelId(context, channelGroupId));
            }
            if (sound != null) {
                channel.setSound(sound, new AudioAttributes.Builder().setContentType(2).setUsage(5).build());
            }
        }
        try {
            manager.createNotificationChannel(channel);
        } catch (Throwable ex) {
            Log2.logError("Failed to create a notification channel " + channelId, ex);
        }
        // Grants the system UI package access to the sound URI so it can play it. This runs
        // whether or not channel creation above succeeded.
        if (sound != null) {
            context.grantUriPermission("com.android.systemui", sound, 1);
        }
    }
}
