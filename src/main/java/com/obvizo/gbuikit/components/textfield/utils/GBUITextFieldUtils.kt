/*
 * Derives default title, placeholder and helper fonts from one SMALL size per kind of text.
 */
package com.obvizo.gbuikit.components.textfield.utils

import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension.FieldSize
import com.obvizo.gbuikit.styles.GBUIFont

/**
 * Default fonts, in sp, growing with the field size.
 */
object GBUITextFieldUtils {

    fun getTitleDefaultFont(fieldSize: FieldSize): GBUIFont = GBUIFont(sizeFor(fieldSize, 12f))

    fun getPlaceholderDefaultFont(fieldSize: FieldSize): GBUIFont = GBUIFont(sizeFor(fieldSize, 14f))

    fun getHelperDefaultFont(fieldSize: FieldSize): GBUIFont = GBUIFont(sizeFor(fieldSize, 10f))

    /**
     * Example: the title is 12 for SMALL, 14 for MEDIUM and 16 for LARGE. Reordering FieldSize
     * would change these sizes.
     */
    private fun sizeFor(fieldSize: FieldSize, smallSize: Float): Float = smallSize + 2 * fieldSize.ordinal
}
