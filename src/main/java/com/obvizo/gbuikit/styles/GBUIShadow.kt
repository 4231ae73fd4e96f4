package com.obvizo.gbuikit.styles

class GBUIShadow {
    val offset: GBUIOffset
        get() = throw NullPointerException()

    val enabled: Boolean
        get() = throw NullPointerException()

    val color: GBUIColor
        get() = throw NullPointerException()

    val opacity: Float
        get() = throw NullPointerException()

    val blur: Int
        get() = throw NullPointerException()

    /**
     * Each level string is the lowercase constant name, e.g. LEVEL2 is "level2".
     */
    enum class ShadowLevels private constructor(val level: String) {
        LEVEL1("level1"),
        LEVEL2("level2"),
        LEVEL3("level3"),
        LEVEL4("level4"),
        CUSTOM("custom")
    }

    /**
     * Position strings are lowercase, e.g. INTERNAL is "internal".
     */
    enum class ShadowPosition private constructor(val position: String) {
        EXTERNAL("external"),
        INTERNAL("internal")
    }
}
