/*
 * An image given by a URL, a bitmap or both, along with the scale modes it can be shown with.
 */
package com.obvizo.gbuikit.styles

import android.graphics.Bitmap
import com.obvizo.gbuikit.utils.Utils

class GBUIImage {
    /**
     * imageUrl is required and bitmap is optional; isValid accepts an image if either one is
     * usable.
     */
    constructor(imageUrl: String, bitmap: Bitmap?) {
        this.imageUrl = imageUrl
        this.bitmap = bitmap
    }

    constructor(bitmap: Bitmap) : this("", bitmap)

    val imageUrl: String
    val bitmap: Bitmap?

    val isValid: Boolean
        get() = Utils.isStringValid(imageUrl) || this.bitmap != null

    enum class ScaleType {
        FIT_CENTER, CENTER_CROP, CENTER_INSIDE
    }
}
