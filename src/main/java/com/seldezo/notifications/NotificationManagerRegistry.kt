package com.seldezo.notifications

/**
 * The notification sources of the process (message, plug-in and invitation notifications), so
 * that the total badge count is one sum over all of them.
 */
object NotificationManagerRegistry {
    private val managers = ArrayList<NotificationManager>()
    private val eventManagers = ArrayList<NotificationEventManager>()

    @JvmStatic
    fun register(manager: NotificationManager) {
        synchronized(this) {
            if (!managers.contains(manager)) {
                managers.add(manager)
            }
        }
    }

    @JvmStatic
    fun register(manager: NotificationEventManager) {
        synchronized(this) {
            if (!eventManagers.contains(manager)) {
                eventManagers.add(manager)
            }
        }
    }

    /** The sum of the counts of every registered source. */
    @JvmStatic
    fun getTotalCount(): Int = synchronized(this) {
        managers.sumOf { it.count } + eventManagers.sumOf { it.getTotalCount() }
    }
}
