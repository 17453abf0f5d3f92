package com.seldezo.ui

/**
 * An action that can be performed.
 *
 * @param name A title of the action.
 * @param icon An icon of the action.
 * @param rightIcon An icon shown on the right side of the action.
 * @param action A lambda that performs a required action.
 */
class ActionItem(val name: String, val icon: String? = null, val rightIcon: String?, val action: () -> Unit)
