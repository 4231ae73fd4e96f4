/*
 * One GradientDrawable, set as the view's background, carries the box's fill, stroke and corner
 * radius. A GBUIInnerShadow child filling the whole frame draws the inner shadow above that
 * drawable. setBackground and initBorderByType both write the corner radius, so whichever runs
 * last decides it.
 */
package com.obvizo.gbuikit.components.textfield.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvizo.gbuikit.components.shadow.innershadow.GBUIInnerShadow
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.styles.v2.GBUIBackgroundV2
import com.obvizo.gbuikit.styles.v2.GBUIBorderStyleV2
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * The field's box: its fill, its border and its inner shadow, under the box content.
 * GradientDrawable caps the corner radius at half the smaller side when it draws.
 */
class GBUITextFieldBackground(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val drawable = GradientDrawable()
    /**
     * Added in the constructor, so it is child 0 and draws above the background drawable.
     */
    private val innerShadow = GBUIInnerShadow(context)

    init {
        background = drawable
        addView(innerShadow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBackground(background: GBUIBackgroundV2, shape: GBUIShape) {
        // A background with no colour paints transparent.
        drawable.setColor(background.color?.toInt() ?: Color.TRANSPARENT)
        drawable.cornerRadius = GBUIInnerShadow.getOptimalRadius(shape, context)
    }

    fun initBorderByType(contourShape: GBUIShape, style: GBUIBorderStyleV2?) {
        // The stroke width is the border size in dp, rounded to px; for example, 2 dp at density
        // 1.5 gives 3 px. A null style leaves a 0 px transparent stroke, which draws no border.
        val width = style?.let { GBUiUtils.convertDpToPixel(it.size, context) } ?: 0
        drawable.setStroke(width, style?.color?.toInt() ?: Color.TRANSPARENT)
        drawable.cornerRadius = GBUIInnerShadow.getOptimalRadius(contourShape, context)
    }

    fun setInnerShadow(shadow: GBUIShadow?, shape: GBUIShape, shadowMargin: Int) {
        innerShadow.setShadow(shadow, shape, shadowMargin)
        innerShadow.invalidate()
    }
}
