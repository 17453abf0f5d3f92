/*
 * Shows the cancellation screen, with every label fed from LiveData in the view model shared with
 * the host activity. The proceed button passes the activity to the view model's cancel flow. The
 * close button and the back key both set the screen to Info, and the activity reacts by
 * navigating. As an OnBackPressedHandler, this fragment receives back presses that the activity
 * routes to it from finishTask.
 */
package com.seldezo.ui.iap.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.seldezo.R
import com.seldezo.config.Config
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.iap.viewmodel.IapManageViewModel
import com.seldezo.ui.iap.viewmodel.ManageScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IapManageCancelFragment : Hilt_IapManageCancelFragment(), OnBackPressedHandler {

    @Inject
    internal lateinit var config: Config

    // Shared with the hosting activity, which handles screen changes
    private val viewModel: IapManageViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val fragment = inflater.inflate(R.layout.fragment_iap_manage_cancel, container, false)

        fragment.findViewById<TextView>(R.id.infoTextView)?.let {
            // Observers are bound to the view lifecycle, so they are dropped when the view is
            // destroyed even if the fragment lives on.
            viewModel.cancelInfoText.observe(viewLifecycleOwner, Observer(it::setText))
        }

        fragment.findViewById<TextView>(R.id.descriptionTextView)?.let {
            viewModel.cancelDesc.observe(viewLifecycleOwner, Observer(it::setText))
        }

        fragment.findViewById<Button>(R.id.proceedButton)?.let {
            viewModel.proceedText.observe(viewLifecycleOwner, Observer(it::setText))
            it.setOnClickListener {
                // When the fragment is detached, activity is null and the click does nothing.
                activity?.let {
                    viewModel.startCancelFlow(it)
                }
            }
        }

        fragment.findViewById<Button>(R.id.closeButton)?.let {
            viewModel.backText.observe(viewLifecycleOwner, Observer(it::setText))

            it.setOnClickListener {
                // run only checks that the fragment is attached; the screen change itself does not
                // use the activity.
                activity?.run {
                    viewModel.setScreen(ManageScreen.Info)
                }
            }
        }

        return fragment
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the event as consumed, so the activity never finishes from this
        // screen and back always returns to Info.
        viewModel.setScreen(ManageScreen.Info)
        return true
    }
}
