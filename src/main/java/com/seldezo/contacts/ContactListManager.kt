/*
 * Keeps one contact list per key in a map guarded by its own monitor, creating and caching a list
 * the first time a key is asked for. Both lookup methods derive the key the same way and differ
 * only in whether a new list loads its account data on an IO-dispatched coroutine or on the
 * caller's thread. Removing an account drops its cached list and deletes its contacts and adhocs
 * files from storage.
 */
package com.seldezo.contacts

import com.seldezo.accounts.Account
import com.seldezo.client.accounts.AccountImpl
import com.seldezo.client.contacts.ContactList2
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.crypto.Crypto
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactListManager @Inject constructor(
    private val logger: Logger,
    private val storageProvider: Lazy<PersistingStorage>,
    private val cryptoProvider: Lazy<Crypto>,
    private val contactManager: ContactManager
) : ContactListProvider,
    CoroutineScope {

    /**
     * Each load launched by getOrCreateContactList runs as a child of this job on the main
     * dispatcher, switching to IO only for the load itself.
     */
    private val job = Job()
    override val coroutineContext = Dispatchers.Main + job

    /**
     * Read and written only inside synchronized(contactLists), so concurrent callers never see a
     * half-updated map.
     */
    private val contactLists = HashMap<String, ContactList2>()

    // Loads the contacts of a newly created list in the background.
    override fun getOrCreateContactList(account: Account?): ContactList {
        // Accounts without a realm share the list stored under the empty key.
        var key = ""
        if (account != null) {
            val realm = account.realm
            if (realm != null && realm.isNotEmpty()) {
                key = account.networkName ?: ""
            } else key = ""
        }
        synchronized(contactLists) {
            val list = contactLists.get(key)
            if (list != null) return list
            val newList = ContactList2(logger, contactManager.contactIdUseCase)
            // The new list is cached and returned while its load may still be running on IO; no
            // load starts for an empty key, for example a realm account whose networkName is null.
            if (account != null && key.isNotEmpty()) {
                launch { loadContacts(newList, account) }
            }
            contactLists[key] = newList
            return newList
        }
    }

    override fun getCount(): Int {
        synchronized (contactLists) {
            return contactLists.size
        }
    }

    // Loads the contacts of a newly created list on the calling thread.
    override fun getContactList(account: Account?): ContactList {
        var key = ""
        if (account != null) {
            val realm = account.realm
            if (realm != null && realm.isNotEmpty()) {
                key = account.networkName ?: ""
            } else key = ""
        }
        synchronized(contactLists) {
            var list = contactLists.get(key)
            if (list != null) return list
            list = ContactList2(logger, contactManager.contactIdUseCase)
            if (account != null && key.isNotEmpty())
                // This load runs while the map's lock is held, so other lookups wait until it
                // finishes.
                list.loadAccount(account.customJson, account.configJson, account)
            contactLists[key] = list
            return list
        }
    }

    override fun removeAccount(username: String?, networkUrl: String?) {
        if (username == null) return
        val crypto = cryptoProvider.get()
        synchronized(contactLists) {
            // Removing a key with no entry leaves the map unchanged.
            contactLists.remove(AccountImpl.makeStorageKey(username, networkUrl, crypto))
        }
        // Storage and crypto come from their Lazy providers, which create them on first get.
        val storage = storageProvider.get()
        storage.delete(AccountImpl.contactsFileName(username, networkUrl, crypto))
        storage.delete(AccountImpl.adhocsFileName(username, networkUrl, crypto))
    }

    private suspend fun loadContacts(contactList: ContactList2, account: Account) {
        withContext(Dispatchers.IO) {
            contactList.loadAccount(account.customJson, account.configJson, account)
        }
    }
}
