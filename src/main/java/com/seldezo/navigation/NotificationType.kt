/*
 * Lists notification kinds; NOTIFICATION is the only one.
 */
package com.seldezo.navigation

enum class NotificationType {
    NOTIFICATION
}
