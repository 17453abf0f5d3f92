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

    /** The text as a plain string key (empty when there is none), for grouping and lookups. */
    default String getKey() {
        CharSequence text = getText();
        return text != null ? text.toString() : "";
    }
}
