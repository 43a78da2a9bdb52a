/*
 * Opens the actor screen straight from an intent after signing in, waits for the film count and a
 * film title, checks the name, the meta line and the biography, and checks that a film tap opens
 * its detail.
 */
package fr.zenrovik.videzy.mobile

import android.content.Intent
import android.widget.TextView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.ui.mobile.MobileActorActivity
import fr.zenrovik.videzy.ui.mobile.MobileDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ActorJobTest : MobileTest() {

    /** The actor's name, meta, biography, film count and films; a film opens its detail. */
    @Test
    fun actorScreen() {
        // The sign-in is done through the repository, since no main screen is launched here.
        signIn()
        val intent = Intent().putExtra("actor_id", 1001).putExtra("actor_name", "Camille Arnaud")
        val a = launch(MobileActorActivity::class.java, intent).get()
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        // The count line and one film are both awaited, so the actor's data and the film list have
        // arrived.
        waitUntil("actor") { text(R.id.tvFilmCount) == "3 films dans Videzy" && a.shows("Les Jardins d'Hiver") }
        assertEquals("Camille Arnaud", text(R.id.tvActorName))
        // The meta line joins the job, the birth date and the place with " | ".
        assertEquals("Acting | Ne(e) le 1984-03-12 | Lyon, France", text(R.id.tvActorMeta))
        assertTrue(text(R.id.tvBiography).startsWith("Formée au Conservatoire"))
        tap(a.window.decorView, "Les Jardins d'Hiver")
        // A tap on the film starts the detail screen with fiche_id 3.
        assertEquals(3, awaitStart(MobileDetailActivity::class.java).getIntExtra("fiche_id", 0))
    }
}
