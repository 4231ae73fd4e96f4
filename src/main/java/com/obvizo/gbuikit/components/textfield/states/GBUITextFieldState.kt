/*
 * Defines four states of a GBUITextField, each choosing its own GBUITextFieldStateStyle from the
 * field's GBUIFieldStyle: enabled and empty without focus, focused, enabled and filled without
 * focus, and disabled. Because these four conditions never overlap, at most one of them matches at
 * a time. applyStyle merges the chosen state style over the base style and pushes the shape, fonts
 * and icons through the field style's update methods.
 */
package com.obvizo.gbuikit.components.textfield.states

import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldStateStyle
import com.obvizo.gbuikit.states.GBUIStateV2
import com.obvizo.gbuikit.styles.GBUIFieldStyle

/**
 * Restyles the field from the state's style in fieldStyle; each null value there falls back to
 * fieldStyle's own.
 */
sealed class GBUITextFieldState(view: GBUITextField) : GBUIStateV2<GBUITextField>(view) {

    abstract fun getStateStyle(fieldStyle: GBUIFieldStyle): GBUITextFieldStateStyle

    override fun applyStyle() {
        // The style is read from the field on each call, so a newly assigned style takes effect at
        // the next state change.
        val style = view.style
        val fieldStyle = style.fieldStyle
        val stateStyle = getStateStyle(fieldStyle)
        // The shape always comes from fieldStyle. A state can change the fill, the border and the
        // shadow, but never the shape.
        style.updateFieldShape(fieldStyle.fieldShape, stateStyle.backgroundStyle ?: fieldStyle.backgroundStyle,
            stateStyle.borderStyle ?: fieldStyle.borderStyle, stateStyle.shadow ?: fieldStyle.shadow, true)
        style.updateFont(stateStyle.font ?: fieldStyle.font)
        style.updateTitleFont(stateStyle.titleFont ?: fieldStyle.titleFont)
        style.updateHelperFont(stateStyle.helperFont ?: fieldStyle.helperFont)
        style.updateLeftIcon(stateStyle.leftIcon ?: fieldStyle.iconLeft)
        style.updateRightIcon(stateStyle.rightIcon ?: fieldStyle.iconRight)
    }

    class Inactive(view: GBUITextField) : GBUITextFieldState(view) {
        override fun isActive() = view.isEnabled && !view.simpleEditText.hasFocus() && view.text.isEmpty()
        override fun getStateStyle(fieldStyle: GBUIFieldStyle) = fieldStyle.inactiveState
    }

    class Focus(view: GBUITextField) : GBUITextFieldState(view) {
        /**
         * Focus wins over text: a focused field that holds text is in Focus, not Complete.
         */
        override fun isActive() = view.isEnabled && view.simpleEditText.hasFocus()
        override fun getStateStyle(fieldStyle: GBUIFieldStyle) = fieldStyle.focusStyle
    }

    class Complete(view: GBUITextField) : GBUITextFieldState(view) {
        override fun isActive() = view.isEnabled && !view.simpleEditText.hasFocus() && view.text.isNotEmpty()
        override fun getStateStyle(fieldStyle: GBUIFieldStyle) = fieldStyle.completeStyle
    }

    class Disabled(view: GBUITextField) : GBUITextFieldState(view) {
        /**
         * Disabled ignores focus and text, so a disabled field with text is still Disabled.
         */
        override fun isActive() = !view.isEnabled
        override fun getStateStyle(fieldStyle: GBUIFieldStyle) = fieldStyle.disableStyle
    }
}
