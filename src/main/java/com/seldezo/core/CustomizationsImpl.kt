package com.seldezo.core

import com.seldezo.platform.OemServerConfig
import com.seldezo.utils.DefaultCustomization
import javax.inject.Inject

/**
 * This build carries no OEM config, so the built-in customization is the default one. Servers
 * configs read from accounts are parsed into [OemServerConfig]s and kept by their network.
 */
class CustomizationsImpl @Inject constructor() : Customizations {
    private val byNetwork = HashMap<String, Customization>()

    override fun current(): Customization = getBuiltIn()

    override fun getDefault(): Customization = DefaultCustomization.instance

    override fun getBuiltIn(): Customization = DefaultCustomization.instance

    override fun fromServersConfig(config: String?): Customization {
        val customization = OemServerConfig(config, false)
        val network = customization.getDisplayName()
        if (!network.isNullOrEmpty()) {
            synchronized(byNetwork) { byNetwork[network] = customization }
        }
        return customization
    }

    override fun getCustomization(network: String?): Customization =
        network?.let { synchronized(byNetwork) { byNetwork[it] } } ?: current()
}
