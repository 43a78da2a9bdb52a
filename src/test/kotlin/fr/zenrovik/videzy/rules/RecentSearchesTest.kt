/*
 * Checks RecentSearches, which keeps recently opened cards as JSON under the key "videos" in the
 * "recent_searches" preferences. It covers their order, deduplication by id, the cap on their
 * number, and recovery when the stored text cannot be parsed.
 */
package fr.zenrovik.videzy.rules

import android.content.Context
import com.google.gson.Gson
import fr.zenrovik.videzy.AppTest
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.util.RecentSearches
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class RecentSearchesTest : AppTest() {

    /**
     * A minimal card; only the id matters to these checks.
     */
    private fun card(id: Int) = Gson().fromJson("""{"id":$id,"nom":"f$id.mkv","dossier":"FILMS"}""", FicheCard::class.java)

    /** Newest first, one entry per id, at most 20. */
    @Test
    fun newestFirstWithoutDuplicatesCappedAt20() {
        val recent = RecentSearches(app)
        (1..25).forEach { recent.add(card(it)) }
        // After 25 adds only the 20 newest remain, from 25 down to 6.
        assertEquals((25 downTo 6).toList(), recent.list().map { it.id })
        recent.add(card(10))
        // Adding 10 again moves it to the front without a second entry; 5 is not brought back, so
        // the list stays at 20.
        assertEquals(listOf(10) + (25 downTo 11) + (9 downTo 6), recent.list().map { it.id })
    }

    /** Stored JSON that cannot be read gives an empty list and is erased. */
    @Test
    fun unreadableListIsErased() {
        val prefs = app.getSharedPreferences("recent_searches", Context.MODE_PRIVATE)
        // commit writes synchronously, so the broken value is stored before RecentSearches reads
        // it.
        prefs.edit().putString("videos", "{broken").commit()
        assertEquals(emptyList<FicheCard>(), RecentSearches(app).list())
        assertFalse(prefs.contains("videos"))
    }
}
