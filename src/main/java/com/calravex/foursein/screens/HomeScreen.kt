/*
 * Builds the app's start screen: a scrolling set of menu cards and utility buttons that each
 * navigate to a Screen route, with a banner ad pinned below them and a one-time agreement dialog
 * drawn on top. HomeScreen reads a boolean from private SharedPreferences on first composition to
 * decide whether the dialog appears, and the dialog's only button writes that flag so later
 * launches skip it. MenuCard and UtilityButton are stateless tiles that only forward taps to the
 * lambda they receive. HomeBannerAdView wraps a platform AdView, creating and loading it once and
 * destroying it when it leaves the composition.
 */
package com.calravex.foursein.screens

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.Numbers
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.calravex.foursein.AdConfig
import com.calravex.foursein.ui.theme.DeepDhammaBlue
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Root composable of the screen; it owns the preferences handle and the dialog state, and uses the
 * NavController only inside tap callbacks, never during composition itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavController) {
    val context = LocalContext.current
    // remember keeps one SharedPreferences handle across recompositions; the file name and the key
    // below are plain strings, so changing either makes getBoolean fall back to false and shows
    // the dialog again to everyone.
    val sharedPrefs = remember { context.getSharedPreferences("CalraVexPrefs", Context.MODE_PRIVATE) }
    
    // First time user logic
    var isTermsAccepted by remember {
        // A missing key yields the default false, so a fresh install counts as not accepted.
        mutableStateOf(sharedPrefs.getBoolean("KEY_TERMS_ACCEPTED", false))
    }
    var showFirstTimeDialog by remember { 
        // Derived once from the saved flag: false on a first run gives true here and the dialog
        // shows; once the flag is saved as true, a new composition starts with false and the
        // dialog stays hidden.
        mutableStateOf(!isTermsAccepted) 
    }

    // Back press closes the app directly
    BackHandler {
        (context as? Activity)?.finish()
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("ဆရာပေးပိတ်စာ (အဖွင့်)", fontWeight = FontWeight.Bold) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = DeepDhammaBlue,
                    titleContentColor = Color.White
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Top // Banner will be fixed at bottom
        ) {
            // weight(1f) hands this scrolling column all height left after the banner is measured,
            // so the banner stays at the bottom and only the menu scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Both cards take weight(1f), splitting the row width equally after the 16 dp gap.
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    MenuCard("တရားတော်", Icons.Rounded.LibraryMusic, Modifier.weight(1f)) { navController.navigate(Screen.TaYarTaw.route) }
                    MenuCard("ပရိတ်ကြီး (၁၁) သုတ်", Icons.Rounded.Favorite, Modifier.weight(1f)) { navController.navigate(Screen.ParittaMenu.route) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    MenuCard("ကိုးနဝင်း", Icons.Rounded.Numbers, Modifier.weight(1f)) { navController.navigate(Screen.NineNaWin.route) }
                    MenuCard("ဗေဒင်", Icons.Rounded.AutoAwesome, Modifier.weight(1f)) { navController.navigate(Screen.Baydin.route) }
                }
                // Stands alone with fillMaxWidth, so it spans the width of the two cards above
                // plus their gap.
                MenuCard("ပဋ္ဌာန်းဒေသနာတော်", Icons.Rounded.Shield, Modifier.fillMaxWidth()) { navController.navigate(Screen.PaHtan.route) }
                
                // The parent's 16 dp spacing applies on both sides of this spacer, so the gap
                // between this card and the utility row is 16 + 16 + 16 = 48 dp.
                Spacer(modifier = Modifier.height(16.dp))
                
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Same equal-weight split as the menu rows, but these outlined tiles take
                    // their height from content rather than a fixed value.
                    UtilityButton("Settings", Icons.Rounded.Settings, Modifier.weight(1f)) { navController.navigate(Screen.Setting.route) }
                    UtilityButton("About", Icons.Rounded.Info, Modifier.weight(1f)) { navController.navigate(Screen.About.route) }
                }
            }
            
            // Banner Ad at the absolute bottom
            HomeBannerAdView()
        }
    }

    // First-time Terms Dialog (Cannot be dismissed by clicking outside)
    if (showFirstTimeDialog) {
        // Drawn while the state is true; onDismissRequest is empty, so outside taps and the back
        // press leave it open and the Agree button is the only way past it.
        AlertDialog(
            onDismissRequest = { /* Do nothing, must click Agree */ },
            title = { Text("အကြောင်းကြားစာ") },
            text = { 
                Text("အပ်လီကေးရှင်းကို စတင်အသုံးပြုမည်ကြောင်း၊ ဆရာ့သုတရတနာတွေ ထာဝရ နှစ်ကြိုက်ပါစေ" +
                     ", သို့သော် အကယ်၍ တင်းကျပ်မှုတချို့ ပြည့်မှီနေပါက ၆လ ကျော် မှ ပြန်လည်ဝင်ရောက် ဖတ်ရှုပေးစေလိုပါသည်\n" +
                     "———ထိပ်ပေးဆရာတော်")
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        sharedPrefs.edit().putBoolean("KEY_TERMS_ACCEPTED", true).apply()
                        showFirstTimeDialog = false
                    }
                ) {
                    // The button's onClick saves the flag with apply(), which updates the
                    // in-memory preferences at once and writes to disk in the background, then
                    // hides the dialog for the rest of this composition.
                    Text("သဘောတူသည်")
                }
            }
        )
    }
}

/**
 * A 120 dp tall clickable card with the icon centered above the title; the caller's modifier comes
 * first, so its weight or width is kept before height and clickable are appended.
 */
@Composable
fun MenuCard(title: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
    Card(
        modifier = modifier.height(120.dp).clickable { onClick() },
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No content description is given; the title text below is what labels the card.
            Icon(icon, contentDescription = null, tint = DeepDhammaBlue, modifier = Modifier.size(32.dp))
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * An outlined tile with icon and label in one centered row; its height comes from the 16 dp
 * padding around the content instead of a fixed size.
 */
@Composable
fun UtilityButton(text: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
    OutlinedCard(modifier = modifier.clickable { onClick() }, shape = RoundedCornerShape(12.dp)) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = DeepDhammaBlue)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = text, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Hosts an AdView in a full-width 60 dp slot; the factory runs only when the view first enters
 * composition, so the ad is requested once rather than on every recomposition, and onRelease
 * destroys the view when it leaves.
 */
@Composable
fun HomeBannerAdView() {
    AndroidView(
        modifier = Modifier.fillMaxWidth().height(60.dp),
        factory = { ctx ->
            AdView(ctx).apply {
                // The unit ID and size are set before loadAd, which needs both to request an ad.
                adUnitId = AdConfig.BANNER_AD_UNIT_ID
                setAdSize(AdSize.BANNER)
                loadAd(AdRequest.Builder().build())
            }
        },
        onRelease = { it.destroy() }
    )
}
