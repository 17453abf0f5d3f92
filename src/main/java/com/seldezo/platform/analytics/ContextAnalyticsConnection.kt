package com.seldezo.platform.analytics

import android.content.Context

/** The app's own analytics connection: the local log only. */
class ContextAnalyticsConnection(context: Context, reportEvents: Boolean) : LocalAnalyticsConnection(context.applicationContext, reportEvents)
