package com.seldezo.client.core

import com.seldezo.core.DisplayTextSupplier

/**
 * Holds a fixed text, which may be null.
 */
internal class DisplayText(override val text: String?) : DisplayTextSupplier
