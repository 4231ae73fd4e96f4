/*
 * Renders a 200 by 100 px GBUIInnerShadow into a bitmap under Robolectric's native graphics, so
 * real pixels can be read, and checks their alpha. All the tests use one opaque black shadow with
 * offset 2 and blur 4. They check that the shadow darkens the area just inside the edges but not
 * the centre. They check that a null or disabled shadow leaves every pixel transparent, and that
 * the shape decides whether the corner pixel is drawn.
 */
package com.obvizo.gbuikit.components.shadow.innershadow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GBUIInnerShadowTest {
    private val shadow = GBUIShadow(2, true, GBUIColor(Color.BLACK), 1f, 4)

    /**
     * The view is measured and laid out at exactly the bitmap's size before drawing, since a view
     * never laid out has zero size and draws nothing. borderSize is passed as setShadow's third
     * argument.
     */
    private fun draw(shadow: GBUIShadow?, shape: GBUIShape = GBUIShape(), borderSize: Int = 0): Bitmap {
        val view = GBUIInnerShadow(RuntimeEnvironment.getApplication())
        view.setShadow(shadow, shape, borderSize)
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 100)
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun Bitmap.alphaAt(x: Int, y: Int) = Color.alpha(getPixel(x, y))

    @Test
    fun enabledShadowDarkensTheInsideOfTheEdgesAndLeavesTheCentreClear() {
        val bitmap = draw(shadow)
        // (1, 50) sits just inside the left edge and (100, 1) just inside the top edge; the
        // centre, (100, 50), is expected to stay clear.
        assertTrue(bitmap.alphaAt(1, 50) > 0)
        assertTrue(bitmap.alphaAt(100, 1) > 0)
        assertEquals(0, bitmap.alphaAt(100, 50))
    }

    @Test
    fun nullOrDisabledShadowDrawsNothing() {
        for (none in listOf(null, GBUIShadow(2, false, GBUIColor(Color.BLACK), 1f, 4))) {
            val bitmap = draw(none)
            val pixels = IntArray(200 * 100)
            bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 100)
            assertTrue(pixels.all { Color.alpha(it) == 0 })
        }
    }

    // A rounded clip path leaves the view's corner pixel out; a sharp one darkens it.
    @Test
    fun cornerRadiusFollowsTheShapeLessTheBorder() {
        assertTrue(draw(shadow, GBUIShape(GBUIShape.ShapeType.SHARP)).alphaAt(1, 1) > 0)
        assertEquals(0, draw(shadow, GBUIShape(GBUIShape.ShapeType.ROUNDED)).alphaAt(1, 1))
        assertEquals(0, draw(shadow, GBUIShape(GBUIShape.ShapeType.ROUND)).alphaAt(1, 1))
        assertEquals(0, draw(shadow, GBUIShape(GBUIShape.ShapeType.CUSTOM, 10)).alphaAt(1, 1))
        // With a border of 8, the CUSTOM radius of 10 no longer clips the corner pixel, which the
        // test's name ties to the radius shrinking by the border size.
        assertTrue(draw(shadow, GBUIShape(GBUIShape.ShapeType.CUSTOM, 10), borderSize = 8).alphaAt(1, 1) > 0)
    }
}
