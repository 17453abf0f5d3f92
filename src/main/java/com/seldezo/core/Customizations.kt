package com.seldezo.core

/**
 * The branding and server settings the app runs with: the built-in one, the plain default, and
 * the ones that accounts bring in their servers config. Callers ask for the current one under
 * several names; they all give the same object.
 */
interface Customizations {
    fun current(): Customization
    fun getDefault(): Customization
    fun getBuiltIn(): Customization
    /** Builds the customization described by an account's servers config (JSON). */
    fun fromServersConfig(config: String?): Customization

    val currentCustomization: Customization get() = current()
    fun currentCustomization(): Customization = current()
    fun getCurrent(): Customization = current()
    fun getConfig(): Customization = current()
    fun getCustomization(): Customization = current()
    /** The customization for [network], or the current one when it is null or unknown. */
    fun getCustomization(network: String?): Customization
    fun defaultCustomization(): Customization = getDefault()
    /** The current one, read for its links (terms, privacy, support). */
    val links: Customization get() = current()
}
