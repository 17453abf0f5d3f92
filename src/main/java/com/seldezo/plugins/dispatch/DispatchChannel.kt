/*
 * A contact that also carries the dispatch details of its calls.
 */
package com.seldezo.plugins.dispatch

import com.seldezo.contacts.Contact

interface DispatchChannel : Contact {
    var dispatchInfo: DispatchInfo
}
