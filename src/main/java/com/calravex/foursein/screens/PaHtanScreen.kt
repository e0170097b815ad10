/*
 * Builds the Compose screens for a three-entry menu and its detail lists. The menu screen shows a
 * banner ad and three cards, and each card navigates to a pahtan_details route ending in meaning,
 * short or long. The detail screen receives that last segment as type, keeps the PahtanData.list
 * entries whose type matches it, and renders them in order. MenuListItem is the clickable card
 * used for the menu entries.
 */
package com.calravex.foursein.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.calravex.foursein.data.PahtanData
import com.calravex.foursein.ui.theme.DeepDhammaBlue

@Composable
fun PaHtanScreen(navController: NavController) {
    CommonScreen(title = "ပဋ္ဌာန်းဒေသနာတော်", navController = navController) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { BannerAd() }

            // Each route suffix must exactly equal the type values stored in PahtanData, because
            // the detail screen filters by string equality. A mismatch gives an empty list.
            item { MenuListItem("အနက်ဖွင့်ဆိုချက်", "ပဋ္ဌာန်း ၂၄ ပစ္စည်း အနက်များ", onClick = { navController.navigate("pahtan_details/meaning") }) }

            item { MenuListItem("ပဋ္ဌာန်းအကျဉ်း", "အကျဉ်း ပူဇော်ရန်", onClick = { navController.navigate("pahtan_details/short") }) }
            item { MenuListItem("ပဋ္ဌာန်းအကျယ်", "အကျယ် ပူဇော်ရန်", onClick = { navController.navigate("pahtan_details/long") }) }
        }
    }
}

@Composable
fun PahtanDetailScreen(type: String, navController: NavController) {
    // An unknown type matches nothing, so the list below renders no rows.
    val items = PahtanData.list.filter { it.type == type }
    CommonScreen(
        title = if(type=="meaning") "အနက်ဖွင့်ဆိုချက်" else if(type=="short") "ပဋ္ဌာန်းအကျဉ်း" else "ပဋ္ဌာန်းအကျယ်",
        navController = navController
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 10.dp), contentPadding = PaddingValues(vertical = 10.dp)) {
            // No key is given, so rows are tracked by their position in the filtered list.
            items(items.size) { PahtanDetailItem(items[it]) }
        }
    }
}

@Composable
fun MenuListItem(title: String, desc: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
        shadowElevation = 2.dp
    ) {
        Row(modifier = Modifier.padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
            // With a null content description, accessibility services skip the icon and read only
            // the two texts.
            Icon(Icons.Rounded.MenuBook, null, modifier = Modifier.size(28.dp), tint = DeepDhammaBlue)
            Spacer(Modifier.width(16.dp))
            Column {
                Text(title, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF1A1A1A))
                Text(desc, fontSize = 13.sp, color = Color.Gray)
            }
        }
    }
}
