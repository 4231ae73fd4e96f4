/*
 * Styles a GBUITextField; subclasses supply the error animation, the vertical paddings and a hook
 * that runs after dimension changes. initLayout fixes indicator sizes and wrap-content heights.
 * initStyle zeroes paddings and minimum heights, writes size-based inner paddings back into the
 * shared fieldStyle, then applies dimension, alignment and hint visibility. updateFieldShape
 * drives background, border and shadow in turn, and the shadow step recomputes margins. Border,
 * title and helper take fieldStyle.errorColor while view.isError holds.
 */
package com.obvizo.gbuikit.components.textfield.styles

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.animations.GBUIViewAnimator
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension.FieldSize
import com.obvizo.gbuikit.components.textfield.states.GBUITextFieldState
import com.obvizo.gbuikit.components.textfield.utils.GBUITextFieldUtils
import com.obvizo.gbuikit.states.GBUIStateV2
import com.obvizo.gbuikit.styles.GBUIBaseStyle
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIIcon
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.styles.v2.GBUIBackgroundV2
import com.obvizo.gbuikit.styles.v2.GBUIBorderStyleV2
import com.obvizo.gbuikit.utils.GBUiUtils

abstract class GBUITextFieldStyle(
    view: GBUITextField,
    internal val fieldStyle: GBUIFieldStyle,
) : GBUIBaseStyle<GBUITextField>(view = view) {

    abstract fun getErrorAnimation(): GBUIViewAnimator
    abstract fun getInnerVPaddings(): HashMap<FieldSize, Int>
    /**
     * The default argument reads fieldStyle.fieldDimension at call time; updateFont relies on it,
     * while updateFieldDimension passes its own argument, which may be null.
     */
    abstract fun onFieldDimensionUpdate(newFieldDimension: GBUITextFieldDimension? = fieldStyle.fieldDimension)

    /**
     * Open so subclasses can change the set of states; a new list is built on every call.
     */
    open fun getStates(): List<GBUIStateV2<GBUITextField>> {
        return arrayListOf(
            GBUITextFieldState.Inactive(view),
            GBUITextFieldState.Focus(view),
            GBUITextFieldState.Complete(view),
            GBUITextFieldState.Disabled(view),
        )
    }

    override fun initStyle() {

        // TextView.setMinHeight and View.setMinimumHeight are separate constraints, so both are
        // cleared to let the text views shrink to their content.
        view.simpleEditText.gravity = Gravity.TOP
        view.simpleEditText.minHeight = 0
        view.simpleEditText.minimumHeight = 0
        view.baseEditText.minimumHeight = 0
        view.editText.minimumHeight = 0

        view.animatedHint.gravity = Gravity.TOP
        view.animatedHint.minHeight = 0
        view.animatedHint.minimumHeight = 0

        view.simpleEditText.setPadding(0, 0, 0, 0)
        view.hintView.setPadding(0, 0, 0, 0)
        view.animatedHint.setPadding(0, 0, 0, 0)
        view.baseEditText.setPadding(0, 0, 0, 0)
        view.editText.setPadding(0, 0, 0, 0)

        // Lookups use the current field size and fall back to 0 when a subclass map has no entry;
        // the stored values are in dp, not pixels.
        fieldStyle.fieldDimension.innerHPadding = getInnerHPaddings()[fieldStyle.fieldDimension.fieldSize] ?: 0
        fieldStyle.fieldDimension.innerVPadding = getInnerVPaddings()[fieldStyle.fieldDimension.fieldSize] ?: 0

        // Dimension is applied first because it fills missing default fonts before alignment and
        // hint visibility are set.
        updateFieldDimension(fieldStyle.fieldDimension)
        updateFieldAlignment(fieldStyle.fieldAlignment)
        requestHintUpdate()
    }

    override fun initLayout() {

        view.run {

            // The icon size comes from a dimension resource already in pixels, while the 12 dp gap
            // is converted explicitly.
            val defaultIconSize = resources.getDimensionPixelSize(R.dimen.gb_tf_indicator_size)

            val defaultIconMargin = GBUiUtils.convertDpToPixel(12, context)
            (leftIndicator.layoutParams as RelativeLayout.LayoutParams).apply {
                width = defaultIconSize
                height = defaultIconSize
                topMargin = 0
                marginStart = 0
                marginEnd = defaultIconMargin
            }

            (rightIndicator.layoutParams as RelativeLayout.LayoutParams).apply {
                width = defaultIconSize
                height = defaultIconSize
                topMargin = 0
                marginEnd = 0
                marginStart = defaultIconMargin
            }

            // Text containers wrap their content so field height follows the text and the paddings
            // applied elsewhere.
            editText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            (baseEditText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                marginStart = 0
                marginEnd = 0
            }

            simpleEditText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Aligns the title and bottom container with the text padding plus the shadow inset on each
     * side, e.g. 16 dp at density 2 is 32 px, plus shadowMarginLeft 6 gives marginStart 38. The
     * translations pull both views in by the top and bottom shadow margins.
     */
    fun updateViewMargins() {

        val innerHPadding = getInnerHPaddings()[fieldStyle.fieldDimension.fieldSize]

        val bottomContainerParams = view.bottomContainer.layoutParams as ViewGroup.MarginLayoutParams

        val titleParams = view.titleOutView.layoutParams as ViewGroup.MarginLayoutParams

        // With no padding entry for the size, title and bottom margins stay as they were, but the
        // view's own margins are still updated below.
        innerHPadding?.let { padding ->

            view.run {
                val paddingPx = GBUiUtils.convertDpToPixel(padding, context)

                with(titleParams) {
                    marginStart = paddingPx + externalShadowView.shadowMarginLeft
                    marginEnd = paddingPx + externalShadowView.shadowMarginRight
                }
                titleOutView.translationY = externalShadowView.shadowMarginTop.toFloat()

                bottomContainerParams.marginStart = paddingPx + externalShadowView.shadowMarginLeft
                bottomContainerParams.marginEnd = paddingPx + externalShadowView.shadowMarginRight

                bottomContainer.translationY = -externalShadowView.shadowMarginBottom.toFloat()
            }
        }

        updateShadowMargins()
    }

    // Shrinks the view's original margins by the space taken by the external shadow
    private fun updateShadowMargins() {

        // Only the left value is checked; the other three originals are force-unwrapped on the
        // assumption they are recorded together.
        if (view.originalLeftMargin == null) return

        val params = view.layoutParams

        if (!view.externalShadowView.hasMargins()) {

            (params as ViewGroup.MarginLayoutParams).apply {

                leftMargin = view.originalLeftMargin!!
                rightMargin = view.originalRightMargin!!
                bottomMargin = view.originalBottomMargin!!
                topMargin = view.originalTopMargin!!
            }
        } else {

            (params as ViewGroup.MarginLayoutParams).apply {
                // E.g. original left margin 16 px with shadowMarginLeft 6 gives 10 px, so the
                // shadow's extra space comes out of the margin.
                leftMargin = view.originalLeftMargin!! - view.externalShadowView.shadowMarginLeft
                rightMargin = view.originalRightMargin!! - view.externalShadowView.shadowMarginRight

                topMargin = view.originalTopMargin!! - view.externalShadowView.shadowMarginTop
                bottomMargin = view.originalBottomMargin!! - view.externalShadowView.shadowMarginBottom
            }
        }

        // Reassigning layoutParams makes the view request a new layout so the changed margins take
        // effect.
        view.layoutParams = params
    }

    /**
     * Null inputs fall back to default background and shape objects.
     */
    fun updateBackgroundStyle(newBackgroundStyle: GBUIBackgroundV2?, fieldShape: GBUIShape?) {

        view.borderBackgroundView.setBackground(
            background = newBackgroundStyle ?: GBUIBackgroundV2(),
            shape = fieldShape ?: GBUIShape()
        )
    }

    /**
     * The border is copied so tinting it with the error color never alters the caller's style; a
     * null border passes a null style through.
     */
    fun updateBorderStyle(newBorderStyle: GBUIBorderStyleV2?, fieldShape: GBUIShape?, shouldInterpretError: Boolean) {

        var editedBorderStyle : GBUIBorderStyleV2?= null

        newBorderStyle?.let {

            editedBorderStyle = GBUIBorderStyleV2(it)

            // The error color applies only when the caller asks for it, the view is in error and
            // errorColor is set.
            if (shouldInterpretError && view.isError) {

                fieldStyle.errorColor?.let {
                    editedBorderStyle!!.color = it
                }
            }
        }

        view.borderBackgroundView.initBorderByType(
            contourShape = fieldShape ?: GBUIShape(),
            style = editedBorderStyle
        )
    }

    /**
     * Copies the font before tinting for the same reason; open and returning the font so overrides
     * can reuse the result.
     */
    open fun updateTitleFont(newFont: GBUIFont?): GBUIFont {

        val titleFont = newFont?.let { GBUIFont(it) } ?: GBUIFont()

        if (view.isError) {
            fieldStyle.errorColor?.let {
                titleFont.color = it
            }
        }

        view.titleOutView.font = titleFont

        return titleFont
    }

    /**
     * Text and hint share one font instance without copying, then the subclass hook runs with the
     * current dimension.
     */
    fun updateFont(newFont: GBUIFont?) {
        val font = newFont ?: GBUIFont()

        view.editText.font = font
        view.hintView.font = font

        onFieldDimensionUpdate()
    }

    /**
     * Helper text and character counter share one copied, possibly error-tinted font.
     */
    fun updateHelperFont(newFont: GBUIFont?) {
        val helperFont = newFont?.let { GBUIFont(it) } ?: GBUIFont()

        if (view.isError) {
            fieldStyle.errorColor?.let {
                helperFont.color = it
            }
        }

        view.helperView.font = helperFont
        view.charCounterView.font = helperFont
    }

    fun updateShadow(newShadow: GBUIShadow?, newShape: GBUIShape, newBorderStyle: GBUIBorderStyleV2? ) {

        // The shadow inset equals the border width: a 2 dp border at density 3 gives 6 px; with no
        // border it is 0.
        val shadowMargin = newBorderStyle?.let {
            GBUiUtils.convertDpToPixel(it.size, view.context)
        } ?: 0

        view.externalShadowView.setShadow(gbShadow = newShadow, shape = newShape, shadowMargin = shadowMargin)

        view.borderBackgroundView.setInnerShadow(shadow = newShadow, shape = newShape, shadowMargin = shadowMargin)

        // Runs last because the shadow views' new margins feed the margin calculation.
        updateViewMargins()
    }

    /**
     * Under RIGHT alignment the left and right slots swap; placement reads
     * fieldStyle.fieldAlignment, so that field must already hold the wanted alignment.
     */
    fun updateLeftIcon(newIcon: GBUIIcon?) {
        if (fieldStyle.fieldAlignment == GBUIFieldStyle.FieldAlignment.LEFT) {
            view.editText.leftIcon = newIcon
        } else {
            view.editText.rightIcon = newIcon
        }
    }

    fun updateRightIcon(newIcon: GBUIIcon?) {
        if (fieldStyle.fieldAlignment == GBUIFieldStyle.FieldAlignment.LEFT) {
            view.editText.rightIcon = newIcon
        } else {
            view.editText.leftIcon = newIcon
        }
    }

    /**
     * Values are in dp and read by initStyle, updateViewMargins and updateFieldDimension; open so
     * subclasses can vary them by size.
     */
    open fun getInnerHPaddings(): HashMap<FieldSize, Int> {
        return hashMapOf(
            FieldSize.SMALL to 16,
            FieldSize.MEDIUM to 16,
            FieldSize.LARGE to 16,
        )
    }

    /**
     * A null argument uses a default dimension for font and padding lookup, yet the hook receives
     * the original null.
     */
    fun updateFieldDimension(newFieldDimension: GBUITextFieldDimension?) {

        val fieldDimension = newFieldDimension ?: GBUITextFieldDimension()

        applyDefaultFonts(fieldDimension.fieldSize)

        getInnerHPaddings()[fieldDimension.fieldSize]?.let {
            // Only horizontal padding changes; the current top and bottom paddings are kept.
            val padding = GBUiUtils.convertDpToPixel(it, view.context)
            view.editText.setPadding(
                padding,
                view.editText.paddingTop,
                padding,
                view.editText.paddingBottom
            )
        }

        onFieldDimensionUpdate(newFieldDimension)
    }

    fun updateFieldShape(newShape: GBUIShape?, newBackgroundStyle: GBUIBackgroundV2?, newBorderStyle: GBUIBorderStyleV2?, newShadow: GBUIShadow?, shouldInterpretError: Boolean) {

        // The shape is copied so the single-line adjustment below never changes the caller's
        // shape.
        val newFieldShape = GBUIShape(shape = newShape ?: GBUIShape())

        // A round shape on a single-line field is drawn with fully rounded ends
        if (newFieldShape.shapeType == GBUIShape.ShapeType.ROUND && view.hasOneLineDisplay()) {
            newFieldShape.apply {
                shapeType = GBUIShape.ShapeType.CUSTOM
                customRadius = Int.MAX_VALUE
            }

        }

        // Shadow is applied last since updateShadow also recomputes margins for the final shape.
        updateBackgroundStyle(newBackgroundStyle, newFieldShape)
        updateBorderStyle(newBorderStyle, newFieldShape, shouldInterpretError)
        updateShadow(newShadow, newFieldShape, newBorderStyle)
    }

    fun updateFieldAlignment(newFieldAlignment: GBUIFieldStyle.FieldAlignment) {

        val paramsHint = view.animatedHint.layoutParams as RelativeLayout.LayoutParams

        // Each branch removes the opposite parent-alignment rule before adding its own;
        // RelativeLayout would otherwise keep both rules.
        when (newFieldAlignment) {
            GBUIFieldStyle.FieldAlignment.LEFT -> {

                paramsHint.removeRule(RelativeLayout.ALIGN_PARENT_END)

                view.titleOutView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                view.simpleEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                view.hintView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

                paramsHint.addRule(RelativeLayout.ALIGN_PARENT_START)

                view.titleInView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                // Setting the bottom container's layout direction mirrors the order of its
                // children along with the text alignment.
                view.bottomContainer.layoutDirection = View.LAYOUT_DIRECTION_LTR
                // Icons are re-applied because their slots depend on alignment.
                updateLeftIcon(fieldStyle.iconLeft)
                updateRightIcon(fieldStyle.iconRight)
            }

            GBUIFieldStyle.FieldAlignment.RIGHT -> {
                paramsHint.removeRule(RelativeLayout.ALIGN_PARENT_START)

                view.titleOutView.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                view.simpleEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                view.hintView.textAlignment = View.TEXT_ALIGNMENT_VIEW_END

                paramsHint.addRule(RelativeLayout.ALIGN_PARENT_END)

                view.titleInView.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                view.bottomContainer.layoutDirection = View.LAYOUT_DIRECTION_RTL
                updateLeftIcon(fieldStyle.iconLeft)
                updateRightIcon(fieldStyle.iconRight)
            }
        }
    }

    open fun requestHintUpdate() {
        // INVISIBLE rather than GONE keeps the hint's space in the layout while text is present.
        view.hintView.visibility = if (view.text.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only null fonts are filled, so fonts the user set survive; defaults written once stay in
     * fieldStyle even if the field size later changes.
     */
    fun applyDefaultFonts(fieldSize: FieldSize = fieldStyle.fieldDimension.fieldSize) {

        if (fieldStyle.titleFont == null) {
            fieldStyle.titleFont = GBUITextFieldUtils.getTitleDefaultFont(fieldSize)
        }
        if (fieldStyle.font == null) {
            fieldStyle.font = GBUITextFieldUtils.getPlaceholderDefaultFont(fieldSize)
        }
        if (fieldStyle.helperFont == null) {
            fieldStyle.helperFont = GBUITextFieldUtils.getHelperDefaultFont(fieldSize)
        }
    }
}
