/*
 * Opaque ARGB colours; DeepDhammaBlue tints top bars and headings.
 */
package com.calravex.foursein.ui.theme

import androidx.compose.ui.graphics.Color

val DeepDhammaBlue = Color(0xFF0D2C5A)
val PadiGold = Color(0xFFE0A526)
