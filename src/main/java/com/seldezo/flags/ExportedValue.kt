package com.seldezo.flags

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

/**
 * Main contract for all feature flag, debug settings, etc
 */
interface ExportedValue<out T : Any> {

  /**
   * Unique name of the value.
   */
  val key: String

  /**
   * Displayed name
   */
  val prettyName: String?

  /**
   * The category of the flag
   */
  val category: Category?

  /**
   * Latest value set through [setValue2], null if it has never been set.
   */
  val cachedValue: T?

  /**
   * Subject holding the enabled state
   */
  val enabledSubject: Subject<Boolean>

  /**
   * Returns [cachedValue] when one has been set, otherwise the result of [fallback].
   */
  fun get(): T

  /**
   * Stream of the enabled state held by [enabledSubject], not of the value returned by [get].
   */
  fun observe(): Observable<Boolean>

  /**
   * Value returned by [get] when there is no cached value
   */
  val fallback: () -> T

  /**
   * True if change to this field means the app should be re-started
   */
  val restartOnChange: Boolean

  /**
   * Offers new value and triggers change listener if different from the old value.
   */
  fun setValue2(value: @UnsafeVariance T)

  /**
   * Invoked when the value changes
   */
  val changeListener: (() -> Unit)?

  fun setChangeListener(listener: (() -> Unit)?)
}
