/*
 * Holds one flag's value. get() returns the last value passed to setValue2, or calls fallback on
 * every read while none is set. The change listener runs synchronously inside setValue2, and only
 * when the value differs.
 */
package com.seldezo.flags

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Exported value with a fallback, an optional cached value and an optional change listener.
 */
open class FeatureFlag<out T : Any>(

  override val key: String,
  override val prettyName: String? = null,
  override val restartOnChange: Boolean = true,
  override val category: Category? = null,
  override val fallback: () -> T

) : ExportedValue<T> {

  private var storedValue: Any? = null

  override fun setValue2(value: @UnsafeVariance T) {
    // The values are compared with equals, so setting the same value twice fires the listener only
    // once.
    if (storedValue != value) {
      storedValue = value
      changeListener?.invoke()
    }
  }

  override val cachedValue: T?
    get() = storedValue as T?

  private var listener: (() -> Unit)? = null

  override val changeListener: (() -> Unit)?
    get() = listener

  /**
   * The BehaviorSubject starts at false, and each new subscriber to observe() gets the latest
   * element at once.
   */
  override val enabledSubject: Subject<Boolean> = BehaviorSubject.createDefault(false)

  override fun setChangeListener(listener: (() -> Unit)?) {
    this.listener = listener
  }

  override fun get(): T = cachedValue ?: fallback()

  override fun observe(): Observable<Boolean> = this.enabledSubject
}
