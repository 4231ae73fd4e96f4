/*
 * Holds the typeface, color and size that GBUITextView.setFont applies, where size is read as sp
 * and defaults to 12.
 */
package com.obvizo.gbuikit.styles

import android.graphics.Typeface

open class GBUIFont {
    var typeface: Typeface? = null
    var color: GBUIColor
    var size: Float = 0f
    val selectedColor: Int = 0

    constructor(
        typeface: Typeface? = null,
        color: GBUIColor = GBUIColor(),
        size: Float = 12f
    ) {
        this.typeface = typeface
        this.color = color
        this.size = size
    }

    constructor(size: Float) : this(null, GBUIColor(), size)

    /**
     * Wraps the source color in a new GBUIColor, so the copy gets its own color object.
     */
    constructor(font: GBUIFont) : this(font.typeface, GBUIColor(font.color), font.size)
}
