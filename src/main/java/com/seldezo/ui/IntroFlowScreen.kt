/*
 * Intro screens in flow order; None means no screen remains.
 */
package com.seldezo.ui

enum class IntroFlowScreen {
    AdminWelcome,
    LinkInvite,
    PermissionsPriming,
    UserCategorization,
    None
}
