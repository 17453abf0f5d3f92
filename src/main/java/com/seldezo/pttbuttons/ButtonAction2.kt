/*
 * Names the nine actions a button can trigger, from Ptt1 through ContactSwitchMode.
 */
package com.seldezo.pttbuttons

enum class ButtonAction2 {
    Ptt1,
    Ptt2,
    Sos,
    Replay,
    Next,
    Previous,
    NextRecent,
    PreviousRecent,
    ContactSwitchMode;
}
