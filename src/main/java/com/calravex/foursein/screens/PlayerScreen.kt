/*
 * Shows the playback screen for one track. It looks the track up by id in DhammaData, starts its
 * url through AudioPlayerManager, and stops and clears the player when the screen leaves
 * composition. The slider, time labels and play/pause icon read the manager's observable position,
 * duration and playing state, while seeks and the play/pause toggle call its underlying player
 * directly. A banner ad sits below the controls, and formatTime turns millisecond positions into
 * minute:second labels.
 */
package com.calravex.foursein.screens

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardBackspace
import androidx.compose.material.icons.rounded.Forward10
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.PauseCircle
import androidx.compose.material.icons.rounded.PlayCircle
import androidx.compose.material.icons.rounded.Replay10
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.calravex.foursein.AdConfig
import com.calravex.foursein.data.DhammaData
import com.calravex.foursein.ui.theme.DeepDhammaBlue
import com.calravex.foursein.utils.AudioPlayerManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerScreen(trackId: String, playerManager: AudioPlayerManager, onBack: () -> Unit) {
    // Keyed on Unit, so this is set up once per entry into composition. onDispose stops playback
    // and empties the playlist, so audio does not keep running after the user navigates back.
    DisposableEffect(Unit) {
        onDispose {
            playerManager.player.stop()
            playerManager.player.clearMediaItems()
        }
    }

    // The lookup is recomputed only when trackId changes. find returns null when no track has that
    // id; the screen then shows fallback text and starts nothing.
    val track = remember(trackId) { DhammaData.tracks.find { it.id == trackId } }

    // Reruns whenever the looked-up track changes, so a new trackId starts the new url. A null
    // track or null url skips the play call.
    LaunchedEffect(track) {
        track?.url?.let { playerManager.play(it) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.KeyboardBackspace, null) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Artwork Space
            Box(
                modifier = Modifier.size(260.dp).clip(RoundedCornerShape(32.dp)).background(DeepDhammaBlue.copy(alpha = 0.08f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Rounded.LibraryMusic, null, Modifier.size(100.dp), tint = DeepDhammaBlue.copy(alpha = 0.5f))
            }

            Spacer(Modifier.height(48.dp))

            // Title & Monk
            Text(
                track?.title ?: "Unknown",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis, maxLines = 1
            )
            // When no track was found, or its monk is null, the escaped fallback string is shown
            // in gray under the title.
            Text(track?.monk ?: "\u1013\u1019\u1039\u1019\u1019\u102e\u1038\u1021\u102d\u1019\u103a", style = MaterialTheme.typography.bodyLarge, color = Color.Gray)

            Spacer(Modifier.height(32.dp))

            // Progress Bar
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                // Position and duration are milliseconds converted to Float. The upper bound is
                // coerced to at least 1f, so a duration of 0, as before media loads, still gives
                // the valid range 0..1 instead of an empty one. onValueChange seeks on every drag
                // step, not only when the drag ends.
                Slider(
                    value = playerManager.currentPosition.longValue.toFloat(),
                    onValueChange = { playerManager.player.seekTo(it.toLong()) },
                    modifier = Modifier.height(30.dp),
                    valueRange = 0f..playerManager.duration.longValue.toFloat().coerceAtLeast(1f),
                    colors = SliderDefaults.colors(thumbColor = DeepDhammaBlue, activeTrackColor = DeepDhammaBlue, inactiveTrackColor = DeepDhammaBlue.copy(alpha = 0.2f))
                )
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Text(formatTime(playerManager.currentPosition.longValue), color = Color.Gray, style = MaterialTheme.typography.labelMedium)
                    Text(formatTime(playerManager.duration.longValue), color = Color.Gray, style = MaterialTheme.typography.labelMedium)
                }
            }

            Spacer(Modifier.height(24.dp))

            // Controls
            Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(32.dp), verticalAlignment = Alignment.CenterVertically) {
                // Jumps back 10000 ms (10 seconds) from the player's live position rather than the
                // slider's last observed value.
                IconButton(onClick = { playerManager.player.seekTo(playerManager.player.currentPosition - 10000) }) { Icon(Icons.Rounded.Replay10, null, Modifier.size(36.dp)) }
                // The toggle decides from the player's live isPlaying, while the icon below
                // follows the manager's observed isPlaying state so that it recomposes when
                // playback changes.
                IconButton(onClick = { if (playerManager.player.isPlaying) playerManager.player.pause() else playerManager.player.play() }, modifier = Modifier.size(80.dp)) {
                    Icon(if (playerManager.isPlaying.value) Icons.Rounded.PauseCircle else Icons.Rounded.PlayCircle, null, Modifier.size(80.dp), tint = DeepDhammaBlue)
                }
                // Same as rewind but adds 10000 ms to the player's current position.
                IconButton(onClick = { playerManager.player.seekTo(playerManager.player.currentPosition + 10000) }) { Icon(Icons.Rounded.Forward10, null, Modifier.size(36.dp)) }
            }

            Spacer(Modifier.height(20.dp))
            
            // Player screen advertisement
            PlayerAdBanner()
        }
    }
}

@Composable
fun PlayerAdBanner() {
    // The factory runs once to build the AdView. The size and unit id are set before loadAd, which
    // starts the request. onRelease destroys the AdView when it leaves composition.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { ctx ->
            AdView(ctx).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = AdConfig.BANNER_AD_UNIT_ID
                loadAd(AdRequest.Builder().build())
            }
        },
        onRelease = { it.destroy() }
    )
}

/**
 * Integer division truncates any partial second. For example, 125500 ms gives s = 125, which
 * prints "02:05". Minutes are not wrapped into hours, so 3725000 ms prints "62:05". String.format
 * uses the default locale.
 */
fun formatTime(ms: Long): String {
    val s = ms / 1000
    return String.format("%02d:%02d", s / 60, s % 60)
}
