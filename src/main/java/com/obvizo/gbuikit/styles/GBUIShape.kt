/*
 * A corner style made of one of four types plus a radius; the copy constructor duplicates both
 * values.
 */
package com.obvizo.gbuikit.styles

/**
 * customRadius is in dp and read only for CUSTOM.
 */
class GBUIShape(
    var shapeType: ShapeType = ShapeType.SHARP,
    var customRadius: Int = 0
) {
    constructor(shape: GBUIShape) : this(shape.shapeType, shape.customRadius)

    enum class ShapeType {
        SHARP, ROUNDED, ROUND, CUSTOM
    }
}
