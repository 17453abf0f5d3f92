package com.seldezo.ui

/**
 * What the accounts screen shows: whether the account switch is offered, and its texts.
 */
data class UiState(
  val switchVisible: Boolean,
  val strings: UiStrings,
) {
  data class UiStrings(
    val title: String,
    val add: String,
    val scanQrCode: String,
    val empty: String,
  )
}
