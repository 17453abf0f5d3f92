/*
 * Hosts the intro flow by building a graph of three fragments in code and then letting the shared
 * view model choose which screen to show. Each screen value the model posts becomes one of three
 * things: a navigation, a launch of the link-invite activity, or a finish request. The link-invite
 * result goes back through refreshScreen so the model can work out the next step. Permission
 * priming and user categorization may finish the activity instead of navigating.
 */
package com.seldezo.ui.introflow

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.navigation.createGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.seldezo.R
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.core.Permissions
import com.seldezo.plugins.PlugInInviteCoworkers
import com.seldezo.plugins.PluginRegistry
import com.seldezo.ui.IntroFlowScreen
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersActivity
import com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkAvailability
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity() {
    @Inject
    lateinit var activeAccount: GetActiveAccountUseCase

    @Inject
    lateinit var permissions: Permissions

    /**
     * Lazy, so the plugin registry is only created when onStop needs it.
     */
    @Inject
    lateinit var plugInRegistryProvider: dagger.Lazy<PluginRegistry>

    @Inject
    lateinit var shouldShowLinkInviteScreenOnboardingUseCase: InviteLinkAvailability

    private val viewModel: IntroActivityViewModel by viewModels()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; whatever the invite screen returns, the model recomputes the screen from
     * the current one.
     */
    private val linkInviteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshScreen()
        }

    private fun showPermissionPriming() {
        // With no active account the required set is empty.
        val required = activeAccount()
            ?.let { IntroPermissionRequirements.requiredPermissions(it, permissions) }
            ?: emptySet()
        // Priming is skipped unless at least one permission reported missing is also not granted
        // to this activity; skipping ends the intro.
        val shouldSkip = permissions.missingPermissions(required).none { perm ->
            !permissions.isGranted(perm, this@IntroActivity)
        }
        if (!shouldSkip) {
            val navController =
                findNavController(R.id.permission_priming_navigation)
            navController.navigate(R.id.permissionPrimingFragment)
        } else {
            finish()
        }
    }

    private fun routeToUserCategorization() {
        // Muted accounts end the intro here instead of seeing categorization.
        val shouldFinish = activeAccount()?.isMuted == true
        if (shouldFinish) {
            finish()
            return
        }
        val navController =
            findNavController(R.id.permission_priming_navigation)
        navController.navigate(R.id.userCategorization)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_welcome_screen)
        // aapt v1 has no navigation resources, so the intro graph is built here.
        val navController = (supportFragmentManager.findFragmentById(R.id.permission_priming_navigation) as NavHostFragment).navController
        navController.graph = navController.createGraph(startDestination = R.id.adminWelcomeFragment) {
            fragment<IntroFragment>(R.id.adminWelcomeFragment)
            fragment<PermissionsPrimingFragment>(R.id.permissionPrimingFragment)
            fragment<UserCategorizationFragment>(R.id.userCategorization)
        }

        // Screen changes drive all navigation; any screen without a branch, such as None, becomes
        // a finish request.
        viewModel.screenData.observe(this) { screen ->
            when (screen) {
                IntroFlowScreen.AdminWelcome -> {
                    findNavController(R.id.permission_priming_navigation)
                        .navigate(R.id.adminWelcomeFragment)
                }
                IntroFlowScreen.LinkInvite -> {
                    linkInviteLauncher.launch(
                        Intent(
                            this@IntroActivity,
                            LinkInviteCoworkersActivity::class.java
                        )
                    )
                }
                IntroFlowScreen.PermissionsPriming -> showPermissionPriming()
                IntroFlowScreen.UserCategorization -> routeToUserCategorization()
                else -> viewModel.finishRequests.postValue(true)
            }
        }

        viewModel.finishRequests.observe(this) { ff ->
            if (ff) {
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs only when the activity is really going away, not for a configuration change, and
        // only when the invite-link check returns false; the call is skipped if no such service is
        // registered.
        if (!isChangingConfigurations && isFinishing && shouldShowLinkInviteScreenOnboardingUseCase().not()) {
            plugInRegistryProvider.get().getService(PlugInInviteCoworkers::class.java)
                ?.inviteCoworkers()
        }
    }
}
