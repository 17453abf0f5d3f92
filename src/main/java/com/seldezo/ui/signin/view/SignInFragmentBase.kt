package com.seldezo.ui.signin.view

import androidx.fragment.app.Fragment
import com.seldezo.ui.signin.SignInView
import javax.inject.Inject

/**
 * Base of the fragments shown inside the sign-in screen; they switch its pages through [navigator].
 */
abstract class SignInFragmentBase : Fragment {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    @Inject
    lateinit var navigator: SignInView
}
