/*
 * Draws a blurred, offset rounded rectangle behind the FrameLayout's children, and pads itself so
 * the shadow has room. setShadow stores the enabled shadow, the shape and the inset, converts blur
 * and offset from dp to px, turns them into four margins and applies them as padding. onDraw
 * rebuilds the rectangle from that padding on every draw. The margins can be read from outside, so
 * owners can see how much room the shadow took, and hasMargins tells whether it took any.
 */
package com.obvizo.gbuikit.components.shadow.externalshadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvizo.gbuikit.components.shadow.innershadow.GBUIInnerShadow
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * Draws a shadow behind its content, in margins (px) padded around it: each is the room the
 * blurred, offset shadow takes outside the content on that side. A null or disabled shadow takes
 * no room and draws nothing.
 */
class GBUIExternalShadow(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var gbShadow: GBUIShadow? = null
    private var shape: GBUIShape = GBUIShape()
    private var shadowMargin: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var shadowMarginLeft: Int = 0
        private set
    var shadowMarginTop: Int = 0
        private set
    var shadowMarginRight: Int = 0
        private set
    var shadowMarginBottom: Int = 0
        private set

    init {
        // FrameLayout skips onDraw unless this flag is cleared, and the shadow is drawn only
        // there.
        setWillNotDraw(false)
    }

    /**
     * The shadow is inset by shadowMargin (px) from the content's edges.
     */
    fun setShadow(gbShadow: GBUIShadow?, shape: GBUIShape, shadowMargin: Int) {
        // A disabled shadow is stored as null, so the rest of the class needs to test only for
        // null.
        this.gbShadow = gbShadow?.takeIf { it.enabled }
        this.shape = shape
        this.shadowMargin = shadowMargin
        val blur = this.gbShadow?.let { GBUiUtils.convertDpToPixel(it.blur, context) } ?: 0
        val offset = this.gbShadow?.let { GBUiUtils.convertDpToPixel(it.offset, context) } ?: 0
        // Example at density 1 with blur 6, offset 2 and shadowMargin 0: before is 6-2-0 = 4 and
        // after is 6+2-0 = 8. With shadowMargin 5, before clamps to 0 and after is 3. The offset
        // pushes the shadow right and down, so it needs less room on the left and top and more on
        // the right and bottom.
        val before = maxOf(0, blur - offset - shadowMargin)
        val after = maxOf(0, blur + offset - shadowMargin)
        shadowMarginLeft = before
        shadowMarginTop = before
        shadowMarginRight = after
        shadowMarginBottom = after
        // The padding pushes the children inward and leaves the margins free for the shadow;
        // invalidate then redraws with the new values.
        setPadding(shadowMarginLeft, shadowMarginTop, shadowMarginRight, shadowMarginBottom)
        invalidate()
    }

    fun hasMargins(): Boolean =
        shadowMarginLeft > 0 || shadowMarginTop > 0 || shadowMarginRight > 0 || shadowMarginBottom > 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shadow = gbShadow ?: return
        val offset = GBUiUtils.convertDpToPixel(shadow.offset, context).toFloat()
        // The rectangle is the padded content area inset by shadowMargin on every side, then
        // shifted right and down by the offset in px.
        val rect = RectF((paddingLeft + shadowMargin).toFloat(), (paddingTop + shadowMargin).toFloat(),
            (width - paddingRight - shadowMargin).toFloat(), (height - paddingBottom - shadowMargin).toFloat())
        rect.offset(offset, offset)
        // The radius is capped at half the rectangle's smaller side, so a large radius gives fully
        // rounded ends.
        val radius = minOf(GBUIInnerShadow.getOptimalRadius(shape, context), rect.width() / 2, rect.height() / 2)
        paint.color = GBUiUtils.addOpacityOnColor(shadow.color, shadow.opacity).toInt()
        // A blur of 0 draws a hard-edged rectangle; BlurMaskFilter needs a radius above 0.
        paint.maskFilter = if (shadow.blur > 0) {
            BlurMaskFilter(GBUiUtils.convertDpToPixel(shadow.blur.toFloat(), context), BlurMaskFilter.Blur.NORMAL)
        } else null
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
