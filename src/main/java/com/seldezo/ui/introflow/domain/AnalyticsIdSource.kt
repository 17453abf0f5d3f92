/*
 * Analytics id provider typed as a plain String-returning function, so callers simply invoke it.
 */
package com.seldezo.ui.introflow.domain

interface AnalyticsIdSource : () -> String
