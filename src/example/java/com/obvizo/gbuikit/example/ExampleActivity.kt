/*
 * Builds a demo screen in code: a vertical LinearLayout holding a styled text field, a bold
 * gradient text and a rounded inner-shadow panel, in that order. One shadow object is shared by
 * the field's style and the panel. The field is attached to its parent before its style is
 * assigned, and its title, hint and helper texts are set only after the style is assigned.
 */
package com.obvizo.gbuikit.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.obvizo.gbuikit.components.shadow.innershadow.GBUIInnerShadow
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.styles.GBUIDefaultTextFieldStyle
import com.obvizo.gbuikit.components.textview.GBUITextView
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIGradient
import com.obvizo.gbuikit.styles.GBUIIcon
import com.obvizo.gbuikit.styles.GBUIImage
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.styles.v2.GBUIBackgroundV2
import com.obvizo.gbuikit.styles.v2.GBUIBorderStyleV2

/**
 * The library's example: a styled text field, a gradient text and an inner-shadow panel.
 */
class ExampleActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        setContentView(layout)
        // GBUIExternalShadow reads offset and blur as dp, and the 0.3 opacity becomes alpha 77 of
        // 255 through GBUiUtils.addOpacityOnColor.
        val shadow = GBUIShadow(offset = 2, enabled = true, color = GBUIColor(Color.BLACK), opacity = 0.3f, blur = 4)

        // The field takes its margins from its parent, so it is added before it is styled.
        val field = GBUITextField(this)
        // setMargins takes pixels, so the field sits 32 px from each side whatever the density.
        layout.addView(field, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { setMargins(32, 32, 32, 32) })
        // A 24 by 24 px bitmap filled solid blue serves as the left icon's image.
        val icon = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Assigning style runs the field's applyStyle: initLayout, then initStyle, then whichever
        // state is active.
        field.style = GBUIDefaultTextFieldStyle(field, GBUIFieldStyle().apply {
            borderStyle = GBUIBorderStyleV2(GBUIColor(Color.GRAY), 1)
            backgroundStyle = GBUIBackgroundV2(GBUIColor(Color.WHITE))
            errorColor = GBUIColor(Color.RED)
            iconLeft = GBUIIcon(null, GBUIImage(icon))
            // Inside apply, the local val would hide the receiver's property, so this.shadow names
            // the field style's property and the right-hand side names the local val.
            this.shadow = shadow
        })
        // hintView is the same view as animatedHint.
        field.titleOutView.text = "Name"
        field.hintView.text = "Type your name"
        field.helperView.text = "Shown below the field"

        val textView = GBUITextView(this)
        textView.text = "Gradient text"
        // GBUIColor() is opaque black by default.
        textView.setFont(GBUIFont(Typeface.DEFAULT_BOLD, GBUIColor(), 24f))
        // Two colours is the fewest a GBUIGradient takes; this one runs from magenta to cyan.
        textView.setGradient(GBUIGradient(listOf(GBUIColor(Color.MAGENTA), GBUIColor(Color.CYAN))))
        layout.addView(textView, MATCH_PARENT, WRAP_CONTENT)

        val panel = GBUIInnerShadow(this)
        panel.setShadow(shadow, GBUIShape(GBUIShape.ShapeType.ROUNDED), 0)
        // The panel is 200 px tall, and its shadow margin is 0.
        layout.addView(panel, MATCH_PARENT, 200)
    }
}
