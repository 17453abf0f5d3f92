/*
 * Shows the product name, price, support label and a cancel option, all bound to LiveData in the
 * view model shared with the host activity. The cancel option appears or disappears as canCancel
 * changes. Tapping the option sets the screen to Cancel, and the activity observes that value and
 * navigates. The view is built once in onCreateView and wires no other callbacks.
 */
package com.seldezo.ui.iap.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.seldezo.R
import com.seldezo.ui.iap.viewmodel.IapManageViewModel
import com.seldezo.ui.iap.viewmodel.ManageScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IapManageInfoFragment : Hilt_IapManageInfoFragment() {

    // Shared with the hosting activity, which handles screen changes
    private val viewModel: IapManageViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val fragment = inflater.inflate(R.layout.fragment_iap_manage_info, container, false)

        fragment.findViewById<TextView>(R.id.productNameTextView)?.let {
            viewModel.productTitle.observe(viewLifecycleOwner, Observer(it::setText))
        }

        fragment.findViewById<TextView>(R.id.planPriceTextView)?.let {
            viewModel.price.observe(viewLifecycleOwner, Observer(it::setText))
        }

        fragment.findViewById<TextView>(R.id.iapManageSubscriptionContactSupportText)?.let {
            viewModel.supportLabel.observe(viewLifecycleOwner, Observer(it::setText))
        }

        // The cancel option is a container, so its title and description are looked up inside it
        // rather than in the whole layout.
        fragment.findViewById<View>(R.id.cancelOption)?.let { cancelOption ->

            cancelOption.findViewById<TextView>(R.id.cancelOptionTitle)?.let {
                viewModel.cancelTitle.observe(viewLifecycleOwner, Observer(it::setText))
            }

            cancelOption.findViewById<TextView>(R.id.cancelOptionDescription)?.let {
                viewModel.cancelInfo.observe(viewLifecycleOwner, Observer(it::setText))
            }

            viewModel.canCancel.observe(viewLifecycleOwner, Observer { canCancel ->
                cancelOption.apply {
                    when {
                        // Visibility is written only when it must change. For example, true on a
                        // GONE view makes it VISIBLE, and false on an INVISIBLE view makes it
                        // GONE. A repeated value changes nothing.
                        visibility != View.VISIBLE && canCancel -> visibility = View.VISIBLE
                        visibility != View.GONE && !canCancel -> visibility = View.GONE
                    }
                }
            })

            // A GONE option cannot be tapped, so this runs only while canCancel is true.
            cancelOption.setOnClickListener {
                viewModel.setScreen(ManageScreen.Cancel)
            }
        }

        return fragment
    }
}
