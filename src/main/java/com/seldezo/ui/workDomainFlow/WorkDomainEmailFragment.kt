package com.seldezo.ui.workDomainFlow

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.R
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.client.core.DebugMenuActions
import com.seldezo.core.Logger
import com.seldezo.core.PermissionRequestResult
import com.seldezo.core.Permissions
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.FragmentWorkDomainEmailBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.KeyboardUtils
import com.seldezo.ui.QRCodeCaptureActivity
import com.seldezo.ui.QrSignOnHelper
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.extensions.flowWhenStarted
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment where the user enters an email in the work-domain flow. The screen-scoped view model
 * validates the address and chooses the next step. The fragment forwards that step and the entered
 * email to the activity-scoped view model shared with the other steps.
 */
@AndroidEntryPoint
class WorkDomainEmailFragment : Hilt_WorkDomainEmailFragment() {

    companion object {
        fun newInstance(): WorkDomainEmailFragment = WorkDomainEmailFragment()
    }

    @Inject
    lateinit var analytics: OnboardingAnalytics

    @Inject
    lateinit var permissions: Permissions

    @Inject
    lateinit var languageManager: LanguageManager

    @Inject
    lateinit var logger: Logger

    private lateinit var binding: FragmentWorkDomainEmailBinding

    private val emailViewModel: WorkDomainEmailViewModel by viewModels()

    private val activityViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    /**
     * Enabled from construction, and registered against viewLifecycleOwner in onViewCreated so it
     * goes away with the view. The toolbar's navigation click reuses it, so the system back and
     * the toolbar back log the same analytics. The label is "dismiss" when a work domain is
     * available and "back" otherwise, and both cases then emit WorkDomainStep.BACK.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val action = if (activityViewModel.isWorkDomainAvailable()) "dismiss" else "back"
            activityViewModel.trackScreenAction(
                AnalyticsScreen.Email,
                action,
                null,
                emailViewModel.analyticsExtras()
            )
            activityViewModel.emitScreen(WorkDomainStep.BACK)
        }
    }

    /**
     * Because of the as? cast, a host that is not a SeldezoActivity gets no scan and no error.
     */
    private fun openQrCapture() {
        (activity as? SeldezoActivity)?.let {
            QrSignOnHelper(it).requestQrScan(QRCodeCaptureActivity.CaptureMode.NETWORK)
        }
    }

