/*
 * Exercises the TV screens against the test server: home, category, series, friends and search.
 * Each test signs in, or stores a token the server does not know. It then launches a screen, waits
 * for its rows to load asynchronously, and checks the row headers, the items in each row and the
 * screen that a click starts. The TvTest helpers do the work: rows() maps row header names to
 * items, ids() gives fiche ids, clickItem clicks by shown text, started() returns the next started
 * intent of a class, and tick advances time.
 */
package fr.zenrovik.videzy.tv

import android.content.Intent
import android.graphics.drawable.LayerDrawable
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRowPresenter
import fr.zenrovik.videzy.ADMIN
import fr.zenrovik.videzy.ADMIN_PASSWORD
import fr.zenrovik.videzy.USER
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.data.api.models.SubDirectory
import fr.zenrovik.videzy.ui.login.LoginActivity
import fr.zenrovik.videzy.ui.tv.TvCategoryActivity
import fr.zenrovik.videzy.ui.tv.TvDetailActivity
import fr.zenrovik.videzy.ui.tv.TvMainActivity
import fr.zenrovik.videzy.ui.tv.TvSearchActivity
import fr.zenrovik.videzy.ui.tv.TvSearchFragment
import fr.zenrovik.videzy.ui.tv.TvSeriesActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TvBrowseTest : TvTest() {

    /** Menu row plus one row per home slider; card -> detail, menu -> category; selection sets the backdrop. */
    @Test
    fun browseShowsRowsAndOpensDetailAndCategory() {
        signIn()
        val main = launch(TvMainActivity::class.java).get()
        // The home screen's content fragment is a BrowseSupportFragment, and its adapter holds the
        // rows.
        val rows = (main.content() as BrowseSupportFragment).adapter
        waitUntil("rows") { rows.size() > 1 }
        val byName = rows.rows()
        assertEquals(listOf("Menu", "Nouveaux films", "Séries", "Les mieux notés", "Mes favoris"), byName.keys.toList())
        // The order of cards within a row is checked as well, not only which cards are present.
        assertEquals(listOf(5, 1, 13, 2), byName["Les mieux notés"]!!.ids())
        assertEquals(listOf(3), byName["Mes favoris"]!!.ids())
        main.clickItem("Le Dernier Train")
        assertEquals(1, started(TvDetailActivity::class.java).getIntExtra("fiche_id", 0))
        main.clickItem("Films")
        assertEquals("FILMS", started(TvCategoryActivity::class.java).getStringExtra("dossier"))
        // Headers are disabled, so the row is selected through the rows fragment.
        ((main.content() as BrowseSupportFragment).mainFragment as RowsSupportFragment)
            .setSelectedPosition(1, false, ListRowPresenter.SelectItemViewHolderTask(0))
        // Each poll ticks 400 ms so a delayed backdrop update can run. The backdrop is set once
        // the BackgroundManager holds a LayerDrawable.
        waitUntil("backdrop") { tick(400); BackgroundManager.getInstance(main).drawable is LayerDrawable }
    }

    /** A token the server no longer knows sends the TV back to login. */
    @Test
    fun rejectedTokenGoesBackToLogin() {
        // Stores a token unknown to the server, along with otherwise valid user fields.
        runBlocking { app.tokenManager.saveAuth("unknown-token", 2, "Julie", USER, 3) }
        val main = launch(TvMainActivity::class.java).get()
        // The login screen must start, the main screen must finish, and the bad token must be
        // cleared.
        started(LoginActivity::class.java)
        assertTrue(main.isFinishing)
        assertNull(runBlocking { app.tokenManager.getToken() })
    }

    /** A category shows its folders and videos; a folder opens the series screen. */
    @Test
    fun categoryShowsFoldersAndVideos() {
        signIn()
        val films = launch(TvCategoryActivity::class.java, Intent().putExtra("title", "Films").putExtra("dossier", "FILMS")).get()
        val rows = (films.content() as RowsSupportFragment).adapter
        waitUntil("rows") { rows.size() == 2 }
        val byName = rows.rows()
        assertEquals(listOf("Saga Horizon"), byName["Films - 1 dossier(s)"]!!.map { (it as SubDirectory).name })
        // sorted because the order of videos in this row is not part of the rule.
        assertEquals(listOf(1, 2, 3, 4), byName["Films - 4 vidéo(s)"]!!.ids().sorted())
        films.clickItem("Saga Horizon")
        val series = started(TvSeriesActivity::class.java)
        // The series path is the category's dossier, a slash and the folder name.
        assertEquals("FILMS/Saga Horizon", series.getStringExtra("dossier"))
        assertEquals("Saga Horizon", series.getStringExtra("title"))
    }

    /** A series shows one row per season with its episodes. */
    @Test
    fun seriesShowsOneRowPerSeason() {
        signIn()
        val intent = Intent().putExtra("dossier", "SERIES/Les Veilleurs").putExtra("title", "Les Veilleurs")
        val rows = (launch(TvSeriesActivity::class.java, intent).get().content() as RowsSupportFragment).adapter
        waitUntil("seasons") { rows.size() == 2 }
        // Each season header maps to its episode ids in order.
        assertEquals(mapOf("Saison 1" to listOf(11, 12), "Saison 2" to listOf(13, 14)), rows.rows().mapValues { it.value.ids() })
    }

    /** "Mes amis" lists what the other users are watching, with who watches it. */
    @Test
    fun friendsShowWhatOthersWatch() {
        signIn()
        val amis = launch(TvCategoryActivity::class.java, Intent().putExtra("title", "Mes amis").putExtra("amis", true)).get()
        val rows = (amis.content() as RowsSupportFragment).adapter
        waitUntil("friends") { rows.size() > 0 }
        val cards = rows.rows().values.single().map { it as FicheCard }
        // There is one card per watched fiche and viewer; the ami field names who is watching it.
        assertEquals(listOf(1 to "Admin", 2 to "Marc", 12 to "Marc"), cards.map { it.id to it.ami })
        assertTrue(amis.shows("Marc"))
    }

    /** Resume row first; a query searches after 400 ms; a click records a recent search and opens detail or series. */
    @Test
    fun searchShowsResumeResultsAndRecent() {
        signIn(ADMIN, ADMIN_PASSWORD)
        val act = launch(TvSearchActivity::class.java).get()
        val search = act.content() as TvSearchFragment
        val rows = search.resultsAdapter
        waitUntil("resume row") { rows.size() > 0 }
        // For the admin account, the resume row holds only fiche 1.
        assertEquals(mapOf("Reprendre la lecture" to listOf(1)), rows.rows().mapValues { it.value.ids() })
        search.setSearchQuery("horizon", false)
        // Ticking inside the poll moves past the 400 ms search delay.
        waitUntil("results") { tick(400); "Resultats" in rows.rows() }
        assertEquals(listOf(5, 6), rows.rows()["Resultats"]!!.ids())
        act.clickItem("Horizon")
        assertEquals(5, started(TvDetailActivity::class.java).getIntExtra("fiche_id", 0))
        search.setSearchQuery("veilleurs", false)
        // A series matches as a single result, and clicking it opens the series screen rather than
        // the detail screen.
        waitUntil("series result") { tick(400); rows.rows()["Resultats"]?.ids() == listOf(11) }
        act.clickItem("Les Veilleurs")
        assertEquals("SERIES/Les Veilleurs", started(TvSeriesActivity::class.java).getStringExtra("dossier"))
        // An empty query brings back the default rows, which now include the recent searches.
        search.setSearchQuery("", false)
        waitUntil("defaults") { tick(400); rows.size() == 2 }
        assertEquals(listOf("Reprendre la lecture", "Dernieres recherches"), rows.rows().keys.toList())
        // Newest first: the series, 11, was opened after fiche 5.
        assertEquals(listOf(11, 5), rows.rows()["Dernieres recherches"]!!.ids())
    }
}
