/*
 * Enumerates four sign-in path values, declared without properties or behavior.
 */
package com.seldezo.core

enum class SignInPath {
    zwSignIn,
    zwShared,
    fastSignIn,
    lockedOut
}
