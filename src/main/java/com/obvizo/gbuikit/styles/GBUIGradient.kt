/*
 * Builds an Android LinearGradient between two integer points; CLAMP paints the first colour
 * before the start point and the last colour past the end point.
 */
package com.obvizo.gbuikit.styles

import android.graphics.LinearGradient
import android.graphics.Shader

/**
 * Colours spread evenly from the first point to the second; at least two are needed.
 */
class GBUIGradient(val colors: List<GBUIColor>) {

    fun getLinearGradientForCoordinates(x1: Int, y1: Int, x2: Int, y2: Int): LinearGradient {
        return LinearGradient(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(),
            colors.map { it.toInt() }.toIntArray(), null, Shader.TileMode.CLAMP)
    }
}
