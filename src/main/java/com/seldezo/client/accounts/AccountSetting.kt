package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.ConfigEntryRefCount

/**
 * A setting of one account under [name]. The value comes from the subclass; the default is the
 * accounts config's value for the name; observers are kept by the accounts config, which tells
 * them when the key changes.
 */
abstract class AccountSetting<T>(
    override val name: String,
    protected val config: AccountsConfig,
    open val account: Account
) : ConfigEntryRefCount<T> {

    private var references = 0

    @Suppress("UNCHECKED_CAST")
    override val defaultValue: T
        get() = config.getValue(name, config.getDefaultValues().get(name)?.getValue() as T)

    override val originalValue: T
        get() = defaultValue

    override val savedValue: T
        get() = value

    override val isServerOnly: Boolean
        get() = config.hasKey(name)

    override val isPersistent: Boolean
        get() = true

    override fun onConfigChanged(config: Config) {
        this.config.onConfigKeyChanged(name)
    }

    override fun reset() {
        value = defaultValue
    }

    @Suppress("UNCHECKED_CAST")
    override fun addObserver(observer: ConfigEntryObserver) {
        config.addObserver(this as ConfigEntryRefCount<Any>, observer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: ConfigEntryObserver) {
        config.removeObserver(this as ConfigEntryRefCount<Any>, observer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun clearObservers() {
        config.clearObservers(this as ConfigEntryRefCount<Any>)
    }

    override fun acquire() {
        synchronized(this) { references++ }
    }

    override fun release() {
        synchronized(this) { if (references > 0) references-- }
    }

    override fun toString(): String = "$name of ${account.username}"
}
