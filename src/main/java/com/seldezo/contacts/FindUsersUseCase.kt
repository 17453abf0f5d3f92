package com.seldezo.contacts

/**
 * Looks users up on the server by e-mail address or phone number; the users found come back on
 * the main thread.
 */
interface FindUsersUseCase {
    operator fun invoke(query: String, onResult: (List<User>) -> Unit)
}
