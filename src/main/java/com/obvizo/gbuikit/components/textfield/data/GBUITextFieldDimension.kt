/*
 * Holds a field's size class, MEDIUM by default, and its inner paddings, which stay 0 until set.
 */
package com.obvizo.gbuikit.components.textfield.data

/**
 * The inner paddings are in dp.
 */
class GBUITextFieldDimension {
    var fieldSize: FieldSize = FieldSize.MEDIUM
    var innerHPadding: Int = 0
    var innerVPadding: Int = 0

    enum class FieldSize {
        SMALL, MEDIUM, LARGE
    }
}
