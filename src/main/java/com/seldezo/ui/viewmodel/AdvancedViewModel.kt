/*
 * A generic ViewModel base tied to an environment. At construction it registers a delegate so the
 * environment's start and stop events call the overridable onStart and onStop. onCleared releases
 * the environment and destroys the view model's own lifecycle owner, which is RESUMED until then.
 */
package com.seldezo.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class AdvancedViewModel<TEnvironment : AppEnvironment>(
    val environment: TEnvironment
) : ViewModel() {

    val lifecycleOwner: ViewModelLifecycleOwner = ViewModelLifecycleOwner()

    init {
        environment.register(object : ViewModelEvents {
            override fun onStart() {
                this@AdvancedViewModel.onStart()
            }

            override fun onStop() {
                this@AdvancedViewModel.onStop()
            }
        })
    }

    fun <TLiveData> setIfChanged(
        value: MutableLiveData<TLiveData>,
        newValue: TLiveData
    ) {
        // Equal values (by equals) are skipped, so observers are not notified with a repeated
        // value.
        if (value.value != newValue) {
            value.value = newValue
        }
    }

    public override fun onCleared() {
        environment.release()
        // Once the owner is destroyed, LiveData removes every observer added through
        // observeNotify.
        lifecycleOwner.destroy()
    }

    open fun onStart() { }

    open fun onStop() { }

    open fun onResume() { }

    open fun onPause() { }

    fun <TLiveData> observeNotify(
        liveData: LiveData<TLiveData>,
        notify: (TLiveData) -> Unit
    ) {
        liveData.observe(lifecycleOwner, TextBindings.FunctionObserver(notify))
    }

    fun getLocalizedString(key: String): String = environment.languageManager?.getString(key) ?: ""
}
