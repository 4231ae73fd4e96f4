package com.obvizo.gbuikit.styles.v2

import com.obvizo.gbuikit.styles.GBUIColor

/**
 * A null color fills nothing.
 */
class GBUIBackgroundV2(val color: GBUIColor? = null)
