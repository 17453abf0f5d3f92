/*
 * Holds MainActivity state that must survive recreation: splash and dialog visibility flags, a
 * navigation flag, the selected contact list panel as Compose state, and the subscription model.
 * When the view model is cleared, it destroys its lifecycle owner and closes the subscription
 * model.
 */
package com.seldezo.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.seldezo.ui.iap.viewmodel.SubscriptionViewModel
import com.seldezo.ui.viewmodel.ViewModelLifecycleOwner
import javax.inject.Inject

/** View model for [MainActivity] screen. */
class MainActivityViewModel @Inject constructor(
    private val iapModel: SubscriptionViewModel
) : ViewModel() {

    /**
     * Plain fields, not observable; changes are seen only when a caller reads them again.
     */
    var isSplashShown: Boolean = false

    //region Dialog States
    var isPaywallVisible = false

    var isDialogVisible = false

    //endregion; Dialog States

    private val stateHolder = ViewModelLifecycleOwner()

    private var hasNavigated = false

    /**
     * Compose state, so composables that read it recompose when the panel changes; it starts at
     * NONE.
     */
    private val navigationState = mutableStateOf(ContactListPanel.PanelType.NONE)

    override fun onCleared() {
        super.onCleared()

        stateHolder.destroy()
        iapModel.close()
    }

    fun setHasNavigated(value: Boolean) {
        hasNavigated = value
    }

    fun getHasNavigated(): Boolean = hasNavigated

    fun getNavigationState(): MutableState<ContactListPanel.PanelType> = navigationState

    fun getIapModel(): SubscriptionViewModel = iapModel
}
