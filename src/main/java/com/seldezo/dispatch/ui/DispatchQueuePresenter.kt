package com.seldezo.dispatch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.seldezo.navigation.Navigator

/**
 * Shows the queue of pending calls over the talk screen, one page a call.
 */
class DispatchQueuePresenter(
    private val activity: AppCompatActivity,
    private val talkRoot: ViewGroup,
    private val inflater: LayoutInflater,
    private val navigator: Navigator,
) : DispatchPresenter<DispatchCallQueueViewModel>() {
    private var pager: ViewPager2? = null
    private var visible = false

    /** Whether the talk screen holding the queue is shown. */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        update()
    }

    override fun update() {
        val model = model
        if (model == null) {
            pager?.let { talkRoot.removeView(it) }
            pager = null
            return
        }
        val pager = pager ?: ViewPager2(inflater.context).also {
            it.id = View.generateViewId()
            it.adapter = DispatchQueuePagerAdapter(activity, model)
            talkRoot.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            pager = it
        }
        if ((pager.adapter as? DispatchQueuePagerAdapter)?.viewModel !== model) {
            pager.adapter = DispatchQueuePagerAdapter(activity, model)
        }
        pager.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
