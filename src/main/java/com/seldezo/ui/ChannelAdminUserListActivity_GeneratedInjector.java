package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of ChannelAdminUserListActivity casts its component to
 * this type to inject it.
 */
public interface ChannelAdminUserListActivity_GeneratedInjector {
  void injectChannelAdminUserListActivity(ChannelAdminUserListActivity channelAdminUserListActivity);
}
