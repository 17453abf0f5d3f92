package com.seldezo.accounts

/**
 * The account's own profile picture, when it has one loaded.
 */
interface GetAccountPictureUseCase {
    operator fun invoke(account: Account): AccountProfileImage?
}
