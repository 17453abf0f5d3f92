package com.seldezo.dispatch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.seldezo.core.CoreServices
import com.seldezo.navigation.Navigator
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity

/**
 * Shows the active call in place of the contact details: the caller and the call's text; a tap
 * opens the call's history, and "end call" ends it.
 */
class DispatchActiveCallPresenter(
    private val contactInfoRoot: ViewGroup,
    private val contactInfoContainer: View,
    private val activity: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val navigator: Navigator,
) : DispatchPresenter<DispatchActiveCallViewModel>() {
    private var panel: LinearLayout? = null
    private var observed: DispatchActiveCallViewModel? = null

    override fun update() {
        val model = model
        if (model == null) {
            observed?.let {
                it.callerName.removeObservers(activity)
                it.text.removeObservers(activity)
            }
            observed = null
            panel?.let { contactInfoRoot.removeView(it) }
            panel = null
            contactInfoContainer.visibility = View.VISIBLE
            return
        }
        if (panel == null) {
            val caller = TextView(inflater.context)
            val text = TextView(inflater.context)
            val end = Button(inflater.context).apply {
                setText(CoreServices.getLanguageManager().getString("dispatch_end_call"))
                setOnClickListener { model.endCall(null) }
            }
            panel = LinearLayout(inflater.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(caller)
                addView(text)
                addView(end)
                setOnClickListener { openHistory(model) }
                contactInfoRoot.addView(this)
            }
            observed = model
            model.callerName.observe(activity) { caller.text = it }
            model.text.observe(activity) { text.text = it }
        }
        contactInfoContainer.visibility = View.GONE
    }

    private fun openHistory(model: DispatchActiveCallViewModel) {
        val channel = CoreServices.getContactSelector().selectedContact.contact ?: return
        val intent = DispatchCallHistoryActivity.createIntent(activity, channel.getName(), model.callerName.value, model.callerName.value, model.callId)
        activity.startActivity(intent)
    }
}
