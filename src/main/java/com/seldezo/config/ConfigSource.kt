/*
 * Names the layer to read: either one, local only or server only.
 */
package com.seldezo.config

/**
 * Configuration source.
 */
enum class ConfigSource {
	ANY,

	LOCAL,

	SERVER
}
