/*
 * Appends the throwable's fully qualified class name and then the suffix to the given builder, and
 * returns the builder for chaining.
 */
package com.seldezo.client.core;

public final class ErrorFormat {
    public static StringBuilder appendExceptionName(Throwable th, StringBuilder builder, String suffix) {
        builder.append(th.getClass().getName());
        builder.append(suffix);
        return builder;
    }
}
