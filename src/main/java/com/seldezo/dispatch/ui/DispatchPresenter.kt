package com.seldezo.dispatch.ui

/**
 * Shows one kind of dispatch view model on the talk screen. [update] brings the views in line
 * with [model]; without a model the presenter takes its views away.
 */
abstract class DispatchPresenter<M : DispatchViewModel> {
    var model: M? = null

    abstract fun update()
}
