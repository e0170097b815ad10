/*
 * Immutable record pairing a verse's Pali text with its Myanmar text.
 */
package com.calravex.foursein.data

data class ParittaVerse(
    val pali: String,
    val myanmar: String
)
