/*
 * Inflates the start-shift screen and binds it to a StartShiftViewModel. Each LiveData on the
 * model is observed with the activity as lifecycle owner and pushed into a view. User input flows
 * back as calls on the model: typed text goes through InputTextWatcher, and the emergency button's
 * press, release and cancel map to three shift calls. One loading flag locks every input at once,
 * and a true finish request closes the activity.
 */
package com.seldezo.ui.shareddevicesplugin

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.seldezo.R
import com.seldezo.plugins.PlugInViewBinding
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.ActionButton
import com.seldezo.ui.KeyboardUtils
import com.seldezo.util.SimpleTextWatcher

class StartShiftViewBinding : PlugInViewBinding {

    override fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?) {
        activity.setContentView(R.layout.activity_start_shift)

        // The layout is set before this cast, so a model of another type leaves the inflated
        // screen with nothing bound.
        val vm = viewModel as? StartShiftViewModel ?: return

        val profile = activity.findViewById<StartShiftProfile>(R.id.profile)
        val editText = activity.findViewById<EditText>(R.id.editText)
        val errorTip = activity.findViewById<TextView>(R.id.label)
        val errorText = activity.findViewById<TextView>(R.id.error)
        val emergencySpace = activity.findViewById<View>(R.id.emergency_space)
        val emergencyButton = activity.findViewById<TrackingButton>(R.id.emergency)
        val button = activity.findViewById<ActionButton>(R.id.button)

        // While a request is pending, all four controls are disabled and the button shows
        // progress; false reverses both.
        vm.loadingState.observe(activity) { loadingState ->
            profile.isEnabled = !loadingState
            editText.isEnabled = !loadingState
            emergencyButton.isEnabled = !loadingState
            button.isEnabled = !loadingState
            button.setShowProgress(loadingState)
        }

        vm.avatar_.observe(activity) { profile.bitmap = it }
        vm.lightTheme_.observe(activity) { profile.lightTheme = it }
        vm.accountName_.observe(activity) { profile.accountName = it }
        vm.name.observe(activity) { profile.name = it }
        profile.setVisibleOrGone(vm.sharedDevicesEnabled)
        profile.setListener(ProfileClickListener(vm))
        vm.nameHint.observe(activity) { editText.hint = it }
        vm.nameTip.observe(activity) { errorTip.text = it }
        editText.addTextChangedListener(InputTextWatcher(vm))
        vm.errorVisible.observe(activity) { errorText.setVisibleOrGone(it) }
        vm.errorText.observe(activity) { errorText.text = it }
        vm.finishRequested.observe(activity) { if (it) activity.finish() }
        // Connection state is read once here, not observed, so both views keep the visibility they
        // had when the screen was bound.
        emergencySpace.setVisibleOrGone(vm.isConnected)
        emergencyButton.setVisibleOrGone(vm.isConnected)

        emergencyButton.setOnDown { vm.startShift() }
        emergencyButton.setOnUp { vm.stopShift() }
        emergencyButton.setOnCancel { vm.cancelShift() }

        vm.buttonText.observe(activity) { button.setText(it) }
        button.setOnClickListener { vm.submitShift() }

        KeyboardUtils.showKeyboard(editText)
    }

    private class InputTextWatcher(private val vm: StartShiftViewModel): SimpleTextWatcher() {
        /**
         * A null Editable is passed on as an empty string, so the model never gets null from
         * typing.
         */
        override fun afterTextChanged(s: Editable?) {
            vm.setName(s?.toString() ?: "")
        }
    }

}

/**
 * Writes visibility only when it must change. INVISIBLE is neither VISIBLE nor GONE, so it becomes
 * VISIBLE for true and GONE for false.
 */
private inline fun View.setVisibleOrGone(visible: Boolean) {
    if (visibility != View.VISIBLE && visible) {
        visibility = View.VISIBLE
    } else if (visibility != View.GONE && !visible) {
        visibility = View.GONE
    }
}
