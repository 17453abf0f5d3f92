package com.seldezo.ui.introflow

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.seldezo.R

/**
 * Fixed sample values; the button handler is empty, so the button does nothing here.
 */
object IntroScreenComposables {
    val welcomeContent = @Composable {
        WelcomeScreen(
            image = R.mipmap.admin_welcome_light,
            greeting = "Welcome, Admin!",
            workspaceName = "Examplecoexampleco",
            workspacePrimer = "Your private workspace is:",
            buttonLabel = "Button Label",
            onPrimaryActionButtonClicked = {},
        )
    }

    /**
     * Wraps welcomeContent in a Material Surface so it gets surface colors.
     */
    val surfaceContent = @Composable {
        Surface(content = welcomeContent)
    }
}
