package com.seldezo.dispatch.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** View pager adapter for a call queue view model. */
class DispatchQueuePagerAdapter(
    activity: AppCompatActivity,
    val viewModel: DispatchCallQueueViewModel
) : FragmentStateAdapter(activity) {
    /** Call view models. */
    private var items: List<DispatchCallItemViewModel> = listOf()

    init {
        viewModel.items.observe(activity) { newItems ->
            onItemsChanged(newItems)
        }
    }

    /** @return `true` if the [itemId] item exists. */
    override fun containsItem(itemId: Long) =
        items.any { it.call.startTime == itemId }

    /** @return fragment for the given position. */
    override fun createFragment(position: Int): Fragment =
        DispatchQueueItemFragment.newInstance(items.getOrNull(position)?.call?.startTime ?: -1L)

    /** @return item count. */
    override fun getItemCount(): Int = items.size

    /** @return item ID for the given [position]. */
    override fun getItemId(position: Int): Long =
        items[position].call.startTime

    private fun onItemsChanged(newItems: List<DispatchCallItemViewModel>) {
        // Relies on item equality comparing calls, so an unchanged queue skips the full rebind.
        if (items == newItems) {
            return
        }
        items = newItems
        notifyDataSetChanged()
    }
}
