/*
 * Converts dp to px with the display density and px to sp with the scaled density, and replaces a
 * colour's alpha with an opacity. For example, opacity 0.3 gives 0.3 × 255 = 76.5, which rounds to
 * an alpha of 77.
 */
package com.obvizo.gbuikit.utils

import android.content.Context
import com.obvizo.gbuikit.styles.GBUIColor
import kotlin.math.roundToInt

object GBUiUtils {

    /**
     * Rounds to the nearest px: 3 dp at density 1.5 is 4.5, giving 5.
     */
    fun convertDpToPixel(dp: Int, context: Context): Int =
        convertDpToPixel(dp.toFloat(), context).roundToInt()

    fun convertDpToPixel(dp: Float, context: Context): Float =
        dp * context.resources.displayMetrics.density

    fun convertPxToSp(context: Context, px: Int): Float =
        px / context.resources.displayMetrics.scaledDensity

    /**
     * Keeps the colour's RGB and takes its alpha from opacity, 0 to 1.
     */
    fun addOpacityOnColor(color: GBUIColor, opacity: Float): GBUIColor =
        GBUIColor((color.toInt() and 0x00FFFFFF) or ((opacity * 255).roundToInt() shl 24))
}
