/*
 * Immutable record of one audio track, with its duration held as text.
 */
package com.calravex.foursein.data

data class DhammaTrack(
    val id: String,
    val title: String,
    val monk: String,
    val url: String,
    val duration: String
)
