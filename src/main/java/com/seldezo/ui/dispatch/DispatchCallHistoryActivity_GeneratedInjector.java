package com.seldezo.ui.dispatch;

/**
 * Implemented by the Hilt component; the generated base class of DispatchCallHistoryActivity casts its component to
 * this type to inject it.
 */
public interface DispatchCallHistoryActivity_GeneratedInjector {
  void injectDispatchCallHistoryActivity(DispatchCallHistoryActivity dispatchCallHistoryActivity);
}
