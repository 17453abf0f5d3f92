package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.seldezo.R
import com.seldezo.ui.introflow.IntroState.SuccessState

/**
 * The admin welcome page of the intro: illustration for the theme, greeting, workspace name and
 * the button that reports the view and moves the intro to its next screen.
 */
@Composable
fun IntroFragmentContent(state: SuccessState, isLight: Boolean, fragment: IntroFragment) {
    WelcomeScreen(
        image = if (isLight) R.mipmap.admin_welcome_light else R.mipmap.admin_welcome_dark,
        greeting = state.greeting,
        workspaceName = state.workspaceName,
        workspacePrimer = state.firstLabelText,
        buttonLabel = state.buttonLabel,
        onPrimaryActionButtonClicked = {
            ViewModelProvider(fragment)[IntroFragmentViewModel::class.java].trackWelcomeView()
            ViewModelProvider(fragment.requireActivity())[IntroActivityViewModel::class.java].advanceFlow()
        },
    )
}
