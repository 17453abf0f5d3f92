/*
 * Bundles one connection attempt's outcome: a parallel flag, an optional success and an optional
 * list of failures.
 */
package com.seldezo.network

data class ConnectionAttemptResult(val parallel: Boolean, val success: ConnectAttempt.SuccessResult?, val failed: List<ConnectAttempt.ErrorResult>?)
