/*
 * Tests audio playback in four parts. Opening a talk loads its url into the activity's shared
 * player, and leaving clears it. An unknown id plays nothing. AudioPlayerManager's Compose state
 * follows the decoding of a local file, and formatTime's output is checked.
 */
package com.calravex.foursein

import android.net.Uri
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import com.calravex.foursein.data.DhammaData
import com.calravex.foursein.screens.PlayerScreen
import com.calravex.foursein.screens.formatTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule val app: AppRule = createAndroidComposeRule<MainActivity>()
    @get:Rule val folder = TemporaryFolder()

    /**
     * Polls up to 300 times. The real sleep lets ExoPlayer's own threads work, and advancing the
     * paused main looper by 50 ms delivers listener events and the manager's half-second refresh.
     * That allows at most 15 s of looper time.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun talkOpensPlayerForThatTrackAndLeavingStopsIt() {
        val track = DhammaData.tracks[2]
        app.acceptTerms()
        app.open("တရားတော်")
        app.onNodeWithText(track.monk, substring = true).assertExists()
        app.onNodeWithText(track.duration, substring = true).assertExists()
        app.onNodeWithText(track.title).performClick()

        app.onNodeWithText(track.title).assertExists()
        app.onNodeWithText(track.monk).assertExists()
        val player = app.activity.playerManager.player
        assertEquals(Uri.parse(track.url), player.currentMediaItem!!.localConfiguration!!.uri)

        // The test expects leaving the player screen to empty the player and return it to idle.
        app.back()
        assertEquals(0, player.mediaItemCount)
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun unknownTrackShowsFallbackAndPlaysNothing() {
        // Replaces the navigation host so that PlayerScreen is shown directly with an id that no
        // track has.
        app.activity.setContent { PlayerScreen("no-such-id", app.activity.playerManager, onBack = {}) }
        app.onNodeWithText("Unknown").assertExists()
        assertEquals(0, app.activity.playerManager.player.mediaItemCount)
    }

    @Test
    fun managerFollowsPlaybackOfLocalMedia() {
        // About six seconds of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each).
        val frames = ByteArray(417 * 240)
        // Writes the same three-byte header at the start of each 417-byte frame and leaves the
        // rest zero.
        for (at in frames.indices step 417) byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte()).copyInto(frames, at)
        val file = folder.newFile("talk.mp3").apply { writeBytes(frames) }
        val manager = app.activity.playerManager

        manager.play(Uri.fromFile(file).toString())
        idleUntil { manager.duration.longValue > 0 && manager.isPlaying.value }
        // The range allows for the duration the decoder reports.
        assertTrue(manager.duration.longValue in 6000L..6500L)
        val start = manager.currentPosition.longValue
        idleUntil { manager.currentPosition.longValue >= start + 1000 }

        manager.player.pause()
        idleUntil { !manager.isPlaying.value }
        // While paused, the half-second refresh has stopped, so this position update has to arrive
        // through a player event.
        manager.player.seekTo(4000)
        idleUntil { manager.currentPosition.longValue == 4000L }
        assertFalse(manager.isPlaying.value)
    }

    @Test
    fun formatTimeKeepsMinutesAndDropsMilliseconds() {
        // 999 ms truncates to 0 s. 3,725,000 ms is 3725 s, or 62 min 5 s, and the minutes are not
        // folded into hours.
        assertEquals("00:00", formatTime(999))
        assertEquals("62:05", formatTime(3_725_000))
    }
}
