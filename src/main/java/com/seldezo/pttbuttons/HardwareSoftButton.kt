/*
 * A soft button for a dialog: its position, label and optional click action.
 */
package com.seldezo.pttbuttons

data class HardwareSoftButton(
    val buttonType: SoftButtonPosition,
    val buttonText: String?,
    val clickListener: (() -> Unit)?
) {
    enum class SoftButtonPosition {
        LEFT,
        CENTER,
        RIGHT
    }
}
