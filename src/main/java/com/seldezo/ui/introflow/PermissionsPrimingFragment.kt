/*
 * Shows a list of permissions and one action button, then drives the onboarding chain: the system
 * permission request, then the battery-optimization exemption, then optionally location tracking,
 * and finally it asks the activity-scoped IntroActivityViewModel to move on. The text, image and
 * rows come from the fragment-scoped PermissionsPrimingFragmentViewModel's LiveData, which is
 * observed in onViewCreated and refreshed on every onResume. Progress flags are written to the
 * shared introViewModel as each step starts, and onDestroy reports them. The view binding is only
 * usable between onCreateView and onDestroyView.
 */
package com.seldezo.ui.introflow

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.R
import com.seldezo.config.PrimingScreenConfig
import com.seldezo.core.Permissions
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.FragmentPermissionPrimingBinding
import com.seldezo.ui.IntroFlowScreen
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.introflow.model.PermissionsPrimingItem
import com.seldezo.ui.locationtracking.LocationTrackingActivity
import com.seldezo.util.ActivityPermissionsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PermissionsPrimingFragment : Hilt_PermissionsPrimingFragment() {
    /**
     * This is non-null only between onCreateView and onDestroyView; clearing it lets the view tree
     * go once the view is destroyed.
     */
    private var _binding: FragmentPermissionPrimingBinding? = null
    /**
     * This model is scoped to the activity, so the flags set here outlive this fragment and are
     * shared with the rest of the intro flow.
     */
    private val introViewModel: IntroActivityViewModel by activityViewModels()
    private val permissionsViewModel: PermissionsPrimingFragmentViewModel by viewModels()

    @Inject
    lateinit var permissions: Permissions

    @Inject
    lateinit var primingScreenConfig: PrimingScreenConfig

    /**
     * The launchers are registered as property initializers because registerForActivityResult must
     * be called before the fragment is started.
     */
    private val batteryOptimizationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBatteryOptimizationResult(it)
        }

    private val locationTrackingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLocationTrackingResult(it)
        }

    /**
     * This throws if it is touched outside the view's lifetime, for example by a callback that
     * runs after onDestroyView.
     */
    private val binding: FragmentPermissionPrimingBinding
        get() {
            return _binding!!
        }

    private fun advanceFlow() {
        introViewModel.moveToNextAfterPermissions()
    }

    /**
     * Does nothing when the fragment is detached. permissionsPrimed is set before launching, so it
     * stays true even if the user declines in settings.
     */
    private fun requestBatteryExemption() {
        activity?.let {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:" + it.packageName)
            introViewModel.permissionsPrimed = true
            batteryOptimizationLauncher.launch(intent)
        }
    }

    /**
     * onboardingComplete is set before the activity check, so it is true even when the fragment is
     * detached. When no intro screen follows, tracking is started without waiting for a result and
     * the flow advances at once; otherwise the flow waits for onLocationTrackingResult.
     */
    private fun requestLocationTracking() {
        introViewModel.onboardingComplete = true
        activity?.let {
            val intent = Intent(it, LocationTrackingActivity::class.java)
            if (introViewModel.computeNextScreen() == IntroFlowScreen.None) {
                it.startActivity(intent)
                introViewModel.moveToNextAfterPermissions()
            } else {
                locationTrackingLauncher.launch(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPermissionPrimingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reports whichever steps were started, using the flags held in the shared model at the time
     * this fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        permissionsViewModel.reportResult(
            introViewModel.permissionsPrimed,
            introViewModel.onboardingComplete,
            introViewModel.navigationPending
        )
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so changes made in the system dialog or in settings show up
        // when the user returns.
        permissionsViewModel.refreshPermissions()
        permissionsViewModel.refreshItems()
        activity?.let {
            permissionsViewModel.updateGrantedPermissions(ActivityPermissionsHelper.getGrantedPermissions(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView, before the
        // binding is cleared.
        permissionsViewModel.featureImage().observe(viewLifecycleOwner) {
            setFeatureImage(it)
        }
        permissionsViewModel.greetingTitle().observe(viewLifecycleOwner) {
            setGreetingTitle(it)
        }
        permissionsViewModel.greetingText().observe(viewLifecycleOwner) {
            setGreetingText(it)
        }
        permissionsViewModel.permissionItems().observe(viewLifecycleOwner) {
            onPermissionItemsChanged(it)
        }
        permissionsViewModel.actionButtonText().observe(viewLifecycleOwner) {
            setActionButtonText(it)
        }

        binding.permissionPrimingScreenActionButton.setOnClickListener {
            onActionButtonClick(it)
        }
    }

    /**
     * The result code is ignored, so the flow continues whether or not the exemption was granted.
     */
    private fun onBatteryOptimizationResult(result: ActivityResult) {
        if (permissionsViewModel.shouldShowLocationTracking()) {
            requestLocationTracking()
            return
        }
        advanceFlow()
    }

    private fun onLocationTrackingResult(result: ActivityResult) {
        advanceFlow()
    }

    private fun setFeatureImage(resId: Int) {
        this.binding.permissionPrimingScreenFeatureImage.setImageResource(resId)
    }

    private fun setGreetingTitle(text: String) {
        this.binding.permissionPrimingScreenGreetingTitle.text = text
    }

    private fun setGreetingText(text: String) {
        this.binding.permissionPrimingScreenGreeting.text = text
    }

    private fun setActionButtonText(text: String) {
        this.binding.permissionPrimingScreenActionButton.text = text
    }

    /**
     * Only required permissions that are not yet granted are requested; if none are left, the flow
     * advances at once. If requestPermissions returns true, the flow waits for its callback, which
     * may start the battery exemption. If it returns false, the flow advances immediately.
     */
    private fun onActionButtonClick(view: View) {
        val leftToRequest = permissions.getNotGranted(permissionsViewModel.getRequiredPermissions())
        if (leftToRequest.isEmpty()) {
            advanceFlow()
            return
        }
        permissionsViewModel.setRequestedPermissions(leftToRequest)
        // Once the system permission dialog is done, continue with the battery optimization request
        if ((activity as SeldezoActivityBase).requestPermissions(
                false,
                leftToRequest
            ) { _, _ ->
                if (permissionsViewModel.shouldRequestBatteryExemption()) {
                    requestBatteryExemption()
                }
            }
        ) {
            return
        }
        advanceFlow()
    }

    /**
     * A detached fragment, a null list or an empty list leaves the existing rows as they are.
     * Otherwise the container is cleared first, so repeated emissions do not add duplicate rows.
     */
    private fun onPermissionItemsChanged(items: List<PermissionsPrimingItem>?) {
        if (activity != null && items != null && items.isNotEmpty()) {
            val factory = LayoutInflater.from(activity)
            val container = binding.permissionPrimingScreenItemListContainer
            container.removeAllViews()
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Inflating with a null parent means the row root's layout_ attributes are not
                // applied.
                val inflatedView =
                    factory.inflate(R.layout.fragment_permissions_priming_list_item, null)
                ThemedIcons.setViewIcon(
                    inflatedView.findViewById<View>(R.id.permission_priming_screen_checkmark),
                    item.icon
                )
                inflatedView.findViewById<TextView>(R.id.permission_priming_screen_title)
                    .setText(item.title)
                inflatedView.findViewById<TextView>(R.id.permission_priming_screen_text)
                    .setText(item.description)
                container.addView(inflatedView)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; everything the fragment needs comes from injection and the view
         * models.
         */
        fun newInstance(): PermissionsPrimingFragment {
            return PermissionsPrimingFragment()
        }
    }
}
