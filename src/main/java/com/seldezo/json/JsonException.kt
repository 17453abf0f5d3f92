/*
 * Unchecked exception for JSON failures; message and cause may both be null.
 */
package com.seldezo.json

class JsonException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
