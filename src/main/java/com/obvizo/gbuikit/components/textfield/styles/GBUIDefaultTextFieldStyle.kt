/*
 * Supplies the default vertical paddings for each field size, sets a dimension's vertical padding
 * on the input box, and builds the sideways shake played on error.
 */
package com.obvizo.gbuikit.components.textfield.styles

import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import com.obvizo.gbuikit.animations.GBUIViewAnimator
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension.FieldSize
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * The field's default style.
 */
open class GBUIDefaultTextFieldStyle(view: GBUITextField, fieldStyle: GBUIFieldStyle) :
    GBUITextFieldStyle(view, fieldStyle) {

    /**
     * Values are in dp; a new map is built on every call. The test finds 12 dp on a MEDIUM input
     * and 16 dp on a LARGE one.
     */
    override fun getInnerVPaddings(): HashMap<FieldSize, Int> {
        return hashMapOf(
            FieldSize.SMALL to 8,
            FieldSize.MEDIUM to 12,
            FieldSize.LARGE to 16,
        )
    }

    override fun onFieldDimensionUpdate(newFieldDimension: GBUITextFieldDimension?) {
        // With no new dimension, the field style's own is used. For example, 12 dp at density 2
        // becomes 24 px, set as both top and bottom padding while the horizontal paddings stay as
        // they are.
        val padding = GBUiUtils.convertDpToPixel((newFieldDimension ?: fieldStyle.fieldDimension).innerVPadding, view.context)
        view.editText.setPadding(view.editText.paddingLeft, padding, view.editText.paddingRight, padding)
    }

    // Shakes the field sideways three times, 4 dp each way.
    override fun getErrorAnimation(): GBUIViewAnimator {
        val shift = GBUiUtils.convertDpToPixel(4f, view.context)
        // CycleInterpolator(3f) turns the move from 0 to shift into three full sine waves over 300
        // ms. The field swings to +shift and -shift and ends where it started. A new animator is
        // built on every call.
        val animation = TranslateAnimation(0f, shift, 0f, 0f).apply {
            duration = 300
            interpolator = CycleInterpolator(3f)
        }
        return GBUIViewAnimator(view, animation)
    }
}
