/*
 * Hosts a plug-in screen described by an ActivityRequest carried in the launching intent. onCreate
 * reads the request, obtains the view model through ViewModelProvider, restores its saved state,
 * then builds the binding class by reflection and binds it to this activity. Observers on the
 * model's properties then drive the title, the options menu, the message dialog and its icon, and
 * requests to finish or to start another intent. The request and model fields are set once in
 * onCreate and read afterwards by the back, menu and sync callbacks, so each of those treats a
 * missing model as a no-op.
 */
package com.seldezo.platform.plugins

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.seldezo.core.CoreServices
import com.seldezo.core.R
import com.seldezo.plugins.ActivityRequest
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInNavigationAction
import com.seldezo.plugins.PlugInViewBinding
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.KeyboardUtils
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.viewmodel.ViewModelActivity
import com.seldezo.util.IntentExtras
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlugInActivity : Hilt_PlugInActivity(), ViewModelActivity {
    companion object {
        /**
         * Callers put the ActivityRequest into the launching intent under this key, and onCreate
         * reads it back with the same key.
         */
        const val EXTRA_ACTIVITY_REQUEST = "extra_activity_request"

        private const val LOG_TAG = "(PlugInActivity)"
    }

    @Inject
    lateinit var environment: PlugInEnvironment

    override fun shouldSyncService(): Boolean {
        // False when no model was created, so with no model nothing is ever reported as active.
        return getViewModel<Any>()?.isActive ?: false
    }

    /**
     * Back handling goes first to a fragment handler, then to the request's navigation action.
     */
    override fun finishTask() {
        // The first fragment that handles back presses gets the first chance
        for (f in supportFragmentManager.fragments) {
            // Only the first fragment that implements OnBackPressedHandler is asked; if it
            // declines, the loop breaks and later fragments are not consulted.
            if (f is OnBackPressedHandler) {
                if (f.handleBackPressed()) {
                    return
                }
                break
            }
        }
        // With no request the activity stays open, and any navigation action other than exit or
        // goBack is likewise ignored.
        val request = _request ?: return
        when (request.navigationAction) {
            PlugInNavigationAction.exit -> {
                finishAffinity()
            }
            PlugInNavigationAction.goBack -> {
                super.finishTask()
            }
            else -> {
            }
        }
    }

    /**
     * Stays null when the request names no model class or model creation throws, which is why
     * every model access in this class is null-safe.
     */
    private var _viewModel: PlugInViewModel? = null
    private var _request: ActivityRequest? = null

    // Model accessor
    @Suppress("UNCHECKED_CAST")
    override fun <T> getViewModel(): PlugInViewModel? = _viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug("$LOG_TAG onCreate")

        // Runs after super.onCreate so that finish() happens on a created activity.
        if (!environment.uiManager.isInitialized) {
            // app is still initializing
            logger.logWarning("$LOG_TAG App is still initializing, closing")
            finish()
            return
        }

        // Model
        @Suppress("UNCHECKED_CAST")
        _request = IntentExtras.getExtra(
            intent,
            EXTRA_ACTIVITY_REQUEST,
            ActivityRequest::class.java) as?
                ActivityRequest
        _request?.viewModelClass?.let { modelClass ->
            try {
                // After a configuration change the provider hands back the retained model, and
                // restoreState still runs again with the request's original state.
                _viewModel = ViewModelProvider(this).get(modelClass).apply {
                    restoreState(_request?.state)
                }
            } catch (t: Throwable) {
                // The failure is only logged, so binding below proceeds with a null model.
                logger.logError("$LOG_TAG Error creating model", t)
            }
        }

        // Binding
        _request?.bindingClass?.let { bindingClass ->
            val binding: PlugInViewBinding = bindingClass.getConstructor().newInstance()
            binding.bind(this, getViewModel<Any>())
        } ?: run {
            // A request with a model class but no binding closes, while a request with neither
            // stays open with nothing bound.
            if ((_request?.viewModelClass) != null) {
                logger.logWarning("$LOG_TAG No binding, closing")
                finish()
                return
            }
        }

        // Toolbar
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
        }
        getViewModel<Any>()?.loading?.observe(this) { active ->
            supportActionBar?.let {
                // active!! throws if loading emits null.
                it.setDisplayHomeAsUpEnabled(active!!)
                it.setDisplayShowHomeEnabled(active)
            }
        }
        getViewModel<Any>()?.title?.observe(this) { value -> setTitle(value) }
        getViewModel<Any>()?.items?.observe(this) { items -> invalidateOptionsMenu() }
        getViewModel<Any>()?.subtitle?.observe(this) { value ->
            if (value == null) {
                clearDialogState()
            } else {
                // The dialog opens with the icon value current at that moment; later icon changes
                // reach it through the icon observer.
                showDialogMessage(value, getViewModel<Any>()?.icon?.value)
            }
        }
        getViewModel<Any>()?.icon?.observe(this) { value -> messageDialog?.setIcon(value) }
        getViewModel<Any>()?.selected?.observe(this) { value -> if (value) finish() }
        getViewModel<Any>()?.enabled?.observe(this) { value ->
            if (value) {
                // CLEAR_TOP brings an existing instance of the target to the top and removes the
                // activities above it.
                val intent = CoreServices.getUiManager().getIntentCopy()
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
        getViewModel<Any>()?.intent?.observe(this) { value ->
            value?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(it)
            }
        }
    }

    override fun setupToolbar() {
    }

    override fun onPlugInPaused() {
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideKeyboard(this)
        currentFocus?.clearFocus()
    }

    override fun setToolbarBusy(active: Boolean) {
    }

    /**
     * Lookup order: the model's items by id, then the home button, then handleMenuItem when the
     * model is ready.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        getViewModel<Any>()?.items?.value?.let {
            for (a in it) {
                if (item.itemId == a.id()) {
                    // The action's own Boolean result becomes the handled flag, so the home and
                    // fallback checks are skipped for a matching id.
                    return a.action().invoke()
                }
            }
        }
        if (item.itemId == android.R.id.home) {
            finishTask()
            return true
        }
        return if (getViewModel<Any>()?.isReady == true) {
            // Found no action
            handleMenuItem(item)
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden only when finishing, so a temporary pause leaves it as it is.
        if (isFinishing) {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    @Suppress("RestrictedApi")
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // A ready model fills the menu through inflateOptionsMenu; otherwise the menu is rebuilt
        // from items, which invalidateOptionsMenu in the items observer triggers.
        if (getViewModel<Any>()?.isReady == true) {
            inflateOptionsMenu(menu)
            return true
        }

        // Clear menu
        menu.clear()

        // Add main actions
        getViewModel<Any>()?.items?.value?.let {
            for (a in it) {
                val menuItem = menu.add(0, a.id(), 0, a.title())
                // A non-null title gives a text action; a null title with a non-null label gives a
                // custom action-bar button carrying that label and its events.
                if (a.title() != null || a.label() == null) {
                    menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                } else {
                    menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    addActionBarButton(menuItem, true, true, a.label(), a.events())
                }
            }
        }

        return true
    }
}
