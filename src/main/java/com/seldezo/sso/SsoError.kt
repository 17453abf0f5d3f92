package com.seldezo.sso

/**
 * Why single sign-on failed. [code] is the "error" value of the sign-on page's result link.
 */
enum class SsoError(val code: String) {
    AccessDenied("access_denied"),
    InvalidRequest("invalid_request"),
    ServerError("server_error"),
    InvalidResponse("invalid_response"),
    UserCancelled("cancelled"),
    CantLoad("cant_load"),
    Unknown("unknown");

    companion object {
        /**
         * A code no value has gives [Unknown].
         */
        @JvmStatic
        fun fromCode(code: String?): SsoError = entries.firstOrNull { it.code.equals(code, ignoreCase = true) } ?: Unknown
    }
}
