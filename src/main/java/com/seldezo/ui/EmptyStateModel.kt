package com.seldezo.ui

/**
 * A settable [EmptyState]. Setting only the body ([setBodyOnly]) gives the minimal form without
 * image and button.
 */
class EmptyStateModel(
    title: String? = null,
    body: String? = null,
) : EmptyState {
    private var titleText: String? = title
    private var bodyText: String? = body
    private var button: String? = null
    private var bodyOnly = false
    private var startsConversation = false

    override val title: String? get() = titleText
    override val body: String? get() = bodyText
    override val buttonText: String? get() = button
    override val isMinimal: Boolean get() = bodyOnly
    override val isCreateAdhoc: Boolean get() = startsConversation

    fun reset() {
        titleText = null
        bodyText = null
        button = null
        bodyOnly = false
        startsConversation = false
    }

    fun setTitle(value: String?) {
        titleText = value
    }

    fun setBody(value: String?) {
        bodyText = value
    }

    fun setButtonText(value: String?) {
        button = value
    }

    fun setBodyOnly(value: Boolean) {
        bodyOnly = value
    }

    fun setButtonStartsConversation(value: Boolean) {
        startsConversation = value
    }
}
