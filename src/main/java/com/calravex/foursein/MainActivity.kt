/*
 * Runs the whole app as one Compose activity. onCreate first builds a single AudioPlayerManager,
 * then a NavHost that starts at the home route and maps each route string to its screen. Screens
 * move by navigating to route strings through the NavController they receive. Only the player
 * route is handed the shared manager, which lives as long as the activity and is released in
 * onDestroy.
 */
package com.calravex.foursein

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.calravex.foursein.screens.AboutScreen
import com.calravex.foursein.screens.BaydinScreen
import com.calravex.foursein.screens.HomeScreen
import com.calravex.foursein.screens.NineNaWinScreen
import com.calravex.foursein.screens.PaHtanScreen
import com.calravex.foursein.screens.ParittaMenuScreen
import com.calravex.foursein.screens.ParittaVersesScreen
import com.calravex.foursein.screens.PahtanDetailScreen
import com.calravex.foursein.screens.PlayerScreen
import com.calravex.foursein.screens.Screen
import com.calravex.foursein.screens.SettingScreen
import com.calravex.foursein.screens.TaYarTawScreen
import com.calravex.foursein.utils.AudioPlayerManager

class MainActivity : ComponentActivity() {
    /**
     * Public to read so tests can reach the player. It is set once in onCreate, before setContent
     * needs it.
     */
    lateinit var playerManager: AudioPlayerManager
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerManager = AudioPlayerManager(this)
        setContent {
            val navController = rememberNavController()
            NavHost(navController = navController, startDestination = Screen.Home.route) {
                composable(Screen.Home.route) { HomeScreen(navController) }
                composable(Screen.TaYarTaw.route) { TaYarTawScreen(navController) }
                composable("player/{trackId}") {
                    // A missing argument becomes an empty id. PlayerTest shows that an id matching
                    // no track renders the Unknown fallback and loads nothing.
                    PlayerScreen(it.arguments?.getString("trackId").orEmpty(), playerManager, onBack = { navController.popBackStack() })
                }
                composable(Screen.ParittaMenu.route) { ParittaMenuScreen(navController) }
                // The index is the sutta's position in ParittaData.suttas, written into the route
                // by ParittaMenuScreen.
                composable("paritta/{index}") { ParittaVersesScreen(it.arguments?.getString("index")!!.toInt(), navController) }
                composable(Screen.NineNaWin.route) { NineNaWinScreen(navController) }
                composable(Screen.Baydin.route) { BaydinScreen(navController) }
                composable(Screen.PaHtan.route) { PaHtanScreen(navController) }
                composable("pahtan_details/{type}") { PahtanDetailScreen(it.arguments?.getString("type").orEmpty(), navController) }
                composable(Screen.Setting.route) { SettingScreen(navController) }
                composable(Screen.About.route) { AboutScreen(navController) }
            }
        }
    }

    override fun onDestroy() {
        // Frees the player before the activity's own teardown.
        playerManager.release()
        super.onDestroy()
    }
}
