package com.seldezo.client.dynamiclinks

import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.CoreServices
import java.util.function.Consumer

/**
 * Makes the link others open to reach a user, channel or network; the network is the active
 * account's. The link is built off the UI thread and handed to the callback there. The profile of
 * the sharing user is not part of the link.
 */
class DynamicLinkGenerator(private val environment: DynamicLinksEnvironment) {

    fun generate(name: String, type: DynamicLinkType, callback: Consumer<String>, profile: Profile?) {
        val network = CoreServices.getAccounts().currentAccount?.networkUrl
        environment.powerManager.runAsync({
            callback.accept(DynamicLinks.build(type, name, network))
        }, "generate link for ${environment.packageName}")
    }
}
