/*
 * A style bound to one view, with separate steps for layout and for look.
 */
package com.obvizo.gbuikit.styles

abstract class GBUIBaseStyle<T>(val view: T) {

    abstract fun initStyle()

    abstract fun initLayout()
}
