/*
 * Reads the configuration's active account state value afresh on every call.
 */
package com.seldezo.ui;

import com.seldezo.core.CoreServices;

public final class ActiveAccountHolder {
    public static Object getCurrent() {
        return CoreServices.resolveConfig().getActiveAccountState().getValue();
    }
}
