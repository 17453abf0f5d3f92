/*
 * Delay durations in milliseconds, one second and 400 ms, private to this file.
 */
package com.seldezo.ui

private const val LONG_DELAY_MS = 1000L

private const val SHORT_DELAY_MS = 400L
