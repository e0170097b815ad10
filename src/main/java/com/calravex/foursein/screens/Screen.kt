/*
 * Fixed routes for destinations without arguments. MainActivity registers each one, and screens
 * navigate by their route strings.
 */
package com.calravex.foursein.screens

sealed class Screen(val route: String) {
    object Home : Screen("home")
    object TaYarTaw : Screen("ta_yar_taw")
    object ParittaMenu : Screen("paritta_menu")
    object NineNaWin : Screen("nine_na_win")
    object Baydin : Screen("baydin")
    object PaHtan : Screen("pahtan")
    object Setting : Screen("setting")
    object About : Screen("about")
}
