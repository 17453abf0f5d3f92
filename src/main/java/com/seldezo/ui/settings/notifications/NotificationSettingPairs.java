package com.seldezo.ui.settings.notifications;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class NotificationSettingPairs {

  // Builds a pair keyed by the third argument, holding a sound made from the first two.
  public static Pair<String, SeldezoNotificationSound> of(String file, String file2, String specificFile) {
    // file and file2 keep their order inside SeldezoNotificationSound; only specificFile moves to the
    // front.
    return TuplesKt.to(specificFile, new SeldezoNotificationSound(file, file2));
  }
}
