package com.obvizo.gbuikit.styles

/**
 * The shadow's offset in dp, the same on x and y; it is the type of GBUIShadow.offset.
 */
typealias GBUIOffset = Int
