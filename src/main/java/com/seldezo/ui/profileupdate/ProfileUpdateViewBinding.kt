package com.seldezo.ui.profileupdate

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import com.seldezo.R
import com.seldezo.plugins.PlugInViewBinding
import com.seldezo.plugins.PlugInViewModel

/**
 * The profile update screen shown after sign-in: the account name, a name field with its tip or
 * error, the photo, the consent text and the save button, bound to [ProfileUpdateViewModel].
 */
class ProfileUpdateViewBinding : PlugInViewBinding {

    override fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?) {
        activity.setContentView(R.layout.activity_profile_update)
        val vm = viewModel as? ProfileUpdateViewModel ?: return

        val photo = activity.findViewById<ImageView>(R.id.image)!!
        val accountName = activity.findViewById<TextView>(R.id.subtitle)!!
        val nameEdit = activity.findViewById<EditText>(R.id.editText)!!
        val tip = activity.findViewById<TextView>(R.id.label)!!
        val error = activity.findViewById<TextView>(R.id.error)!!
        val consent = activity.findViewById<TextView>(R.id.text)!!
        val button = activity.findViewById<Button>(R.id.button)!!

        vm.accountName.observe(activity) { accountName.text = it }
        vm.nameHint.observe(activity) { nameEdit.hint = it }
        // The field is filled from the model once; later edits flow the other way.
        vm.trimmedName.value?.let { nameEdit.setText(it) }
        nameEdit.doAfterTextChanged { vm.setName(it?.toString().orEmpty()) }
        vm.tip.observe(activity) { tip.text = it }
        vm.errorText.observe(activity) { error.text = it }
        vm.hasError.observe(activity) { hasError ->
            error.visibility = if (hasError) android.view.View.VISIBLE else android.view.View.GONE
            tip.visibility = if (hasError) android.view.View.GONE else android.view.View.VISIBLE
        }
        vm.image.observe(activity) { bitmap ->
            if (bitmap != null) photo.setImageBitmap(bitmap) else photo.setImageDrawable(null)
        }
        vm.photoEnabled.observe(activity) { photo.isEnabled = it }
        vm.consentText.observe(activity) { consent.text = it }
        consent.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        vm.isSaving.observe(activity) { saving ->
            nameEdit.isEnabled = !saving
            button.isEnabled = !saving
        }
        vm.buttonTitle.observe(activity) { button.text = it }
        button.setOnClickListener { vm.saveProfile() }
        vm.selected.observe(activity) { if (it == true) activity.finish() }
    }
}
