/*
 * Checks TV screen rules that the stub's data cannot reach alone: category videos split into rows
 * of ten, search only from two characters after a 400 ms delay, and OK retrying after a catalog
 * error. Each test signs in and installs a wrapped catalog repository before it launches the
 * screen. Timed behaviour is driven by moving Robolectric's main looper clock rather than by
 * waiting.
 */
package fr.zenrovik.videzy.rules

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import fr.zenrovik.videzy.ADMIN
import fr.zenrovik.videzy.ADMIN_PASSWORD
import fr.zenrovik.videzy.AppTest
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.data.api.VidezyApiService
import fr.zenrovik.videzy.data.api.models.CatalogHomeResponse
import fr.zenrovik.videzy.data.api.models.CatalogSearchResponse
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.data.repository.CatalogRepository
import fr.zenrovik.videzy.ui.tv.TvBrowseFragment
import fr.zenrovik.videzy.ui.tv.TvCategoryActivity
import fr.zenrovik.videzy.ui.tv.TvCategoryFragment
import fr.zenrovik.videzy.ui.tv.TvMainActivity
import fr.zenrovik.videzy.ui.tv.TvSearchActivity
import fr.zenrovik.videzy.ui.tv.TvSearchFragment
import java.net.ConnectException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The stub has no folder with more than 10 videos and no failing catalog, so these tests put a
 * CatalogRepository over a wrapper of the app's own service into the application; the wrapper
 * changes only the one call named and passes every other call to the stub.
 */
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TvRulesTest : AppTest() {

    /**
     * Uses reflection to replace the application's private catalogRepository field. Each test
     * calls it before launching the screen under test.
     */
    private fun useApi(api: VidezyApiService) = VidezyApplication::class.java.getDeclaredField("catalogRepository")
        .apply { isAccessible = true }.set(app, CatalogRepository(api))

    /**
     * Returns the header names in row order, with null for a row that has no header.
     */
    private fun headers(rows: ObjectAdapter) = (0 until rows.size()).map { (rows.get(it) as ListRow).headerItem?.name }

    /** 23 videos give rows of 10, 10 and 3, the header on the first only. */
    @Test
    fun categoryVideosInRowsOfTen() {
        signIn()
        useApi(object : VidezyApiService by app.api {
            // Keeps the real reply but replaces its fiches with 23 copies of the first one, with
            // ids 100 to 122.
            override suspend fun getCategory(mode: String, category: String) = app.api.getCategory(mode, category)
                .let { r -> r.copy(fiches = List(23) { r.fiches!![0].copy(id = 100 + it) }) }
        })
        val activity = launch(TvCategoryActivity::class.java,
            Intent().putExtra("title", "Films").putExtra("dossier", "FILMS")).get()
        val rows = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as TvCategoryFragment).adapter
        // One folder row plus video rows of 10, 10 and 3 gives 4 rows.
        waitUntil("rows") { rows.size() == 4 }
        assertEquals(listOf("Films - 1 dossier(s)", "Films - 23 vidéo(s)", null, null), headers(rows))
        val items = (0 until 4).map { r -> (rows.get(r) as ListRow).adapter.let { a -> (0 until a.size()).map(a::get) } }
        assertEquals(listOf(1, 10, 10, 3), items.map { it.size })
        // drop(1) skips the folder row; the ids stay in order across the three video rows.
        assertEquals((100..122).toList(), items.drop(1).flatten().map { (it as FicheCard).id })
    }

    /** One character keeps the default rows; two characters search, 400 ms after typing. */
    @Test
    fun searchNeedsTwoCharacters() {
        // Signs in with the admin account, whose default search screen shows the resume row
        // checked below.
        signIn(ADMIN, ADMIN_PASSWORD)
        val searched = mutableListOf<String>()
        useApi(object : VidezyApiService by app.api {
            override suspend fun search(mode: String, query: String, limit: Int): CatalogSearchResponse {
                searched += query
                return app.api.search(mode, query, limit)
            }
        })
        val fragment = launch(TvSearchActivity::class.java).get()
            .supportFragmentManager.findFragmentById(android.R.id.content) as TvSearchFragment
        val rows = fragment.resultsAdapter
        // Before any typing, only the default resume row is shown.
        waitUntil("defaults") { headers(rows) == listOf("Reprendre la lecture") }
        val looper = shadowOf(Looper.getMainLooper())

        fragment.setSearchQuery("L", false)
        // With a single character, nothing is searched even after the full 400 ms delay.
        looper.idleFor(Duration.ofMillis(400))
        waitUntil("defaults again") { headers(rows) == listOf("Reprendre la lecture") }
        assertEquals(emptyList<String>(), searched)

        fragment.setSearchQuery("Le", false)
        // At 399 ms no search has run yet; one more millisecond reaches 400 and the search runs
        // once, with the query as typed.
        looper.idleFor(Duration.ofMillis(399))
        assertEquals(emptyList<String>(), searched)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("Le"), searched)
        waitUntil("results") { headers(rows) == listOf("Resultats") }
    }

    /** After a catalog error, OK (on release only) reloads and shows the rows. */
    @Test
    fun okRetriesAfterAnError() {
        signIn()
        var calls = 0
        useApi(object : VidezyApiService by app.api {
            override suspend fun getHome(mode: String): CatalogHomeResponse {
                // Only the first getHome fails, with a ConnectException, which shows as NET-002.
                // Every later call goes to the stub.
                if (++calls == 1) throw ConnectException("refused")
                return app.api.getHome(mode)
            }
        })
        val activity = launch(TvMainActivity::class.java).get()
        waitUntil("error") { activity.overlay.isError }
        assertTrue(activity.shows("[NET-002] Connexion au serveur refusee ou impossible."))
        assertTrue(activity.shows("Appuyez sur OK pour reessayer."))

        // Pressing OK down alone must not retry: after idling the looper, the count of calls is
        // still 1.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calls)
        // Releasing the key is what starts the reload.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        val rows = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as TvBrowseFragment).adapter
        waitUntil("rows") { !activity.overlay.isError && rows.size() > 1 }
        assertEquals(2, calls)
        // Once the reload succeeds, the error overlay is gone and the Menu row comes first again.
        assertEquals("Menu", headers(rows).first())
    }
}
