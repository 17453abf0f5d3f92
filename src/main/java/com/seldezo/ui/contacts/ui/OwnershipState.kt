/*
 * Six singleton ownership cases: owner or non-owner, active or expired, plus two owner cases for
 * more than twenty users.
 */
package com.seldezo.ui.contacts.ui

sealed interface OwnershipState {
    data object OwnerActive : OwnershipState
    data object OwnerExpired : OwnershipState
    data object OwnerActiveMoreThanTwentyUsers : OwnershipState
    data object OwnerExpiredMoreThanTwentyUsers : OwnershipState
    data object NonOwnerActive : OwnershipState
    data object NonOwnerExpired : OwnershipState
}
