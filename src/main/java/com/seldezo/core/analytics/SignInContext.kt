package com.seldezo.core.analytics

import java.io.Serializable

/** What started a sign-in, carried with it to the sign-in analytics; passes through intents. */
data class SignInContext(val source: AnalyticsSource) : Serializable
