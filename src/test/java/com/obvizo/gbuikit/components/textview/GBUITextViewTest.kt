/*
 * Robolectric tests for GBUITextView, run with native graphics at xhdpi so that real pixels and
 * real density conversion take part. They cover how setFont and setTextSize feed the view's size
 * in sp, how a gradient becomes the paint's shader only once layout gives the view a size, and how
 * setTextWithMaxAvailableLines turns the view's height into a maxLines cap. The line-cap checks
 * attach each view to an activity window and then idle the main looper, because the cap is applied
 * only after the view is laid out.
 */
package com.obvizo.gbuikit.components.textview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Typeface
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIGradient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
class GBUITextViewTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun setFontSetsTypefaceSizeInSpAndColour() {
        val view = GBUITextView(context)
        view.setFont(GBUIFont(Typeface.MONOSPACE, GBUIColor(Color.RED), 20f))
        assertEquals(Typeface.MONOSPACE, view.typeface)
        assertEquals(20f, view.viewTextSize)
        // At xhdpi the density is 2 and the font scale is the default 1, so 20sp becomes 40px in
        // textSize.
        assertEquals(40f, view.textSize)
        assertEquals(Color.RED, view.currentTextColor)
    }

    @Test
    fun viewTextSizeFollowsSetTextSizeInSpAndPxOnly() {
        val view = GBUITextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        assertEquals(18f, view.viewTextSize)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f)
        // 30px divided by density 2 gives 15sp.
        assertEquals(15f, view.viewTextSize)
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50f)
        // A size set in dip leaves viewTextSize at its last value, so the view tracks only sp and
        // px.
        assertEquals(15f, view.viewTextSize)
    }

    @Test
    fun gradientSetBeforeTheSizeBecomesTheShaderAtTheSizeChange() {
        val view = GBUITextView(context)
        view.layoutParams = ViewGroup.LayoutParams(200, 50)
        view.setGradient(GBUIGradient(listOf(GBUIColor(Color.RED), GBUIColor(Color.BLUE))))
        // There is no shader yet, since the view has no width to span the gradient across.
        assertNull(view.paint.shader)
        view.text = "MMMMMM"
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 50)
        assertTrue(view.paint.shader is LinearGradient)
        // The first layout spans the gradient across the width: along a row, red turns blue.
        val bitmap = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // This picks the row with the most nearly opaque pixels (alpha above 200), which is the
        // row that crosses the glyphs.
        val row = (0 until 50).maxBy { y -> (0 until 200).count { Color.alpha(bitmap.getPixel(it, y)) > 200 } }
        val inked = (0 until 200).map { bitmap.getPixel(it, row) }.filter { Color.alpha(it) > 200 }
        // The last inked pixel is bluer than the first, so the colour moves from red towards blue
        // from left to right.
        assertTrue(Color.blue(inked.last()) > Color.blue(inked.first()))
    }

    /**
     * The activity gives the view a real window and layout pass, and its height is lineHeight
     * times lines, truncated to an int.
     */
    private fun viewOfHeight(lines: Float): GBUITextView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = GBUITextView(activity)
        val root = FrameLayout(activity)
        root.addView(view, FrameLayout.LayoutParams(200, (view.lineHeight * lines).toInt()))
        activity.setContentView(root)
        return view
    }

    @Test
    fun setTextWithMaxAvailableLinesCapsLinesToTheHeight() {
        // 2.5 lines of height fit two whole lines, so maxLines becomes 2.
        val view = viewOfHeight(2.5f)
        view.setTextWithMaxAvailableLines("1\n2\n3\n4\n5\n6")
        // Idling the looper runs the work queued until after layout, which is where the cap is
        // set.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, view.maxLines)

        val low = viewOfHeight(0.5f)
        low.setTextWithMaxAvailableLines("1\n2\n3")
        shadowOf(Looper.getMainLooper()).idle()
        // Even half a line of height still allows one line.
        assertEquals(1, low.maxLines)

        for (text in listOf(null, "  ")) {
            val blank = viewOfHeight(0.5f)
            blank.setTextWithMaxAvailableLines(text)
            shadowOf(Looper.getMainLooper()).idle()
            // Null or blank text sets no cap, so maxLines stays at Int.MAX_VALUE.
            assertEquals(Int.MAX_VALUE, blank.maxLines)
        }

        // A view with no height yet lets the window draw while the cap waits.
        val flat = viewOfHeight(0f)
        flat.setTextWithMaxAvailableLines("1\n2")
        // dispatchOnPreDraw returns true only when a listener cancels the draw, so false means the
        // draw goes ahead.
        assertFalse(flat.viewTreeObserver.dispatchOnPreDraw())
    }
}
