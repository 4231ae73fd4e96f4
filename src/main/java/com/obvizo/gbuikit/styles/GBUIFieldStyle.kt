/*
 * Describes the look of a text field. It holds the properties shared across the field, its size
 * data and one GBUITextFieldStateStyle for each state: inactive, disabled, focused and complete.
 */
package com.obvizo.gbuikit.styles

import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldStateStyle
import com.obvizo.gbuikit.styles.v2.GBUIBackgroundV2
import com.obvizo.gbuikit.styles.v2.GBUIBorderStyleV2

class GBUIFieldStyle {

    var backgroundStyle: GBUIBackgroundV2? = null
    var borderStyle: GBUIBorderStyleV2? = null
    var font: GBUIFont? = null
    var errorColor: GBUIColor? = null
    var helperFont: GBUIFont? = null
    var titleFont: GBUIFont? = null
    var shadow: GBUIShadow? = null
    var iconLeft: GBUIIcon? = null
    var iconRight: GBUIIcon? = null
    /**
     * Defaults to LEFT; the enum's value maps each alignment to an Int code.
     */
    var fieldAlignment = FieldAlignment.LEFT
    var fieldShape: GBUIShape = GBUIShape()

    val fieldDimension: GBUITextFieldDimension = GBUITextFieldDimension()

    /**
     * Built from the field-level properties, passed in the order of GBUITextFieldStateStyle's
     * parameters; the other states start from its no-argument constructor.
     */
    val inactiveState = GBUITextFieldStateStyle(this.backgroundStyle, this.borderStyle, this.font,
        this.titleFont, this.helperFont, this.shadow, this.iconLeft, this.iconRight)

    val disableStyle: GBUITextFieldStateStyle = GBUITextFieldStateStyle()

    val focusStyle: GBUITextFieldStateStyle = GBUITextFieldStateStyle()

    val completeStyle: GBUITextFieldStateStyle = GBUITextFieldStateStyle()

    enum class FieldAlignment(val value: Int) {
        LEFT(0),
        RIGHT(1)
    }
}
