/*
 * Holds banner and interstitial ad unit identifiers as compile-time string constants.
 */
package com.calravex.foursein

object AdConfig {
    const val BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

    // Admob Test Only (Interstitial)
    const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
}
