/*
 * Pushes a font onto the child EditText and icons onto the two indicator ImageViews, looking each
 * view up by id when its property is assigned.
 */
package com.obvizo.gbuikit.components.textfield.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIIcon

/**
 * The field's box content: the indicators around the typed text. font is the typed text's.
 */
class GBUITextFieldInput(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * The initial value does not run the setter, so the EditText keeps its look from the layout
     * until a font is assigned.
     */
    var font: GBUIFont = GBUIFont()
        set(value) {
            field = value
            findViewById<EditText>(R.id.simpleEditText).apply {
                typeface = value.typeface
                // The size is read as sp, so it scales with the user's font-size setting.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, value.size)
                setTextColor(value.color.toInt())
            }
        }

    var leftIcon: GBUIIcon? = null
        set(value) {
            field = value
            showIcon(findViewById(R.id.leftIndicator), value)
        }

    var rightIcon: GBUIIcon? = null
        set(value) {
            field = value
            showIcon(findViewById(R.id.rightIndicator), value)
        }

    private fun showIcon(indicator: ImageView, icon: GBUIIcon?) {
        indicator.setImageBitmap(icon?.image?.bitmap)
        // A null icon hides the indicator and frees its space; an icon with no image leaves the
        // indicator visible but empty.
        indicator.visibility = if (icon == null) GONE else VISIBLE
    }
}
