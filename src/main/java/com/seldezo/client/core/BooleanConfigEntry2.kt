/*
 * A config value whose isEnabled always reports false, whatever value is given.
 */
package com.seldezo.client.core

import com.seldezo.config.ConfigValue

class BooleanConfigEntry2(
    value: Any?
) : ConfigValue(value) {

    override val isEnabled: Boolean
        get() = enabled

    private val enabled = false
}
