/*
 * Adapts BaseSlidingPanel to a SlidingLinearLayout panel, mapping isShown onto that panel's
 * visibility.
 */
package com.seldezo.ui

import android.view.View
import android.view.ViewGroup

/**
 * Implementation of BaseSlidingPanel whose panel is a SlidingLinearLayout.
 */
class SlidingPanelController : BaseSlidingPanel<SlidingLinearLayout> {

    constructor(root: ViewGroup?, onSignIn: () -> Unit, onCancel: () -> Unit) :
            super(root, onSignIn, onCancel)

    override var isShown: Boolean
        /**
         * False when there is no panel layout; the setter passes the change to animateVisibility
         * and does nothing without a layout.
         */
        get () = panelLayout()?.visibility == View.VISIBLE
        set(value) {
            panelLayout()?.animateVisibility(value, true, null)
        }

}
