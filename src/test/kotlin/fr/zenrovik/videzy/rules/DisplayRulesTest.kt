/*
 * Checks display rules that need no Android: TimeFormat's clock and star strings, and FicheCard
 * and FicheDetail properties computed from fields. The models are parsed by Gson from JSON text
 * shaped like API replies, so fields left out of a string stay as Gson leaves them.
 */
package fr.zenrovik.videzy.rules

import com.google.gson.Gson
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.data.api.models.FicheDetail
import fr.zenrovik.videzy.util.TimeFormat
import org.junit.Assert.assertEquals
import org.junit.Test

class DisplayRulesTest {

    /**
     * reified T lets each call name the model type without passing a Class.
     */
    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, T::class.java)

    @Test
    fun clockAndStars() {
        // 3725 s is 1 h 2 min 5 s, giving "1:02:05". Under an hour there is no hour field and
        // minutes are not padded, so 125 gives "2:05". A negative value shows as "0:00".
        assertEquals("1:02:05", TimeFormat.clock(3725))
        assertEquals("1:00:00", TimeFormat.clock(3600))
        assertEquals("59:59", TimeFormat.clock(3599))
        assertEquals("2:05", TimeFormat.clock(125))
        assertEquals("0:00", TimeFormat.clock(-5))
        // Note out of 10 to stars out of 5, rounded half up and clamped.
        val stars = mapOf(-3 to 0, 0 to 0, 1 to 1, 6 to 3, 7 to 4, 10 to 5, 15 to 5)
        stars.forEach { (note, n) -> assertEquals("note $note", "★".repeat(n) + "☆".repeat(5 - n), TimeFormat.stars(note)) }
    }

    /** Card title falls back to the file name without its last extension; series cards need a folder. */
    @Test
    fun cardTitleAndSeries() {
        assertEquals("Le Film", json<FicheCard>("""{"nom":"a.mkv","nom_tmdb":"Le Film"}""").displayTitle)
        // A blank nom_tmdb counts as missing. Only the last extension is removed, so the inner
        // dots stay.
        assertEquals("Le.Film.2020", json<FicheCard>("""{"nom":"Le.Film.2020.mkv","nom_tmdb":" "}""").displayTitle)
        // A name with no dot is used whole.
        assertEquals("Sans_point", json<FicheCard>("""{"nom":"Sans_point"}""").displayTitle)
        // A series card needs is_series true and a non-blank folder; a missing is_series counts as
        // false.
        assertEquals(true, json<FicheCard>("""{"is_series":true,"series_dossier":"SERIES/X"}""").isSeriesCard)
        assertEquals(false, json<FicheCard>("""{"is_series":true,"series_dossier":" "}""").isSeriesCard)
        assertEquals(false, json<FicheCard>("""{"is_series":false,"series_dossier":"SERIES/X"}""").isSeriesCard)
        assertEquals(false, json<FicheCard>("""{"series_dossier":"SERIES/X"}""").isSeriesCard)
    }

    /** Quality tier by width; below 1280 the height, and nothing for no width. */
    @Test
    fun qualityLabel() {
        // Each key is a width-to-height pair. 3839 still falls in the 1080p tier. 1279 is below
        // the 720p tier, so the height plus "p" is shown. A width of 0 gives an empty label.
        val labels = mapOf(3840 to 2160 to "4K", 3839 to 2000 to "1080p", 1920 to 800 to "1080p",
            1280 to 720 to "720p", 1279 to 700 to "700p", 720 to 576 to "576p", 0 to 576 to "")
        labels.forEach { (res, label) ->
            val f = json<FicheDetail>("""{"resolution_x":${res.first},"resolution_y":${res.second}}""")
            assertEquals("$res", label, f.qualityLabel)
        }
    }
}
