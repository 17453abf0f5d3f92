package com.seldezo.accounts

/**
 * The account the app works with now, or null when there is none.
 */
interface GetActiveAccountUseCase {
    operator fun invoke(): Account?
}
