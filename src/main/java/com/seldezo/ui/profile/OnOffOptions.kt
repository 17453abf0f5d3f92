package com.seldezo.ui.profile

/**
 * On (1) or off (0), for the images and texts options of a channel.
 */
class OnOffOptions : ProfileOptionSource {
    override val options = listOf("button_on" to 1, "button_off" to 0)
}
