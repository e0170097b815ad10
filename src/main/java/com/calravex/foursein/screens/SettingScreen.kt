/*
 * Builds the settings screen: three on/off preferences are read once from the "CalraVexPrefs"
 * SharedPreferences file, held in Compose state, and written back as soon as a switch changes.
 * Layout is a Scaffold with a back-arrow top bar over a scrollable column of titled cards
 * assembled from SettingGroup, SettingSwitchRow and SettingClickableRow, with SettingBannerAdView
 * pinned below the scrolling part. A reset row overwrites two start-related keys in the same file
 * and leaves the switch keys alone. Two in-memory flags decide whether the terms or privacy
 * AlertDialog is shown; those dialogs are declared after the Scaffold.
 */
package com.calravex.foursein.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Gavel
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.calravex.foursein.AdConfig
import com.calravex.foursein.ui.theme.DeepDhammaBlue
import com.calravex.foursein.ui.theme.PadiGold
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * The opt-in is required because TopAppBar and TopAppBarDefaults carry the
 * ExperimentalMaterial3Api marker, and without it this function does not compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingScreen(navController: NavController) {
    val context = LocalContext.current
    // Wrapped in remember so the preferences lookup runs once when the screen enters composition
    // instead of on every recomposition.
    val sharedPreferences = remember {
        context.getSharedPreferences("CalraVexPrefs", Context.MODE_PRIVATE)
    }

    // Each switch value is read from preferences only on first composition and defaults to true
    // when the key has never been written, so a fresh install shows all three switches on. After
    // that the state alone drives the UI, so values written to these keys elsewhere while this
    // screen is shown will not appear until it is composed again.
    var isNotificationEnabled by remember {
        mutableStateOf(sharedPreferences.getBoolean("KEY_NOTI_ENABLED", true))
    }
    var isSoundEnabled by remember {
        mutableStateOf(sharedPreferences.getBoolean("KEY_SOUND_ENABLED", true))
    }
    var isVibrationEnabled by remember {
        mutableStateOf(sharedPreferences.getBoolean("KEY_VIBE_ENABLED", true))
    }

    // Dialog များ ဖွင့်ရန် state
    var showTermsDialog by remember { mutableStateOf(false) }
    // Both dialog flags use plain remember, so they are not persisted and reset to false when the
    // screen leaves composition or the activity is recreated.
    var showPrivacyDialog by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("ဆက်တင်များ", fontWeight = FontWeight.Bold, color = Color.White) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back", tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = DeepDhammaBlue,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White
                )
            )
        }
    ) { paddingValues ->
        // အောက်ဆုံးတွင် Banner Ad ထားရန် Column Container
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // ဆက်တင်အကြောင်းအရာ အားလုံးပါဝင်မည့် နေရာ (Weight 1f ပေးလိုက်၍ မြင်ကွင်းအတွင်း အမြဲရှိနေမည်)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {

                // --- အသုံးပြုမှု ဆိုင်ရာ Section ---
                SettingGroup(title = "အသုံးပြုမှု ဆိုင်ရာ") {
                    // The callback updates the state first so the Switch redraws, then writes the
                    // same value with apply(), which changes the in-memory preferences at once and
                    // saves to disk in the background. The other two rows follow this pattern with
                    // their own keys, and each key literal must match the one used in the initial
                    // read above.
                    SettingSwitchRow(
                        title = "အသိပေးချက်များ",
                        subtitle = "နေ့စဉ် တရားနာရန် သတိပေးချက်",
                        checked = isNotificationEnabled,
                        onCheckedChange = {
                            isNotificationEnabled = it
                            sharedPreferences.edit().putBoolean("KEY_NOTI_ENABLED", it).apply()
                        }
                    )
                    HorizontalDivider(color = Color(0xFFF0F0F0))
                    SettingSwitchRow(
                        title = "အသံစနစ်",
                        subtitle = "ပုတီးစိပ်ရာတွင် အသံမြည်စေရန်",
                        checked = isSoundEnabled,
                        onCheckedChange = {
                            isSoundEnabled = it
                            sharedPreferences.edit().putBoolean("KEY_SOUND_ENABLED", it).apply()
                        }
                    )
                    HorizontalDivider(color = Color(0xFFF0F0F0))
                    SettingSwitchRow(
                        title = "တုန်ခါမှု",
                        subtitle = "ပုတီးစေ့ပြည့်လျှင် ဖုန်းတုန်ခါစေရန်",
                        checked = isVibrationEnabled,
                        onCheckedChange = {
                            isVibrationEnabled = it
                            sharedPreferences.edit().putBoolean("KEY_VIBE_ENABLED", it).apply()
                        }
                    )
                }

                // --- တရားတော်များ စီမံခန့်ခွဲမှု Section ---
                SettingGroup(title = "တရားတော်များ စီမံခန့်ခွဲမှု") {
                    // A single editor writes 0L to KEY_START_DATE and an empty string to
                    // KEY_START_DAY_OF_WEEK, and one apply() commits both together, so a reader
                    // never sees one key changed without the other. There is no confirmation step,
                    // so one tap resets. The toast appears immediately afterwards; the in-memory
                    // values are already updated even if the disk write is still pending.
                    SettingClickableRow(
                        title = "စနစ်ကို ပြန်လည်သတ်မှတ်ရန်",
                        subtitle = "ပုတီးစိပ်အရေအတွက်နှင့် ရက်တွက်စနစ်အား အသစ်ပြန်စရန်",
                        onClick = {
                            val editor = sharedPreferences.edit()
                            editor.putLong("KEY_START_DATE", 0L)
                            editor.putString("KEY_START_DAY_OF_WEEK", "")
                            editor.apply()
                            Toast.makeText(context, "အောင်မြင်စွာ ပြန်လည်သတ်မှတ်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                        }
                    )
                }

                // --- အကြောင်းအရာ Section: မူဝါဒ ခလုတ်များ ---
                SettingGroup(title = "အကြောင်းအရာ") {
                    // Passing a null subtitle makes SettingClickableRow show only the title line.
                    // The onClick only raises the flag, and the dialog itself is drawn by the
                    // block after the Scaffold.
                    SettingClickableRow(
                        title = "အသုံးပြုမှု စည်းကမ်းချက်များ",
                        subtitle = null,
                        onClick = { showTermsDialog = true }
                    )
                    HorizontalDivider(color = Color(0xFFF0F0F0))
                    SettingClickableRow(
                        title = "ကိုယ်ရေးအချက်အလက် ပေါ်လစီ",
                        subtitle = null,
                        onClick = { showPrivacyDialog = true }
                    )
                }
            }

            // SettingScreen ၏ Scaffold အထဲတွင် အောက်ဆုံးစွန်းတွင် အမြဲတမ်း တွဲလွှဲဆွဲတင်ထားမည့် Banner Ad Container
            SettingBannerAdView()
        }
    }

    // Dialog များ ဖွင့်ပေးမည့် ကုဒ်ပိုင်း
    if (showTermsDialog) {
        // The dialog is declared outside the Scaffold, but AlertDialog opens in its own window, so
        // this placement does not affect the screen layout. A tap outside the dialog, the back
        // button and the close button each set the flag to false, which removes the dialog.
        AlertDialog(
            onDismissRequest = { showTermsDialog = false },
            confirmButton = {
                TextButton(onClick = { showTermsDialog = false }) { Text("ပိတ်မည်") }
            },
            icon = { Icon(Icons.Rounded.Gavel, contentDescription = null, tint = DeepDhammaBlue) },
            title = { Text("အသုံးပြုမှု စည်းကမ်းချက်များ", fontWeight = FontWeight.Bold) },
            text = {
                Text(
                    text = "Four Sein Meditation အက်ပလီကေးရှင်းကို အသုံးပြုခြင်းအားဖြင့် အောက်ပါ စည်းကမ်းချက်များကို ဖော်ပြလိုက်နာရပါမည် - \n\n" +
                            "၁။ ဤအက်ပလီကေးရှင်းမှ ဖော်ပြထားသော တရားတော်များနှင့် ပုတီးစိပ်ရော်ဂျာများ သည် ကိုယ်ပိုင်ဆောင်ရွက်မှုချုပ်မျှသာဖြစ်ပြီး ဆရာတော်များနှင့် တရားပွဲဌာနများ၏ အတည်ပြုချက်ရရှိရန် မလိုအပ်ပါ။\n\n" +
                            "၂။ တရားတော်များ၏ မူပိုင်ခွင့် \n" +
                            "၃။ စနစ်တကျ အသုံးပြုလိုပါက ချပ်ပါရက်စ် ၅ ရက်စိ နေထိုင်ရကြသောကြောင့် တရားမလပ်တရား မဖြစ်နိုင်ပါ။\n\n" +
                            "ဓမ္မလှုံ တရားအနှစ်ချုပ်အက်ပလီကေးရှင်းကို အလွန်မှန်ကန်စွာ အသုံးပြုကြနိုင်ပါစေ။",
                    fontSize = 14.sp,
                    color = Color.DarkGray,
                    lineHeight = 20.sp
                )
            }
        )
    }

    // This block uses the same pattern, driven by its own flag, which is set only by the second
    // row in the last group.
    if (showPrivacyDialog) {
        AlertDialog(
            onDismissRequest = { showPrivacyDialog = false },
            confirmButton = {
                TextButton(onClick = { showPrivacyDialog = false }) { Text("ပိတ်မည်") }
            },
            icon = { Icon(Icons.Rounded.Security, contentDescription = null, tint = DeepDhammaBlue) },
            title = { Text("ကိုယ်ရေးအချက်အလက် မူဝါဒ", fontWeight = FontWeight.Bold) },
            text = {
                Text(
                    text = "အပြောင်းအလဲ အကြောင်းအရာ အချို့ဖော်ပြလိုက်နာရမည့် အချက်အလက် မူဝါဒအချို့ကို အောက်ပါအတိုင်း ဖော်ပြပါသည် - \n\n" +
                            "၁။ ကိုယ်ရေးအချက်အလက်များ ကောက်ခံမှု မရှိပါ - ဇော်တရားစိန္တေပုတီးစိပ်ရာတွင် အမည်၊ ဖုန်းနံပါတ် စသည့် ပုဂ္ဂိုလ်ရေးဆိုင်ရာ အချက်အလက်များကို အင်္ဂလိပ်ဝန်ထမ်းဖြစ်စဉ်က မှန်ကန်တရား မမှတ်မှုဖြစ်ရပါ။\n\n" +
                            "၂။ လုံခြုံရေး အကာအကွယ်ပေးခြင်း - ပုတီးစိပ်အရေအတွက် (Counter history) မှတ်တမ်းအချက်များကို သင့်ဖုန်းမှာ စနစ်တကျ ပုပ်ချည်းရရှိမှုဖြစ်ပြီး ကိုယ်ပျောက်သားသင်္ဘောများ ကျရောက်မှုရှိခြင်းမဖြစ်ပါ။\n\n" +
                            "၃။ စိန္တေစိတ် တရားအစောင်တော်မှ အခါတိရှိးတင်သာ အထူးပိုလောက်သင့်သော\n\n" +
                            "၄။ စနစ်တကျ အသုံးပြုလိုပါက ချပ်ပါရက်စ် ၅ ရက်စိ နေထိုင်ရကြသောကြောင့် တရားမလပ်တရား မဖြစ်နိုင်ပါ။",
                    fontSize = 14.sp,
                    color = Color.DarkGray,
                    lineHeight = 20.sp
                )
            }
        )
    }
}

