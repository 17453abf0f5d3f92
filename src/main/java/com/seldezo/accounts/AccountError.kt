package com.seldezo.accounts

/**
 * Why an account web flow ended without an account.
 */
enum class AccountError {
    UserCancelled,
    CantLoad
}
