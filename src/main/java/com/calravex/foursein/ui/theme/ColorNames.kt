package com.calravex.foursein.ui.theme

// The same colours under the names some screens import; declared beside Color.kt they would clash
// on the JVM.
val deepDhammaBlue get() = DeepDhammaBlue
val padiGold get() = PadiGold
