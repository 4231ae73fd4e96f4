package com.obvizo.gbuikit.styles

/**
 * Has no members; it is the type of GBUIShadow.offset.
 */
class GBUIOffset
