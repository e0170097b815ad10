package com.calravex.foursein.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Holds the app's one ExoPlayer and mirrors its position, duration (both in milliseconds) and
 * playing flag into Compose state, refreshed on each player event and every half second while it
 * plays.
 */
class AudioPlayerManager(context: Context) {
    val player: ExoPlayer = ExoPlayer.Builder(context).build()
    val currentPosition: MutableLongState = mutableLongStateOf(0L)
    val duration: MutableLongState = mutableLongStateOf(0L)
    private val playing = mutableStateOf(false)
    val isPlaying: State<Boolean> = playing

    private val handler = Handler(Looper.getMainLooper())
    private val refresh = Runnable { sync() }

    init {
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) = sync()
        })
    }

    fun play(url: String) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }

    fun release() {
        handler.removeCallbacks(refresh)
        player.release()
    }

    private fun sync() {
        playing.value = player.isPlaying
        currentPosition.longValue = player.currentPosition
        // The duration is C.TIME_UNSET, a negative number, until the media is known.
        duration.longValue = player.duration.coerceAtLeast(0L)
        handler.removeCallbacks(refresh)
        if (player.isPlaying) handler.postDelayed(refresh, 500)
    }
}
