/*
 * Every property has a default, so a no-argument constructor exists.
 */
package com.calravex.foursein.models

data class DhammaTrack(
    val id: String = "",
    val title: String = "",
    val monk_name: String = "",
    val audio_url: String = "",
    val duration: String = "00:00"
)
