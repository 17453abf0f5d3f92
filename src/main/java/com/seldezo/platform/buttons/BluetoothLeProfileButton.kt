/*
 * Pairs one state bit mask with the action and index reported when that bit changes.
 */
package com.seldezo.platform.buttons

import com.seldezo.pttbuttons.ButtonAction2

data class BluetoothLeProfileButton(
    val mask: Int,
    val subtyle: ButtonAction2,
    val index: Int
)
