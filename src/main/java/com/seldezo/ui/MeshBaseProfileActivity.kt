/*
 * Base profile screen that inflates one layout and gets its helper from createHelper. It leaves
 * the toolbar, info rows, header and actions to subclass hooks, which are called with false during
 * onCreate and with true on later refreshes. Helper callbacks and bus events redraw the toolbar
 * and content, then show either the info rows or the actions. The picture is shown directly or
 * loaded asynchronously, in which case it arrives through onPictureLoaded.
 */
package com.seldezo.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.databinding.ActivityMeshProfileBinding
import com.seldezo.events.Event
import com.seldezo.profiles.PictureCacheManagerEvents

abstract class MeshBaseProfileActivity<Helper : ProfileControllerBase> : SeldezoActivity(), PictureCacheManagerEvents, ProfileFieldBinder.ScrollHost {
    override var cachedRect: Rect? = null
    /**
     * Set only in onCreate from createHelper; reading it earlier throws, since it is lateinit.
     */
    lateinit var helper: Helper
        private set
    private lateinit var binding: ActivityMeshProfileBinding

    abstract fun setActionsVisible(container: ViewGroup, inflated: Boolean)

    abstract fun setInfoRowsVisible(container: ViewGroup?, inflated: Boolean)

    abstract fun setToolbarVisible(toolbar: ViewGroup, inflated: Boolean)

    abstract fun refreshContent()

    abstract fun setupHeader()

    abstract fun createHelper(): Helper

    private fun bindHelperEvents() {
        // The first callback posts to the UI thread and checks isUsable again, because the
        // activity can become unusable before the post runs; the second calls refreshContent on
        // whatever thread the helper uses.
        helper.observe(
            { _ ->
                runOnUiThread {
                    if (isUsable()) {
                        showProfileToolbar()
                        refreshContent()
                        showInfoRows()
                    }
                }
            },
            {
                refreshContent()
            }
        )
    }

    fun showProfileActions() {
        setActionsVisible(binding.profileActions, true)
    }

    open fun updateProfilePicture() {
        // Clears any earlier image before either path runs.
        binding.profilePicture.reset()
        // When this flag is on, the image comes back later through onPictureLoaded instead of
        // being set here.
        if (helper.getConfig().getAsyncPictureLoading().value) {
            val contact = helper.getContact()
            val profilePicture = binding.profilePicture
            // This activity receives the loaded picture through PictureCacheManagerEvents
            ProfileFieldBinder.loadProfilePicture(contact, profilePicture, isSystemDarkTheme(), this)
        } else {
            val contact = helper.getContact()
            val profilePicture = binding.profilePicture
            ProfileFieldBinder.showProfilePicture(contact, profilePicture, isSystemDarkTheme())
        }
    }

    fun showInfoRows() {
        updateProfilePicture()
        setInfoRowsVisible(binding.infoRows, true)
    }

    fun showProfileToolbar() {
        setToolbarVisible(binding.profileToolbar, true)
    }

    /**
     * Failures are ignored, so the picture stays in its reset state.
     */
    override fun onPictureFailed(data: Any?, contactType: Int, name: String) {
    }

    override val active: Boolean
        get() = isUsable()

    override val screenRect3: Rect
        get() = getScreenRect2()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeshProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        helper = createHelper()
        // Finishing and returning here means no hooks run and no helper events are bound.
        if (!helper.isAppReady()) {
            logger.logInfo("(ZWPROFILE) App is still initializing, closing")
            finish()
            return
        }
        // Hooks get false while the screen is being built; refreshes later call them with true.
        setToolbarVisible(binding.profileToolbar, false)
        bindHelperEvents()
        ProfileFieldBinder.attachPictureScroll(binding.scroll, binding.profilePictureWrapper, this, false)
        updateProfilePicture()
        setInfoRowsVisible(binding.infoRows, false)
        setupHeader()
        setActionsVisible(binding.profileActions, false)
        KeyboardUtils.hideKeyboard(this)
        // The rows' labels and the actions' texts, which the foreground's event 179 sets again
        onPttEventEnd()
    }

    override fun onPttBusEvent(event: Event) {
        super.onPttBusEvent(event)
        when (event.eventType) {
            // Type 1 does the same refresh as 2, 22 and 23 and also binds the helper observers
            // again.
            1 -> {
                showProfileToolbar()
                refreshContent()
                showProfileActions()
                bindHelperEvents()
            }
            2, 22, 23 -> {
                showProfileToolbar()
                refreshContent()
                showProfileActions()
            }
            // showInfoRows reloads the picture before it shows the rows.
            7 -> {
                showProfileToolbar()
                refreshContent()
                showInfoRows()
            }
            69 -> showProfileToolbar()
        }
    }

    override fun onPictureLoaded(data: Any?, contactType: Int, name: String, image: AccountProfileImage) {
        // Returning before retain keeps the retain and release calls paired.
        if (!isUsable()) {
            return
        }
        // Keep the image alive until the UI thread has applied it
        image.retain()
        runOnUiThread {
            if (isUsable()) {
                binding.profilePicture.setImage(image, null)
            }
            // Runs even if the activity became unusable, so the image is always released once
            // after it was retained.
            image.release()
        }
    }

    fun setProfileImage(image: AccountProfileImage?, reset: Boolean) {
        // When reset is true, the view is cleared and set to one tile before the image, which may
        // be null, is applied.
        if (reset) {
            binding.profilePicture.reset()
            binding.profilePicture.setTileCount(1)
        }
        binding.profilePicture.setImage(image, null)
    }
}
