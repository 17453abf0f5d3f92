/*
 * Drives the three-page sign-in ViewFlipper of the current activity, which it holds only weakly.
 * The show methods switch pages, and the visibility properties read the displayed child. The
 * account given for password entry is kept only while that page is chosen. Page methods do
 * nothing, and visibility checks report false, once the activity is gone or has no login_flipper.
 */
package com.seldezo.ui.signin

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ViewFlipper
import com.seldezo.R
import com.seldezo.accounts.Account
import com.seldezo.client.accounts.EmptyAccount
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase
import java.lang.ref.WeakReference
import javax.inject.Inject

class SignInFlipper @Inject constructor(): SignInView {
    /**
     * A clone of the account passed to showEnterPassword, reset to EmptyAccount.instance whenever
     * another page is shown.
     */
    private var account: Account = EmptyAccount.instance
    /**
     * Weak, so this injected object does not keep a finished activity alive; null until
     * setActivity runs.
     */
    private var activity: WeakReference<SeldezoActivityBase>? = null

    /**
     * Each visibility check looks the flipper up again, so it follows whichever activity was last
     * set.
     */
    override val isEnterNetworkVisible: Boolean
        get() =
            findFlipper()?.let { it.displayedChild == PAGE_FIRST } ?: false

    override val isSignInVisible: Boolean
        get() = findFlipper()?.let { it.displayedChild == PAGE_SECOND } ?: false

    override val isEnterPasswordVisible: Boolean
        get() = findFlipper()?.let { it.displayedChild == PAGE_THIRD } ?: false

    override val signInAccount: Account
        get() = this.account

    override fun getActivity(): SeldezoActivityBase? {
        return activity?.get()
    }

    override fun setActivity(activity: SeldezoActivityBase) {
        this.activity = WeakReference(activity)
    }

    override fun refreshActivity() {
        (getActivity() as? SeldezoActivity)?.refreshUi()
    }

    override fun showSignInHint() {
    }

    override fun showEnterNetwork(animEnabled: Boolean) {
        showPage(PAGE_FIRST, animEnabled)
    }

    override fun showSignIn(animEnabled: Boolean) {
        showPage(PAGE_SECOND, animEnabled)
    }

    override fun showEnterPassword(animEnabled: Boolean, account: Account) {
        // The clone is stored before showPage, so it stays set even when showPage returns early
        // because the flipper is missing or this page is already displayed.
        this.account = account.clone()
        showPage(PAGE_THIRD, animEnabled)
    }

    private fun findFlipper(): ViewFlipper? {
        return getActivity()?.findViewById(R.id.login_flipper)
    }

    private fun showPage(index: Int, animEnabled: Boolean) {
        val flipper = findFlipper() ?: return
        // Re-showing the displayed page changes nothing, including the stored account and the
        // animations.
        if (index == flipper.displayedChild) return
        var inAnim: Animation? = null
        var outAnim: Animation? = null
        if (animEnabled) {
            val context = flipper.context
            // Any failure leaves the remaining animations null, and the page still switches
            // without them.
            try {
                val duration = ViewUtils.getAnimationDuration(context.applicationContext)
                val ani = AnimationUtils.loadAnimation(context, R.anim.ani_in_fade)
                ani.setDuration(duration)
                ani.setInterpolator(DecelerateInterpolator())
                inAnim = ani
                val out = AnimationUtils.loadAnimation(context.applicationContext, R.anim.ani_out_fade)
                out.setDuration(duration)
                out.setInterpolator(DecelerateInterpolator())
                outAnim = out
            } catch (ex: Throwable) {
                // Animations are optional
            }
        }

        // Assigned even when null, which clears animations left from an earlier animated switch.
        flipper.inAnimation = inAnim
        flipper.outAnimation = outAnim

        // We store the account only while entering the password.
        // If anything else is going to be displayed, get rid of it.
        if (index != PAGE_THIRD) {
            account = EmptyAccount.instance
        }

        flipper.displayedChild = index
    }

    /**
     * Child indices within login_flipper, in the order the show methods use them.
     */
    companion object {
        private val PAGE_FIRST = 0
        private val PAGE_SECOND = 1
        private val PAGE_THIRD = 2
    }
}
