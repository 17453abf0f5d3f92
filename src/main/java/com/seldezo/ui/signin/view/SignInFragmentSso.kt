package com.seldezo.ui.signin.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.viewModels
import com.seldezo.R
import com.seldezo.core.Logger
import com.seldezo.ui.extensions.FlowExtensions
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector

/**
 * The single sign-on page of the sign-in screen: network field and continue, or the error with
 * a retry.
 */
@AndroidEntryPoint
class SignInFragmentSso : Hilt_SignInFragmentSso() {

    @Inject
    lateinit var logger: Logger

    private val viewModel: SignInViewModelSso by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_signin_sso, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val flipper = view.findViewById<ViewFlipper>(R.id.ssoFlipper)
        val networkUrl = view.findViewById<EditText>(R.id.ssoNetworkUrl)
        val continueButton = view.findViewById<Button>(R.id.ssoNetworkContinue)
        val errorText = view.findViewById<TextView>(R.id.ssoErrorText)
        val retryButton = view.findViewById<Button>(R.id.ssoRetryButton)
        networkUrl.hint = viewModel.string("sign_in_sso_network_hint")
        continueButton.text = viewModel.string("login_continue")
        retryButton.text = viewModel.string("retry")
        continueButton.setOnClickListener {
            logger.logDebug("(SSO) Continue with network")
            viewModel.signIn(networkUrl.text.toString())
        }
        retryButton.setOnClickListener { viewModel.retry() }
        FlowExtensions.collectFlow(viewLifecycleOwner, viewModel.errorText(), FlowCollector { error ->
            errorText.text = error
            flipper.displayedChild = if (error == null) PAGE_NETWORK else PAGE_ERROR
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /** Called by the sign-in activity; true when the fragment used the back press. */
    fun handleBack(): Boolean = viewModel.handleBack()

    companion object {
        private const val PAGE_NETWORK = 0
        private const val PAGE_ERROR = 1
    }
}
