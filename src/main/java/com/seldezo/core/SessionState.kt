/*
 * Reasons kept in OnlineStateTracker's set; holding any one keeps a status needed.
 */
package com.seldezo.core

enum class SessionState(){

    DelayingReconnect,

    ReconnectTimerIsRunning,

    ConfiguringMdm,

    Reconnecting,

    RemovingAccount,

    ReloggingIn,

    SigningIn,

    ConfiguringZwAccount,

    UpdatingZwConfig
}
