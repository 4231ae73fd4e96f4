package com.obvizo.gbuikit.components.textfield.data

import com.obvizo.gbuikit.styles.GBUIFont
import com.obvizo.gbuikit.styles.GBUIIcon
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.v2.GBUIBackgroundV2
import com.obvizo.gbuikit.styles.v2.GBUIBorderStyleV2

/**
 * Contains the style infos managed by the TextField
 */
data class GBUITextFieldStateStyle(
    val backgroundStyle: GBUIBackgroundV2? = null,
    val borderStyle: GBUIBorderStyleV2? = null,
    var font: GBUIFont? = null,
    val titleFont: GBUIFont? = null,
    val helperFont: GBUIFont? = null,
    val shadow: GBUIShadow? = null,
    val leftIcon: GBUIIcon? = null,
    val rightIcon: GBUIIcon? = null
)
