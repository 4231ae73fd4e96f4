/*
 * An icon built from a GBUIImage, with an optional GBUIColor passed alongside it.
 */
package com.obvizo.gbuikit.styles

class GBUIIcon(
    color: GBUIColor?,
    val image: GBUIImage
) {
    fun setColor(color: GBUIColor?) {
    }
}
