/*
 * Holds a list of log lines together with one timestamp.
 */
package com.seldezo.core

class LogBatch(
    val timestamp: Long,
    val logs: List<String>
)
