/*
 * Static about page: the app name in bold theme blue over a one-line Myanmar description, framed
 * by CommonScreen's top bar and back arrow.
 */
package com.calravex.foursein.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.calravex.foursein.ui.theme.DeepDhammaBlue

@Composable
fun AboutScreen(navController: NavController) {
    CommonScreen(title = "About", navController = navController) {
        Column(modifier = Modifier.padding(24.dp)) {
            // AppTest checks for this text to confirm that the About card opens this screen.
            Text("Four Sein", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = DeepDhammaBlue)
            Text("တရားတော်၊ ပရိတ်ကြီး (၁၁) သုတ်၊ ကိုးနဝင်း နှင့် ပဋ္ဌာန်းဒေသနာတော်")
        }
    }
}
