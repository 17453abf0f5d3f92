package com.seldezo.ui.theme;

import androidx.compose.ui.unit.Dp;

public final class DpHashes {
  /**
   * Adds the Dp hash to prevHash, then multiplies. Int overflow wraps silently.
   */
  public static int combineHash(float _this, int prevHash, int prime) {
    return prime * (prevHash + Dp.hashCode_impl(_this));
  }
}
