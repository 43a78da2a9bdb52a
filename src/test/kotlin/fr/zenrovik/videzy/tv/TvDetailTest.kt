/*
 * Tests the TV detail, actor and playback screens against the test server. Each test signs in and
 * launches an activity with extras. It then drives the screen through clickItem on Leanback rows,
 * and checks either the Intent of the next started activity or the state the server recorded. A
 * started activity is not run by itself: the intent is captured by started() and launched again
 * when the test needs that screen. The playback tests clear the decoder cache first and move the
 * main looper's clock with tick so the player advances.
 */
package fr.zenrovik.videzy.tv

import android.content.Intent
import androidx.leanback.app.DetailsSupportFragment
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.ui.PlayerView
import fr.zenrovik.videzy.ADMIN
import fr.zenrovik.videzy.ADMIN_PASSWORD
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.USER
import fr.zenrovik.videzy.ui.tv.TvActorActivity
import fr.zenrovik.videzy.ui.tv.TvDetailActivity
import fr.zenrovik.videzy.ui.tv.TvPlaybackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TvDetailTest : TvTest() {

    /**
     * Waits until the "Préférence" action is shown before returning, so callers only click once
     * the detail rows are in the view tree.
     */
    private fun detail(id: Int): TvDetailActivity {
        val act = launch(TvDetailActivity::class.java, Intent().putExtra("fiche_id", id)).get()
        waitUntil("detail") { act.shows("Préférence") }
        return act
    }

    /** Resume plays the video from the stored position; favourite and rating reach the server. */
    @Test
    fun detailActionsPlayFavouriteAndRate() {
        signIn(ADMIN, ADMIN_PASSWORD)
        val act = detail(1)
        act.clickItem("Reprendre")
        val play = started(TvPlaybackActivity::class.java)
        // trimEnd leaves exactly one slash before "videos", whether or not baseUrl ends with one.
        assertEquals(server.baseUrl().trimEnd('/') + "/videos/1.mp4", play.getStringExtra("video_url"))
        // The position extra is in seconds. Because getIntExtra defaults to 0, a missing extra
        // fails this check.
        assertEquals(3600, play.getIntExtra("position", 0))
        act.clickItem("Ajouter favori")
        // Both must hold: the server has the favourite, and the action's label has switched to
        // "Retirer favori".
        waitUntil("favourite") { server.isFavori(ADMIN, 1) && act.shows("Retirer favori") }
        act.clickItem("Préférence")
        waitUntil("rating") { server.noteOf(1) == 10 && act.shows("★★★★★") }
    }

    /** An actor opens the actor screen; a "suivre" entry plays from that user's position. */
    @Test
    fun detailRowsOpenActorAndFollow() {
        signIn()
        val act = detail(2)
        // content() is the fragment in android.R.id.content. Casting it gives access to the rows
        // adapter.
        val details = act.content() as DetailsSupportFragment
        // Waits for three rows so that indexes 1 and 2, selected below, exist.
        waitUntil("suivre row") { details.adapter.size() == 3 }
        // Selects row 1 without animation so the actor's card is on screen when clickItem looks
        // for views inside a HorizontalGridView.
        details.setSelectedPosition(1, false)
        act.clickItem("Thomas Lefèvre")
        val actor = started(TvActorActivity::class.java)
        assertEquals(1002, actor.getIntExtra("actor_id", 0))
        assertEquals("Thomas Lefèvre", actor.getStringExtra("actor_name"))
        details.setSelectedPosition(2, false)
        // The "Marc" entry plays from Marc's saved position, 2710 s, not from the signed-in user's
        // position.
        act.clickItem("Marc")
        assertEquals(2710, started(TvPlaybackActivity::class.java).getIntExtra("position", 0))
    }

    /** The actor screen shows the details row and the films row. */
    @Test
    fun actorShowsDetailsAndFilms() {
        signIn()
        val intent = Intent().putExtra("actor_id", 1001).putExtra("actor_name", "Camille Arnaud")
        val act = launch(TvActorActivity::class.java, intent).get()
        // This text appears only once the actor's films have loaded, so the checks below see the
        // full screen.
        waitUntil("actor") { act.shows("3 films dans VIDEZY") }
        assertTrue("Camille Arnaud" in texts(act.window.decorView))
        // rows() maps each header to its items and ids() casts each item to FicheCard. The films
        // must come in exactly this order.
        assertEquals(listOf(1, 3, 5), (act.content() as DetailsSupportFragment).adapter.rows()["Films dans VIDEZY"]!!.ids())
    }

    /** The detail's Play intent plays the video with its subtitles, and leaving saves the position. */
    @Test
    fun playbackPlaysAndSavesPosition() {
        // MediaCodecUtil keeps decoder lookups in a static cache. Clearing it stops one test from
        // reusing another's results.
        MediaCodecUtil.clearDecoderInfoCache()
        signIn()
        detail(1).clickItem("Lecture")
        // The controller is kept so the test can drive the playback activity's lifecycle later.
        val controller = launch(TvPlaybackActivity::class.java, started(TvPlaybackActivity::class.java))
        val player = controller.get().findViewById<PlayerView>(R.id.player_view).player!!
        waitUntil("playing") { player.playbackState == Player.STATE_READY && player.isPlaying }
        // Each check moves the clock by 10 ms before reading the position, so the loop ends after
        // at least 1000 ms of playback.
        waitUntil("one second played") { tick(10); player.currentPosition >= 1000 }
        assertTrue("subtitles on", player.currentTracks.isTypeSelected(C.TRACK_TYPE_TEXT))
        // Pausing and stopping the activity is what makes it save the position. The save is
        // asynchronous, hence the wait that follows.
        controller.pause().stop()
        waitUntil("position saved") { server.positionOf(USER, 1) != null }
        // The saved value is in seconds. About one second was played, so the test accepts 1 or 2.
        assertTrue(server.positionOf(USER, 1)!! in 1..2)
    }

    /** A video the server cannot serve shows the error overlay. */
    @Test
    fun playbackErrorShowsOverlay() {
        MediaCodecUtil.clearDecoderInfoCache()
        signIn()
        val intent = Intent().putExtra("fiche_id", 1).putExtra("video_url", server.baseUrl() + "videos/999.mp4")
        val act = launch(TvPlaybackActivity::class.java, intent).get()
        // Each check moves the clock by 200 ms so the failed load can surface as the "[PLAY-HTTP]"
        // error text.
        waitUntil("error overlay") { tick(200); act.shows("[PLAY-HTTP]") }
    }
}
