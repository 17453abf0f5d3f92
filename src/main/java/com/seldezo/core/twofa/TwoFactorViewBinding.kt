package com.seldezo.core.twofa

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.seldezo.databinding.ActivityTwoFactorBinding
import com.seldezo.plugins.PlugInViewBinding
import com.seldezo.plugins.PlugInViewModel

/**
 * The two-factor screen: prompt, code field, error line, continue and resend, bound to
 * [TwoFactorViewModel].
 */
class TwoFactorViewBinding : PlugInViewBinding {

    override fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?) {
        val binding = ActivityTwoFactorBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val vm = viewModel as? TwoFactorViewModel ?: return

        vm.title.observe(activity) { activity.title = it }
        vm.promptBody.observe(activity) { binding.promptBody.text = it }
        vm.hint.observe(activity) { binding.editText.hint = it }
        vm.errorText.observe(activity) {
            binding.error.text = it
            binding.error.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        vm.buttonTitle.observe(activity) { binding.button.text = it }
        vm.resendTitle.observe(activity) { binding.resend.text = it }
        vm.loading.observe(activity) { loading ->
            binding.button.isEnabled = !loading
            binding.resend.isEnabled = !loading
            binding.editText.isEnabled = !loading
        }
        binding.button.setOnClickListener { vm.submit(binding.editText.text.toString()) }
        binding.resend.setOnClickListener { vm.resend() }
        vm.selected.observe(activity) { if (it == true) activity.finish() }
    }
}
