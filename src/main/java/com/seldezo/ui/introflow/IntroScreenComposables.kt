package com.seldezo.ui.introflow

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.seldezo.R

/**
 * Fixed sample values; onNext is empty, so the button does nothing here.
 */
object IntroScreenComposables {
    val welcomeContent = @Composable {
        WelcomeScreen(
            logo = R.mipmap.admin_welcome_light,
            greeting = "Welcome, Admin!",
            workspaceName = "Examplecoexampleco",
            workspaceLabel = "Your private workspace is:",
            buttonLabel = "Button Label",
            onNext = {},
        )
    }

    /**
     * Wraps welcomeContent in a Material Surface so it gets surface colors.
     */
    val surfaceContent = @Composable {
        Surface(content = welcomeContent)
    }
}
