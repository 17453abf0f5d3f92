/*
 * Shows address-book users in a list so they can be added as contacts or invited, handing loading,
 * searching and adding to an InvitePickerBase helper that ImportUsersActivityViewModel keeps
 * across activity recreation. onCreate reads the launch extras built by createIntent and gets the
 * helper. The helper then calls back through the InviteUpdateListener methods (showUsers,
 * showLoading, onDataChanged, onAddressBookChanged) to update the list and the empty-state text.
 * The contacts permission is stored in hasContactsPermission and checked again on each resume, so
 * a permission granted meanwhile triggers a reload. Clicking a contact invites it when no
 * signed-in account exists; otherwise it adds the contact, asking first which phone number to use
 * when there are several.
 */
package com.seldezo.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.seldezo.R
import com.seldezo.accounts.Account
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.client.addressbook.AddressBookReader
import com.seldezo.core.CoreServices
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.ActivityImportUsersBinding
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.extensions.hide
import com.seldezo.ui.extensions.show
import dagger.hilt.android.AndroidEntryPoint

/**
 * List of available users found in the address book that can be added to contacts or invited.
 */
@AndroidEntryPoint
class ImportUsersActivity : Hilt_ImportUsersActivity(), InvitePickerBase.InviteUpdateListener {

    /**
     * Scoped to the view model so the helper and its loaded items outlive rotation; see
     * getOrCreateHelper.
     */
    private val viewModel: ImportUsersActivityViewModel by viewModels()
    /**
     * Assigned in onCreate before any menu, lifecycle or listener callback reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var addressBookHelper: InvitePickerBase
    /**
     * Last known READ_CONTACTS state. onResume compares against it to detect a grant, and
     * updateNotFoundText uses it to pick the empty-state message.
     */
    private var hasContactsPermission = false
    /**
     * Set from EXTRA_IS_SIGN_UP; it switches the title and adds the Next menu item.
     */
    private var signUpMode = false

    private lateinit var binding: ActivityImportUsersBinding

    /**
     * Closes and finishes only when the helper allows it; otherwise the screen stays open.
     */
    private fun finishImport() {
        if (addressBookHelper.canClose()) {
            addressBookHelper.close()
            finish()
        }
    }

    /**
     * Returns true only when a client exists and is signed in; otherwise it shows the localized
     * not-signed-in message and returns false.
     */
    private fun checkSignedIn(): Boolean {
        val client = ClientHolder.getClient()

        if (client != null && client.isSignedIn()) {
            return true
        }

        showMessage(CoreServices.accessors.languageManager.getString("error_not_signed_in"))
        return false
    }

    override fun onPhoneLayoutChanged() {
        super.onPhoneLayoutChanged()

        // Divider styling and rows are rebuilt so the list matches the new layout.
        applyListStyle()

        refreshAdapter()
    }

    private fun applyListStyle() {
        val divider = _uiManager.getListDivider(false, true, false)

        val space = _uiManager.getListDividerHeight()
        binding.listImportAll.divider = divider
        binding.listImportAll.dividerHeight = space

        val overscroll = _uiManager.getListOverscroll()
        binding.listImportAll.setBaseBottomOverscroll(overscroll)
    }

    private fun refreshAdapter() {
        val adapter = ViewUtils.getBaseAdapter(binding.listImportAll)

        // Reattach the adapter so the list rebuilds its views
        binding.listImportAll.adapter = null
        // A list that had no adapter is left without one.
        if (adapter != null) {
            binding.listImportAll.adapter = adapter
        }
    }

