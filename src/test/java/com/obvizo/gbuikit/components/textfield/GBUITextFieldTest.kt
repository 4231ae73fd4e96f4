/*
 * Drives a GBUITextField inside a real Activity under Robolectric, with native graphics so drawn
 * pixels can be read. Each test builds a fresh field through field(), which attaches it with 20 px
 * margins before assigning a GBUIDefaultTextFieldStyle. The tests check the result through layout
 * params, text colours, drawables and pixels. They cover the default layout for each field size,
 * the four states, the error look, the shadow's effect on margins and corners, and the swapping of
 * icons under right alignment.
 */
package com.obvizo.gbuikit.components.textfield

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension.FieldSize
import com.obvizo.gbuikit.components.textfield.styles.GBUIDefaultTextFieldStyle
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIIcon
import com.obvizo.gbuikit.styles.GBUIImage
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.styles.v2.GBUIBorderStyleV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GBUITextFieldTest {

    // The field in an Activity's layout with 20 px margins, styled as a caller does.
    private fun field(fieldStyle: GBUIFieldStyle? = null): GBUITextField {
        // setup() takes the activity through create, start and resume, so it has a window to hold
        // the content view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        val field = GBUITextField(activity)
        root.addView(field, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { setMargins(20, 20, 20, 20) })
        activity.setContentView(root)
        // With no style given, the field keeps the default style applied in its constructor.
        fieldStyle?.let { field.style = GBUIDefaultTextFieldStyle(field, it) }
        // Runs pending main-looper work, including layout, so widths and positions are real before
        // a test reads them.
        idle()
        return field
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This truncates where GBUiUtils rounds. At Robolectric's default density of 1, both return
     * the dp value unchanged, which is also why the shadow test can assert raw pixel counts.
     */
    private fun dp(value: Int, view: View) = (value * view.resources.displayMetrics.density).toInt()

    // The colour of the box's border, at the middle of its left edge.
    private fun borderColor(field: GBUITextField): Int {
        val box = field.borderBackgroundView
        // The box must already be laid out, since a bitmap of zero width or height cannot be
        // created.
        val bitmap = Bitmap.createBitmap(box.width, box.height, Bitmap.Config.ARGB_8888)
        box.draw(Canvas(bitmap))
        // x = 0 lies on the stroke, so while a border is drawn this pixel has the border's colour.
        return bitmap.getPixel(0, box.height / 2)
    }

    /**
     * A 2 dp grey border gives borderColor a stroke to read.
     */
    private fun borderedStyle() = GBUIFieldStyle().apply {
        borderStyle = GBUIBorderStyleV2(GBUIColor(Color.GRAY), 2)
    }

    @Test
    fun setUpGivesIndicatorsPaddingsFontsAndTheHintByFieldSize() {
        val field = field()
        val left = field.leftIndicator.layoutParams as RelativeLayout.LayoutParams
        val right = field.rightIndicator.layoutParams as RelativeLayout.LayoutParams
        // A default MEDIUM field gets the indicator size from the dimension resource, 12 dp
        // between the left indicator and the text, a 16 dp left padding, and the 12 dp vertical
        // padding that getInnerVPaddings gives MEDIUM.
        assertEquals(field.resources.getDimensionPixelSize(R.dimen.gb_tf_indicator_size), left.width)
        assertEquals(dp(12, field), left.marginEnd)
        assertEquals(0, left.marginStart)
        assertEquals(dp(12, field), right.marginStart)
        assertEquals(dp(16, field), field.editText.paddingLeft)
        assertEquals(dp(12, field), field.editText.paddingTop)

        val large = GBUIFieldStyle().apply { fieldDimension.fieldSize = FieldSize.LARGE }
        val largeField = field(large)
        // LARGE gets the 16 dp vertical padding and larger title and input text; largeField lives
        // in its own activity.
        assertEquals(dp(16, field), largeField.editText.paddingBottom)
        assertTrue(large.titleFont!!.size > field.style.fieldStyle.titleFont!!.size)
        assertTrue(largeField.simpleEditText.textSize > field.simpleEditText.textSize)

        assertEquals(View.VISIBLE, field.hintView.visibility)
        // afterTextChanged runs requestHintUpdate, which hides the hint once text is present, as
        // INVISIBLE rather than GONE.
        field.simpleEditText.setText("typed")
        assertEquals(View.INVISIBLE, field.hintView.visibility)
    }

    @Test
    fun statesRestyleTheFieldAsFocusTextAndEnabledChange() {
        val fieldStyle = borderedStyle().apply {
            focusStyle.font = GBUIFont(color = GBUIColor(Color.BLUE))
            completeStyle.font = GBUIFont(color = GBUIColor(Color.GREEN))
            disableStyle.font = GBUIFont(color = GBUIColor(Color.LTGRAY))
        }
        val field = field(fieldStyle)
        // Unfocused and empty, the field is Inactive and shows the base font's black.
        assertEquals(Color.BLACK, field.simpleEditText.currentTextColor)

        // Taking focus moves the field to Focus and its blue font.
        field.simpleEditText.requestFocus()
        assertEquals(Color.BLUE, field.simpleEditText.currentTextColor)
        // The focus style sets no border: fieldStyle's stays.
        assertEquals(Color.GRAY, borderColor(field))

        // Text typed while focused keeps the field in Focus, since Focus ignores text.
        field.simpleEditText.setText("done")
        val other = View(field.context).apply { isFocusableInTouchMode = true }
        (field.parent as ViewGroup).addView(other)
        // Focus moves to a second focusable view, leaving the field unfocused but with text, which
        // is the Complete state with its green font.
        other.requestFocus()
        assertEquals(Color.GREEN, field.simpleEditText.currentTextColor)

        // setEnabled also disables the EditText and reapplies the state, which is now Disabled.
        field.isEnabled = false
        assertEquals(Color.LTGRAY, field.simpleEditText.currentTextColor)
    }

    @Test
    fun errorColoursBorderTitleAndHelperAndShakesTheField() {
        val field = field(borderedStyle().apply { errorColor = GBUIColor(Color.RED) })
        // Setting isError applies the state and starts the shake, so the field's animation is set.
        field.isError = true
        assertEquals(Color.RED, borderColor(field))
        assertEquals(Color.RED, field.titleOutView.currentTextColor)
        assertEquals(Color.RED, field.helperView.currentTextColor)
        assertNotNull(field.animation)

        // The animation is cleared first, so assertNull shows that isError = false starts no new
        // one. The colours return to the bordered style's grey and the default black.
        field.clearAnimation()
        field.isError = false
        assertEquals(Color.GRAY, borderColor(field))
        assertEquals(Color.BLACK, field.titleOutView.currentTextColor)
        assertEquals(Color.BLACK, field.helperView.currentTextColor)
        assertNull(field.animation)
    }

    @Test
    fun shadowTakesRoomFromTheMarginsAndRoundSingleLineHasFullyRoundedEnds() {
        val fieldStyle = GBUIFieldStyle().apply {
            // At density 1, offset 2 and blur 6 give shadow margins of 6-2 = 4 on the left and top
            // and 6+2 = 8 on the right and bottom.
            shadow = GBUIShadow(2, true, GBUIColor(Color.BLACK), 1f, 6)
            fieldShape = GBUIShape(GBUIShape.ShapeType.ROUND)
        }
        val field = field(fieldStyle)
        val shadowView = field.externalShadowView
        assertEquals(4, shadowView.shadowMarginLeft)
        assertEquals(8, shadowView.shadowMarginBottom)
        val params = field.layoutParams as ViewGroup.MarginLayoutParams
        // The field's 20 px margins give up the shadow's room: 20-4 = 16 and 20-8 = 12.
        assertEquals(16, params.leftMargin)
        assertEquals(16, params.topMargin)
        assertEquals(12, params.rightMargin)
        assertEquals(12, params.bottomMargin)
        // The title is shifted down by 4 and the bottom row up by 8, the same amounts as the
        // shadow's top and bottom margins.
        assertEquals(4f, field.titleOutView.translationY)
        assertEquals(-8f, field.bottomContainer.translationY)

        // The box's inner shadow darkens the inside of its left edge.
        val box = field.borderBackgroundView
        val bitmap = Bitmap.createBitmap(box.width, box.height, Bitmap.Config.ARGB_8888)
        // Child 0 of the box is its inner shadow view, drawn alone into the bitmap.
        box.getChildAt(0).draw(Canvas(bitmap))
        assertTrue(Color.alpha(bitmap.getPixel(1, box.height / 2)) > 0)

        // For a ROUND shape, the stored radius is at least half the box height, so after capping,
        // the single-line box has fully rounded ends.
        assertTrue((box.background as GradientDrawable).cornerRadius >= box.height / 2f)

        fieldStyle.shadow = null
        // params is the same object read above, so the new shadowless style restores the recorded
        // original margins into it in place.
        field.style = GBUIDefaultTextFieldStyle(field, fieldStyle)
        assertEquals(20, params.leftMargin)
        assertEquals(20, params.bottomMargin)
    }

    @Test
    fun iconsShowInTheirIndicatorsAndRightAlignmentSwapsThem() {
        val leftImage = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val rightImage = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val fieldStyle = GBUIFieldStyle().apply {
            iconLeft = GBUIIcon(null, GBUIImage(leftImage))
            iconRight = GBUIIcon(null, GBUIImage(rightImage))
        }
        // Text alignment resolves only in an app that supports RTL.
        RuntimeEnvironment.getApplication().applicationInfo.flags = RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        // field() creates the activity and its views only now, after the RTL flag is on.
        val field = field(fieldStyle)
        assertEquals(View.VISIBLE, field.leftIndicator.visibility)
        // assertSame checks that the indicators show the very bitmaps they were given.
        assertSame(leftImage, (field.leftIndicator.drawable as BitmapDrawable).bitmap)
        assertSame(rightImage, (field.rightIndicator.drawable as BitmapDrawable).bitmap)

        // The change takes effect through the new style assigned next, which runs applyStyle
        // again.
        fieldStyle.fieldAlignment = GBUIFieldStyle.FieldAlignment.RIGHT
        field.style = GBUIDefaultTextFieldStyle(field, fieldStyle)
        // RIGHT alignment swaps the icons: the right image now shows in the left indicator and the
        // left image in the right one.
        assertSame(rightImage, (field.leftIndicator.drawable as BitmapDrawable).bitmap)
        assertSame(leftImage, (field.rightIndicator.drawable as BitmapDrawable).bitmap)
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, field.titleOutView.textAlignment)
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, field.simpleEditText.textAlignment)
        field.hintView.text = "hint"
        idle()
        // After layout, the hint ends at its container's right edge and no longer starts at 0, so
        // it sits at the end.
        assertEquals(field.baseEditText.width, field.hintView.right)
        assertTrue(field.hintView.left > 0)

        fieldStyle.iconLeft = null
        field.style = GBUIDefaultTextFieldStyle(field, fieldStyle)
        // Under RIGHT alignment the left icon lives in the right indicator, so removing it hides
        // that indicator.
        assertEquals(View.GONE, field.rightIndicator.visibility)
    }
}
