package com.seldezo.dispatch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.seldezo.databinding.DispatchQueueItemBinding

/**
 * One row of the call queue (dispatch_queue_item): the caller's picture and name, the level of the
 * call's message, its status and the button that takes the call. The page finds its call by id
 * among the items of the activity's queue view model.
 */
class DispatchQueueItemFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val callId = requireArguments().getLong(ARG_CALL_ID, -1L)
        val queue = ViewModelProvider(requireActivity())[DispatchCallQueueViewModel::class.java]
        val item = queue.items.value.orEmpty().firstOrNull { it.call.startTime == callId }
        val binding = DispatchQueueItemBinding.inflate(inflater, container, false)
        if (item != null) {
            item.callerName.observe(viewLifecycleOwner) { binding.callQueueName.text = it }
            item.status.observe(viewLifecycleOwner) { binding.callQueueTime.text = it }
            item.image.observe(viewLifecycleOwner) { binding.callQueueProfile.loadImage(it, null) }
            item.priority.observe(viewLifecycleOwner) { binding.callQueueLevel.setImageLevel(it) }
            item.acceptLabel.observe(viewLifecycleOwner) { binding.callQueueAcceptBtn.text = it }
            item.acceptEnabled.observe(viewLifecycleOwner) { binding.callQueueAcceptBtn.isEnabled = it }
            binding.callQueueAcceptBtn.setOnClickListener { item.accept() }
        } else {
            binding.callQueueAcceptBtn.isEnabled = false
        }
        return binding.root
    }

    companion object {
        private const val ARG_CALL_ID = "call_id"

        /** The page of the call with this id. */
        fun newInstance(callId: Long): DispatchQueueItemFragment = DispatchQueueItemFragment().apply {
            arguments = Bundle().apply { putLong(ARG_CALL_ID, callId) }
        }
    }
}
