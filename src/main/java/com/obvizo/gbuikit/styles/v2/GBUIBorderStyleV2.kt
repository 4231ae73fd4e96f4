/*
 * A border's colour and width; the copy constructor gives the copy its own GBUIColor.
 */
package com.obvizo.gbuikit.styles.v2

import com.obvizo.gbuikit.styles.GBUIColor

/**
 * size is the border width in dp.
 */
class GBUIBorderStyleV2(var color: GBUIColor, val size: Int) {

    constructor(style: GBUIBorderStyleV2) : this(GBUIColor(style.color), style.size)
}
