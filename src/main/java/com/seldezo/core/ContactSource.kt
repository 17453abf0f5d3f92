package com.seldezo.core

/**
 * Where a contact selection came from.
 */
enum class ContactSource {
    None,
    Recents,
    ChannelSelector,
    Accessory,
    Emergency,
    MessageManager,
    PushNotification,
    CarMode,
    AdhocCreation
}