    private fun reloadUsers() {
        addressBookHelper.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read before the helper is created so that the first empty-state text set by
        // onPttEventEnd matches the current permission.
        hasContactsPermission = CoreServices.accessors.permissionsManager.canReadContacts()
        applyListStyle()

        val forChannel = intent.getStringExtra(EXTRA_NAME)
        val filterRecent = intent.getBooleanExtra(EXTRA_CONTACTS_ON_SELDEZO, false)
        signUpMode = intent.getBooleanExtra(EXTRA_IS_SIGN_UP, false)

        // After recreation this returns the existing helper with this activity as its new
        // listener, so the extras only take effect the first time.
        addressBookHelper = viewModel.getOrCreateHelper(
            this,
            forChannel,
            filterRecent,
            signUpMode,
            intent
        )

        // Sets the title, empty-state text and menu for the first time.
        onPttEventEnd()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val controller = toolbarController
        if (controller != null) {
            // Restores a stored search query, for example after rotation, by restarting the
            // toolbar search with the helper as listener.
            addressBookHelper.searchText?.let { controller.startSearch(it, addressBookHelper) }
        }
        val search = controller?.hasSearchListener() ?: false

        var index = menu.size()

        // The search item appears only while no search is active. index keeps items in order: for
        // an empty menu in sign-up mode, search gets position 0 and Next gets 1.
        if (!search) {
            val item = menu.add(
                0,
                R.id.menu_search_user,
                index,
                CoreServices.accessors.languageManager.getString("search_in_users")
            )
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            addActionBarButton(item, false, true, "ic_search")
            index++
        }

        if (signUpMode) {
            menu.add(0, R.id.menu_next, index, "Next").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        return true
    }

    private fun refreshSearchMenu() {
        toolbarController?.let { controller ->
            if (controller.setSearchListener(addressBookHelper)) {
                invalidateOptionsMenu()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Items are cleared only on a real exit; during a configuration change the view model
        // hands the same helper and list to the new instance.
        if (!isChangingConfigurations) {
            addressBookHelper.items.clear()
        }
        clearDialogState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Up navigation finishes unless back handling consumed it, such as by closing an open
        // search.
        if (itemId == android.R.id.home) {
            if (!isBackHandled()) {
                finish()
            }
            return true
        }

        if (itemId == R.id.menu_search_user) {
            refreshSearchMenu()
            return false
        }

        if (itemId == R.id.menu_next) {
            finish()
            return true
        }

        return false
    }

    override fun isBackHandled(): Boolean {
        val controller = toolbarController
        // While a search is open, back only ends the search and clears the stored query, leaving
        // the screen open.
        if (controller != null && controller.hasSearchListener()) {
            controller.setSearchListener(null)
            addressBookHelper.searchText = null
            invalidateOptionsMenu()
            return true
        }

        // A busy helper is cancelled, and the default back handling still runs afterward.
        if (addressBookHelper.isBusy()) {
            addressBookHelper.cancel()
        }

        return super.isBackHandled()
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden only when leaving the screen, not on every pause.
        if (isFinishing) {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    override fun onResume() {
        super.onResume()

        val permission = CoreServices.accessors.permissionsManager.canReadContacts()
        // Reloads only on a change from denied to granted; a permission that stays granted does
        // not reload on every resume.
        if (hasContactsPermission != permission && permission) {
            reloadUsers()
        }

        hasContactsPermission = permission

        // While the permission is missing, it is requested again on every resume.
        if (!permission) {
            requestPermissions(true, setOf(Manifest.permission.READ_CONTACTS), null)
        }
    }

    override fun onPttEventEnd() {
        val isSignUpTitle = signUpMode
        val text = CoreServices.accessors.languageManager
        title = if (isSignUpTitle) text.getString("add_contact_on_sign_up_title") else text.getString("add_contact_address_book_title")

        updateNotFoundText()

        invalidateOptionsMenu()
    }

    private fun updateNotFoundText() {
        val isPermissionsGranted = hasContactsPermission
        val text = CoreServices.accessors.languageManager
        // With permission the text reports that nothing was found; without it, the text explains
        // the missing permission.
        val key = if (isPermissionsGranted) "add_contact_import_all_not_found" else "add_contact_import_all_error_permission"

        binding.textImportAllNotFound.text = text.getString(key)
    }

    override fun onAddressBookChanged() {
        updateNotFoundText()
        clearDialogState()
    }

    override fun onContactsPermissionGranted() {
        // When opened for recently joined users, the grant is ignored here; onResume still sees
        // the changed permission and reloads.
        if (intent.getBooleanExtra(EXTRA_CONTACTS_ON_SELDEZO, false)) {
            return
        }

        hasContactsPermission = true
        reloadUsers()
    }

    override fun showUsers(users: List<AddressBookContact>, recentUsers: List<AddressBookContact>) {
        populateList(binding.listImportAll, binding.textImportAllNotFound, users, recentUsers, true, photoManager)
    }

    override fun showLoading() {
        // While loading, the list stays visible with a searching message and the empty-state text
        // is hidden.
        binding.textImportAllNotFound.hide()
        binding.listImportAll.show()
        showSearching()
    }

    override fun finish() {
        // Every exit passes through here, so the helper is closed even when finish is called
        // directly, as the Next item does.
        addressBookHelper.close()
        super.finish()
    }

    override fun onDataChanged() {
        // Redraws rows in place, unlike refreshAdapter, which reattaches the adapter.
        val adapter = ViewUtils.getBaseAdapter(binding.listImportAll)
        adapter?.notifyDataSetChanged()
    }

    private fun showSearching() {
        showErrorMessage(CoreServices.accessors.languageManager.getString("searching"))
    }

    /** Handles click event on a list item. */
    override fun onContactClick(contact: AddressBookContact) {
        // With no active account or no signed-in client, the contact is invited instead of added,
        // and the screen then closes if the helper allows.
        val account = _activeAccount.get().invoke()
        if (account == null || !checkSignedIn()) {
            addressBookHelper.inviteContact(contact, this)
            finishImport()
            return
        }

        // Choose phone number
        val numbers: List<String> = contact.phoneNumbers?.toList() ?: emptyList()
        val count = numbers.size
        // For example, three numbers open a dialog with three rows. setDialog registers it so that
        // clearDialogState can dismiss it on address book change or destroy.
        if (count > 1) {
            val dialog = PhoneNumberDialog(count, numbers, this, account, contact)
                .createListDialog(this, contact.name, R.layout.menu_check)
            dialog?.show()
            setDialog(dialog)
        } else {
            addressBookHelper.addContact(this, account.realm, contact, this) {
                finishImport()
            }
        }
    }

    /**
     * Single-choice list of a contact's phone numbers. Picking one adds a new AddressBookReader
     * built from the contact's id, name and source, carrying only the chosen number.
     */
    private class PhoneNumberDialog(
        private val count: Int,
        private val numbers: List<String>,
        private val activity: ImportUsersActivity,
        private val account: Account,
        private val contact: AddressBookContact
    ) : ListPopupDialog(true, true) {

        /**
         * onContactClick passes numbers.size here, so every row has a number.
         */
        override fun getItemCount(): Int = count

        override fun bindItemView(v: View?, position: Int) {
            v?.findViewById<TextView?>(R.id.name_text)?.apply {
                text = numbers[position]
            }

            ThemedIcons.setViewIcon(v?.findViewById<View>(R.id.info_icon), "ic_phone")
        }

        override fun onItemClicked(v: View?, position: Int) {
            activity.addressBookHelper.addContact(activity, account.realm, AddressBookReader(contact.id, contact.name, numbers[position], null, contact.source), activity) {
                activity.finishImport()
            }
        }
    }

    companion object {

        /**
         * The keys are private, so callers build intents only through createIntent.
         */
        private const val EXTRA_NAME = "name"
        private const val EXTRA_CONTACTS_ON_SELDEZO = "contactsOnSeldezo"
        private const val EXTRA_IS_SIGN_UP = "isSignUp"

        /** Creates an intent that opens this screen. */
        @JvmStatic
        fun createIntent(
            context: Context,
            isSignUp: Boolean = false,
            showRecentlyJoined: Boolean = false,
            forChannel: String? = null
        ): Intent {
            val intent = Intent(context, ImportUsersActivity::class.java)
            intent.putExtra(EXTRA_IS_SIGN_UP, isSignUp)
            intent.putExtra(EXTRA_CONTACTS_ON_SELDEZO, showRecentlyJoined)
            // A null forChannel gives the plain contact picker; see getOrCreateHelper for how the
            // value selects the helper.
            intent.putExtra(EXTRA_NAME, forChannel)

            return intent
        }

    }
}
