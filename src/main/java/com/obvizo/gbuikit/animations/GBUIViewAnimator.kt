/*
 * Plays one fixed animation on one view each time start is called.
 */
package com.obvizo.gbuikit.animations

import android.view.View
import android.view.animation.Animation

class GBUIViewAnimator(private val view: View, private val animation: Animation) {

    fun start() {
        view.startAnimation(animation)
    }
}
