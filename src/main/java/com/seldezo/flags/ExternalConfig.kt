package com.seldezo.flags

/**
 * A store of exported values kept outside the app (for example a remote or debug configuration).
 * Values are registered once; a later update pushes the value's current state back to the store.
 */
interface ExternalConfig {
  /** Makes the value known to the store, which may then set it through setValue2. */
  fun register(value: ExportedValue<*>)

  /** Same as [register]; used where a list of flags is handed over. */
  fun addFlag(value: ExportedValue<*>) = register(value)

  /** Writes the value's current state back to the store. */
  fun update(value: ExportedValue<*>)
}
