package com.seldezo.core;

import java.util.Set;

/**
 * Receives the answer to a request for runtime permissions: the permissions granted and denied.
 */
public interface PermissionRequestResult {

    void onResult(Set<String> granted, Set<String> denied);
}
