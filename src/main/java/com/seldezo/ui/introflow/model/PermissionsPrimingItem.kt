/*
 * Plain value holder for one permissions priming entry with icon, title and description strings.
 */
package com.seldezo.ui.introflow.model

data class PermissionsPrimingItem(
    val icon: String,
    val title: String,
    val description: String
)
