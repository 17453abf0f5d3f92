/*
 * Appends an exception's message to a buffer and returns all its text.
 */
package com.seldezo.client.core;

public final class ThrowableText {
    public static String appendMessage(Throwable ex, StringBuilder buffer) {
        buffer.append(ex.getMessage());
        return buffer.toString();
    }
}
