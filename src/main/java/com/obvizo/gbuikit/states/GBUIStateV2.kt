/*
 * A state bound to one view: a check of whether it holds now, and its styling.
 */
package com.obvizo.gbuikit.states

/**
 * A state of a view: whether the view is in it now, and applying its look.
 */
abstract class GBUIStateV2<T>(val view: T) {

    abstract fun isActive(): Boolean

    abstract fun applyStyle()
}
