package com.seldezo.ui

/** Which kind of account the contact lists are shown for: a consumer one or a work network. */
enum class ListMode {
    CONSUMER,
    SELDEZO_WORK
}
