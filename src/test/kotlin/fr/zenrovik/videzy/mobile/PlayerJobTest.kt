/*
 * Plays one video in MobilePlayerActivity against the test server and checks the resume flow end
 * to end. The player must start at the position extra, save the position regularly while playing,
 * and save once more when stopped, then post the resume notification. Positions are whole seconds
 * in the extras and on the server but milliseconds in the player, hence the factors of 1000 below.
 */
package fr.zenrovik.videzy.mobile

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.ui.PlayerView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.USER
import fr.zenrovik.videzy.ui.mobile.MobilePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PlayerJobTest : MobileTest() {

    /**
     * The player resumes the video at the given position, saves the position while playing
     * and on stop, and then shows the resume notification.
     */
    @Test
    fun resumesSavesAndNotifies() {
        // Clears MediaCodecUtil's static decoder cache, so this test does its own decoder lookup
        // instead of reusing one from an earlier test in the same JVM.
        MediaCodecUtil.clearDecoderInfoCache()
        // Granted up front so that posting the resume notification is allowed on API levels that
        // require this permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signIn()
        // trimEnd avoids a double slash when the video and subtitle paths are appended.
        val base = server.baseUrl().trimEnd('/')
        val intent = Intent()
            .putExtra("fiche_id", 1)
            .putExtra("video_url", "$base/videos/1.mp4")
            .putExtra("title", "Le Dernier Train")
            .putExtra("position", 12)
            .putExtra("subtitle_url", "$base/videos/1.vtt")
            .putIntegerArrayListExtra("playlist_ids", arrayListOf())
        val controller = launch(MobilePlayerActivity::class.java, intent)
        val player = controller.get().findViewById<PlayerView>(R.id.player_view).player!!
        waitUntil("playing") { player.isPlaying }
        // The position extra of 12 s means playback must be at least 12 000 ms.
        assertTrue(player.currentPosition >= 12_000)
        // The saver runs every 5 s of playback.
        waitUntil("position saved while playing") {
            // Each poll moves the main looper clock by 100 ms so that playback time advances and
            // the 5 s saver fires. Starting at 12 s, the first saved value is expected to be at
            // least 12 + 5 = 17.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (server.positionOf(USER, 1) ?: 0) >= 17
        }
        // Pausing and then stopping the activity is what triggers the final save and the
        // notification.
        controller.pause().stop()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil("resume notification") { notifications.allNotifications.isNotEmpty() }
        // The server keeps whole seconds: 18 750 ms in the player must read as 18 on the server.
        assertEquals(player.currentPosition.toInt() / 1000, server.positionOf(USER, 1))
    }
}
