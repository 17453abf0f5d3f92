package com.seldezo.ui;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;

/**
 * Short on-screen notices of what arrived from a contact (in a channel: from which user): call
 * alerts, voice, locations, texts, pictures and ad hoc calls. cancel() takes the current notice
 * away.
 */
public interface MessageToast {
  void showReceived(Contact contact, ChannelUser user, String text);

  void showAudio(Contact contact, ChannelUser user);

  void showLocation(Contact contact, ChannelUser user, String text);

  void showText(Contact contact, ChannelUser user, String text);

  void showImage(Contact contact, ChannelUser user);

  void showAdhoc(Contact contact, String fromName);

  void cancel();
}
