package com.seldezo.dispatch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * One page of the call queue: the caller, the call's status and the button that takes the call.
 * The page finds its call by id among the items of the activity's queue view model.
 */
class DispatchQueueItemFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val callId = requireArguments().getLong(ARG_CALL_ID, -1L)
        val queue = ViewModelProvider(requireActivity())[DispatchCallQueueViewModel::class.java]
        val item = queue.items.value.orEmpty().firstOrNull { it.call.startTime == callId }
        val caller = TextView(inflater.context)
        val status = TextView(inflater.context)
        val accept = Button(inflater.context)
        if (item != null) {
            item.callerName.observe(viewLifecycleOwner) { caller.text = it }
            item.status.observe(viewLifecycleOwner) { status.text = it }
            item.acceptLabel.observe(viewLifecycleOwner) { accept.text = it }
            item.acceptEnabled.observe(viewLifecycleOwner) { accept.isEnabled = it }
            accept.setOnClickListener { item.accept() }
        } else {
            accept.isEnabled = false
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(caller)
            addView(status)
            addView(accept)
        }
    }

    companion object {
        private const val ARG_CALL_ID = "call_id"

        /** The page of the call with this id. */
        fun newInstance(callId: Long): DispatchQueueItemFragment = DispatchQueueItemFragment().apply {
            arguments = Bundle().apply { putLong(ARG_CALL_ID, callId) }
        }
    }
}
