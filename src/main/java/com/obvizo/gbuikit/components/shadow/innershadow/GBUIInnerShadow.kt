/*
 * A FrameLayout that paints an inner shadow over its own children. setShadow stores the shadow,
 * shape and border size. On each draw with an enabled shadow, configureShadowShape first derives
 * cornerSize from the shape and the current size. onDraw then builds a rounded outline grown past
 * the view's bounds and shifted by the offset, clips to it, and strokes it with a wide, optionally
 * blurred paint. Only the inner part of that stroke falls inside the view.
 */
package com.obvizo.gbuikit.components.shadow.innershadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.utils.GBUiUtils
import kotlin.math.abs

class GBUIInnerShadow : FrameLayout {
    private var gbuiShadow : GBUIShadow? = null
    private var cornerSize : Float = 0.0f
    private var borderSize : Int = 0
    private var shape : GBUIShape? = null

    init {
        // FrameLayout skips onDraw by default, so without this the shadow would never be painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas : Canvas?) {
        super.onDraw(canvas)
        if (isShadowValid()) {
            configureShadowShape()
            // left and top hold the same value: the absolute offset in px, e.g. 4dp at density 2
            // gives 8px each.
            val left = abs(GBUiUtils.convertDpToPixel(gbuiShadow!!.offset, context).toFloat())
            val top = abs(GBUiUtils.convertDpToPixel(gbuiShadow!!.offset, context).toFloat())
            val clipPath = Path()
            val height = getShadowHeight()
            val paint = Paint()
            paint.color = GBUiUtils.addOpacityOnColor(gbuiShadow!!.color, gbuiShadow!!.opacity).toInt()
            // The width is widened until its inner half reaches into the view. With blur 8, offset
            // 4 and left = top = 8: blur ≥ |offset|, so the width is 8 + (4/8)·16 + 16 = 32. With
            // blur 2 it is 2 + 16 + 16 = 34.
            paint.strokeWidth = gbuiShadow!!.blur.toFloat() + (if (gbuiShadow!!.blur.toFloat() >= abs(gbuiShadow!!.offset).toFloat()) (abs(gbuiShadow!!.offset) / gbuiShadow!!.blur.toFloat()) * (2 * left) else (2 * left)) + 2 * top
            paint.style = Paint.Style.STROKE
            // Growing each side by left + top puts the outline outside the view. The rounded
            // corners use twice cornerSize.
            clipPath.addRoundRect(-top - left,
                -left - top,
                width + top + left,
                height + left + top,
                getCornerRadiusForShadow(cornerSize * 2),
                Path.Direction.CW)
            // Shifting by the signed offset moves the outline unevenly. For a positive offset, its
            // left and top edges come closer to the view, so the shadow shows mostly there.
            clipPath.offset(GBUiUtils.convertDpToPixel(gbuiShadow!!.offset, context).toFloat(), GBUiUtils.convertDpToPixel(gbuiShadow!!.offset, context).toFloat())
            canvas!!.clipPath(clipPath)
            if (gbuiShadow!!.blur > 0) {
                // The guard keeps the blur radius above zero, as BlurMaskFilter requires.
                paint.maskFilter = BlurMaskFilter(gbuiShadow!!.blur * 2f, BlurMaskFilter.Blur.NORMAL)
            }
            canvas.drawPath(clipPath, paint)
        }
    }
    private fun getCornerRadiusForShadow(radius: Float): FloatArray {
        return floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    }
    /**
     * Configure the shadow with the parameter
     *
     * @param shadow The shadow with all information needed
     */
    fun setShadow(shadow: GBUIShadow?, shape: GBUIShape, borderSize: Int) {
        this.gbuiShadow = shadow
        this.shape = shape
        this.borderSize = borderSize
        // The background is cleared only for an enabled shadow; otherwise it is left as it was.
        if (isShadowValid()) {
            this.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun isShadowValid() : Boolean {
        // A null shadow counts as disabled.
        return gbuiShadow?.enabled ?: false
    }

    private fun getShadowHeight() : Int {
        // Falls back to the parent's height while this view has no height yet
        return if (height > 0) height else if (parent !=
            null && (parent as View).height > 0
        ) (parent as View).height else height
    }

    private fun configureShadowShape() {
        // While either size is zero, cornerSize keeps its previous value, which starts at 0.
        if (width > 0 && getShadowHeight() > 0) {
            // This caps the radius at half the smaller side, e.g. 100×40 px gives 20.
            val minDimen = minOf(width/2f, getShadowHeight()/2f)
            val optimalRadius = getOptimalRadius(shape, context)

            val minValue = minOf(minDimen, optimalRadius)
            // The clip path uses 2*cornerSize as its radius
            cornerSize = minValue - borderSize
        }
    }

    companion object {
        /**
         * The corner radius in px that the shape asks for, before any cap.
         */
        fun getOptimalRadius(shape: GBUIShape?, context: Context): Float {
            var optimalRadius = 0f
            when (shape?.shapeType) {
                GBUIShape.ShapeType.SHARP -> {
                    optimalRadius = 0f
                }
                GBUIShape.ShapeType.ROUNDED -> {
                    optimalRadius = context.resources.getDimension(R.dimen.gb_border_corner_radius_squarerounded)
                }
                GBUIShape.ShapeType.ROUND -> {
                    optimalRadius = context.resources.getDimension(R.dimen.gb_border_corner_radius_round)
                }
                GBUIShape.ShapeType.CUSTOM -> {
                    // For CUSTOM, customRadius must be set; the !! throws if it is null.
                    optimalRadius = GBUiUtils.convertDpToPixel(shape?.customRadius!!.toFloat(), context)
                }
                // No shape yet: no radius.
                null -> {}
            }
            return optimalRadius
        }
    }

    // START FRONT PART UTILS
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
    // END FRONT PART UTILS
}
