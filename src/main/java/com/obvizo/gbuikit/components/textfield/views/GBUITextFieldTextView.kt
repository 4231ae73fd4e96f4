/*
 * Remembers the font a field text was last given and forwards it to GBUITextView's setFont, so the
 * current font can be read back later.
 */
package com.obvizo.gbuikit.components.textfield.views

import android.content.Context
import android.util.AttributeSet
import com.obvizo.gbuikit.components.textview.GBUITextView
import com.obvizo.gbuikit.styles.GBUIFont

/**
 * A text of the field (title, hint, helper, counter) whose font is set through GBUITextView.setFont.
 */
class GBUITextFieldTextView(context: Context, attrs: AttributeSet?) : GBUITextView(context, attrs) {

    // The JVM name keeps this setter apart from GBUITextView.setFont.
    @set:JvmName("updateFont")
    var font: GBUIFont = GBUIFont()
        set(value) {
            field = value
            setFont(value)
        }
}
