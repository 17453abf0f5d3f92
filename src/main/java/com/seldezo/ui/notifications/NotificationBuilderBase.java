package com.seldezo.ui.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;

import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.SeldezoImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the content of one status bar notification and posts it under a fixed id. Setters return
 * the builder so calls can be chained; show() builds and posts, cancel()/hide() remove it.
 * Subclasses add the color (ColoredNotificationBuilder) and the Android O channel
 * (ChannelNotificationBuilder).
 */
public abstract class NotificationBuilderBase {
    private final Context context;
    private final int id;
    protected long when;
    private int smallIcon;
    private CharSequence title;
    private CharSequence text;
    private CharSequence subText;
    private List<CharSequence> lines;
    private int number;
    private int lightColor;
    private int lightOnMs;
    private int lightOffMs;
    private boolean ongoing;
    private boolean onlyAlertOnce;
    private boolean autoCancel;
    private PendingIntent contentIntent;
    private PendingIntent deleteIntent;
    private Bitmap largeIcon;
    private final List<NotificationCompat.Action> actions = new ArrayList<>();
    private Notification lastNotification;

    public NotificationBuilderBase(Context context, int requestCode) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.id = requestCode;
    }

    /**
     * A builder posting under [id] into the channel [channelId] (the raw id, without the package
     * prefix).
     */
    public static NotificationBuilderBase create(Context context, int id, String channelId) {
        return new ChannelNotificationBuilder(context, id, channelId);
    }

    /**
     * The builder behind a message notification icon. An id of 0 takes the next free request code.
     */
    public static NotificationBuilderBase createNotificationIcon(Context context, int id, String channelId) {
        return create(context, id != 0 ? id : com.seldezo.core.CoreServices.getCrypto().nextRequestCode(), channelId);
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The channel of the notification last posted. */
    public String getChannelId() {
        return lastNotification != null ? lastNotification.getChannelId() : null;
    }

    public NotificationBuilderBase setIcon(int resId) {
        this.smallIcon = resId;
        return this;
    }

    public NotificationBuilderBase setSmallIcon(int resId) {
        return setIcon(resId);
    }

    public NotificationBuilderBase setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public NotificationBuilderBase setContentTitle(CharSequence title) {
        return setTitle(title);
    }

    public NotificationBuilderBase setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public NotificationBuilderBase setContentText(CharSequence text) {
        return setText(text);
    }

    public NotificationBuilderBase setSubText(CharSequence subText) {
        this.subText = subText;
        return this;
    }

    public NotificationBuilderBase setLines(List<? extends CharSequence> lines) {
        this.lines = lines == null ? null : new ArrayList<CharSequence>(lines);
        return this;
    }

    public NotificationBuilderBase setNumber(int number) {
        this.number = number;
        return this;
    }

    public NotificationBuilderBase setLights(int color, int onMs, int offMs) {
        this.lightColor = color;
        this.lightOnMs = onMs;
        this.lightOffMs = offMs;
        return this;
    }

    public NotificationBuilderBase setWhen(long when) {
        this.when = when;
        return this;
    }

    public NotificationBuilderBase setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationBuilderBase setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public NotificationBuilderBase setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public NotificationBuilderBase setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    public NotificationBuilderBase setDeleteIntent(PendingIntent intent) {
        this.deleteIntent = intent;
        return this;
    }

    public abstract NotificationBuilderBase setColor(int color);

    public NotificationBuilderBase setActions(List<NotificationCompat.Action> actions) {
        this.actions.clear();
        if (actions != null) {
            this.actions.addAll(actions);
        }
        return this;
    }

    /** Takes the bitmap of [image] as the large icon; null removes it. */
    public NotificationBuilderBase setLargeIcon(ReferencedImage image) {
        SeldezoImage img = image != null ? image.getImage() : null;
        Drawable d = img != null ? img.get() : null;
        this.largeIcon = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        return this;
    }

    public NotificationBuilderBase setImage(ReferencedImage image) {
        return setLargeIcon(image);
    }

    /** Large icons are shown from Lollipop on. */
    public boolean supportsImages() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /** From Lollipop on the system cuts the large icon round itself. */
    public boolean isCircularIcon() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isGroupSummary() {
        return false;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public boolean isHighPriority() {
        return false;
    }

    /** Whether show() can post: the builder needs a small icon. */
    public boolean isReady() {
        return smallIcon != 0;
    }

    /** Puts the notification into its channel (Android O and later). */
    public void applyChannel(NotificationCompat.Builder builder) {
    }

    /** Sound, lights and priority for systems before channels. */
    public void applyLegacySettings(NotificationCompat.Builder builder) {
        if (lightOnMs > 0) {
            builder.setLights(lightColor, lightOnMs, lightOffMs);
        }
        builder.setPriority(isHighPriority() ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
    }

    public void configure(NotificationCompat.Builder builder) {
        builder.setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(text)
            .setSubText(subText)
            .setNumber(number)
            .setWhen(when)
            .setOngoing(ongoing)
            .setOnlyAlertOnce(onlyAlertOnce)
            .setAutoCancel(isAutoCancel())
            .setGroupSummary(isGroupSummary())
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent)
            .setLargeIcon(largeIcon);
        if (lines != null && lines.size() > 1) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            for (CharSequence line : lines) {
                style.addLine(line);
            }
            builder.setStyle(style);
        } else if (lines != null && lines.size() == 1) {
            // One line (a single message) shows it in full.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(lines.get(0)));
        } else if (text != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action);
        }
    }

    public Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        configure(builder);
        applyChannel(builder);
        applyLegacySettings(builder);
        return builder.build();
    }

    /** Builds and posts the notification; posts nothing while the builder is not ready. */
    public void show() {
        // Built first: building looks up the channel, which isReady() of ChannelNotificationBuilder needs.
        Notification notification = buildNotification();
        if (!isReady()) {
            return;
        }
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            lastNotification = notification;
            manager.notify(id, notification);
        }
    }

    public void cancel() {
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public void hide() {
        cancel();
    }
}
