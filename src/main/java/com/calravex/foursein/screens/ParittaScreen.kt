/*
 * Two screens over ParittaData.suttas, a list of (name, verses) pairs. The menu shows one row per
 * sutta with its verse count, and the verse list shows the sutta chosen by its position.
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
import com.calravex.foursein.data.ParittaData
import com.calravex.foursein.data.PahtanItem

@Composable
fun ParittaMenuScreen(navController: NavController) {
    CommonScreen(title = "ပရိတ်ကြီး (၁၁) သုတ်", navController = navController) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Counting by size gives each row its position, which becomes the route argument that
            // ParittaVersesScreen indexes with.
            items(ParittaData.suttas.size) { index ->
                val (name, verses) = ParittaData.suttas[index]
                MenuListItem(name, "${verses.size} ဂါထာ", onClick = { navController.navigate("paritta/$index") })
            }
        }
    }
}

// Each verse is shown as a PahtanDetailItem card: the Pali line, then its Myanmar rendering.
@Composable
fun ParittaVersesScreen(index: Int, navController: NavController) {
    // The index must be a valid position in ParittaData.suttas; the menu writes only the positions
    // it listed.
    val (name, verses) = ParittaData.suttas[index]
    CommonScreen(title = name, navController = navController) {
        LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 10.dp)) {
            items(verses) { PahtanDetailItem(PahtanItem(0, it.pali, it.myanmar, name)) }
        }
    }
}
