package com.seldezo.core;

/**
 * Supplies a text to show (a name, a title), read when it is shown, so that it follows renames
 * and language changes. The text may be null.
 */
public interface DisplayTextSupplier {

    CharSequence getText();

    default CharSequence getDisplayText() {
        return getText();
    }
}
