/*
 * Chooses which dispatch view model the activity shows and hands it to the matching presenter.
 * updateViewModel asks the factory for the class, fetches that view model from an activity-scoped
 * ViewModelProvider and updates it. updatePresenter then gives the model to the banner, queue or
 * active-call presenter. The other public methods forward to currentModel and return false or null
 * until updateViewModel has set one.
 */
package com.seldezo.dispatch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.seldezo.contacts.ChannelUser
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.navigation.Navigator
import com.seldezo.plugins.dispatch.DispatchAnalytics

/** Manages dispatch UI. */
class DispatchController(
    private val factory: DispatchViewModelFactory,
    navigator: Navigator,
    activity: AppCompatActivity,
    menuCallback: () -> Unit,
    talkRoot: ViewGroup,
    contactInfoRoot: ViewGroup,
    contactInfoContainer: View
) {
    /** View models manager. */
    private val viewModelProvider = ViewModelProvider(activity, factory)

    /** Presenters. */
    private val bannerPresenter = DispatchBannerPresenter(
        contactInfoRoot,
        contactInfoContainer,
        menuCallback,
        activity,
        LayoutInflater.from(activity)
    )
    private val queuePresenter = DispatchQueuePresenter(
        activity,
        talkRoot,
        LayoutInflater.from(activity),
        navigator
    )
    private val activeCallPresenter = DispatchActiveCallPresenter(
        contactInfoRoot,
        contactInfoContainer,
        activity,
        LayoutInflater.from(activity),
        navigator
    )

    /** Current view model. */
    private var currentModel: DispatchViewModel? = null

    /** Current presenter. */
    private var currentPresenter: DispatchPresenter<*>? = null

    private var visible: Boolean = false

    /**
     * Visibility reaches only the queue presenter; the banner and active-call presenters aren't
     * told.
     */
    var isVisible: Boolean
        get() = visible
        set(value) {
            visible = value
            queuePresenter.setVisible(value)
        }

    /** Notify view models that the button [buttonPressed] state changed. */
    fun setButtonPressed(buttonPressed: Boolean) {
        currentModel?.setButtonPressed(buttonPressed)
    }

    val current: DispatchViewModel? get() = currentModel

    /** Creates a new view model, or updates an existing one. */
    fun updateViewModel(freshViewModel: Boolean) {
        val selectedClass = factory.viewModelClass
        // ViewModelProvider keeps one instance per class in the activity's store, so a fresh
        // request for an unchanged class gets back the stored instance.
        if (freshViewModel || currentModel == null || selectedClass != currentModel?.javaClass) {
            // No dispatch UI applies: the current presenter is emptied and redrawn, while
            // currentModel keeps its previous value.
            if (selectedClass == null) {
                currentPresenter?.model = null
                currentPresenter?.update()
                return
            }
            // as? leaves currentModel null if the stored object isn't a DispatchViewModel.
            currentModel = viewModelProvider[selectedClass] as? DispatchViewModel
        }
        currentModel?.update()
        updatePresenter()
    }

    /** @return `true` if the action was handled, or `false` otherwise. */
    fun handleUserAction(
        channelUser: ChannelUser?,
        analyticsMethod: DispatchAnalytics.AnalyticsMethod
    ): Boolean {
        channelUser ?: return false
        return currentModel?.handleUserAction(channelUser, analyticsMethod) ?: false
    }

    /** @return `true` if the message was handled, or `false` otherwise. */
    fun handleIncomingMessage(incomingMessage: IncomingVoiceMessage?): Boolean {
        val m = incomingMessage?.voiceMessage ?: return false
        return currentModel?.handleIncomingMessage(m) ?: false
    }

    /** @return user label. */
    fun getUserLabel(channelUser: ChannelUser?): String? {
        channelUser ?: return null
        return currentModel?.getUserLabel(channelUser)
    }

    /** Selects the presenter for the given view model. */
    private fun updatePresenter() {
        val model = currentModel
        // Read before the presenter assignments below, which would overwrite it when the same
        // presenter stays selected.
        val oldModel: DispatchViewModel? = currentPresenter?.model
        var presenter: DispatchPresenter<*>? = null

        if (model is DispatchBannerViewModel) {
            presenter = bannerPresenter
            bannerPresenter.model = model
        } else if (model is DispatchCallQueueViewModel) {
            presenter = queuePresenter
            queuePresenter.model = model
        } else if (model is DispatchActiveCallViewModel) {
            presenter = activeCallPresenter
            activeCallPresenter.model = model
        }
        // Same model as before, so only a redraw is needed.
        if (oldModel == model) {
            presenter?.update()
            return
        }
        // When presenters switch, for example from queue to active call, the old one is emptied
        // and redrawn so its views clear, and then the new one draws.
        if (currentPresenter != presenter) {
            currentPresenter?.model = null
            currentPresenter?.update()
        }
        presenter?.update()
        currentPresenter = presenter
    }
}
