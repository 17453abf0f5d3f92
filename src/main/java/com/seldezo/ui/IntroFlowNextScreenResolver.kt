/*
 * Decides which intro screen follows the one just shown, walking a fixed order: admin welcome,
 * link invite, permissions priming, user categorization, then None. A step whose condition fails
 * is skipped and the search moves on to the next, so the result is the first screen still needed
 * after lastFlowScreen. Missing permissions are computed once per call and passed down the chain.
 */
package com.seldezo.ui

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.PrimingScreenConfig
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.ui.introflow.DelegatingIntroFlowControl
import com.seldezo.ui.introflow.IntroPermissionRequirements
import com.seldezo.ui.linkinvitecoworkers.domain.AdminInviteLinkAvailability
import javax.inject.Inject

class IntroFlowNextScreenResolver @Inject constructor(
    private val activeAccount: GetActiveAccountUseCase,
    private val signInManager: SignInManager,
    private val primingScreenConfig: PrimingScreenConfig,
    private val permissions: Permissions,
    private val shouldShowLinkInviteScreenUseCase: AdminInviteLinkAvailability
) : IntroFlowNextScreenUseCase {

    override fun invoke(lastFlowScreen: IntroFlowScreen): IntroFlowScreen =
        when(lastFlowScreen) {
            // From None the whole chain is tried; for example, with no admin welcome needed, link
            // invites unavailable and every permission granted, the result comes from
            // nextCategorizationScreen.
            IntroFlowScreen.None -> adminWelcomeOrNext(hasMissingPermissions())
            IntroFlowScreen.AdminWelcome -> linkInviteOrNext(hasMissingPermissions())
            IntroFlowScreen.LinkInvite -> permissionsOrNext(hasMissingPermissions())
            IntroFlowScreen.PermissionsPriming -> nextCategorizationScreen()
            // UserCategorization is the last step, so the flow ends here.
            IntroFlowScreen.UserCategorization -> IntroFlowScreen.None
        }

    /**
     * False when there is no active account; otherwise all four checks must hold.
     */
    private fun isAdminWelcomeNeeded(): Boolean {
        activeAccount.invoke()?.let { account ->
            return signInManager.isAccountActive() &&
                    primingScreenConfig.isAdminWelcomeEnabled() &&
                    account.isPasswordSaved &&
                    account.contacts.needsAdminWelcome()
        }
        return false
    }

    /**
     * UserCategorization is chosen only when it is enabled, signInManager reports an active
     * account, the account's isMuted is exactly false (a missing account counts as muted), no
     * category is stored and the flow is not complete.
     */
    private fun nextCategorizationScreen(): IntroFlowScreen =
        if (!primingScreenConfig.isUserCategorizationEnabled() ||
            !signInManager.isAccountActive() ||
            activeAccount.invoke()?.isMuted != false ||
            DelegatingIntroFlowControl.getUserCategory() != null ||
            DelegatingIntroFlowControl.isComplete()) {
            IntroFlowScreen.None
        } else {
            IntroFlowScreen.UserCategorization
        }

    /**
     * Only an explicit true leads to priming; false or null skips to categorization.
     */
    private fun permissionsOrNext(missingPermissions: Boolean?): IntroFlowScreen =
        if (missingPermissions == true) {
            IntroFlowScreen.PermissionsPriming
        } else {
            nextCategorizationScreen()
        }

    private fun linkInviteOrNext(missingPermissions: Boolean): IntroFlowScreen {
        val availability = shouldShowLinkInviteScreenUseCase()

        return if (availability) {
            IntroFlowScreen.LinkInvite
        } else {
            permissionsOrNext(missingPermissions)
        }
    }

    private fun adminWelcomeOrNext(missingPermissions: Boolean?): IntroFlowScreen =
        if (isAdminWelcomeNeeded()) {
            IntroFlowScreen.AdminWelcome
        } else {
            linkInviteOrNext(missingPermissions == true)
        }

    /**
     * False when there is no active account; otherwise true when any permission required for that
     * account is not granted.
     */
    private fun hasMissingPermissions(): Boolean =
        activeAccount.invoke()?.let { account ->
            permissions.notGranted(IntroPermissionRequirements.requiredPermissions(account, permissions)).isNotEmpty()
        } ?: false
}
