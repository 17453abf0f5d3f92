package com.seldezo.core.twofa

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.seldezo.accounts.Account
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInViewModel

/**
 * The two-factor code screen. The server refused the sign-in until a code is given; the code is
 * sent with a new sign-in of the same account. A successful sign-in closes the screen (selected).
 */
class TwoFactorViewModel(environment: PlugInEnvironment) : PlugInViewModel(environment) {

    val promptBody = MutableLiveData<String>()
    val hint = MutableLiveData<String>()
    val errorText = MutableLiveData<String?>()
    val buttonTitle = MutableLiveData<String>()
    val resendTitle = MutableLiveData<String>()

    private var account: Account? = null

    private fun string(key: String) = environment.languageManager.getString(key)

    override fun restoreState(bundle: Bundle?) {
        val username = bundle?.getString(EXTRA_USERNAME)
        val network = bundle?.getString(EXTRA_NETWORK)
        // An account not saved yet (signing in from the sign-in screen) is the one the client tried.
        account = environment.accounts.find(username, network)
            ?: ClientHolder.getClient()?.account?.takeIf { it.username == username }
            ?: environment.accounts.secondaryAccount?.takeIf { it.username == username }
        mutableTitle.value = string("2fa_title")
        // The server names where it sent the code; the body says so when it is known.
        val address = bundle?.getString(EXTRA_ADDRESS)
        promptBody.value = string("2fa_body").replace("%address%", address ?: "")
        hint.value = string("2fa_hint")
        buttonTitle.value = string("button_continue")
        resendTitle.value = string("2fa_resend")
        mutableLoading.value = false
    }

    /** Signs in again with the code; an empty code is refused without a request. */
    fun submit(code: String) {
        val trimmed = code.trim()
        if (trimmed.isEmpty()) {
            errorText.value = string("2fa_code_empty")
            return
        }
        signIn(trimmed)
    }

    /** A sign-in without a code makes the server send a new one. */
    fun resend() {
        signIn(null)
        errorText.value = string("2fa_code_sent")
    }

    private fun signIn(code: String?) {
        errorText.value = null
        mutableLoading.value = true
        environment.signInManager.signIn(
            account,
            code,
            null,
            null,
            {
                mutableLoading.value = false
                mutableSelected.value = true
            },
            {
                mutableLoading.value = false
                if (code != null) errorText.value = string("2fa_code_invalid")
            }
        )
    }

    companion object {
        const val EXTRA_USERNAME = "username"
        const val EXTRA_NETWORK = "network"
        const val EXTRA_ADDRESS = "address"
    }
}
