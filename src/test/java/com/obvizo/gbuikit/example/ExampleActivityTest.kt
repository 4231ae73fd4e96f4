/*
 * Launches ExampleActivity and idles the main looper so that layout finishes. Then it checks that
 * the first child under the content root holds exactly a GBUITextField, a GBUITextView and a
 * GBUIInnerShadow, in that order, each with a nonzero size.
 */
package com.obvizo.gbuikit.example

import android.os.Looper
import android.view.ViewGroup
import com.obvizo.gbuikit.components.shadow.innershadow.GBUIInnerShadow
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textview.GBUITextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleActivityTest {

    @Test
    fun launchingShowsTheThreeViewsLaidOut() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val layout = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val views = (0 until layout.childCount).map { layout.getChildAt(it) }
        // Comparing exact classes in order fails on any extra, missing or reordered child.
        assertEquals(listOf(GBUITextField::class, GBUITextView::class, GBUIInnerShadow::class), views.map { it::class })
        assertTrue(views.all { it.width > 0 && it.height > 0 })
    }
}
