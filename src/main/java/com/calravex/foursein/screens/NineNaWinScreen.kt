/*
 * Shows a counter screen that keeps bead and round tallies per step and cell, plus a banner ad
 * composable and a digit-conversion helper. NineNaWinScreen holds the chosen step and cell (each 0
 * to 8) in Compose state. Together they index the nine-by-nine label and requirement tables and
 * form the SharedPreferences keys where that cell's counts are stored. Each tap of the gold button
 * adds a bead, rolls every 108 beads into one round and saves both values at once, so the counts
 * survive leaving the screen. Once a cell's rounds reach its requirement, the counter is replaced
 * by a card that clears that cell when tapped.
 */
package com.calravex.foursein.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Converts each decimal digit to its Myanmar digit
fun Int.toMM(): String {
    // Each character c of the decimal string picks the table entry at index c - '0', so 108 gives
    // characters '1', '0', '8' and looks up indices 1, 0 and 8 in that order before joining them.
    return this.toString().map {
        "၀၁၂၃၄၅၆၇၈၉"[it - '0']
    }.joinToString("")
}

/**
 * The whole screen recomposes from a few state values: selectedStep, selectedCell, turns, beads
 * and expanded. turns and beads are re-seeded from storage whenever the step or cell changes.
 */
@Composable
fun NineNaWinScreen(navController: NavController) {
    // The Context is needed only to open the preferences file that holds every cell's counts.
    val context = LocalContext.current
    // remember keeps one SharedPreferences handle across recompositions instead of looking it up
    // again on every frame.
    val sharedPref = remember { context.getSharedPreferences("CalraVexPrefs", Context.MODE_PRIVATE) }
    // The pattern gives day, abbreviated month, year and full weekday name in parentheses, with
    // names taken from the Myanmar locale.
    val sdf = SimpleDateFormat("dd MMM yyyy (EEEE)", Locale("my", "MM"))
    // The date is read from the clock on each recomposition, so it only changes when something
    // else triggers a redraw.
    val todayDate = sdf.format(Date())

    // Nine labels, one per step; selectedStep indexes this list for the dropdown button text.
    val steps = listOf("ပထမအဆင့်", "ဒုတိယအဆင့်", "တတိယအဆင့်", "စတုတ္ထအဆင့်", "ပဉ္စမအဆင့်", "ဆဋ္ဌအဆင့်", "သတ္တမအဆင့်", "အဋ္ဌမအဆင့်", "နဝမအဆင့်")

    // Nine rows of nine strings: row = step, column = cell. Each string has two parts joined by a
    // newline. The grid shows the whole string, while the counter card shows only the part after
    // the newline.
    val stepData = remember {
        listOf(
            listOf("တနင်္လာ\nသမ္မာသမ္ဗုဒ္ဓေါ", "အင်္ဂါ\nဘဂဝါ", "ဗုဒ္ဓဟူး\nသုဂတော", "ကြာသပတေး\nသတ္ထာ ဒေဝမနုဿာနံ", "သောကြာ\nလောကဝိဒူ", "စနေ\nဝိဇ္ဇာစရဏသမ္ပန္နော", "တနင်္ဂနွေ\nအနုတ္တရော ပုရိသဒမ္မသာရထိ", "တနင်္လာ\nအရဟံ", "အင်္ဂါ\nဗုဒ္ဓေါ"),
            listOf("ဗုဒ္ဓဟူး\nဝိဇ္ဇာစရဏသမ္ပန္နော", "ကြာသပတေး\nအရဟံ", "သောကြာ\nလောကဝိဒူ", "စနေ\nဗုဒ္ဓေါ", "တနင်္ဂနွေ\nအနုတ္တရော ပုရိသဒ္မသာရထိ", "တနင်္လာ\nသုဂတော", "အင်္ဂါ\nသတ္ထာ ဒေဝမနုဿာန", "ဗုဒ္ဓဟူး\nသမ္မာသမ္ဗုဒ္ဓေါ", "ကြာသပတေး\nဘဂဝါ"),
            listOf("သောကြာ\nသုဂတော", "စနေ\nသမ္မာသမ္ဗုဒ္ဓေါ", "တနင်္ဂနွေ\nအနုတ္တရော ပုရိသဒမ္မသာရထိ", "တနင်္လာ\nဘဂဝါ", "အင်္ဂါ\nသတ္ထာ ဒေဝမနုဿာနံ", "ဗုဒ္ဓဟူး\nလောကဝိဒူ", "ကြာသပတေး\nဗုဒ္ဓေါ", "သောကြာ\nဝိဇ္ဇာစရဏသမ္ပန္နော", "စနေ\nအရဟံ"),
            listOf("တနင်္ဂနွေ\nလောကဝိဒူ", "တနင်္လာ\nဝိဇ္ဇာစရဏသမ္ပန္နော", "အင်္ဂါ\nသတ္ထာ ဒေဝမနုဿာနံ", "ဗုဒ္ဓဟူး\nအရဟံ", "ကြာသပတေး\nဗုဒ္ဓေါ", "သောကြာ\nအနုတ္တရော ပုရိသဒမ္မသာရထိ", "စနေ\nဘဂဝါ", "တနင်္ဂနွေ\nသုဂတော", "တနင်္လာ\nသမ္မာသမ္ဗုဒ္ဓေါ"),
            listOf("အင်္ဂါ\nအနုတ္တရော ပုရိသဒမ္မသာရထိ", "ဗုဒ္ဓဟူး\nသုဂတော", "ကြာသပတေး\nဗုဒ္ဓေါ", "သောကြာ\nသမ္မာသမ္ဗုဒ္ဓေါ", "စနေ\nဘဂဝါ", "တနင်္ဂနွေ\nသတ္ထာ ဒေဝမနုဿာနံ", "တနင်္လာ\nအရဟံ", "အင်္ဂါ\nလောကဝိဒူ", "ဗုဒ္ဓဟူး\nဝိဇ္ဇာစရဏသမ္ပန္နော"),
            listOf("ကြာသပတေး\nသတ္ထာ ဒေဝမနုဿာနံ", "သောကြာ\nလောကဝိဒူ", "စနေ\nဘဂဝါ", "တနင်္ဂနွေ\nဝိဇ္ဇာစရဏသမ္ပန္နော", "တနင်္လာ\nအရဟံ", "အင်္ဂါ\nဗုဒ္ဓေါ", "ဗုဒ္ဓဟူး\nသမ္မာသမ္ဗုဒ္ဓေါ", "ကြာသပတေး\nအနုတ္တရော ပုရိသဒမ္မသာရထိ", "သောကြာ\nသုဂတော"),
            listOf("စနေ\nဗုဒ္ဓေါ", "တနင်္ဂနွေ\nအနုတ္တရော ပုရိသဒမ္မသာရထိ", "တနင်္လာ\nအရဟံ", "အင်္ဂါ\nသုဂတော", "ဗုဒ္ဓဟူး\nသမ္မာသမ္ဗုဒ္ဓေါ", "ကြာသပတေး\nဘဂဝါ", "သောကြာ\nဝိဇ္ဇာစရဏသမ္ပန္နော", "စနေ\nသတ္ထာ ဒေဝမနုဿာနံ", "တနင်္ဂနွေ\nလောကဝိဒူ"),
            listOf("တနင်္လာ\nဘဂဝါ", "အင်္ဂါ\nသတ္ထာ ဒေဝမနုဿာနံ", "ဗုဒ္ဓဟူး\nသမ္မာသမ္ဗုဒ္ဓေါ", "ကြာသပတေး\nလောကဝိဒူ", "သောကြာ\nဝိဇ္ဇာစရဏသမ္ပန္နော", "စနေ\nအရဟံ", "တနင်္ဂနွေ\nသုဂတော", "တနင်္လာ\nဗုဒ္ဓေါ", "အင်္ဂါ\nအနုတ္တရော ပုရိသဒမ္မသာရထိ"),
            listOf("ဗုဒ္ဓဟူး\nအရဟံ", "ကြာသပတေး\nဗုဒ္ဓေါ", "သောကြာ\nဝိဇ္ဇာစရဏသမ္ပန္နော", "စနေ\nအနုတ္တရော ပုရိသဒမ္မသာရထိ", "တနင်္ဂနွေ\nသုဂတော", "တနင်္လာ\nသမ္မာသမ္ဗုဒ္ဓေါ", "အင်္ဂါ\nလောကဝိဒူ", "ဗုဒ္ဓဟူး\nဘဂဝါ", "ကြာသပတေး\nသတ္ထာ ဒေဝမနုဿာနံ")
        )
    }

    // ရွေးချယ်မှုနှင့် အချက်အလက်များ
    var selectedStep by remember { mutableIntStateOf(0) } // 0 to 8
    var selectedCell by remember { mutableIntStateOf(0) } // 0 to 8
    // The counts shown (turns here, beads below) are remembered with the selected step and cell as
    // keys, so they are read again from that cell's saved keys whenever the selection changes.
    var turns by remember(selectedStep, selectedCell) { mutableIntStateOf(sharedPref.getInt("R_${selectedStep}_$selectedCell", 0)) }
    // Controls whether the step dropdown is open; it is set true by the button and false by
    // dismissal or a choice.
    var expanded by remember { mutableStateOf(false) }
    // getInt falls back to 0 when the key has never been written, so an unused cell starts at zero
    // beads.
    var beads by remember(selectedStep, selectedCell) { mutableIntStateOf(sharedPref.getInt("B_${selectedStep}_$selectedCell", 0)) }

    // Rounds required for each cell
    val requirements = remember {
        // Each row is the previous row with every value raised by one and 9 wrapping to 1, so
        // every row holds 1 to 9 once. For example, step 0 cell 1 needs 9 rounds, and step 1 cell
        // 1 needs 1.
        listOf(
            listOf(2, 9, 4, 7, 5, 3, 6, 1, 8),
            listOf(3, 1, 5, 8, 6, 4, 7, 2, 9),
            listOf(4, 2, 6, 9, 7, 5, 8, 3, 1),
            listOf(5, 3, 7, 1, 8, 6, 9, 4, 2),
            listOf(6, 4, 8, 2, 9, 7, 1, 5, 3),
            listOf(7, 5, 9, 3, 1, 8, 2, 6, 4),
            listOf(8, 6, 1, 4, 2, 9, 3, 7, 5),
            listOf(9, 7, 2, 5, 3, 1, 4, 8, 6),
            listOf(1, 8, 3, 6, 4, 2, 5, 9, 7)
        )
    }

    // The content is stacked top to bottom: header, step dropdown, 3-by-3 grid, ad banner,
    // optional notice, then the counter card.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ခေါင်းစဉ်အပိုင်း (Back Button နှင့် နေ့စွဲ)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Returns to the previous destination on the navigation back stack.
            IconButton(onClick = { navController.popBackStack() }) {
                Image(imageVector = Icons.Default.ArrowBack, contentDescription = "Back", colorFilter = ColorFilter.tint(DeepDhammaBlue))
            }
            Text(text = "ယနေ့: $todayDate", color = DeepDhammaBlue, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }

        // Dropdown Menu
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            // The full-width button shows the current step and opens the menu anchored in the same
            // Box.
            Button(
                onClick = { expanded = true },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = DeepDhammaBlue)
            ) {
                // The label reads steps[selectedStep], so it updates as soon as a menu item
                // changes the step.
                Text(text = steps[selectedStep])
            }
            // Tapping outside the menu closes it without changing the selection.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Choosing a step also moves the cell back to 0 and closes the menu. Because both
                // keys of the counts' remember change, the counts are reloaded from storage for
                // that step's first cell.
                steps.forEachIndexed { index, option ->
                    DropdownMenuItem(
                        text = { Text(text = option) },
                        onClick = {
                            selectedStep = index
                            selectedCell = 0
                            expanded = false
                        }
                    )
                }
            }
        }

        // မှော်ကွက် ၉ ခုပါဝင်သော Grid
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
        ) {
            // With three fixed columns, the nine strings of the current step's row fill a 3-by-3
            // grid, and index is the cell number used in the storage keys.
            itemsIndexed(stepData[selectedStep]) { index, cellText ->
                val isSelected = selectedCell == index

                // The selected cell is drawn in the dark theme colour with white text, and the
                // others in faint grey with black text.
                Card(
                    modifier = Modifier
                        .padding(4.dp)
                        .clickable {
                            // Changing the cell re-keys the turns and beads remember blocks, so
                            // the counter shows that cell's saved counts.
                            selectedCell = index
                        },
                    colors = CardDefaults.cardColors(
                        containerColor = if (isSelected) DeepDhammaBlue else Color.LightGray.copy(alpha = 0.3f)
                    )
                ) {
                    Text(
                        text = cellText,
                        modifier = Modifier.padding(8.dp),
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        color = if (isSelected) Color.White else Color.Black
                    )
                }
            }
        }

        // The banner sits between the grid and the counter, so it stays visible while cells are
        // chosen.
        AdBanner()

        // Notice shown for the fifth cell
        if (selectedCell == 4) {
            // The check looks only at the cell index, so the notice appears for cell 4 of every
            // step.
            Text(
                text = "ယနေ့ သက်သက်လွတ်စားရမည့်နေ့ ဖြစ်ပါသည်",
                modifier = Modifier.fillMaxWidth().padding(4.dp),
                color = Color(0xFF1B5E20),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // Counter card (Japa Counter Logic)
        Card(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = DeepDhammaBlue),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            // The column shows either the completion card or the bead counter, depending on rounds
            // done versus rounds required.
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Splitting "X\nY" gives ["X", "Y"], and getOrElse(1) picks "Y". A string without
                // a newline splits to one element, so the whole string is shown instead.
                val displayLabel = stepData[selectedStep][selectedCell].split("\n").getOrElse(1) { stepData[selectedStep][selectedCell] }
                Text(
                    text = "ဂုဏ်တော် - $displayLabel",
                    color = PadiGold,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Example: step 0 cell 0 requires 2 rounds, so after the second completed round
                // (216 taps), turns is 2 and this branch replaces the counter.
                if (turns >= requirements[selectedStep][selectedCell]) {
                    // ပြည့်သွားပါက ရရှိသည့်ပတ်အား ဖျက်သိမ်းလိုက်သော အပိုင်း (Reset Section)
                    Card(
                        modifier = Modifier.fillMaxWidth().clickable {
                            // Both the state values and the stored keys are zeroed, so the screen
                            // and a later reload agree. Clearing turns drops it below the
                            // requirement and brings the counter back.
                            beads = 0
                            turns = 0
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the UI never waits on storage.
                            sharedPref.edit()
                                .putInt("B_${selectedStep}_$selectedCell", 0)
                                .putInt("R_${selectedStep}_$selectedCell", 0)
                                .apply()
                        },
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFC8E6C9))
                    ) {
                        // The column centres the completion message inside the padded card.
                        Column(Modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                            Text(text = "ရရှိသည့်ပတ်အား ဖျက်သိမ်းလိုက်ပါပြီ", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color.White)
                        }
                    }
                } else {
                    // Bead counter
                    Text(
                        text = beads.toMM(),
                        color = Color.White,
                        fontSize = 64.sp,
                        fontWeight = FontWeight.ExtraBold
                    )

                    // This label is a fixed caption and does not change with the count.
                    Text(text = "၁၀၈ လုံးမြောက်", color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)

                    // တိုးတက်မှုရာခိုင်နှုန်း Progress Bar
                    LinearProgressIndicator(
                        progress = { beads.toFloat() / 108f },
                        modifier = Modifier.fillMaxWidth().height(10.dp).padding(vertical = 8.dp).clip(RoundedCornerShape(5.dp)),
                        color = PadiGold,
                        trackColor = Color.White.copy(alpha = 0.2f)
                    )

                    // The row places three controls evenly: the reset icon, the large tap button
                    // and the round tally.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Reset ခလုတ်
                        IconButton(onClick = {
                            beads = 0
                            turns = 0
                            sharedPref.edit()
                                .putInt("B_${selectedStep}_$selectedCell", 0)
                                .putInt("R_${selectedStep}_$selectedCell", 0)
                                .apply()
                        }) {
                            // The icon button zeroes beads and rounds for the current cell only,
                            // in state and in storage, at any point before the requirement is met.
                            Image(imageVector = Icons.Default.Refresh, contentDescription = "Reset", colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.7f)))
                        }

                        // Tap button: adds one bead, every 108 beads completes a round
                        Button(
                            onClick = {
                                beads += 1
                                if (beads >= 108) {
                                    // The bead that reaches 108 wraps the count to 0 and adds a
                                    // round. For example, beads at 107 plus one tap gives 108,
                                    // which becomes 0 beads and turns + 1, so the progress bar
                                    // never fills completely. Both values are then saved under the
                                    // current step and cell keys.
                                    beads = 0
                                    turns += 1
                                }
                                sharedPref.edit()
                                    .putInt("B_${selectedStep}_$selectedCell", beads)
                                    .putInt("R_${selectedStep}_$selectedCell", turns)
                                    .apply()
                            },
                            modifier = Modifier.size(80.dp),
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(containerColor = PadiGold)
                        ) {
                        }

                        // The tally is shown beside the buttons as a caption over the text "rounds
                        // done / rounds required", both written with toMM.
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(text = "ပြီးစီးမှု", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
                            Text(
                                text = "${turns.toMM()} / ${requirements[selectedStep][selectedCell].toMM()} ပတ်",
                                color = PadiGold,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Hosts a Google Mobile Ads AdView inside Compose. The factory runs once to build the view with
 * the fixed banner size and the unit id from AdConfig. It sets both before calling loadAd, since
 * the view needs them before a request. onRelease destroys the view when it leaves the
 * composition, freeing its resources.
 */
@Composable
fun AdBanner() {
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = AdConfig.BANNER_AD_UNIT_ID
                loadAd(AdRequest.Builder().build())
            }
        },
        onRelease = { it.destroy() },
        modifier = Modifier.fillMaxWidth()
    )
}
