package com.seldezo.dispatch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the dispatch banner in place of the contact details: the channel's name and status; a
 * tap opens the contact actions.
 */
class DispatchBannerPresenter(
    private val contactInfoRoot: ViewGroup,
    private val contactInfoContainer: View,
    private val menuCallback: () -> Unit,
    private val activity: AppCompatActivity,
    private val inflater: LayoutInflater,
) : DispatchPresenter<DispatchBannerViewModel>() {
    private var banner: LinearLayout? = null
    private var title: TextView? = null
    private var status: TextView? = null
    private var observed: DispatchBannerViewModel? = null

    private fun stopObserving() {
        observed?.let {
            it.title.removeObservers(activity)
            it.status.removeObservers(activity)
        }
        observed = null
    }

    override fun update() {
        val model = model
        if (model == null) {
            stopObserving()
            banner?.let { contactInfoRoot.removeView(it) }
            banner = null
            contactInfoContainer.visibility = View.VISIBLE
            return
        }
        if (banner == null) {
            val title = TextView(inflater.context).also { this.title = it }
            val status = TextView(inflater.context).also { this.status = it }
            banner = LinearLayout(inflater.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(title)
                addView(status)
                setOnClickListener { menuCallback() }
                contactInfoRoot.addView(this)
            }
        }
        if (observed !== model) {
            stopObserving()
            observed = model
            val title = this.title
            val status = this.status
            model.title.observe(activity) { title?.text = it }
            model.status.observe(activity) { status?.text = it }
        }
        contactInfoContainer.visibility = View.GONE
    }
}
