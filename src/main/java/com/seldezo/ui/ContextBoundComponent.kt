package com.seldezo.ui

import android.content.Context
import javax.inject.Inject

/**
 * Ties helpers of the activity component to the context (the activity) they were made for.
 */
class ContextBoundComponent @Inject constructor(val context: Context)
