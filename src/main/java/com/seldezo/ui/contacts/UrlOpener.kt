/*
 * Opens a URL in a new-task ACTION_VIEW intent from the top activity, doing nothing if
 * getTopActivity returns null.
 */
package com.seldezo.ui.contacts

import android.content.Intent
import android.net.Uri
import com.seldezo.core.UiManager

internal fun openUrl(url: String, uiManager: UiManager) {
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    uiManager.getTopActivity()?.startActivity(i)
}
