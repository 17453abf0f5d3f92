package com.seldezo.ui.theme;

public final class DpHashes {
  /**
   * Adds the Dp hash to prevHash, then multiplies. Int overflow wraps silently.
   */
  public static int combineHash(float _this, int prevHash, int prime) {
    // Dp is a value class over its float, so its hash is the float's hash.
    return prime * (prevHash + Float.hashCode(_this));
  }
}
