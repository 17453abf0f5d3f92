package com.seldezo.client.dynamiclinks

/**
 * What a shared link opens; [path] is its first path segment.
 */
enum class DynamicLinkType(val path: String) {
    USER("u"),
    CHANNEL("c"),
    NETWORK("n");

    companion object {
        @JvmStatic
        fun fromPath(path: String?): DynamicLinkType? = entries.firstOrNull { it.path == path }
    }
}
