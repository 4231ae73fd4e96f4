/*
 * Wraps one ARGB int; the copy constructor makes a new wrapper holding the same value.
 */
package com.obvizo.gbuikit.styles

import android.graphics.Color

/**
 * A colour as an ARGB int, opaque black by default.
 */
class GBUIColor(private val color: Int = Color.BLACK) {

    constructor(color: GBUIColor) : this(color.toInt())

    fun toInt(): Int = color
}
