/*
 * Tests the detail screen: the title, meta and summary; the play button and the resume position it
 * passes to the player; the actor links; switching the favourite; setting the rating, both from
 * the server and by touch; and the rows showing other users' positions. Each check waits on the
 * screen or polls the server.
 */
package fr.zenrovik.videzy.mobile

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import fr.zenrovik.videzy.ADMIN
import fr.zenrovik.videzy.ADMIN_PASSWORD
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.ui.mobile.MobileActorActivity
import fr.zenrovik.videzy.ui.mobile.MobileDetailActivity
import fr.zenrovik.videzy.ui.mobile.MobilePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DetailJobsTest : MobileTest() {

    /**
     * The detail activity is launched directly with a fiche id; the caller must sign in first.
     */
    private fun detail(ficheId: Int) =
        launch(MobileDetailActivity::class.java, Intent().putExtra("fiche_id", ficheId)).get()

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Taps the rating bar at [stars] of its width, as a finger would. */
    private fun touch(bar: RatingBar, stars: Float) {
        // The x position is a fraction of the inner width. For a 500 px bar with no padding and 5
        // stars, 2.8 stars gives 500 × 2.8 / 5 = 280 px.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * stars / bar.numStars
        // A DOWN and an UP at the same point, each with a fresh timestamp, make one tap at mid
        // height.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.height / 2f, 0))
        }
    }

    /** Title, meta, summary, actors, Resume, favourite and rating saved on the server. */
    @Test
    fun detailScreen() {
        // As admin on fiche 1, there is a saved position, so the button reads "Reprendre".
        signIn(ADMIN, ADMIN_PASSWORD)
        val d = detail(1)
        waitUntil("detail") { text(d, R.id.tvTitle) == "Le Dernier Train" && d.shows("Camille Arnaud") }
        assertTrue(text(d, R.id.tvMeta), text(d, R.id.tvMeta).startsWith("2019 | 4K | 1h52"))
        assertTrue(text(d, R.id.tvResume).startsWith("Un contrôleur"))

        val play = d.findViewById<Button>(R.id.btnPlay)
        assertEquals("Reprendre", play.text.toString())
        play.performClick()
        val player = awaitStart(MobilePlayerActivity::class.java)
        // The player receives the saved position, 3600, and a video URL built from the server
        // address.
        assertEquals(3600, player.getIntExtra("position", 0))
        assertEquals(server.baseUrl() + "videos/1.mp4", player.getStringExtra("video_url"))

        tap(d.window.decorView, "Camille Arnaud")
        val actor = awaitStart(MobileActorActivity::class.java)
        assertEquals(1001, actor.getIntExtra("actor_id", 0))

        val fav = d.findViewById<Button>(R.id.btnFavori)
        assertEquals("Ajouter favori", fav.text.toString())
        fav.performClick()
        // The server state and the button label must both change, so the toggle has completed.
        waitUntil("favourite added") { server.isFavori(ADMIN, 1) && fav.text.toString() == "Retirer favori" }

        // The note is out of 10: 8 shows four stars, three stars save 6.
        assertEquals(8, server.noteOf(1))
        val rating = d.findViewById<RatingBar>(R.id.ratingNote)!!
        assertEquals(4f, rating.rating)
        // A touch aimed at 2.8 star widths is expected to register as three stars, which is saved
        // as 6.
        touch(rating, 2.8f)
        waitUntil("note saved") { server.noteOf(1) == 6 }
    }

    /** "suivre" lists another user's position; a tap plays from there. */
    @Test
    fun followRows() {
        signIn()
        val d = detail(2)
        // This row shows Marc's position on fiche 2 as minutes:seconds, along with a percentage.
        waitUntil("suivre rows") { d.shows("Marc : 45:10 (46 %)") }
        // The signed-in user has no position of their own here, so the button reads "Lecture".
        assertEquals("Lecture", d.findViewById<Button>(R.id.btnPlay).text.toString())
        tap(d.window.decorView, "Marc : 45:10 (46 %)")
        val player = awaitStart(MobilePlayerActivity::class.java)
        assertEquals(2, player.getIntExtra("fiche_id", 0))
        // The row's 45:10 is 45 × 60 + 10 = 2710 seconds, which is the start position passed to
        // the player.
        assertEquals(2710, player.getIntExtra("position", 0))
    }
}
