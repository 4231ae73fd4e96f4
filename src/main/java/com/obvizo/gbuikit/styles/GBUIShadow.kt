/*
 * Shadow settings for a component: offset, on/off switch, color, opacity and blur. It also names
 * preset levels and an inner or outer position.
 */
package com.obvizo.gbuikit.styles

/**
 * offset is in dp, opacity from 0 to 1.
 */
class GBUIShadow(
    val offset: GBUIOffset,
    val enabled: Boolean,
    val color: GBUIColor,
    val opacity: Float,
    val blur: Int
) {
    /**
     * Each constant carries a lowercase string key.
     */
    enum class ShadowLevels(val level: String) {
        LEVEL1("level1"),
        LEVEL2("level2"),
        LEVEL3("level3"),
        LEVEL4("level4"),
        CUSTOM("custom")
    }

    enum class ShadowPosition(val position: String) {
        EXTERNAL("external"),
        INTERNAL("internal")
    }
}
