/*
 * Holds a writable nullable server string and address array, which every Config inherits.
 */
package com.seldezo.config

import com.seldezo.core.ServerAddress

interface LoginServersConfig {
    var server: String?

    var addresses: Array<ServerAddress>?
}
