/*
 * Lists every DhammaData track as a menu row, with the title and a subtitle of monk and duration.
 * Tapping a row navigates to player/<id>, which MainActivity routes to PlayerScreen with that id.
 */
package com.calravex.foursein.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.calravex.foursein.data.DhammaData

@Composable
fun TaYarTawScreen(navController: NavController) {
    CommonScreen(title = "တရားတော်", navController = navController) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // PlayerTest taps a title here and expects the player to load that track's url.
            items(DhammaData.tracks) { track ->
                MenuListItem(track.title, "${track.monk} • ${track.duration}", onClick = { navController.navigate("player/${track.id}") })
            }
        }
    }
}
