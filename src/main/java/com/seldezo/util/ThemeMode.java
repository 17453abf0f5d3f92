package com.seldezo.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The app theme the user picked. AUTO follows the system's night mode, read on every call.
 */
public enum ThemeMode {
    DARK(0),
    LIGHT(1),
    AUTO(2);

    private final int mode;

    ThemeMode(int mode) {
        this.mode = mode;
    }

    /** 0 dark, 1 light, 2 auto: the value the config stores. */
    public int getMode() {
        return mode;
    }

    public boolean isDark() {
        if (this == AUTO) {
            int night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES;
        }
        return this == DARK;
    }

    public boolean isLight() {
        return !isDark();
    }

    public boolean isDarkTheme() {
        return isDark();
    }

    public boolean isLightTheme() {
        return isLight();
    }
}
