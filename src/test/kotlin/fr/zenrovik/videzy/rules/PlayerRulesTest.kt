package fr.zenrovik.videzy.rules

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.ui.PlayerView
import fr.zenrovik.videzy.AppTest
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.ui.mobile.MobilePlayerActivity
import fr.zenrovik.videzy.ui.tv.TvPlaybackActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class PlayerRulesTest : AppTest() {

    private val players = listOf(MobilePlayerActivity::class.java, TvPlaybackActivity::class.java)

    /** Starts a player with the extras that the detail screens pass, and waits until it is ready. */
    private fun <T : Activity> play(cls: Class<T>, ficheId: Int, position: Int, playlist: List<Int>): ActivityController<T> {
        MediaCodecUtil.clearDecoderInfoCache()
        val controller = launch(cls, Intent().putExtra("fiche_id", ficheId).putExtra("title", "Episode")
            .putExtra("video_url", server.baseUrl().trimEnd('/') + "/videos/$ficheId.mp4").putExtra("position", position)
            .putIntegerArrayListExtra("playlist_ids", ArrayList(playlist)))
        waitUntil("$cls ready") { controller.get().player().playbackState == Player.STATE_READY }
        return controller
    }

    private fun Activity.player() = findViewById<PlayerView>(R.id.player_view).player!!

    private fun Activity.uri() = player().currentMediaItem?.localConfiguration?.uri.toString()

    /** Like waitUntil, but moves the main looper's clock so that playback goes on. */
    private fun playUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    /** A resume position within 15 s of the end (the video lasts 60 s) restarts at 0. */
    @Test
    fun resumeNearTheEndRestarts() {
        signIn()
        players.forEach { cls ->
            val controller = play(cls, 3, 50, emptyList())
            val activity = controller.get()
            // Back before the 50 s resume point (the clock may have moved a little since).
            assertTrue("$cls at ${activity.player().currentPosition}", activity.player().currentPosition < 2000)
            controller.pause().stop().destroy()
        }
    }

    /** Back on the player after a stop, playback goes on where it stopped. */
    @Test
    fun returnResumesWhereItStopped() {
        signIn()
        players.forEach { cls ->
            val controller = play(cls, 1, 0, emptyList())
            val activity = controller.get()
            activity.player().seekTo(20_000)
            controller.pause().stop().start().resume()
            waitUntil("$cls ready again") { activity.player().playbackState == Player.STATE_READY }
            assertTrue("$cls at ${activity.player().currentPosition}", activity.player().currentPosition >= 20_000)
            controller.pause().stop().destroy()
        }
    }

    /** Left while the next episode is fetched, the player builds it only once back. */
    @Test
    fun nextEpisodeWaitsForTheReturn() {
        signIn()
        val controller = play(MobilePlayerActivity::class.java, 11, 0, listOf(11, 12))
        val activity = controller.get()
        val stopped = activity.player()
        activity.advanceToNext()
        controller.pause().stop()
        waitUntil("next fiche") { activity.ficheId == 12 }
        assertSame(stopped, activity.player())
        controller.start().resume()
        assertEquals(server.baseUrl() + "videos/12.mp4", activity.uri())
        controller.pause().stop().destroy()
    }

    /** At the end of episode 11 the player loads 12; at the end of the last one it closes. */
    @Test
    fun playlistAdvancesThenCloses() {
        signIn()
        val next = server.baseUrl() + "videos/12.mp4"
        players.forEach { cls ->
            val controller = play(cls, 11, 0, listOf(11, 12))
            val activity = controller.get()
            activity.player().seekTo(59_900)
            playUntil("$cls next episode") { !activity.uri().endsWith("/11.mp4") }
            assertEquals(next, activity.uri())
            if (activity is MobilePlayerActivity) assertEquals(12, activity.ficheId)

            playUntil("$cls ready on 12") { activity.player().playbackState == Player.STATE_READY }
            activity.player().seekTo(59_900)
            playUntil("$cls closing") { activity.isFinishing }
            assertEquals(next, activity.uri())
            controller.pause().stop().destroy()
        }
    }
}
