/*
 * Fills the Leanback description area for an ActeurFull: the name as title, a subtitle joining the
 * film count with any birth, birthplace and death details, and the biography as body.
 */
package fr.zenrovik.videzy.ui.tv

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import fr.zenrovik.videzy.data.api.models.ActeurFull

/** Présenteur de la description acteur — bio TMDB + infos naissance/décès */
class ActorDescriptionPresenter(private val total: Int) : AbstractDetailsDescriptionPresenter() {
    override fun onBindDescription(vh: ViewHolder, item: Any) {
        val a = item as ActeurFull
        vh.title.text = a.nom

        val info = a.tmdbInfo
        vh.subtitle.text = buildString {
            // Only totals above 1 get the plural: 3 gives "3 films", while 1 or 0 gives "film".
            append("$total film${if (total > 1) "s" else ""} dans VIDEZY")
            info?.birthday?.takeIf { it.isNotBlank() }?.let { append(" | Né(e) le $it") }
            info?.placeOfBirth?.takeIf { it.isNotBlank() }?.let { append(" | $it") }
            info?.deathday?.takeIf { it.isNotBlank() }?.let { append(" | Décédé(e) le $it") }
        }

        vh.body.text = info?.biography ?: ""
    }
}
