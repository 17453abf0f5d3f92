/*
 * Fixed groups a flag can belong to, each with a display label.
 */
package com.seldezo.flags

enum class Category(val label: String) {
  FIREBASE("Firebase Remote Config"),
  CONFIG("Seldezo Settings"),
  DEBUG("Debugging")
}
