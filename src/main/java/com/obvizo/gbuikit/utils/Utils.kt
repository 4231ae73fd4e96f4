/*
 * Checks whether text has content; a null string or one made only of whitespace is not valid.
 */
package com.obvizo.gbuikit.utils

object Utils {

    fun isStringValid(string: String?): Boolean = !string.isNullOrBlank()
}
