package com.seldezo.plugins

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The base class for plugin view models. Mutable properties are exposed as LiveData.
 *
 * @param environment the plugin environment
 */
abstract class PlugInViewModel(
    val environment: PlugInEnvironment,
) : ViewModel() {

    /**
     * Each mutable holder is paired with a read-only LiveData below that refers to the same
     * object, so a value set here reaches observers of the matching view.
     */
    val mutableTitle = MutableLiveData<String>()
    val mutableLoading = MutableLiveData<Boolean>()
    val mutableSubtitle = MutableLiveData<String>()
    val mutableIcon = MutableLiveData<Drawable>()
    val mutableItems = MutableLiveData<List<MenuAction>>()
    val mutableSelected = MutableLiveData<Boolean>()
    val mutableEnabled = MutableLiveData<Boolean>()
    val mutableIntent = MutableLiveData<Intent>()

    val title: LiveData<String> = mutableTitle
    val loading: LiveData<Boolean> = mutableLoading
    val subtitle: LiveData<String> = mutableSubtitle
    val icon: LiveData<Drawable> = mutableIcon
    val items: LiveData<List<MenuAction>> = mutableItems
    val selected: LiveData<Boolean> = mutableSelected
    val enabled: LiveData<Boolean> = mutableEnabled
    val intent: LiveData<Intent> = mutableIntent

    /**
     * Both flags start false, are private and are not assigned here, so a subclass reports another
     * state only by overriding isReady or isActive.
     */
    private var ready = false
    private var active = false

    /**
     * Checks if the view model is READY.
     */
    open val isReady: Boolean
        get() = ready

    /**
     * Checks if the view model is ACTIVE.
     */
    open val isActive: Boolean
        get() = active

    /**
     * Restores the state of the view model.
     */
    abstract fun restoreState(bundle: Bundle?)
}
