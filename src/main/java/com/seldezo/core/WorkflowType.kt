package com.seldezo.core

/**
 * Which sign-out workflow runs: a plain sign-out, one started by a sign-out listener, leaving the app, or ending a shift.
 */
enum class WorkflowType {
    SignOut,
    SignOutListener,
    Exit,
    ShiftEnd
}
