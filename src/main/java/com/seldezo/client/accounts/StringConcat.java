package com.seldezo.client.accounts;

/**
 * Starts a string builder holding the two given strings.
 */
public final class StringConcat {
    public static StringBuilder concat(String tag, String originalTag) {
        // A null tag or originalTag is appended as the text "null".
        return new StringBuilder("").append(tag).append(originalTag);
    }
}