    private fun onScanQrCodeClicked() {
        // The tap is tracked before the permission check, so it is logged whether or not the
        // camera ends up opening.
        activityViewModel.trackScreenAction(
            AnalyticsScreen.Email,
            "OpenCamera",
            "ScanQrCode",
            emailViewModel.analyticsExtras()
        )
        // If camera permission is already held, the scanner opens at once and the request path
        // below is skipped.
        if (permissions.hasCameraPermission()) {
            openQrCapture()
            return
        }

        // The hard cast means this path needs a SeldezoActivityBase host. The permission toast is
        // shown before the request only while the activity is usable, but the request is made
        // regardless.
        val activity = activity as SeldezoActivityBase
        if (activity.isUsable) {
            activity.showMessage(languageManager.getString("toast_qrcode_permission_error"))
        }
        activity.requestPermissions(
            false, setOf(Manifest.permission.CAMERA),
            object : PermissionRequestResult {
                // The same toast can appear twice: once before the request, and again here on
                // denial. This second call is not guarded by isUsable.
                override fun onResult(
                    permissionsGranted: Set<String?>,
                    permissionsDenied: Set<String?>
                ) {
                    // Only the CAMERA entry matters, since it is the only permission requested
                    // above.
                    if (permissionsGranted.contains(Manifest.permission.CAMERA)) {
                        openQrCapture()
                    } else {
                        activity.showMessage(
                            languageManager.getString("toast_qrcode_permission_error")
                        )
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so every handler that touches it must run after this point or
        // it throws.
        binding = FragmentWorkDomainEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the email view model picks up the activity's work-domain flag
        // again when the user returns from a later step. The screen view is also tracked on each
        // resume.
        emailViewModel.setWorkDomainAvailable(activityViewModel.isWorkDomainAvailable())
        activityViewModel.trackScreen(AnalyticsScreen.Email)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        with(binding.fragmentWorkDomainEmailToolbar)
        {
            navigationIcon = ThemedIcons.loadIcon("ic_back")
            setNavigationOnClickListener(::onBackClicked)
            inflateMenu(R.menu.signin)
            setupMenu(menu)
            setOnMenuItemClickListener(::onMenuItemSelected)
        }

        // Cleared each time the view is created.
        activityViewModel.upsellDismissed = false

        // Renders the texts from the screen state. The scan button's visibility does not come from
        // that state; updateScanButton reads the activity view model's flag when each state
        // arrives.
        flowWhenStarted(emailViewModel.state()) {
            binding.fragmentWorkDomainEmailTitle.setText(it.title())
            binding.fragmentWorkDomainEmailInputEmail.hint = it.emailHint()
            binding.fragmentWorkDomainEmailInputEmailSubtitle.text = it.emailSubtitle()
            updateScanButton(it.scanButtonText())
            binding.fragmentWorkDomainEmailContinueButton.text = it.continueButtonText()
        }
        flowWhenStarted(emailViewModel.emailError()) { binding.fragmentWorkDomainEmailInputEmail.error = it }
        flowWhenStarted(emailViewModel.nextScreen()) { goToNextScreen(it) }
        flowWhenStarted(emailViewModel.inProgress()) { binding.fragmentWorkDomainEmailContinueButton.setShowProgress(it) }
        // These two flags are copied into the activity view model so later steps of the flow can
        // read them.
        flowWhenStarted(emailViewModel.inviteRequired()) { activityViewModel.inviteRequired = it }
        flowWhenStarted(emailViewModel.trialActive()) { activityViewModel.trialActive = it }
        binding.fragmentWorkDomainEmailInputEmail.editText?.onFocusChangeListener = View.OnFocusChangeListener(::onEmailFocusChanged)
        binding.fragmentWorkDomainEmailInputEmail.editText?.setOnEditorActionListener(::onEditorAction)
        binding.fragmentWorkDomainEmailContinueButton.setOnClickListener(::onContinueClicked)
        binding.fragmentWorkDomainEmailScanQrCodeButton.setOnClickListener(::onScanQrButtonClicked)
        binding.fragmentWorkDomainEmailScanQrCodeButton.icon = ThemedIcons.loadIconOfType("ic_qrcode", IconColor.WHITE)
        // Restores the email that goToNextScreen stored, for example after the user navigates back
        // from a later step. A null or blank value leaves the field untouched.
        if (!activityViewModel.email.isNullOrBlank()) {
            binding.fragmentWorkDomainEmailInputEmail.editText?.setText(activityViewModel.email)
        }
        binding.fragmentWorkDomainEmailInputEmail.editText?.let { KeyboardUtils.showKeyboard(it) }
    }

    private fun onContinueClicked(view: View) {
        submitEmail(binding.fragmentWorkDomainEmailInputEmail.editText?.text.toString().trim())
    }

    private fun onScanQrButtonClicked(view: View) {
        onScanQrCodeClicked()
    }

    /**
     * validateEmail acts as the gate here. continueWithEmail runs only when it returns true, and
     * the view model then answers through nextScreen, inProgress and emailError.
     */
    private fun submitEmail(email: String) {
        if (emailViewModel.validateEmail(email)) {
            emailViewModel.continueWithEmail(email, activityViewModel.isWorkDomainAvailable())
        }
    }

    /**
     * Delegates to the back callback so the analytics and the BACK step match the system back
     * button.
     */
    private fun onBackClicked(view: View) {
        backCallback.handleOnBackPressed()
    }

    /**
     * The activity handles the item, and its return value reports whether the item was handled.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return requireActivity().onOptionsItemSelected(item)
    }

    /**
     * Validation runs only on losing focus with non-empty text, so leaving an empty field shows no
     * error. The cast assumes the listener is attached to the EditText, as it is in onViewCreated.
     */
    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus && (view as EditText).text.isNotEmpty()) {
            emailViewModel.validateEmail(binding.fragmentWorkDomainEmailInputEmail.editText?.text.toString().trim())
        }
    }

    /**
     * Every editor action submits, whatever actionId is. Returning true consumes the action.
     */
    private fun onEditorAction(view: android.widget.TextView, actionId: Int, event: android.view.KeyEvent?): Boolean {
        submitEmail(binding.fragmentWorkDomainEmailInputEmail.editText?.text.toString().trim())
        return true
    }

    /**
     * When a work domain is available the button is hidden and its text is left as it was.
     * Otherwise the button is shown with the text from the state.
     */
    private fun updateScanButton(it: String) {
        val scanBtn = binding.fragmentWorkDomainEmailScanQrCodeButton
        if (activityViewModel.isWorkDomainAvailable()) {
            scanBtn.visibility = View.GONE
        } else {
            scanBtn.visibility = View.VISIBLE
            scanBtn.text = it
        }
    }

    /**
     * The trimmed email is stored before the step is emitted, so the next screen and any later
     * return to this one see the same value.
     */
    private fun goToNextScreen(nextScreen: WorkDomainStep) {
        activityViewModel.email = binding.fragmentWorkDomainEmailInputEmail.editText?.text.toString().trim()
        activityViewModel.trackScreenAction(
            AnalyticsScreen.Email,
            "primary_cta",
            "Next",
            emailViewModel.analyticsExtras(),
        )
        activityViewModel.emitScreen(nextScreen)
    }

    /**
     * findMenuItem can return null, and the ?.apply calls then skip that item. All three items are
     * forced into the overflow menu.
     */
    private fun setupMenu(menu: Menu) {

        ViewUtils.findMenuItem(menu, R.id.menu_options)?.apply {
            isVisible = true
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            title = languageManager.getString("menu_options")
        }

        ViewUtils.findMenuItem(menu, R.id.menu_developer)?.apply {
            // The developer item appears only when DebugMenuActions.isEnabled is set, and its
            // title is not localized.
            isVisible = DebugMenuActions.isEnabled
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            title = "Developer"
        }

        ViewUtils.findMenuItem(menu, R.id.menu_exit)?.apply {
            isVisible = true
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            title = languageManager.getString("menu_exit")
        }
    }

}