/**
 * Draws a small caption above a white rounded Card. Card gives its content a column scope, so the
 * rows and dividers passed in stack vertically inside one card.
 */
@Composable
fun SettingGroup(title: String, content: @Composable () -> Unit) {
    Column {
        Text(
            text = title,
            modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
            color = DeepDhammaBlue,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            content()
        }
    }
}

/**
 * The row is stateless: the Switch shows exactly the checked value passed in, so the caller must
 * update that value inside onCheckedChange or the switch will not move. The text column has weight
 * 1f, so it takes the width left after the Switch, and long titles wrap instead of pushing the
 * Switch off the row.
 */
@Composable
fun SettingSwitchRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(text = subtitle, color = Color.Gray, fontSize = 12.sp)
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = PadiGold,
                checkedTrackColor = DeepDhammaBlue
            )
        )
    }
}

/**
 * The modifier order matters here: clickable comes before padding, so the whole padded 16dp area
 * is the touch target and the ripple fills it. Reversing the order would limit both to the inner
 * content. A null subtitle is skipped entirely rather than leaving an empty line, and the trailing
 * chevron is decorative, so it has no content description.
 */
@Composable
fun SettingClickableRow(
    title: String,
    subtitle: String?,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            if (subtitle != null) {
                Text(text = subtitle, color = Color.Gray, fontSize = 12.sp)
            }
        }
        Icon(
            imageVector = Icons.Rounded.ChevronRight,
            contentDescription = null,
            tint = Color.Gray
        )
    }
}

/**
 * The factory runs when the view is first composed. It sets the ad unit ID and the banner size
 * before calling loadAd, because AdView requires both to be set before a request is made.
 * onRelease calls destroy() when the composable leaves composition, which frees the ad view's
 * resources. The caller's modifier is extended with full width and a fixed 60dp height, so the
 * area below the settings keeps the same size whether or not an ad loads.
 */
@Composable
fun SettingBannerAdView(modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                adUnitId = AdConfig.BANNER_AD_UNIT_ID
                setAdSize(AdSize.BANNER)
                loadAd(AdRequest.Builder().build())
            }
        },
        onRelease = { it.destroy() },
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
    )
}
