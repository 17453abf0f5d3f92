package com.seldezo.client.history

/**
 * One piece of history maintenance work, run off the main thread (for example moving the history
 * folder).
 */
interface HistoryTask : Runnable
