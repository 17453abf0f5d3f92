/*
 * Shows one incoming-message toast at a time for texts, audio, images, locations, calls and ad hoc
 * messages. Each public method works out the sender and channel names from the contact's kind and
 * passes a translation key to show2. show2 builds the text on the caller's thread and posts the
 * toast work to the main thread. The toast field and the pendingShows counter are shared between
 * show2 and cancel, so that a cancel can still reach a toast that has been posted but not yet
 * shown.
 */
package com.seldezo.ui;

import android.text.SpannableStringBuilder;
import android.widget.Toast;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Services;
import com.seldezo.platform.Platform;
import com.seldezo.platform.StringHelper;
import com.seldezo.utils.TextUtils2;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class NotificationToast implements MessageToast {
  private Toast toast;
  /**
   * Counts show2 calls that have been posted but not yet run. It goes up before the post and down
   * after the toast is shown.
   */
  private final AtomicInteger pendingShows = new AtomicInteger();

  @Inject
  public NotificationToast() {}

  @Override
  public void showReceived(Contact contact, ChannelUser user, String text) {
    if (contact == null) {
      return;
    }
    // Only this method checks muting, and only when the text is empty. A muted contact with real
    // text still gets a toast.
    if (StringHelper.isEmpty(text)) {
      if (contact.isMuted()) {
        return;
      }
      text = Services.resolveTranslateService().getString("default_call_alert_text");
    }
    if (contact instanceof ChannelContact) {
      // For a channel, the sender comes from the channel user, and a missing user leaves it null.
      // For a direct contact, the contact itself is the sender and there is no channel name.
      String fromName = (user != null) ? formatName(user.getName()) : null;
      String channelName = formatContactName(contact);
      show2("notification_received_channel_alert", text, fromName, channelName);
    } else {
      String fromName = formatName(contact.getName());
      show2("notification_received_alert", text, fromName, null);
    }
  }

  @Override
  public void showAudio(Contact contact, ChannelUser user) {
    if (contact == null) {
      return;
    }
    if (contact instanceof ChannelContact) {
      String fromName = (user == null) ? null : formatName(user.getName());
      String channelName = formatContactName(contact);
      show2("notification_received_channel_audio", null, fromName, channelName);
    } else {
      String fromName = formatName(contact.getName());
      show2("notification_received_audio", null, fromName, null);
    }
  }

  @Override
  public void showLocation(Contact contact, ChannelUser user, String text) {
    if (contact == null) {
      return;
    }
    if (StringHelper.isEmpty(text)) {
      // An empty location text is replaced by a default string, whatever the muting state.
      text = Services.resolveTranslateService().getString("send_location_default");
    }
    if (contact instanceof ChannelContact) {
      String fromName = (user != null) ? formatName(user.getName()) : null;
      String channelName = formatContactName(contact);
      show2("notification_received_channel_location", text, fromName, channelName);
    } else {
      String fromName = formatName(contact.getName());
      show2("notification_received_location", text, fromName, null);
    }
  }

  @Override
  public void showText(Contact contact, ChannelUser user, String text) {
    // Unlike the other senders, an empty text drops the toast entirely.
    if ((contact == null) || StringHelper.isEmpty(text)) {
      return;
    }
    if (contact instanceof ChannelContact) {
      String fromName = (user != null) ? formatName(user.getName()) : null;
      String channelName = formatContactName(contact);
      show2("notification_received_channel_text", text, fromName, channelName);
    } else {
      String fromName = formatName(contact.getName());
      show2("notification_received_text", text, fromName, null);
    }
  }

  @Override
  public void showImage(Contact contact, ChannelUser user) {
    if (contact == null) {
      return;
    }
    if (contact instanceof ChannelContact) {
      String fromName = (user == null) ? null : formatName(user.getName());
      String channelName = formatContactName(contact);
      show2("notification_received_channel_image", null, fromName, channelName);
    } else {
      String fromName = formatName(contact.getName());
      show2("notification_received_image", null, fromName, null);
    }
  }

  @Override
  public void showAdhoc(Contact contact, String fromName) {
    if (contact == null) {
      return;
    }
    // An ad hoc toast always passes a channel name taken from the contact, and the sender comes
    // from the given name.
    String adhocName = formatName(fromName);
    String channelName = formatContactName(contact);
    show2("notification_received_adhoc", null, adhocName, channelName);
  }

  @Override
  public void cancel() {
    // This early check runs on the caller's thread and returns only when no show2 is pending. The
    // runnable reads the field again because a pending show2 may have replaced it.
    if ((pendingShows.get() == 0) && (toast == null)) {
      return;
    }
    Services.getMainThread()
        .postDelayed(
            () -> {
              Toast t = toast;
              if (t == null) {
                return;
              }
              t.cancel();
              toast = null;
            },
            0);
  }

  private void show2(String k, String text, String fromName, String channelName) {
    // While no screen of the app is in the foreground, only the user's "Show alerts in the
    // background" (the alert settings' visual alerts switch) lets a toast show.
    if (!CoreServices.getForegroundActivityTracker().isInForeground()
        && !CoreServices.getConfig().visualAlertsInBackground().getValue()) {
      return;
    }
    // The translated template has %text% replaced by the text, or by an empty string when the text
    // is null. formatNames then applies the sender and channel names, and either one may be null.
    SpannableStringBuilder toastText =
        ContactPictureHelper.formatNames(
            TextUtils2.replace(
                Services.resolveTranslateService().getString(k), "%text%", StringHelper.emptyIfNull(text)),
            fromName,
            channelName);
    // The counter is raised before posting, so a cancel issued in between still posts its own
    // runnable, and that runnable runs after this one.
    pendingShows.incrementAndGet();
    Services.getMainThread()
        .postDelayed(
            () -> {
              // Any earlier toast is cancelled first, so only the newest one stays on screen.
              Toast t = toast;
              if (t != null) {
                t.cancel();
              }
              toast = Toast.makeText(Services.resolveLoginSession(), toastText, Toast.LENGTH_LONG);
              toast.show();
              pendingShows.decrementAndGet();
            },
            0);
  }

  private String formatContactName(Contact contact) {
    // Returns null when Platform has no instance or there is no contact. show2 then formats the
    // toast without a channel name.
    if ((Platform.getInstance() == null) || (contact == null)) {
      return null;
    }
    return Services.getDisplayNames().getContactDisplayName(contact, null, true);
  }

  private String formatName(String name) {
    // Returns null when Platform has no instance or the name is empty, so the toast has no sender
    // name.
    if ((Platform.getInstance() == null) || StringHelper.isEmpty(name)) {
      return null;
    }
    return Services.getDisplayNames().getUserDisplayName(name, null, true);
  }
}
