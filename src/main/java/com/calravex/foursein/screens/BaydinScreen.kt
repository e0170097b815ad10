/*
 * Shows a static "Coming Soon" notice as a navigation destination, with a colored top bar and a
 * centered column of icon, heading, message and button. It keeps no state of its own: the only
 * input is the NavController, and both the top-bar arrow and the bottom button leave the screen
 * the same way, by popping the back stack. Leaving therefore depends on there being an earlier
 * entry to return to.
 */
package com.calravex.foursein.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.calravex.foursein.ui.theme.DeepDhammaBlue

/**
 * The opt-in is required because TopAppBar and TopAppBarDefaults.topAppBarColors are marked
 * experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaydinScreen(navController: NavController) {
    // Scaffold hands its content the space taken by the top bar. The Column applies that padding
    // before its own 24.dp, so the content never sits under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Baydin (Updates)", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // The auto-mirrored arrow flips direction in right-to-left layouts.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = DeepDhammaBlue,
                    titleContentColor = Color.White,
                    navigationIconContentColor = Color.White
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it. The tint is the theme blue at half opacity.
            Icon(
                imageVector = Icons.Rounded.Insights,
                contentDescription = null,
                modifier = Modifier.size(100.dp),
                tint = DeepDhammaBlue.copy(alpha = 0.5f)
            )

            // The fixed gaps are 32, 16 and 40 dp. Because the Column uses Arrangement.Center, the
            // icon, texts, spacers and button are centered vertically as one block.
            Spacer(Modifier.height(32.dp))

            Text(
                text = "Coming Soon",
                color = DeepDhammaBlue,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(16.dp))

            // The message contains an explicit newline and is center-aligned. A lineHeight of
            // 24.sp on a 16.sp font gives a 1.5 line spacing.
            Text(
                text = "\u1017\u1031\u1012\u1004\u103a\u1000\u100f\u1039\u100d\u1000\u102d\u102f \u1014\u1031\u102c\u1000\u103a\u101c\u102c\u1019\u100a\u1037\u103a Update \u1019\u103b\u102c\u1038\u1010\u103d\u1004\u103a \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u1031\u1038\u101e\u103d\u102c\u1038\u1015\u102b\u1019\u100a\u103a\u104b \n\u1000\u103b\u103d\u1014\u103a\u102f\u1015\u103a\u1010\u102d\u102f\u1037\u104f App \u1000\u102d\u102f \u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1015\u1031\u1038\u1010\u1032\u1037\u1021\u1010\u103d\u1000\u103a \u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1010\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b",
                color = Color.Gray,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )

            Spacer(Modifier.height(40.dp))

            // Like the top-bar arrow, this pops the back stack. If no earlier entry exists,
            // popBackStack returns false and the screen stays visible.
            Button(
                onClick = { navController.popBackStack() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = DeepDhammaBlue
                ),
                shape = MaterialTheme.shapes.medium
            ) {
                Text("ပင်မစာမျက်နှာသို့ ပြန်သွားမည်")
            }
        }
    }
}
