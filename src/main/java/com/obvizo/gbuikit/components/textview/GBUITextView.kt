/*
 * A text view that caches its own layout geometry, its text size in sp and its gravity. It can
 * also paint its text with a gradient and cap its line count to the space it gets. The size and
 * layout callbacks fill the cached fields. onSizeChanged then measures the text and, if a gradient
 * has been set, builds a shader across the horizontal range that getTextPaddingX gives. setFont
 * goes through the overridden setTextSize, so viewTextSize follows it, while animTextSize skips
 * that bookkeeping. setMaxLinesAvailable waits for a pre-draw listener, because counting lines
 * needs a finished layout.
 */
package com.obvizo.gbuikit.components.textview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIGradient
import com.obvizo.gbuikit.utils.GBUiUtils
import com.obvizo.gbuikit.utils.Utils

open class GBUITextView : AppCompatTextView {
    /**
     * Stored by setGradient and only turned into a shader in onSizeChanged, so a gradient set
     * after the last size change takes effect at the next one.
     */
    var mGradient: GBUIGradient? = null
    /**
     * The last value passed to setGravity. getTextPaddingX compares it with ==, so combined flags
     * such as CENTER_HORIZONTAL or TOP match none of its cases and fall to the left-aligned
     * branch.
     */
    var mGravity: Int = 0

    var viewWidth: Int = 0
        private set
    var viewHeight: Int = 0
        private set
    var viewX: Int = 0
        private set
    var viewY: Int = 0
        private set

    /**
     * Text size in sp, kept in step by setTextSize for sp and px units; other units leave it
     * unchanged.
     */
    var viewTextSize: Float = 0f
    /**
     * Bounds of the current text from calculateTextSize, refreshed on each size change.
     */
    var mTextWidth: Int = 0
    var mTextHeight: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // textSize is in pixels, so it is converted to sp to match what setTextSize stores.
        viewTextSize = GBUiUtils.convertPxToSp(context, textSize.toInt())
    }

    /**
     * Caches the laid-out size and position; getTextPaddingX reads viewWidth, which
     * onSizeChanged sets first as it runs before this.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewWidth = width
        viewHeight = height
        viewX = left
        viewY = top
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Set here because getTextPaddingX, called below, reads it.
        viewWidth = w
        val rect = calculateTextSize()
        mTextWidth = rect.width()
        mTextHeight = rect.height()
        mGradient?.let {
            val x1 = getTextPaddingX(true)
            val x2 = w - getTextPaddingX(false)
            // The gradient runs horizontally from the start padding to the width minus the end
            // padding, and vertically from 0 to h.
            paint.shader = it.getLinearGradientForCoordinates(x1, 0, x2, h)
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        when (unit) {
            TypedValue.COMPLEX_UNIT_SP -> viewTextSize = size
            TypedValue.COMPLEX_UNIT_PX -> viewTextSize =
                GBUiUtils.convertPxToSp(context, size.toInt())
        }
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        mGravity = gravity
    }

    fun animTextSize(size: Float) {
        // Calls the parent directly and skips the override, so viewTextSize keeps its previous
        // value while animating.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setFont(font: GBUIFont) {
        typeface = font.typeface
        setTextSize(TypedValue.COMPLEX_UNIT_SP, font.size)
        if (font.selectedColor != 0) {
            // ColorStateList picks the first row whose states match. A checked or selected view
            // therefore gets selectedColor before the enabled row is tested, so a checked, enabled
            // view shows selectedColor.
            val colorStates = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_checked)
            )

            val colors = intArrayOf(
                font.selectedColor,
                font.selectedColor,
                font.color.toInt(),
                font.color.toInt(),
                font.color.toInt()
            )

            val colorList = ColorStateList(colorStates, colors)
            setTextColor(colorList)
        } else {
            setTextColor(font.color.toInt())
        }
    }

    fun setGradient(gradient: GBUIGradient) {
        mGradient = gradient
    }

    /**
     * Returns 0 for a WRAP_CONTENT width; otherwise the gap comes from measuredWidth minus
     * viewWidth. For example, with measuredWidth 320 and viewWidth 300, centred text gives 10 on
     * both sides. Right or end alignment gives start 20 and end 0. Any other alignment gives start
     * 0 and end 20.
     */
    fun getTextPaddingX(isStart: Boolean): Int {
        if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (mGravity == Gravity.CENTER || mGravity == Gravity.CENTER_HORIZONTAL ||
                textAlignment == View.TEXT_ALIGNMENT_CENTER
            ) {
                return measuredWidth / 2 - viewWidth / 2
            } else if (mGravity == Gravity.RIGHT || textAlignment == View.TEXT_ALIGNMENT_VIEW_END ||
                textAlignment == View.TEXT_ALIGNMENT_TEXT_END
            ) {
                return if (!isStart)
                    0
                else
                    measuredWidth - viewWidth
            } else {
                return if (isStart)
                    0
                else
                    measuredWidth - viewWidth
            }
        }
        return 0
    }

    fun setTextWithMaxAvailableLines(text: CharSequence?) {
        setText(text)
        // Only text that passes Utils.isStringValid registers the line cap, and each such call
        // adds another pre-draw listener.
        if (text != null && Utils.isStringValid(text.toString())) {
            setMaxLinesAvailable()
        }
    }

    fun setTextWithMaxAvailableLines(text: String?) {
        setText(text)
        if (Utils.isStringValid(text)) {
            setMaxLinesAvailable()
        }
    }

    /**
     * Once measured, lowers maxLines to the number of lines that fit in the measured height.
     */
    fun setMaxLinesAvailable() {
        // Runs before drawing so that measuredHeight and layout exist. The listener stays attached
        // until measuredHeight is positive; the pass that caps the lines returns false to cancel
        // that draw, and every pass before it draws.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (measuredHeight > 0) {
                    // Example: with lineHeight 20 and measuredHeight 90, six lines need 120, so
                    // maxLines becomes 90 / 20 = 4. A height under one line gives 0, which is
                    // raised to 1.
                    if (lineHeight * layout.lineCount > measuredHeight) {
                        var maxLines = measuredHeight / lineHeight
                        if (maxLines == 0) maxLines = 1
                        // Only lowers the limit; an existing maxLines that is already smaller is
                        // kept.
                        if (getMaxLines() > maxLines) {
                            setMaxLines(maxLines)
                        }
                    }
                    viewTreeObserver.removeOnPreDrawListener(this)
                    return false
                }
                return true
            }
        })
    }

    fun calculateTextSize(): Rect {
        val rect = Rect()
        // Measures the whole text as a single run with the current paint, ignoring wrapping.
        paint.getTextBounds(text.toString(), 0, text.length, rect)
        return rect
    }
}
