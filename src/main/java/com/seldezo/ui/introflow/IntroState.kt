/*
 * Models the intro screen as either loading or loaded with the texts to display. Both variants
 * override toString.
 */
package com.seldezo.ui.introflow

sealed interface IntroState {
    data object LoadingState : IntroState {
        override fun toString(): String {
            return "Loading"
        }
    }

    data class SuccessState(
        val greeting: String,
        val firstLabelText: String,
        val workspaceName: String,
        val buttonLabel: String,
    ) : IntroState {
        /**
         * This differs from the default data class output only in printing "Success" instead of
         * "SuccessState".
         */
        override fun toString(): String {
            return "Success(greeting=$greeting, firstLabelText=$firstLabelText, workspaceName=$workspaceName, buttonLabel=$buttonLabel)"
        }
    }
}
