package com.seldezo.plugininvite

import android.content.Intent
import com.seldezo.contacts.Contact
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInInviteCoworkers
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersActivity

/**
 * Invites coworkers by sharing the network's invite link: every invite flow opens the link
 * invite screen, noting where it was started from and whom it is for.
 */
class InvitePlugIn : PlugIn, PlugInInviteCoworkers {
    private var environment: PlugInEnvironment? = null

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        onComplete()
    }

    override fun stop() {
        environment = null
    }

    private fun openInviteScreen(source: String?, username: String?): Boolean {
        val env = environment ?: return false
        val context = env.foregroundActivityTracker.currentActivity ?: env.context
        val intent = Intent(context, LinkInviteCoworkersActivity::class.java)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_USERNAME, username)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    override fun inviteCoworkers() {
        openInviteScreen(null, null)
    }

    override fun inviteContact(contact: Contact, source: String, onSuccess: () -> Unit, onError: () -> Unit) {
        if (openInviteScreen(source, contact.getName())) onSuccess() else onError()
    }

    override fun inviteFromSource(analyticsSource: String) {
        openInviteScreen(analyticsSource, null)
    }

    override fun inviteUser(analyticsSource: String, username: String) {
        openInviteScreen(analyticsSource, username)
    }

    companion object {
        const val EXTRA_SOURCE = "invite_source"
        const val EXTRA_USERNAME = "invite_username"
    }
}
